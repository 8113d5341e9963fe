package com.obdatro.photocollage;

/**
 * Opens the image picker, then requests the activity's interstitial again with the same request.
 */
class CollageAdFallbackCallback extends com.google.android.gms.ads.AdListener {
    final ActionAdListener outerListener;

    CollageAdFallbackCallback(ActionAdListener actionAdListener) {
        outerListener = actionAdListener;
    }

    @Override
    public void onAdClosed() {
        outerListener.holder.activity.imagePicker.
                openCamera(outerListener.holder.activity);
        outerListener.holder.activity.interstitialAd
                .loadAd(outerListener.holder.activity.adRequest);
    }
}
