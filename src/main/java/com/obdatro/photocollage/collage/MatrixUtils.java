/*
 * Reads the x and y translation entries out of an android Matrix as a point; for example, a matrix
 * set by setTranslate(10, 20) gives (10, 20).
 */
package com.obdatro.photocollage.collage;

import android.graphics.Matrix;
import android.graphics.PointF;

public class MatrixUtils {

    public static PointF getTranslation(Matrix matrix){
        float[] vals = new float[9];
        matrix.getValues(vals);
        return new PointF(vals[Matrix.MTRANS_X],vals[Matrix.MTRANS_Y]);
    }

}
