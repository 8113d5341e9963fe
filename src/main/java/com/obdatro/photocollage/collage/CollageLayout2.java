package com.obdatro.photocollage.collage;

import android.graphics.Color;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.obdatro.photocollage.app.TheApp;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The collage being edited: one CollageItem per cell in order, the chosen template, and the frame
 * values that CollageLayout and PreviewLayout store in it.
 */
public class CollageLayout2 {

    private final List<CollageItem> cells = new ArrayList<>();
    private CollageInfo template;
    /**
     * Frame width in pixels; 2 is the layouts' own default.
     */
    private int cellLimit = 2;
    /**
     * Frame colour.
     */
    private int selectedIndex = Color.WHITE;
    private final float[] translation = new float[3];
    private boolean enabled;
    private float scale;
    /**
     * Largest cell side that CollageLayout measured.
     */
    private int rows;

    public List<CollageItem> getCells() {
        return cells;
    }

    public CollageInfo getTemplate() {
        return template;
    }

    public void setCollageInfo(CollageInfo info) {
        this.template = info;
    }

    /**
     * The chosen template, or else the first one with as many cells as the collage, which then
     * becomes the chosen one.
     */
    public CollageInfo getOrLoadTemplate() {
        if (template == null) {
            try {
                List<CollageInfo> templates = queryTemplatesByCellCount();
                if (!templates.isEmpty())
                    template = templates.get(0);
            } catch (SQLException ex) {
                throw new RuntimeException(ex);
            }
        }
        return template;
    }

    public List<CollageInfo> queryTemplatesByCellCount() throws SQLException {
        Dao<CollageInfo, Integer> dao = TheApp.getApp().getCollageManager().getDao(CollageInfo.class);
        return dao.queryBuilder().where().eq("cell_count", new SelectArg(cells.size())).query();
    }

    /**
     * Marks every item dirty so its cell processes it again.
     */
    public void invalidateCells() {
        for (CollageItem item : cells)
            item.setDirty(true);
    }

    public int getCellLimit() {
        return cellLimit;
    }

    public void setCellLimit(int cellLimit) {
        this.cellLimit = cellLimit;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public float[] getTranslation() {
        return translation;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }
}
