// Stand-in for androidx.renderscript's Element: pixels are always 8-bit ARGB here.
package androidx.renderscript;

public class Element {
    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
