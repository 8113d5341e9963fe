/*
 * Draws a non-interactive preview of a collage on the same XML grid format that CollageLayout
 * reads. loadLayout fills the grid cells from an asset, and setCollage copies frame settings and
 * builds one preview-mode CollageImageView per collage item, with child i placed in grid cell i.
 * onMeasure and onLayout size children using truncating integer division, leaving frameWidth-pixel
 * gaps where the background shows as the frame. When the collage is marked translated, the
 * background is a gray whose brightness comes from the stored hue.
 */
package com.obdatro.photocollage.collage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.obdatro.photocollage.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PreviewLayout extends ViewGroup {

    private int cellWidth;
    private int cellHeight;
    private List<PreviewCell> cells;

    private int rows;
    private int columns;
    private int frameWidth = 2;
    private int frameColor;
    private Collage collage;

    private List<CollageImageView> imagesList;

    /**
     * Maps a hue onto a gray with saturation 0 and value hue/360. Hue 180 gives value 0.5, a mid
     * gray. A hue of 360 or more gives black, and 0 or less gives white.
     */
    private int toHsvColor(float[] hsv) {
        float[] grayHsv = new float[3];
        grayHsv[0] = 0;
        grayHsv[1] = 0;
        if (hsv[0] >= 360) {
            grayHsv[2] = 0;
        } else if (hsv[0] <= 0) {
            grayHsv[2] = 1;
        } else {
            grayHsv[2] = hsv[0] / 360;
        }
        return Color.HSVToColor(grayHsv);
    }

    public PreviewLayout(Context context) {
        super(context);
        init();
    }

    public PreviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PreviewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Unlike CollageLayout, this also runs in the layout editor.
     */
    private void init() {
        frameColor = getContext().getResources().getColor(R.color.white);
        setBackgroundColor(frameColor);
        imagesList = new ArrayList<CollageImageView>();
    }

    /**
     * Needs a collage. Views beyond the number of grid cells are dropped by addView. imagesList is
     * replaced with a new empty list and is not filled here.
     */
    @SuppressLint("NewApi")
    public void rebuildCells() {
        if (collage == null) {
            throw new RuntimeException("Set collage first");
        }
        removeAllViews();

        imagesList = new ArrayList<CollageImageView>();
        for (CollageItem item : collage.getCells()) {

            CollageImageView cell = new CollageImageView(getContext());
            cell.setCollageItem(item);
            cell.setPreview(true);

            addView(cell);


        }
    }

    /**
     * The stored frameColor is kept either way. Only the painted background switches to the
     * hue-derived gray when translated is true.
     */
    public void setBackgroundAndFrameColor(int frameColor, float[] hsv, boolean translated) {
        this.frameColor = frameColor;
        if (collage != null) {
            collage.setFrameColor(frameColor);
            collage.setTranslated(translated);
        }
        setBackgroundColor(translated ? toHsvColor(hsv) : frameColor);

    }

    /**
     * Reads the same Rows/Columns/Cell format as CollageLayout.loadLayout, with spans defaulting
     * to 1. IO and parse errors are only printed, which leaves the cell list empty or partly
     * filled.
     */
    public void loadLayout(String path) {
        cells = new ArrayList<PreviewCell>();

        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder dBuilder = null;
            dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(getContext().getAssets().open(path));

            doc.getDocumentElement().normalize();

            rows = Integer.parseInt(doc.getDocumentElement().getAttribute(
                    "Rows"));
            columns = Integer.parseInt(doc.getDocumentElement().getAttribute(
                    "Columns"));

            NodeList nList = doc.getElementsByTagName("Cell");
            for (int i = 0; i < nList.getLength(); i++) {
                Node nNode = nList.item(i);
                if (nNode.getNodeType() == Element.ELEMENT_NODE
                        && nNode.getNodeName().equals("Cell")) {
                    Element eElement = (Element) nNode;
                    int row = Integer.parseInt(eElement.getAttribute("Row"));
                    int column = Integer.parseInt(eElement.getAttribute("Column"));
                    int rowSpan = 1;
                    int columnSpan = 1;
                    if (eElement.hasAttribute("RowSpan")) {
                        rowSpan = Integer.parseInt(eElement.getAttribute("RowSpan"));
                    }
                    if (eElement.hasAttribute("ColumnSpan")) {
                        columnSpan = Integer.parseInt(eElement.getAttribute("ColumnSpan"));
                    }
                    PreviewCell cell = new PreviewCell(row, column, rowSpan, columnSpan);
                    cells.add(cell);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

    }

    /**
     * Requires loadLayout first. Extra children beyond the grid are silently ignored.
     */
    @Override
    public void addView(View child) {
        if (cells == null || cells.size() == 0) {
            throw new RuntimeException("You should build layout first");
        }
        if (getChildCount() >= cells.size()) {
            return;
        }
        super.addView(child);
    }

    /**
     * Returns the same list as getImagesList.
     */
    public List<CollageImageView> getDummyList() {
        return imagesList;
    }

    public int getFrameColor() {
        return frameColor;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public List<CollageImageView> getImagesList() {
        return imagesList;
    }

    /**
     * Integer division truncates, so leftover pixels end up as extra background at the right and
     * bottom. For example, width 1000, 3 columns and frame 2 give (1000-8)/3 = 330, and column 2
     * spans 666..996, leaving 4 px at the edge. No clamping is done here.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (isInEditMode() || columns == 0 || rows == 0) {
            return;
        }

        cellWidth = (this.getWidth() - (columns + 1)
                * frameWidth)
                / columns;
        cellHeight = (this.getHeight() - (rows + 1)
                * frameWidth)
                / rows;
        for (int i = 0; i < getChildCount(); i++) {
            View v = this.getChildAt(i);
            int cellLeft = cells.get(i).column * (cellWidth + frameWidth) + frameWidth;
            int cellTop = cells.get(i).row * (cellHeight + frameWidth) + frameWidth;
            v.layout(cellLeft, cellTop, cellLeft + cells.get(i).columnSpan * cellWidth + (cells.get(i).columnSpan - 1) * frameWidth, cellTop + cells.get(i).rowSpan * cellHeight + (cells.get(i).rowSpan - 1) * frameWidth);

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (isInEditMode() || columns == 0 || rows == 0) {
            return;
        }

        // Uses the same truncated unit as onLayout, so measured sizes match the bounds that
        // onLayout assigns.
        cellWidth = (this.getMeasuredWidth() - (columns + 1)
                * frameWidth)
                / columns;
        cellHeight = (this.getMeasuredHeight() - (rows + 1)
                * frameWidth)
                / rows;
        for (int i = 0; i < getChildCount(); i++) {
            // A cell of span n is measured exactly to n units plus the n-1 frames between them.
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(cellWidth
                            * cells.get(i).columnSpan + (cells.get(i).columnSpan - 1) * frameWidth,
                    MeasureSpec.EXACTLY);
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(cellHeight
                            * cells.get(i).rowSpan + (cells.get(i).rowSpan - 1) * frameWidth,
                    MeasureSpec.EXACTLY);
            getChildAt(i).measure(childWidthMeasureSpec,
                    childHeightMeasureSpec);
        }

    }

    /**
     * loadLayout must have run first, because rebuildCells adds views through addView. Frame width
     * and colour are copied from the collage before the views are built.
     */
    public void setCollage(Collage collage) {
        this.collage = collage;
        this.frameWidth = collage.getFrameWidth();
        setBackgroundAndFrameColor(collage.getFrameColor(), collage.getHsv(), collage.isTranslated());
        rebuildCells();
    }

    /**
     * Always writes the width back to the collage, but does not change its frame scale. Cells are
     * marked and a layout pass is requested to apply the new gap.
     */
    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
        if (collage != null) {
            collage.setFrameWidth(frameWidth);
        }
        for (int i = 0; i < getChildCount(); i++) {
            CollageImageView cell = (CollageImageView) getChildAt(i);
            cell.markNeedsLayout();
        }
        this.requestLayout();
    }

    /**
     * rebuildCells replaces this list again with a new empty one.
     */
    public void setImagesList(List<CollageImageView> imagesList) {
        this.imagesList = imagesList;
    }

    /**
     * A grid position with its spans. The two-argument constructor leaves both spans at 0, while
     * loadLayout always passes spans that default to 1.
     */
    public static class PreviewCell {
        public int row;
        public int column;
        public int rowSpan;
        public int columnSpan;

        public PreviewCell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public PreviewCell(int row, int column, int rowSpan, int columnSpan) {
            this(row, column);
            this.rowSpan = rowSpan;
            this.columnSpan = columnSpan;
        }

    }
}
