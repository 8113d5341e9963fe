/*
 * An ImageView that shows one collage cell's bitmap through a matrix the user can pan, pinch-zoom,
 * rotate and double-tap-zoom, and that moves or scales the image back to cover the whole view when
 * a gesture ends. The first measure after a CollageItem is attached starts a load task.
 * applyBitmap then records the image's corner and center points, places the image and derives the
 * scale limits. Every matrix change passes through setImageMatrix, which copies it into
 * imageMatrix, recomputes displayCorners and displayCenter, and hands it to the CollageItem; the
 * cover checks and the wrap animation read those display points. getProcessedBitmap decodes and
 * crops the source once, then rotates it and applies color adjustment according to preview and
 * visualOptimized.
 */
package com.obdatro.photocollage.collage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.obdatro.photocollage.R;
import com.obdatro.photocollage.b.Easing;
import com.obdatro.photocollage.b.GeometryUtils;
import com.obdatro.photocollage.b.RotationGestureDetector;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class CollageImageView extends ImageView {

    private static final String logTag = "e";

    public enum TouchMode {
        NONE,
        ZOOM,
        MOVE
    }

    /**
     * Pending load. startLoadTask cancels and replaces it, and applyBitmap sets it back to null
     * once it receives a non-null bitmap.
     */
    private DialogAsyncTask<Void, Void, BitmapUtils.DecodeResult> loadTask;
    /**
     * Set by markNeedsLayout. The next onLayout consumes it and refits the image to the measured
     * size once.
     */
    private boolean needsLayout;

    CollageItem collageItem;

    /**
     * Working copy of the displayed matrix. setImageMatrix copies each new matrix into it, and
     * translateBy, rotateBy and scaleBy change it in place and push it back.
     */
    private Matrix imageMatrix = new android.graphics.Matrix();
    private Matrix baseMatrix = new android.graphics.Matrix();
    private float[] matrixValues = new float[9];
    private TouchMode touchMode = TouchMode.NONE;
    /**
     * True until a load has been started for the attached CollageItem. onMeasure clears it when it
     * starts the load, so repeated measures start no further tasks.
     */
    private boolean beforeProcessing = true;
    private boolean touchEnabled = true;
    private boolean visualOptimized = true;
    private boolean preview;
    /**
     * Decoded and cropped source, cached across getProcessedBitmap calls. Rotation and color
     * adjustment go into a new DecodeResult rather than into this one.
     */
    private BitmapUtils.DecodeResult processedBitmap;
    /**
     * Full-resolution size: the decoded size multiplied by the decode sample size, filled in by
     * applyBitmap.
     */
    private Point sourceSize;
    /**
     * Set by computeMinScale. maxScale caps zoomTo and animateZoomTo, and the two values together
     * set the double-tap step.
     */
    private float minScale;
    private float maxScale;
    private Paint paint, borderPaint;
    private boolean selected;
    private Runnable wrapAnimation;
    private int order;
    boolean borderVisible = false;
    private ScaleGestureDetector scaleDetector;
    private RotationGestureDetector rotationDetector;
    private GestureDetector gestureDetector;
    /**
     * Midpoint of the first two pointers, updated on each multi-touch event. Pinch and rotation
     * use it as their pivot instead of the detectors' own focus.
     */
    private float focusX, focusY;
    OnLongPressListener longPressListener;
    boolean longPressed = false;

    /**
     * Corners and center of the drawable in its own pixel space, set in applyBitmap.
     * updateDisplayCorners maps them through imageMatrix.
     */
    private float[] imageCorners;
    private float[] imageCenterSource;

    /**
     * Image corners as x,y pairs, and the image center, in view coordinates under the current
     * matrix. Each setImageMatrix refreshes them, and the cover checks read them.
     */
    protected final float[] displayCorners = new float[8];
    protected final float[] displayCenter = new float[2];
    /**
     * Area the image must cover. fitToSize and applyBitmap set it to the view size.
     */
    public final RectF viewBounds = new RectF();

    private final Matrix tempMatrix = new Matrix();


    /**
     * maxScale is minScale multiplied by this factor.
     */
    private float maxZoomFactor = 10;

    private Runnable zoomAnimation = null;
    private long animationDuration = 500;
    private final float[] valuesBuffer = new float[9];

    private boolean rotateEnabled = true, scaleEnabled = true;
    /**
     * Number of double taps needed to zoom from minScale to maxScale; see getDoubleTapTargetScale.
     */
    private int doubleTapSteps = 5;
    private int borderColor = Color.RED;

    private boolean swapEnabled = false;

    public CollageImageView(Context context) {
        super(context);

        init();
    }

    private void init() {
        initGestureDetectors();
        setScaleType(ScaleType.MATRIX);
        borderColor = getResources().getColor(R.color.border_selected);
        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        // The stroke is centered on the rectangle's edge, so half of the 25-pixel width lies
        // outside the rectangle drawn in onDraw.
        borderPaint.setStrokeWidth(25.0f);
        borderPaint.setStyle(Paint.Style.STROKE);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * Installs a decoded result. With a null bitmap it only clears the image and returns.
     * Otherwise it records the drawable's corners and center and stores the bitmap and
     * full-resolution sizes on the item. It places the image by a fresh fit or by rescaling the
     * item's saved matrix. Then it resets viewBounds to the current size, derives the scale limits
     * and sets the center-cover matrix from centerFitImage.
     */
    void applyBitmap(BitmapUtils.DecodeResult result) {
        setImageBitmap(result.getBitmap());

        if (result.getBitmap() == null) return;

        float width = getDrawable().getIntrinsicWidth();
        float height = getDrawable().getIntrinsicHeight();

        Log.d(logTag, String.format("Image size: [%d:%d]", (int) width, (int) height));

        RectF bounds = new RectF(0, 0, width, height);
        // These must be set before any setImageMatrix call below, because each such call maps
        // these points.
        imageCorners = GeometryUtils.rectToPoints(bounds);
        imageCenterSource = GeometryUtils.centerPoint(bounds);
        collageItem.setBitmapSize(new Point(result.getBitmap().getWidth(), result.getBitmap().getHeight()));
        // Example: a 500x375 bitmap decoded at sample size 4 gives a source size of 2000x1500.
        sourceSize = new Point(result.getBitmap().getWidth() * result.getSampleSize(), result.getBitmap().getHeight() * result.getSampleSize());
        // An item with a saved placement (see hasTransform) is rescaled to this view's size.
        // Otherwise a new cover fit is computed and recorded on the item.
        if (!collageItem.hasTransform())
            fitToSize(getMeasuredWidth(), getMeasuredHeight());
        else {
            Matrix newMatrix = collageItem.computeScaledMatrix(getMeasuredWidth(),
                    getMeasuredHeight(),
                    result.getBitmap().getWidth(),
                    result.getBitmap().getHeight());

            setImageMatrix(newMatrix);
        }

        loadTask = null;

        viewBounds.set(0, 0, getWidth(), getHeight());

        computeMinScale(width, height);
        centerFitImage(width, height);
    }

    /**
     * Reads one of the nine Matrix entries through the shared buffer. Each call overwrites that
     * buffer.
     */
    protected float getMatrixValue(Matrix matrix, int index) {
        matrix.getValues(valuesBuffer);
        return valuesBuffer[index];
    }

    public interface OnLongPressListener {
        void onLongPress(CollageItem item);
    }

    public void setLongPressListner(OnLongPressListener listener) {
        this.longPressListener = listener;
    }

    /**
     * Takes the smallest view-to-image ratio over both orientations, so at minScale the image fits
     * whether it is upright or turned a quarter. Example: view 400x300, image 800x600 gives
     * min(0.5, 0.667) = 0.5 and min(0.5, 0.375) = 0.375. So minScale is 0.375 and maxScale is
     * 3.75.
     */
    private void computeMinScale(float width, float height) {
        float minFixedWidth = Math.min(viewBounds.width() / width, viewBounds.width() / height);
        float minFixedHeight = Math.min(viewBounds.height() / height, viewBounds.height() / width);
        minScale = Math.min(minFixedWidth, minFixedHeight);
        maxScale = minScale * maxZoomFactor;
    }

    /**
     * Scales by the larger ratio so the image covers the whole view, then centers it; one offset
     * is zero and the other zero or negative. Example: view 400x300, image 800x400 gives scale
     * max(0.5, 0.75) = 0.75. The image becomes 600x300, with offsets -100 and 0.
     */
    private void centerFitImage(float imageWidth, float imageHeight) {
        float viewWidth = viewBounds.width();
        float viewHeight = viewBounds.height();

        float scale = Math.max(viewBounds.width() / imageWidth, viewBounds.height() / imageHeight);

        float offtsetX = (viewWidth - imageWidth * scale) / 2 + viewBounds.left;
        float offsetY = (viewHeight - imageHeight * scale) / 2 + viewBounds.top;

        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate(offtsetX, offsetY);

        setImageMatrix(imageMatrix);
    }

    private void initGestureDetectors() {
        // Long press stays enabled because swap mode is entered through it.
        boolean isLongpressEnabled = true;
        gestureDetector = new GestureDetector(getContext(), new GestureListener(), null, isLongpressEnabled);
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        rotationDetector = new RotationGestureDetector(new RotateListener());
    }

    public CollageItem getCollageItem() {
        return collageItem;
    }

    public int getOrder() {
        return order;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Cancels a running load before starting a new one, so only the latest task is kept in
     * loadTask.
     */
    public void startLoadTask() {
        if (loadTask != null)
            loadTask.cancel(true);

        loadTask = new CellProcessTask(this, getContext());
        loadTask.startTask();
    }

    private void updateDisplayCorners() {
        imageMatrix.mapPoints(displayCorners, imageCorners);
        imageMatrix.mapPoints(displayCenter, imageCenterSource);
    }

    /**
     * Rotation in degrees, recovered from the matrix entries. For a rotation by t, MSCALE_X is
     * proportional to cos t and MSKEW_X to -sin t, so the result is t. Example: after
     * postRotate(30) it returns 30.
     */
    public float angleOf(Matrix matrix) {
        return (float) -(Math.atan2(getMatrixValue(matrix, Matrix.MSKEW_X), getMatrixValue(matrix, Matrix.MSCALE_X)) * (180 / Math.PI));
    }

    /**
     * Stops queued wrap and zoom frames so a new touch is not fought by an animation.
     */
    public void cancelPending() {
        removeCallbacks(wrapAnimation);
        removeCallbacks(zoomAnimation);
    }

    public void translateBy(float dx, float dy) {
        // Zero moves are skipped, so no matrix update is made.
        if (dx != 0 || dy != 0) {
            imageMatrix.postTranslate(dx, dy);
            setImageMatrix(imageMatrix);
        }
    }

    public void rotateBy(float dAngle, float px, float py) {
        if (dAngle != 0) {
            imageMatrix.postRotate(dAngle, px, py);
            setImageMatrix(imageMatrix);
        }
    }

    /**
     * Starts an eased zoom from the current scale to targetScale around the given point, with
     * targetScale clamped to maxScale. ZoomAnimation receives the change rather than the end
     * value. Example: going from 1.0 to 3.0 gives a change of 2.0.
     */
    protected void animateZoomTo(float targetScale, float focusX, float focusY, long duration) {
        float from = getCurrentScale();
        targetScale = targetScale > maxScale ? maxScale : targetScale;
        float to = targetScale - from;
        zoomAnimation = new ZoomAnimation(this, duration, from, to, focusX, focusY);
        post(zoomAnimation);
    }

    /**
     * Posts itself on the view each frame and sets the absolute scale to startScale plus the eased
     * share of deltaScale. It holds the view weakly and stops if the view is gone. Once the
     * duration has passed, it skips the last zoom step and calls wrapToCropBounds instead.
     */
    private class ZoomAnimation implements Runnable {

        private final WeakReference<CollageImageView> viewRef;
        private final long startTime;
        private final long duration;
        private final float startScale;
        private final float deltaScale;
        private final float focusX, focusY;

        public ZoomAnimation(CollageImageView imageView, long duration, float startScale, float deltaScale, float focusX, float focusY) {
            this.viewRef = new WeakReference<>(imageView);
            this.startTime = System.currentTimeMillis();
            this.duration = duration;
            this.startScale = startScale;
            this.deltaScale = deltaScale;
            this.focusX = focusX;
            this.focusY = focusY;
        }

        @Override
        public void run() {
            CollageImageView view = viewRef.get();
            if (view == null) return;
            long now = System.currentTimeMillis();
            // Clamped so that a late frame still counts as the final one.
            float currentMs = Math.min(duration, now - startTime);
            float newScale = Easing.easeInOutCubic(currentMs, 0.f, deltaScale, duration);
            if (currentMs < duration) {
                // zoomTo turns the absolute target into a ratio of the current scale, so frames
                // that arrive late do not pile up error.
                view.zoomTo(startScale + newScale, focusX, focusY);
                view.post(this);
            } else {
                view.wrapToCropBounds();
            }
        }
    }

    /**
     * Sets image scale. Ignored if the scale exceeds the maximum scale.
     *
     * @param scale target scale
     * @param focalX focal point X
     * @param focalY focal point Y
     */
    public void zoomTo(float scale, float focalX, float focalY) {
        if (scale <= maxScale) {
            // Dividing by the current scale gives the step to apply. Example: current 2 and target
            // 3 give scaleBy(1.5) about the focal point.
            float deltaScale = scale / getCurrentScale();
            scaleBy(deltaScale, focalX, focalY);
        }
    }

    /**
     * A zero factor is skipped because it would collapse the matrix. Any other factor, including
     * 1, is applied.
     */
    public void scaleBy(float dScale, float px, float py) {
        if (dScale != 0) {
            imageMatrix.postScale(dScale, dScale, px, py);
            setImageMatrix(imageMatrix);
        }
    }

    /**
     * Computes a cover fit for the given size and shows it. It records the fit on the item as the
     * original matrix, layout sizes, base matrix and a translate-only transform. Example: size
     * 400x300 and drawable 800x400 give factors 0.5 and 0.75, so the scale is 0.75. Since 0.5 is
     * not greater than 0.75, the image is shifted by (400 - 600) / 2 = -100 on x.
     */
    public void fitToSize(int newWidth, int newHeight) {
        // Without a drawable there are no intrinsic sizes to fit.
        if (getDrawable() == null) return;

        viewBounds.set(0, 0, newWidth, newHeight);

        int width = getDrawable().getIntrinsicWidth();
        int height = getDrawable().getIntrinsicHeight();

        Matrix baseInsideScaled = new Matrix();

        float fitFactorX = (float) newWidth / width;
        float fitFactorY = (float) newHeight / height;

        float scale = Math.max(fitFactorX, fitFactorY);

        baseInsideScaled.postScale(scale, scale);

        // Only the axis that overflows is centered; the other axis fills the view exactly and
        // needs no shift.
        if (fitFactorX > fitFactorY)
            baseInsideScaled.postTranslate(0, (newHeight - height * scale) / 2);
        else
            baseInsideScaled.postTranslate((newWidth - width * scale) / 2, 0);

        setImageMatrix(baseInsideScaled);

        // viewSize receives the view size and drawableSize the drawable size; computeScaledMatrix
        // relies on this order.
        collageItem.setLayoutInfo(baseInsideScaled,
                new Point(newWidth, newHeight),
                new Point(width, height),
                sourceSize);

        // Points the item's base matrix at this fit matrix instead of the working matrix that
        // setImageMatrix stored just above.
        collageItem.setBaseMatrix(baseInsideScaled);

        Matrix translate = new Matrix();

        // addTranslateX/Y add to the stored values, so the stored offset is taken off and only this
        // fit's offset stays.
        collageItem.addTranslateX(MatrixUtils.getTranslation(baseInsideScaled).x - collageItem.getTranslateX());
        collageItem.addTranslateY(MatrixUtils.getTranslation(baseInsideScaled).y - collageItem.getTranslateY());

        // After the two adds, the stored offsets equal the fit offsets. Example: a stored x of 30
        // plus (-100 - 30) gives -100.
        translate.setTranslate(collageItem.getTranslateX(), collageItem.getTranslateY());

        collageItem.setTransformMatrix(translate);
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        invalidate();
    }

    public void setOrder(int order) {
        this.order = order;
        invalidate();
    }

    /**
     * @param points corner points of the image
     * @return true if bounds of polygon defined by points contain view bounds.
     */
    protected boolean containsViewBounds(float[] points) {
        tempMatrix.reset();
        // Undoing the image rotation makes the image rectangle axis-aligned, so a plain rect
        // containment test works. The view bounds get the same turn, and their bounding box must
        // lie inside the image's box.
        tempMatrix.setRotate(-getCurrentAngle());

        // Copied so that the caller's array, such as displayCorners, stays unchanged.
        float[] rotatedPoints = Arrays.copyOf(points, points.length);
        tempMatrix.mapPoints(rotatedPoints);

        float[] transformedBounds = GeometryUtils.rectToPoints(viewBounds);
        tempMatrix.mapPoints(transformedBounds);

        RectF rotatedPointsRect = GeometryUtils.boundingRect(rotatedPoints);
        RectF transformedBoundsRect = GeometryUtils.boundingRect(transformedBounds);

        return rotatedPointsRect.contains(transformedBoundsRect);
    }

    /**
     * True when the image, as last set, covers every part of viewBounds.
     */
    protected boolean isCoveringView() {
        return containsViewBounds(displayCorners);
    }

    /**
     * Measures gaps between image edges and view bounds in the image's unrotated frame. Left and
     * top are positive where the image starts inside the bounds; right and bottom are negative
     * where it ends inside them; an edge that overflows gives zero. The pairs (l,t) and (r,b) are
     * then turned back by the image angle about the origin, which makes them screen-space vectors.
     * Example at angle 0: an image spanning x 10..410 over bounds 0..400 gives l 10 and r 0.
     */
    protected float[] getCropOverflow() {
        tempMatrix.reset();
        tempMatrix.setRotate(-getCurrentAngle());

        float[] rotatedPoints = Arrays.copyOf(displayCorners, displayCorners.length);
        float[] transformedBounds = GeometryUtils.rectToPoints(viewBounds);
        tempMatrix.mapPoints(rotatedPoints);
        tempMatrix.mapPoints(transformedBounds);

        RectF rotatedPointsRect = GeometryUtils.boundingRect(rotatedPoints);
        RectF cropRectRotated = GeometryUtils.boundingRect(transformedBounds);
        float l, t, r, b;

        float overflowLeft = rotatedPointsRect.left - cropRectRotated.left;
        l = overflowLeft > 0 ? overflowLeft : 0;

        float overflowTop = rotatedPointsRect.top - cropRectRotated.top;
        t = overflowTop > 0 ? overflowTop : 0;

        float overflowRight = rotatedPointsRect.right - cropRectRotated.right;
        r = overflowRight < 0 ? overflowRight : 0;

        float overflowBottom = rotatedPointsRect.bottom - cropRectRotated.bottom;
        b = overflowBottom < 0 ? overflowBottom : 0;

        float[] overflow = new float[]{l, t, r, b};

        tempMatrix.reset();
        tempMatrix.setRotate(getCurrentAngle());
        tempMatrix.mapPoints(overflow);

        return overflow;
    }

    /**
     * @return current scale of the image matrix
     */
    public float getCurrentScale() {
        return getMatrixScale(imageMatrix);
    }

    /**
     * Length of the x column, sqrt(MSCALE_X² + MSKEW_Y²), which stays equal to a uniform scale
     * under rotation. Example: scale 2 turned 90° gives entries 0 and 2, so the result is 2.
     */
    public float getMatrixScale(Matrix matrix) {
        return (float) Math.sqrt(Math.pow(getMatrixValue(matrix, Matrix.MSCALE_X), 2) + Math.pow(getMatrixValue(matrix, Matrix.MSKEW_Y), 2));
    }

    /**
     * @return current rotated image angle in degrees
     */
    public float getCurrentAngle() {
        return angleOf(imageMatrix);
    }

    /**
     * Animated form of setImageToWrapCropBounds. It runs when a gesture ends and at the end of a
     * zoom animation.
     */
    public void wrapToCropBounds() {
        setImageToWrapCropBounds(true);
    }

    /**
     * Translate and scale image so that it fully covers crop area
     *
     * @param animate with translation animation if true
     */
    public void setImageToWrapCropBounds(boolean animate) {
        // Does nothing while the image already covers the view.
        if (!isCoveringView()) {
            float currentScale = getCurrentScale();
            float currentX = displayCenter[0];
            float currentY = displayCenter[1];

            // First candidate move: bring the image center onto the view center. The shifted
            // corners then show whether a move alone can cover the view.
            float deltaX = viewBounds.centerX() - currentX;
            float deltaY = viewBounds.centerY() - currentY;

            tempMatrix.reset();
            tempMatrix.setTranslate(deltaX, deltaY);

            final float[] mappedCorners = Arrays.copyOf(displayCorners, displayCorners.length);
            tempMatrix.mapPoints(mappedCorners);

            boolean willCoverWithoutZoom = containsViewBounds(mappedCorners);
            float deltaScale = 0;

            if (willCoverWithoutZoom) {
                // When a move is enough, the overflow shift replaces the centering shift, using
                // the summed x and y parts of both overflow vectors. Example: l 10 and r 0 at
                // angle 0 give deltaX -10.
                float[] overflow = getCropOverflow();
                deltaX = -(overflow[0] + overflow[2]);
                deltaY = -(overflow[1] + overflow[3]);
            } else {
                // Otherwise the view rectangle is turned by the image angle, and its bounding size
                // is the size the image must reach. Results 0 and 1 of segmentLengths serve as the
                // image's current width and height. The larger ratio is used, and the centering
                // shift is kept.
                RectF mappedViewRect = new RectF(viewBounds);

                tempMatrix.reset();
                tempMatrix.setRotate(getCurrentAngle());
                tempMatrix.mapRect(mappedViewRect);

                float[] imageIndents = GeometryUtils.segmentLengths(displayCorners);
                float requiredWidth = mappedViewRect.width();
                float requiredHeight = mappedViewRect.height();

                float currentImageWidth = imageIndents[0];
                float currentImageHeight = imageIndents[1];

                float deltaScaleWidth = requiredWidth / currentImageWidth;
                float deltaScaleHeight = requiredHeight / currentImageHeight;
                float minDeltaScale = Math.max(deltaScaleWidth, deltaScaleHeight);

                // Turned into an additive change of absolute scale. Example: current 0.5 and ratio
                // 1.2 give 0.1, so the target scale is 0.6.
                deltaScale = minDeltaScale * currentScale - currentScale;
            }

            if (animate) {
                // The animation stores the start center, so each frame can measure how far the
                // image has already moved.
                post(wrapAnimation = new WrapAnimation(this, animationDuration,
                        currentX, currentY, deltaX, deltaY, currentScale, deltaScale, willCoverWithoutZoom));
            } else {
                translateBy(deltaX, deltaY);
                if (!willCoverWithoutZoom) {
                    // Scaling about the view center after the move keeps the image centered.
                    zoomTo(currentScale + deltaScale, viewBounds.centerX(), viewBounds.centerY());
                }
            }
        }
    }

    /**
     * Eases the image toward the wrap target: translation with ease-out and, when a move alone
     * cannot cover, scale with ease-in-out. It reposts itself only while time remains and the
     * image still does not cover the view, so it can stop early.
     */
    private class WrapAnimation implements Runnable {

        private final WeakReference<CollageImageView> viewRef;
        private final boolean contained;
        private final long duration;
        private final long startTime;
        private final float startCenterX;
        private final float startCenterY;
        private final float deltaX;
        private final float deltaY;
        private final float startScale;
        private final float deltaScale;

        public WrapAnimation(CollageImageView imageView,
                             long duration,
                             float startCenterX,
                             float startCenterY,
                             float deltaX,
                             float deltaY,
                             float startScale,
                             float deltaScale,
                             boolean willBeImageInBoundsAfterTranslate) {

            this.viewRef = new WeakReference<>(imageView);
            this.duration = duration;
            this.startTime = System.currentTimeMillis();
            this.startCenterX = startCenterX;
            this.startCenterY = startCenterY;
            this.deltaX = deltaX;
            this.deltaY = deltaY;
            this.startScale = startScale;
            this.deltaScale = deltaScale;
            this.contained = willBeImageInBoundsAfterTranslate;
        }

        @Override
        public void run() {
            CollageImageView view = viewRef.get();
            if (view == null) return;

            long now = System.currentTimeMillis();
            float currentMs = Math.min(duration, now - startTime);
            float newX = Easing.easeOutCubic(currentMs, 0, deltaX, duration);
            float newY = Easing.easeOutCubic(currentMs, 0, deltaY, duration);
            float newScale = Easing.easeInOutCubic(currentMs, 0, deltaScale, duration);
            if (currentMs < duration) {
                // Subtracts how far the center has already moved since the start, so translateBy
                // adds only the rest of the eased offset. Example: an eased offset of 40 with 25
                // already moved gives a step of 15.
                float centerDifferenceX = view.displayCenter[0] - startCenterX;
                float centerDifferenceY = view.displayCenter[1] - startCenterY;
                view.translateBy(newX - centerDifferenceX, newY - centerDifferenceY);
                if (!contained) {
                    // zoomTo takes an absolute scale, so no earlier progress needs subtracting.
                    view.zoomTo(startScale + newScale, viewBounds.centerX(), viewBounds.centerY());
                }
                if (!view.isCoveringView()) {
                    view.post(this);
                }
            }
        }
    }

    private boolean highlighted;

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Set by a long press in swap mode and cleared by clearHighlight.
        if (borderVisible) {
            Rect borderBounds = new Rect(0, 0, getWidth(), getHeight());
            canvas.drawRect(borderBounds, borderPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Refits once per markNeedsLayout call, after layout has fixed the measured size.
        if (needsLayout) {
            needsLayout = false;
            fitToSize(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Starts the load at the first measure after setCollageItem. beforeProcessing stops later
        // measures from starting it again.
        if (collageItem != null && beforeProcessing) {
            beforeProcessing = false;
            startLoadTask();
        }
    }

    public void markNeedsLayout() {
        this.needsLayout = true;
    }

    /**
     * Drops the cache so that the next getProcessedBitmap call decodes again.
     */
    public void clearProcessedBitmap() {
        processedBitmap = null;
    }

    /**
     * Attaching a new item re-arms the load for the next measure.
     */
    public void setCollageItem(CollageItem collageItem) {
        this.collageItem = collageItem;
        beforeProcessing = true;
    }

    /**
     * Decodes the item's source sampled to the measured size and applies the crop once, caching
     * the result; each call then rotates a copy by the item's rotation. In the optimized
     * non-preview path, color and alpha adjustment runs when the item is dirty and either needs
     * reprocessing or has no items, and that clears dirty. In preview, or with visualOptimized
     * off, it runs on every call.
     */
    final BitmapUtils.DecodeResult getProcessedBitmap() {

        if (processedBitmap == null) {

            processedBitmap = BitmapUtils.decodeSampledBitmap(collageItem.getKey(), getMeasuredWidth(), getMeasuredHeight());

            if (collageItem.getCropRect() != null) {
                // Crop edges are fractions of the decoded size. Example: width 1000 with left 0.1
                // and crop width 0.5 cuts 500 pixels starting at x 100.
                int width = processedBitmap.getBitmap().getWidth();
                int height = processedBitmap.getBitmap().getHeight();

                RectF crop = collageItem.getCropRect();

                Bitmap bitmap = Bitmap.createBitmap(processedBitmap.getBitmap(),
                        (int) (crop.left * width),
                        (int) (crop.top * height),
                        (int) (crop.width() * width),
                        (int) (crop.height() * height));

                processedBitmap.setBitmap(bitmap);
            }
        }

        // The new result carries the rotated bitmap along with the cached sample size.
        BitmapUtils.DecodeResult out = new BitmapUtils.DecodeResult(BitmapUtils.rotateBitmap(
                processedBitmap.getBitmap(), collageItem.getRotation()), processedBitmap.getSampleSize());

        if ((collageItem.isDirty() && !preview) && visualOptimized &&
                (collageItem.isNeedsReprocess() || collageItem.getItems().size() == 0)) {

            Bitmap adjusted = BitmapUtils.applyColorAdjustment(
                    out.getBitmap(),
                    collageItem.getColorScale(),
                    collageItem.getColorOffset(),
                    collageItem.getAlphaScale(),
                    collageItem.getAlphaOffset());
            out.setBitmap(adjusted);

            if (!preview)
                collageItem.setDirty(false);
        }

        // With no items in optimized non-preview mode, the result is returned as it is, adjusted
        // only if the block above ran.
        if (collageItem.getItems().size() == 0 && visualOptimized && !preview)
            return out;

        if (preview || !visualOptimized) {

            Bitmap adjusted = BitmapUtils.applyColorAdjustment(
                    out.getBitmap(),
                    collageItem.getColorScale(),
                    collageItem.getColorOffset(),
                    collageItem.getAlphaScale(),
                    collageItem.getAlphaOffset());

            // The cached bitmap stays as decoded, so later calls do not turn or adjust it again.
            out.setBitmap(adjusted);

            return out;
        }

        return out;
    }

    /**
     * Setting this to true lets the next measure start a new load.
     */
    public void setIsBeforeProcessing(boolean isBeforeProcessing) {
        this.beforeProcessing = isBeforeProcessing;
    }

    public void setVisualOptimized(boolean visualOptimized) {
        this.visualOptimized = visualOptimized;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        invalidate();
    }

    /**
     * Every matrix change ends here. The view draws with the matrix, imageMatrix copies it and the
     * display points are recomputed. The item's base matrix then points at imageMatrix, so later
     * edits to imageMatrix show through the item. collageItem must be set first.
     */
    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
        imageMatrix.set(matrix);
        updateDisplayCorners();

        collageItem.setBaseMatrix(imageMatrix);
    }

    // ==================================================================================================================
    // GESTURE CODE

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            // Any new touch cancels running animations so the finger takes over.
            cancelPending();
        }
        if (event.getPointerCount() > 1) {
            focusX = (event.getX(0) + event.getX(1)) / 2;
            focusY = (event.getY(0) + event.getY(1)) / 2;
        }
        // Every event goes to the gesture detector, then to the scale and rotation detectors when
        // they are enabled, so pan, pinch and turn all read the same event stream.
        gestureDetector.onTouchEvent(event);
        if (scaleEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        if (rotateEnabled) {
            rotationDetector.onTouchEvent(event);
        }
        action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_UP) {
            // The last pointer lifting ends the gesture and brings the image back to cover the
            // view.
            wrapToCropBounds();
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Recycles the cached bitmap but keeps the reference; clearProcessedBitmap drops it.
     */
    public void recycleBitmap() {
        if (processedBitmap != null)
            processedBitmap.getBitmap().recycle();
    }

    /**
     * Ends the long-press highlight and hides the border.
     */
    public void clearHighlight() {
        longPressed = false;
        borderVisible = false;
        invalidate();
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scaleBy(detector.getScaleFactor(), focusX, focusY);
            return true;
        }
    }

    private class RotateListener extends RotationGestureDetector.NoOpRotationListener {
        @Override
        public boolean onRotation(RotationGestureDetector rotationDetector) {
            rotateBy(rotationDetector.getAngle(), focusX, focusY);
            return true;
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scroll distances are the previous position minus the current one, so they are
            // negated to follow the finger.
            translateBy(-distanceX, -distanceY);
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Zooms one step over 200 ms around the tap point; animateZoomTo caps the step at
            // maxScale.
            animateZoomTo(getDoubleTapTargetScale(), e.getX(), e.getY(), 200);
            return super.onDoubleTap(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Without swap enabled, a long press does nothing here. With swap enabled,
            // longPressListener must be set.
            if (swapEnabled) {
                longPressed = true;
                borderVisible = true;
                invalidate();
                longPressListener.onLongPress(collageItem);
            }
            super.onLongPress(e);
        }
    }

    /**
     * Each tap multiplies the scale by the steps-th root of maxScale / minScale, so doubleTapSteps
     * taps go from minScale to maxScale. Example: a factor of 10 and 5 steps give 10^(1/5) ≈ 1.585
     * per tap.
     */
    protected float getDoubleTapTargetScale() {
        float currentScale = getCurrentScale();
        float diffScale = this.maxScale / minScale;

        float eachStepScale = (float) Math.pow(diffScale, 1.0f / doubleTapSteps);
        return currentScale * eachStepScale;
    }

    public void setSwapFeature(boolean value) {
        this.swapEnabled = value;
    }
}
