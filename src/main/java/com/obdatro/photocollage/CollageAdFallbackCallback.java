package com.obdatro.photocollage;

/**
 * Opens the image picker, then requests the activity's interstitial again with the same request.
 */
class CollageAdFallbackCallback extends com.google.android.gms.ads.b_2 {
    final ActionAdListener outerListener;

    CollageAdFallbackCallback(ActionAdListener actionAdListener) {
        outerListener = actionAdListener;
    }

    @Override
    public void a() {
        outerListener.holder.activity.imagePicker.
                a(outerListener.holder.activity);
        outerListener.holder.activity.interstitialAd
                .a(outerListener.holder.activity.adRequest);
    }
}
