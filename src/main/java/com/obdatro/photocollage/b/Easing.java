/*
 * Cubic easing curves over time t, start value b, change c and duration d; easeOutCubic(5, 0, 100,
 * 10) gives 100·(−0.125+1) = 87.5, and easeInOutCubic at the same point gives 50.
 */
package com.obdatro.photocollage.b;

public final class Easing {

    public static float easeOutCubic(float t, float b, float c, float d) {
        return (c * ((t = t / d - 1) * t * t + 1) + b);
    }

    public static float easeInOutCubic(float t, float b, float c, float d) {
        if ((t /= d / 2) < 1) return c / 2 * t * t * t + b;
        return c / 2 * ((t -= 2) * t * t + 2) + b;
    }
}
