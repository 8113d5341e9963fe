// Stand-in for androidx.renderscript's ScriptIntrinsicBlur: a separable box blur in plain Java
// (horizontal, then vertical pass, edges clamped) of the input's pixels into the output.
package androidx.renderscript;

public class ScriptIntrinsicBlur {
    private Allocation input;
    private float radius = 5f;

    private ScriptIntrinsicBlur() {
    }

    /**
     * The element is ignored here; the real create throws unless it is U8 or U8_4.
     */
    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur();
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        this.radius = radius;
    }

    /**
     * A box blur averaging 2r+1 pixels per pass, radius rounded to at least 1, instead of the real
     * Gaussian blur.
     */
    public void forEach(Allocation output) {
        int w = input.width;
        int h = input.height;
        int r = Math.max(1, Math.round(radius));
        int[] temp = new int[w * h];
        for (int y = 0; y < h; y++) {
            boxBlur(input.pixels, temp, y * w, 1, w, r);
        }
        for (int x = 0; x < w; x++) {
            boxBlur(temp, output.pixels, x, w, h, r);
        }
    }

    // Blurs one row or column of `length` pixels starting at `start`, `step` apart.
    private static void boxBlur(int[] src, int[] dst, int start, int step, int length, int r) {
        int a = 0, red = 0, g = 0, b = 0;
        for (int i = -r; i <= r; i++) {
            int p = src[start + clamp(i, length) * step];
            a += p >>> 24;
            red += (p >> 16) & 0xff;
            g += (p >> 8) & 0xff;
            b += p & 0xff;
        }
        int size = 2 * r + 1;
        for (int i = 0; i < length; i++) {
            dst[start + i * step] = (a / size) << 24 | (red / size) << 16 | (g / size) << 8 | (b / size);
            int out = src[start + clamp(i - r, length) * step];
            int in = src[start + clamp(i + r + 1, length) * step];
            a += (in >>> 24) - (out >>> 24);
            red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
            g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
            b += (in & 0xff) - (out & 0xff);
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
