/*
 * Bottom sheet of actions for one saved image: view it, delete it, open it in EffectImageActivity
 * or BlurActivity, or share it. The view, delete and two editor options go through
 * showAdThenPerform, which may show an interstitial whose close listener later calls
 * performAction. Ad objects are set up in onViewCreated when preference flags allow, and the
 * banner follows the fragment's pause, resume and destroy. The host activity is expected to
 * implement ActionSheetCallback, which a confirmed delete notifies, and setImagePath must be
 * called first because every action reads imagePath.
 */
package com.obdatro.photocollage.views;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.obdatro.photocollage.BlurActivity;
import com.obdatro.photocollage.EffectImageActivity;
import com.obdatro.photocollage.R;
import com.obdatro.photocollage.app.TheApp;
import com.obdatro.photocollage.c.PreferenceHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.File;

public class ActionSheetFragment extends BottomSheetDialogFragment {
    private LinearLayout layoutBlur;
    private LinearLayout layoutPixel;
    private LinearLayout layoutRemove;
    private LinearLayout layoutShare;
    private LinearLayout layoutShareWhatsapp;
    private LinearLayout layoutView;
    /**
     * Non-null only when the banner flag was on in onViewCreated, which is why the lifecycle
     * methods check it first.
     */
    AdView adView;
    AdRequest adRequest;
    /**
     * Set in onAttach; it stays null when the host activity does not implement
     * ActionSheetCallback.
     */
    public ActionSheetCallback callback = null;
    /**
     * Created only in onViewCreated under the interstitial flag; showAdThenPerform uses it only
     * under that same flag check.
     */
    InterstitialAd interstitialAd;
    String imagePath;

    /**
     * Sends the image and a store link built from the package name to one fixed target package; if
     * that app is absent, startActivity throws and it is only logged.
     */
    public void shareToWhatsapp() {
        try {
            String appLink = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
            Uri imageUri = Uri.parse(new File(this.imagePath).getAbsolutePath());
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.TEXT", appLink);
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.STREAM", imageUri);
            // This second setType replaces text/plain, so the intent goes out typed as image/jpeg.
            intent.setType("image/jpeg");
            intent.setPackage("com.whatsapp");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs one action by code: 0 opens the image in a viewer, 1 asks to delete it, 2 and 3 open
     * the two editor screens with the path as the IMAGE extra; other codes do nothing.
     */
    void performAction(int action) {
        Intent intent;
        if (action == 0) {
            try {
                intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri.fromFile(new File(this.imagePath));
                intent.setDataAndType(Uri.parse(this.imagePath), "image/*");
                // The flag lets the viewer read the data URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
                // Inside the try, so if no viewer can start, the sheet stays open and the error is
                // only logged.
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action == 1) {
            confirmDelete(this.imagePath);
            // The sheet closes right after the dialog is shown; the dialog was built on the
            // activity rather than on the sheet.
            dismiss();
        } else if (action == 2) {
            intent = new Intent(getActivity(), EffectImageActivity.class);
            intent.putExtra("IMAGE", this.imagePath);
            startActivity(intent);
            dismiss();
        } else if (action == 3) {
            intent = new Intent(getActivity(), BlurActivity.class);
            intent.putExtra("IMAGE", this.imagePath);
            startActivity(intent);
            dismiss();
        }
    }

    /**
     * Non-cancelable dialog, so only a button closes it: Yes deletes through
     * DeleteConfirmListener, No just cancels through SheetCancelListener.
     */
    private void confirmDelete(String path) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("Want to delete image?");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DeleteConfirmListener(this, path));
        builder.setNegativeButton("No", new SheetCancelListener(this));
        builder.create().show();
    }

    /**
     * Shares through a chooser, wrapping the file in a FileProvider URI under this app's authority
     * and granting read access; any failure, such as a path outside the provider's roots, is only
     * logged.
     */
    public void shareImage() {
        try {
            String appLink = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.SUBJECT", getActivity().getString(R.string.app_name));
            intent.putExtra("android.intent.extra.TEXT", appLink);
            intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(getContext(), "com.obdatro.photocollage.provider", new File(this.imagePath)));
            intent.setType("image/png");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "send"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With the interstitial feature off, the action runs at once. Otherwise the app-wide ad path
     * is tried first; then, if interstitialAd.isLoaded() is true, show() is called and ShowAdListener runs
     * the action; if not, a load starts and the action runs now.
     */
    void showAdThenPerform(int action) {
        if (isFeatureEnabled("show_bottom_sheet_ad_int")) {
            if (TheApp.getApp().isAdAllowed()) {
                TheApp.getApp().showAd(new ActionAdListener(this, action));
                // Return so the action is not run here too; ActionAdListener runs it once the ad
                // closes.
                return;
            }
            // Set before the isLoaded check so a shown ad reports its close to ShowAdListener with
            // this action.
            this.interstitialAd.setAdListener(new ShowAdListener(this, action));
            if (this.interstitialAd.isLoaded()) {
                this.interstitialAd.show();
                return;
            }
            // No ad ready: start a load for a later tap and fall through to run the action without
            // an ad.
            this.interstitialAd.loadAd(this.adRequest);
        }
        performAction(action);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.bottom_sheet_actions, viewGroup, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that is not an ActionSheetCallback makes this cast throw; the exception is
            // logged and callback stays null.
            this.callback = (ActionSheetCallback) activity;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.adView != null) {
            this.adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (isFeatureEnabled("show_bottom_sheet_ad_int")) {
            this.interstitialAd = new InterstitialAd(getActivity());
            this.interstitialAd.setAdUnitId(new PreferenceHelper(getActivity()).getString("google_int_key"));
            this.adRequest = new AdRequest.Builder().build();
            if (new PreferenceHelper(getActivity()).isShowAds()) {
                this.interstitialAd.loadAd(this.adRequest);
            }
        }
        this.layoutView = view.findViewById(R.id.layoutView);
        this.layoutRemove = view.findViewById(R.id.layoutRemove);
        this.layoutPixel = view.findViewById(R.id.layoutPixel);
        this.layoutBlur = view.findViewById(R.id.layoutBlur);
        this.layoutShareWhatsapp = view.findViewById(R.id.layoutShareWhatsapp);
        this.layoutShare = view.findViewById(R.id.layoutShare);
        if (isFeatureEnabled("show_bottom_sheet_ad_banner")) {
            this.adView = view.findViewById(R.id.adView);
            this.adView.loadAd(new AdRequest.Builder().build());
            this.adView.setAdListener(new SheetAdListener(this));
        }
        // Both share options call the fragment directly and never pass through the ad path; the
        // other four use showAdThenPerform with codes 0 to 3.
        this.layoutShareWhatsapp.setOnClickListener(new ShareWhatsappClickListener(this));
        this.layoutShare.setOnClickListener(new ShareClickListener(this));
        this.layoutView.setOnClickListener(new ViewOptionClickListener(this));
        this.layoutRemove.setOnClickListener(new RemoveOptionClickListener(this));
        this.layoutPixel.setOnClickListener(new PixelOptionClickListener(this));
        this.layoutBlur.setOnClickListener(new BlurOptionClickListener(this));
    }

    /**
     * True only when ads are on, run_ads is 1 and the named flag is 1; for example run_ads 1 with
     * the flag 0 gives false. Preferences are reread on every call.
     */
    public boolean isFeatureEnabled(String flagName) {
        return new PreferenceHelper(getActivity()).isShowAds() && new PreferenceHelper(getActivity()).getInt("run_ads") == 1 && new PreferenceHelper(getActivity()).getInt(flagName) == 1;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public interface ActionSheetCallback {
        void onSheetAction();
    }
}
