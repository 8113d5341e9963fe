/*
 * Lays photo views out on a grid read from an XML asset and handles taps that select, swap or
 * reorder them. loadLayout must run first: it fills the grid cells, and addView refuses children
 * until they exist. setCollage then copies frame settings and calls rebuildCells, which makes one
 * CollageImageView per collage item, so child i sits in grid cell i. onMeasure and onLayout size
 * each child from the span of its cell, leaving frameWidth-pixel gaps where the background colour
 * forms the frame. onInterceptTouchEvent turns short touches into taps for onTouchEvent, which
 * selects cells or, in swap and reorder modes, swaps two cells' items or hands a cell to the order
 * listener.
 */
package com.obdatro.photocollage.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.obdatro.photocollage.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class CollageLayout extends ViewGroup {

    /**
     * Size in pixels of one grid unit, recomputed on every measure and layout pass.
     */
    private int cellWidth;
    private int cellHeight;
    /**
     * Grid cells in XML order; entry i describes where child view i is placed.
     */
    private List<CollageCell> cells;

    private int rows;
    private int columns;
    /**
     * Gap in pixels between cells and around the border. It stays at 2 until setCollage or
     * setFrameWidth changes it.
     */
    private int frameWidth = 2;
    private int frameColor;
    private boolean swapMode;
    private boolean reorderMode;
    /**
     * When false, setFrameWidth changes only this view and leaves the collage's frame width and
     * scale alone.
     */
    private boolean visualOptimized = true;

    private OnItemSelectListener onItemSelectListener;
    private OnItemSetOrderListener onItemSetOrderListener;

    private CollageImageView selectedCell;
    private int touchDownX;
    private int touchDownY;
    private int tapDeltaX;
    private int tapDeltaY;
    private Collage collage;
    /**
     * Largest min(span width, span height) seen in onMeasure. It only ever grows, because nothing
     * resets it.
     */
    private int maxSize = 0;
    /**
     * While true, onTouchEvent consumes touches without acting on them.
     */
    private boolean locked = false;

    private boolean swapFeature = false;


    /**
     * One listener instance is shared by every cell that rebuildCells creates.
     */
    CollageImageView.OnLongPressListener longPressListener = new SwapModeListener(this);



    /**
     * The bounds checks are strict, so a point exactly on a child's edge or in a frame gap returns
     * null. When children overlap, the first child in child order wins.
     */
    private CollageImageView findCellAt(MotionEvent event) {
        View res;
        for (int i = 0; i < getChildCount(); i++) {
            res = getChildAt(i);
            if (event.getX() > res.getLeft() && event.getX() < res.getRight()
                    && event.getY() > res.getTop() && event.getY() < res.getBottom()) {
                return (CollageImageView) res;
            }
        }
        return null;
    }

    /**
     * There are three cases. A first tap selects the cell. A second tap on the same cell cancels.
     * A tap on another cell swaps the two cells' items. Both the cancel and the swap end by
     * locking the layout and leaving swap and reorder modes.
     */
    private void onCellTapped(CollageImageView cell) {
        if (selectedCell == null) {
            selectedCell = cell;
            selectedCell.setSelected(true);
        } else if (selectedCell.equals(cell)) {
            selectedCell.clearHighlight();
            // After this, taps are ignored until something calls setLocked(false).
            setLocked(true);
            setSwapMode(false);
            setReoderMode(false);
            selectedCell = null;
        } else {
            CollageItem item1, item2;

            // View indexes are used as indexes into collage.getCells(), which holds only because
            // rebuildCells adds views in the same order as the collage's items.
            int index1 = this.indexOfChild(selectedCell);
            int index2 = this.indexOfChild(cell);

            Collections.swap(collage.getCells(), index1, index2);

            item1 = selectedCell.getCollageItem();
            item2 = cell.getCollageItem();

            // Base matrices and processed bitmaps are dropped so that each item is fitted fresh to
            // the size of the cell it moves into.
            item1.setBaseMatrix(null);
            item2.setBaseMatrix(null);

            cell.clearProcessedBitmap();
            selectedCell.clearProcessedBitmap();

            item1.setDirty(true);
            item1.setNeedsReprocess(false);

            item2.setDirty(true);
            item2.setNeedsReprocess(false);

            // The items move between the views, while the views keep their grid positions.
            selectedCell.setCollageItem(item2);
            cell.setCollageItem(item1);

            selectedCell.setIsBeforeProcessing(false);
            cell.setIsBeforeProcessing(false);

            // Both views start loading their new items at once.
            selectedCell.startLoadTask();
            cell.startLoadTask();

            selectedCell.setSelected(false);
            selectedCell.clearHighlight();
            cell.clearHighlight();
            cell.setSelected(false);

            selectedCell = null;
            setLocked(true);
            setSwapMode(false);
            setReoderMode(false);


        }
    }

    public CollageLayout(Context context) {
        super(context);
        init();
    }

    public CollageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CollageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * Skipped in the layout editor, where resources are not looked up.
     */
    private void init() {
        if (isInEditMode()) {
            return;
        }

        // The frame colour is also the background, and the background shows through the gaps left
        // between children.
        frameColor = getContext().getResources().getColor(R.color.white);
        setBackgroundColor(frameColor);
    }

    /**
     * Passing null clears the current selection. Passing the already-selected cell keeps it
     * selected.
     */
    private void setSelectedCell(CollageImageView selectedCell) {
        if (selectedCell != null) {
            selectedCell.setSelected(true);
        }
        if (this.selectedCell != null
                && !this.selectedCell.equals(selectedCell)) {
            this.selectedCell.setSelected(false);
        }
        this.selectedCell = selectedCell;
    }

    /**
     * Recycles each child's bitmap while leaving the views attached.
     */
    public void resetCells() {
        for (int i = 0; i < getChildCount(); i++) {
            CollageImageView cell = (CollageImageView) getChildAt(i);
            cell.recycleBitmap();
        }
    }

    /**
     * Stores the colour, copies it and the translated flag into the collage when one is set, and
     * repaints the background that forms the frame.
     */
    public void setBackgroundAndFrameColor(int frameColor, float[] hsv, boolean translated) {
        this.frameColor = frameColor;
        if (collage != null) {
            collage.setFrameColor(frameColor);
            collage.setTranslated(translated);
        }
        setBackgroundColor(frameColor);

    }

    /**
     * The root element must carry integer Rows and Columns. Each Cell element needs Row and
     * Column, and RowSpan and ColumnSpan default to 1. For example, Row="0" Column="1"
     * ColumnSpan="2" covers units (0,1) and (0,2). A missing or non-numeric required attribute
     * throws NumberFormatException, which is not caught here.
     */
    public void loadLayout(String path) {
        // The list is replaced before parsing, so an IO or parse error leaves it empty or partly
        // filled. If it is empty, addView then throws.
        cells = new ArrayList<CollageCell>();

        try (InputStream xmlStream = getContext().getAssets().open(path)) {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder dBuilder = null;

            dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(xmlStream);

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
                    CollageCell cell = new CollageCell(row, column, rowSpan, columnSpan);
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
     * The flag is kept for cells built later by rebuildCells and is also pushed to existing cells.
     */
    public void setSwapFeature(boolean swapFeature) {
        this.swapFeature = swapFeature;
        for (int i = 0; i < getChildCount(); i++) {
            ((CollageImageView) getChildAt(i)).setSwapFeature(this.swapFeature);
        }
    }

    /**
     * Children beyond the number of grid cells are silently dropped. With 4 cells and 5 collage
     * items, for example, the fifth view is never attached.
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
     * Only clears each cell's highlight.
     */
    public void updateCells() {
        for (int i = 0; i < getChildCount(); i++) {
            CollageImageView cell = (CollageImageView) getChildAt(i);
            cell.clearHighlight();
        }

    }

    /**
     * Replaces every child with a fresh view per collage item, resetting each item's transform
     * first. A selection survives only if an attached item has the same type as the selected one.
     */
    public void rebuildCells() {
        if (collage == null) {
            throw new RuntimeException("Set collage first");
        }
        removeAllViews();

        boolean itemsFound = false;
        int cellIndex = 0;
        for (CollageItem item : collage.getCells()) {
            item.resetTransform(false, false, false);
            // cellIndex counts items from 1, so cellIndex <= cells.size() below means the view was
            // actually attached by addView.
            cellIndex++;
            CollageImageView cell = new CollageImageView(getContext());
            cell.setLongPressListner(longPressListener);
            cell.setSwapFeature(swapFeature);
            addView(cell);
            cell.setCollageItem(item);
            if (selectedCell != null && selectedCell.getCollageItem().getType() == item.getType() && cellIndex <= cells.size()) {
                itemsFound = true;
                // The selection moves to the new view that shows the selected item.
                if (selectedCell.getCollageItem() == item)
                    selectedCell = cell;
            }
        }

        // No attached item matched the selected item's type, so the selection is dropped.
        if (!itemsFound && selectedCell != null) {
            selectedCell = null;
        }
    }

    public int getFrameColor() {
        return frameColor;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public CollageImageView getSelectedView() {
        return selectedCell;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A touch counts as a tap when the up point is within 10 px of the down point on both
        // axes. Down at (100,100) and up at (108,95) gives deltas 8 and 5, a tap that is
        // intercepted and passed to onTouchEvent. Up at (115,100) gives a deltaX of 15, so the
        // gesture stays with the children.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) event.getX();
                touchDownY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // a touch that barely moved is handled as a tap on a cell
                tapDeltaX = (int) Math.abs(touchDownX - event.getX());
                tapDeltaY = (int) Math.abs(touchDownY - event.getY());
                if (tapDeltaX <= 10 && tapDeltaY <= 10) {
                    onTouchEvent(event);
                    return true;
                }
                break;
        }

        return false;
    }

    /**
     * Does nothing until loadLayout has set rows and columns. That check also keeps the divisions
     * below from dividing by zero.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (isInEditMode() || columns == 0 || rows == 0) {
            return;
        }

        int width = this.getWidth();
        int height = this.getHeight();

        // For example, width 1000, 3 columns and frame 2 give round((1000-8)/3) = round(330.67) =
        // 331. Column 1 then spans 335..666.
        cellWidth = Math.round((float) (this.getWidth() - (columns + 1)
                * frameWidth)
                / columns);
        cellHeight = Math.round((float) (this.getHeight() - (rows + 1)
                * frameWidth)
                / rows);

        // With no frame, rounding down can leave a strip of background at the far edge. In that
        // case the unit grows by one: width 1000 over 3 columns gives 333, 999 < 1000, so the unit
        // becomes 334.
        if (frameWidth == 0
                && (double) cellWidth * columns < this.getWidth())
            cellWidth = (int) Math.round(cellWidth + 0.5);

        if (frameWidth == 0
                && (double) cellHeight * rows < this.getHeight())
            cellHeight = (int) Math.round(cellHeight + 0.5);

        for (int i = 0; i < getChildCount(); i++) {
            // Child i is paired with grid cell i. A cell of span n covers n units plus the n-1
            // frames between them.
            int cellLeft = cells.get(i).column * (cellWidth + frameWidth) + frameWidth;
            int cellTop = cells.get(i).row * (cellHeight + frameWidth) + frameWidth;
            View v = getChildAt(i);
            int cellRight = cellLeft + cells.get(i).columnSpan * cellWidth + (cells.get(i).columnSpan - 1) * frameWidth;
            int cellBottom = cellTop + cells.get(i).rowSpan * cellHeight
                    + (cells.get(i).rowSpan - 1) * frameWidth;
            // The clamp trims any overshoot from rounding up. In the zero-frame example, column 2
            // would end at 668 + 334 = 1002, so it is cut to 1000.
            if (cellRight >= width) {
                cellRight = width - frameWidth;
            }
            if (cellBottom >= height) {
                cellBottom = height - frameWidth;
            }
            v.layout(cellLeft, cellTop, cellRight, cellBottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (collage != null) {

            // The frame scale is the frame width as a fraction of the measured width: 2 px over
            // 1000 px gives 0.002. It is set even before a grid is loaded.
            collage.setFrameScale((float) frameWidth / this.getMeasuredWidth());
        }

        if (isInEditMode() || columns == 0 || rows == 0) {
            return;
        }

        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();

        cellWidth = Math.round((float) (this.getMeasuredWidth() - (columns + 1)
                * frameWidth)
                / columns);
        cellHeight = Math.round((float) (this.getMeasuredHeight() - (rows + 1)
                * frameWidth)
                / rows);

        if (frameWidth == 0
                && (double) cellWidth * columns < width)
            cellWidth = (int) Math.round(cellWidth + 0.5);

        if (frameWidth == 0
                && (double) cellHeight * rows < height)
            cellHeight = (int) Math.round(cellHeight + 0.5);

        // Unit sizes here ignore frames and truncate. They are used only for maxSize, not for
        // measuring children.
        int unitWidth = (width / columns);
        int unitHeight = (height / rows);

        for (int i = 0; i < getChildCount(); i++) {     // calculate max cell size
            // Children are measured exactly to their spanned size. For example, a 2-column span
            // with a unit of 331 and frame 2 gets 2*331 + 2 = 664.
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(cellWidth
                            * cells.get(i).columnSpan + (cells.get(i).columnSpan - 1) * frameWidth,
                    MeasureSpec.EXACTLY);
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(cellHeight
                            * cells.get(i).rowSpan + (cells.get(i).rowSpan - 1) * frameWidth,
                    MeasureSpec.EXACTLY);

            int widthImageMeasureSpec = MeasureSpec.makeMeasureSpec(unitWidth * cells.get(i).columnSpan, MeasureSpec.EXACTLY);
            int heightImageMeasureSpec = MeasureSpec.makeMeasureSpec(unitHeight * cells.get(i).rowSpan, MeasureSpec.EXACTLY);
            int spanWidth = MeasureSpec.getSize(widthImageMeasureSpec);
            int spanHeight = MeasureSpec.getSize(heightImageMeasureSpec);
            // For example, 1000x1500 with 3x3 units gives units of 333x500, so a 1x1 cell yields
            // min(333,500) = 333. The running maximum is pushed to the collage after each child.
            maxSize = Math.max(maxSize, Math.min(spanWidth, spanHeight));
            collage.setMaxCellSize(maxSize);

            getChildAt(i).measure(childWidthMeasureSpec,
                    childHeightMeasureSpec);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true while locked still consumes the whole gesture, so nothing below reacts to
        // it either.
        if (this.locked) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            CollageImageView cell = findCellAt(event);
            if (cell != null) {
                // In reorder mode, a tap on a special item goes to the order listener. The next
                // branch runs only with swap mode on and reorder mode off, because a special item
                // in reorder mode was already handled. Other items in reorder mode are simply
                // selected.
                if (swapMode || reorderMode) {
                    if (reorderMode && cell.getCollageItem() instanceof SpecialCollageItem) {
                        if (onItemSetOrderListener != null) {
                            onItemSetOrderListener.onCellSetOrder(cell);
                        }
                    } else if (!reorderMode || cell.getCollageItem() instanceof SpecialCollageItem) {
                        onCellTapped(cell);
                    } else {
                        setSelectedCell(cell);
                        if (onItemSelectListener != null) {
                            onItemSelectListener.onCellSelected(cell);
                        }
                    }

                } else {
                    // Tapping the selected cell again deselects it, and the listener then receives
                    // null.
                    if (cell == getSelectedView()) {
                        cell = null;
                    }
                    setSelectedCell(cell);

                    if (onItemSelectListener != null) {
                        onItemSelectListener.onCellSelected(cell);
                    }
                }

            }
        }
        return true;
    }

    /**
     * Passes the flag to each cell's setIsBeforeProcessing.
     */
    public void setAutoProcessAndDisplay(boolean value) {
        for(int i = 0; i < getChildCount(); i++) {
            CollageImageView cell = (CollageImageView) getChildAt(i);
            cell.setIsBeforeProcessing(value);
        }
    }

    /**
     * Needs loadLayout to have run, because rebuildCells adds views through addView, which throws
     * on an empty grid. Frame width and colour are taken from the collage before the views are
     * rebuilt.
     */
    public void setCollage(Collage collage) {
        this.collage = collage;
        this.frameWidth = collage.getFrameWidth();
        setBackgroundAndFrameColor(collage.getFrameColor(), collage.getHsv(), collage.isTranslated());
        rebuildCells();
    }

    /**
     * The collage is updated only when visualOptimized is set. The scale uses the current laid-out
     * width. Cells are then marked and a new layout pass is requested so the grid is recomputed
     * with the new gap.
     */
    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
        if (collage != null && visualOptimized) {
            collage.setFrameWidth(frameWidth);
            collage.setFrameScale((float) frameWidth / getWidth());
        }
        for (int i = 0; i < getChildCount(); i++) {
            CollageImageView cell = (CollageImageView) getChildAt(i);
            cell.markNeedsLayout();
        }
        this.requestLayout();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    public void setOnItemSetOrderListener(OnItemSetOrderListener listener) {
        this.onItemSetOrderListener = listener;
    }

    /**
     * Acts only on a real change. Each cell's highlight is then set to the new mode and its order
     * is reset to 0.
     */
    public void setReoderMode(boolean reoderMode) {
        if (this.reorderMode != reoderMode) {
            this.reorderMode = reoderMode;
            for (int i = 0; i < getChildCount(); i++) {
                CollageImageView cell = (CollageImageView) getChildAt(i);
                cell.setHighlighted(reoderMode);
                cell.setOrder(0);
            }
        }
    }

    public void setSwapMode(boolean swapMode) {
        this.swapMode = swapMode;
    }

    public void setVisualOptimized(boolean visualOptimized) {
        this.visualOptimized = visualOptimized;
        for (int i = 0; i < getChildCount(); i++) {
            CollageImageView cell = (CollageImageView) getChildAt(i);
            cell.setVisualOptimized(visualOptimized);
        }
    }

    /**
     * Receives null when a tap clears the selection.
     */
    public interface OnItemSelectListener {
        public void onCellSelected(CollageImageView cell);
    }

    public interface OnItemSetOrderListener {
        void onCellSetOrder(CollageImageView cell);

    }

    /**
     * The two-argument constructor leaves both spans at 0. loadLayout always uses the
     * four-argument one, with spans defaulting to 1.
     */
    public static class CollageCell {
        public int row;
        public int column;
        public int rowSpan;
        public int columnSpan;

        public CollageCell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public CollageCell(int row, int column, int rowSpan, int columnSpan) {
            this(row, column);
            this.rowSpan = rowSpan;
            this.columnSpan = columnSpan;
        }

    }
}
