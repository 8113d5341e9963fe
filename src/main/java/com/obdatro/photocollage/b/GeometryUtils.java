/*
 * Static helpers that convert between rectangles and flat x,y point arrays and measure distances
 * between points.
 */
package com.obdatro.photocollage.b;

import android.graphics.RectF;

public class GeometryUtils {

    // Returns length of [p0, p1] and [p1, p2] segments
    public static float[] segmentLengths(float[] pts) {
        // Needs at least six values; for the points (0,0), (3,4), (3,10) it returns 5 and 6.
        return new float[]{(float) Math.sqrt(Math.pow(pts[0] - pts[2], 2) + Math.pow(pts[1] - pts[3], 2)),
                (float) Math.sqrt(Math.pow(pts[2] - pts[4], 2) + Math.pow(pts[3] - pts[5], 2))};
    }

    public static float[] centerPoint(RectF r) {
        return new float[]{r.centerX(), r.centerY()};
    }

    public static RectF boundingRect(float[] pts) {

        // Starts with inverted edges so that the first point sets every edge.
        RectF result = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        for (int i = 1; i < pts.length; i += 2) {
            // Coordinates are rounded to one decimal before comparing, so 1.26 counts as 1.3; a
            // trailing odd value in the array is never read.
            final float x = (float) Math.round(pts[i - 1] * 10) / 10f;
            final float y = (float) Math.round(pts[i] * 10) / 10f;
            result.left = x < result.left ? x : result.left;
            result.top = y < result.top ? y : result.top;
            result.right = x > result.right ? x : result.right;
            result.bottom = y > result.bottom ? y : result.bottom;
        }

        // With an empty array no edge moves, and sort() swaps the infinite edges into a rect that
        // spans everything.
        result.sort();
        return result;
    }

    public static float[] rectToPoints(RectF rect) {

        // X1,Y1, X2,Y2, X3,Y3, X4,Y4
        return new float[]{
                rect.left, rect.top,
                rect.right, rect.top,
                rect.right, rect.bottom,
                rect.left, rect.bottom
        };

    }
}
