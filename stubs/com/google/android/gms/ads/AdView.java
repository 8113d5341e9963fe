// Stand-in for the Google Mobile Ads banner AdView: an empty view where no ad ever loads, so the
// banner stays as laid out and its listener is never called.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
