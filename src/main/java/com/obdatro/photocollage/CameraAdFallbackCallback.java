/*
 * Once the activity's own interstitial is dismissed, opens the camera through the activity's image
 * picker. It then requests a fresh interstitial with the activity's stored ad request, ready for a
 * later tap.
 */
package com.obdatro.photocollage;

class CameraAdFallbackCallback extends com.google.android.gms.ads.AdListener {
    final CameraPermissionCallback outerListener;

    CameraAdFallbackCallback(CameraPermissionCallback permissionCallback) {
        outerListener = permissionCallback;
    }

    @Override
    public void onAdClosed() {
        outerListener.holder.activity.imagePicker.
                openCamera(outerListener.holder.activity);
        outerListener.holder.activity.interstitialAd
                .loadAd(outerListener.holder.activity.adRequest);
    }
}
