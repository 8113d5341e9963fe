package com.obdatro.photocollage;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.obdatro.photocollage.b.GeometryUtils;
import com.obdatro.photocollage.b.RotationGestureDetector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The geometry and the two-finger rotation a collage cell's pan, zoom and rotate rest on. */
@RunWith(RobolectricTestRunner.class)
public class GestureGeometryTest {

    @Test
    public void geometryUtilsComputesLengthsCentreAndBounds() {
        assertArrayEquals(new float[]{5, 4}, GeometryUtils.segmentLengths(new float[]{0, 0, 3, 4, 3, 0}), 1e-4f);
        RectF rect = new RectF(1, 2, 5, 10);
        assertArrayEquals(new float[]{3, 6}, GeometryUtils.centerPoint(rect), 0);
        float[] corners = GeometryUtils.rectToPoints(rect);
        assertArrayEquals(new float[]{1, 2, 5, 2, 5, 10, 1, 10}, corners, 0);
        assertEquals(rect, GeometryUtils.boundingRect(corners));
        // A rotated square's corners in any order, rounded to one decimal; an odd trailing value is ignored.
        RectF bounds = GeometryUtils.boundingRect(new float[]{0, -7.071f, 7.0711f, 0, 0, 7.0712f, -7.07f, 0.04f, 99});
        assertEquals(new RectF(-7.1f, -7.1f, 7.1f, 7.1f), bounds);
    }

    @Test
    public void rotationDetectorReportsAngleChangeBetweenTwoPointers() {
        List<Float> angles = new ArrayList<>();
        RotationGestureDetector detector = new RotationGestureDetector(d -> angles.add(d.getAngle()));
        detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0));
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 0));
        int pointerDown = MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        detector.onTouchEvent(twoFingers(pointerDown, 0));
        // The first move of a gesture reports 0; then each move reports the turn since the last,
        // across the -180/180 line as the short way round (170 -> -170 is +20, back is -20).
        for (int degrees : new int[]{0, 90, 170, -170, 170}) {
            detector.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, degrees));
        }
        detector.onTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 170));
        detector.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, -90));
        // A second finger coming down again starts afresh: no jump from the old line.
        detector.onTouchEvent(twoFingers(pointerDown, 45));
        detector.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 45));
        detector.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 30));
        // Once the first finger is up, nothing is reported until a new gesture starts.
        detector.onTouchEvent(twoFingers(MotionEvent.ACTION_UP, 30));
        detector.onTouchEvent(twoFingers(pointerDown, 30));
        detector.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 60));
        float[] reported = new float[angles.size()];
        for (int i = 0; i < reported.length; i++) {
            reported[i] = angles.get(i);
        }
        assertArrayEquals(new float[]{0, 90, 80, 20, -20, 0, -15}, reported, 1e-3f);
    }

    /** The first finger at 0,0, the second 10 px away in the given direction. */
    private static MotionEvent twoFingers(int action, double degrees) {
        double radians = Math.toRadians(degrees);
        return event(action, 0, 0, (float) (10 * Math.cos(radians)), (float) (10 * Math.sin(radians)));
    }

    /** A touch event with one pointer per x,y pair, pointer ids 0, 1, ... */
    private static MotionEvent event(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
