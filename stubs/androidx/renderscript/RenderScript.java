// Stand-in for androidx.renderscript's RenderScript context: the blur runs in plain Java, so the
// context holds nothing.
package androidx.renderscript;

import android.content.Context;

public class RenderScript {
    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
    }
}
