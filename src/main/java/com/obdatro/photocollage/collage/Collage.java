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
public class Collage {

    private final List<CollageItem> cells = new ArrayList<>();
    private CollageInfo template;
    /**
     * Frame width in pixels; 2 is the layouts' own default.
     */
    private int frameWidth = 2;
    /**
     * Frame colour.
     */
    private int frameColor = Color.WHITE;
    private final float[] hsv = new float[3];
    private boolean translated;
    private float frameScale;
    /**
     * Largest cell side that CollageLayout measured.
     */
    private int maxCellSize;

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

    public int getFrameWidth() {
        return frameWidth;
    }

    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    public int getFrameColor() {
        return frameColor;
    }

    public void setFrameColor(int frameColor) {
        this.frameColor = frameColor;
    }

    public float[] getHsv() {
        return hsv;
    }

    public boolean isTranslated() {
        return translated;
    }

    public void setTranslated(boolean translated) {
        this.translated = translated;
    }

    public void setFrameScale(float frameScale) {
        this.frameScale = frameScale;
    }

    public void setMaxCellSize(int maxCellSize) {
        this.maxCellSize = maxCellSize;
    }
}
