/*
 * Holds one collage cell's state: the source key, type and label, a fractional crop rect,
 * rotation, and color and alpha adjustment values. It also keeps the matrices and sizes recorded
 * when the cell was last fitted. The view stores its layout through setLayoutInfo, setBaseMatrix
 * and the translate fields, and hasTransform with computeScaledMatrix lets that placement be
 * rescaled for a new size. dirty and needsReprocess tell the view when to re-run color adjustment.
 * Equality and parcels carry only type and key, with label added in the parcel.
 */
package com.obdatro.photocollage.collage;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CollageItem implements Parcelable {

    private Matrix transformMatrix;
    private Matrix originalMatrix;
    private Long timestamp;
    private int rotation;
    private List<Object> items;
    private Point viewSize;
    private Point drawableSize;
    private Point sourceSize;
    private int type;
    private String key;

    /**
     * Changed only by accumulation through addTranslateX and addTranslateY.
     */
    private float translateX = 0, translateY = 0;
    /**
     * Identity adjustment: scale 1 and offset 0, which resetTransform also restores.
     */
    private float colorScale = 1, alphaScale = 1;
    private float colorOffset = 0, alphaOffset = 0;

    /**
     * Fractions of the decoded bitmap size; null means no crop.
     */
    private RectF cropRect;

    private Matrix baseMatrix;
    private Point bitmapSize;
    private String label;
    private int layoutIndex;
    private boolean needsReprocess;
    private boolean dirty;

    public static final Creator<CollageItem> CREATOR = new CollageItemCreator();

    public CollageItem() {
        items = new ArrayList<>();
    }

    /**
     * Reads fields in writeToParcel's order. All other fields keep their defaults, and items
     * starts empty.
     */
    protected CollageItem(Parcel source) {
        this.type = source.readInt();
        this.key = source.readString();
        this.label = source.readString();

        items = new ArrayList<>();
    }

    /**
     * Copies baseMatrix and rescales only the scale entries (0, 4) and translation entries (2, 5);
     * rotation and skew are left as they are. For example, viewSize.x 400, drawableSize.x 800,
     * bitmap width 800 and new width 600 give x factors of 1.5. The sizes from setLayoutInfo must
     * be non-null.
     */
    public Matrix computeScaledMatrix(int newWidth, int newHeight, int bitmapWidth, int bitmapHeight) {

        Matrix out = new Matrix(baseMatrix);

        float[] matrixValues = new float[9];
        out.getValues(matrixValues);

        matrixValues[0] *= ((float) newWidth * drawableSize.x / bitmapWidth) / viewSize.x;
        matrixValues[4] *= ((float) newHeight * drawableSize.y / bitmapHeight) / viewSize.y;

        // Translations are in view pixels, so they follow only the view size ratio.
        matrixValues[2] *= (float) newWidth / viewSize.x;
        matrixValues[5] *= (float) newHeight / viewSize.y;

        out.setValues(matrixValues);

        return out;
    }

    public void addTranslateX(float translateX) {
        this.translateX += translateX;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setBaseMatrix(Matrix baseMatrix) {
        this.baseMatrix = baseMatrix;
    }

    public void setLayoutInfo(Matrix originalMatrix,
                              Point viewSize,
                              Point drawableSize,
                              Point sourceSize) {

        this.originalMatrix = new Matrix(originalMatrix);
        this.viewSize = viewSize;
        this.drawableSize = drawableSize;
        this.sourceSize = sourceSize;
    }

    public void setBitmapSize(Point size) {
        this.bitmapSize = size;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setNeedsReprocess(boolean needsReprocess) {
        this.needsReprocess = needsReprocess;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Always marks the item dirty and clears needsReprocess, even when all three flags are false.
     * Clearing baseMatrix makes hasTransform false, so applyBitmap fits the image afresh.
     */
    public void resetTransform(boolean filters, boolean crop, boolean transform) {

        if (filters) {
            this.colorOffset = 0;
            this.colorScale = 1;
            this.alphaOffset = 0;
            this.alphaScale = 1;
        }

        this.dirty = true;
        this.needsReprocess = false;

        if (crop)
            this.cropRect = null;

        if (transform)
            this.baseMatrix = null;
    }

    public int getRotation() {
        return rotation;
    }

    public RectF getCropRect() {
        return cropRect;
    }

    public List<Object> getItems() {
        return items;
    }

    public int getType() {
        return type;
    }

    public void addTranslateY(float translateY) {
        this.translateY += translateY;
    }

    public void setTransformMatrix(Matrix transformMatrix) {
        this.transformMatrix = transformMatrix;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getTranslateX() {
        return translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    public int getLayoutIndex() {
        return layoutIndex;
    }

    public float getColorScale() {
        return colorScale;
    }

    public float getColorOffset() {
        return colorOffset;
    }

    public float getAlphaOffset() {
        return alphaOffset;
    }

    public float getAlphaScale() {
        return alphaScale;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean isNeedsReprocess() {
        return needsReprocess;
    }

    public String getKey() {
        return key;
    }

    /**
     * Equal when the types match and the keys are both null or equal; label, crop and adjustments
     * are ignored.
     */
    @Override
    public boolean equals(Object o) {

        if (o == null)
            return false;

        if (!(o instanceof CollageItem))
            return false;

        boolean out = false;

        CollageItem other = (CollageItem) o;

        if (this.type == other.type) {

            if (this.key == null && other.key == null)
                out = true;
            else if (this.key != null && this.key.equals(other.key))
                out = true;
        }

        return out;
    }

    /**
     * True once setLayoutInfo and setBaseMatrix have both run with non-null values and
     * resetTransform has not since cleared baseMatrix.
     */
    public boolean hasTransform() {
        return baseMatrix != null
                && originalMatrix != null
                && drawableSize != null
                && sourceSize != null;
    }

    /**
     * Combines the type with the key hash by bitwise OR. Equal items share type and key, so they
     * get equal hashes.
     */
    @Override
    public int hashCode() {
        int out = Integer.valueOf(type).hashCode();
        out = out | (key != null ? key.hashCode() : 0);

        return out;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(key);
        dest.writeString(label);
    }
}
