/*
 * Public entry that forwards min to the package-private MathBase version.
 */
package app.math;

public final class MathKt extends MathBase {

    public static int min(int a, int b) {
        return MathBase.min(a, b);
    }

}
