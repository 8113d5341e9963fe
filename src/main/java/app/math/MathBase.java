package app.math;

class MathBase extends MathCore {

    /**
     * Returns the smaller of two values.
     */
    public static int min(int a, int b) {
        // On a tie a is returned, which equals b.
        return a > b ? b : a;
    }

}
