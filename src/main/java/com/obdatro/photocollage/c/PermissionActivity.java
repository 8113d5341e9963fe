/*
 * Runtime-permission helper bound to a host activity. requestPermissionsWithCallback records which
 * requested permissions are still missing and asks the system for those.
 * onRequestPermissionsResult updates their states, and dispatchResult then reports onGranted or
 * onDenied with the caller's id; when every missing permission was refused, it first shows a
 * rationale dialog that leads to settings. State from one request is held in fields, so a new
 * request replaces the previous callback, id and list.
 */
package com.obdatro.photocollage.c;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import com.obdatro.photocollage.R;

import java.util.ArrayList;

public class PermissionActivity extends Activity {

    /**
     * Read by the dialog button listeners: when true they finish the host activity instead of
     * dismissing the dialog.
     */
    boolean finishOnDeny;
    Activity activity;
    private int requestId;
    private PermissionCallback callback;
    private String[] requestedPermissions;
    private ArrayList<PermissionState> permissions;

    public PermissionActivity(Activity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissionNames, int[] grantResults) {
        // The request code is not checked; each returned name/result pair updates the matching
        // state, and the outcome is dispatched once after all pairs.
        int i = 0;

        while (true) {
            if (i >= permissionNames.length) {
                dispatchResult();
                return;
            }

            updatePermissionResult(permissionNames[i], grantResults[i]);
            i++;
        }
    }

    private void updatePermissionResult(String permissionName, int grantResult) {
        // Only the first state with a matching name is updated; names absent from the list are
        // ignored.
        for (int i = 0; i < permissions.size(); ++i) {
            if (!(permissions.get(i)).name.equals(permissionName)) {
                continue;
            }

            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                (permissions.get(i)).granted = true;
                break;
            } else {
                (permissions.get(i)).granted = false;
                break;
            }

        }

    }

    final void openAppSettings() {
        // Opens the system app details screen for the host's package, where the user can grant
        // permissions by hand.
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);

    }

    private void dispatchResult() {
        boolean allGranted = true;
        int denied = 0;
        // Counts refusals over the whole list before deciding; with two missing permissions and
        // one refused, denied is 1, so onDenied fires without the dialog.
        for (int k = 0; ; k++) {
            if (k >= permissions.size()) {
                if (allGranted) {
                    if (callback != null)
                        callback.onGranted(requestId);
                } else {
                    if (callback != null) {
                        // every requested permission was refused
                        if (denied == permissions.size())
                            showPermissionRationale();
                        callback.onDenied(requestId);

                    }
                }

                return;
            }

            if (!(permissions.get(k)).granted) {
                denied++;
                allGranted = false;
            }

        }

    }

    public void showPermissionRationale() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.app_name));
        String message = "<p>Dear User, </p><p>Seems like you have <b>\"Denied\"</b> the minimum requirement permission to access more features of application.</p><p>You must have to <b>\"Allow\"</b> all permission. We will not share your data with anyone else.</p><p>Do you want to enable all requirement permission ?</p><p>Go To : Settings >> App > " + activity.getResources().getString(R.string.app_name) + " Permission : Allow ALL</p>";
        builder.setMessage(Html.fromHtml(message));
        builder.setPositiveButton("Allow All", new AllowClickListener(this));
        builder.setNegativeButton("Remind Me Later", new DenyClickListener(this));
        // The dialog is not shown if the host is already finishing.
        if ((!activity.isFinishing()) && (message.length() > 0))
            builder.show();

    }

    public void requestPermissionsWithCallback(String[] permissionNames, int id, PermissionCallback permissionCallback) {
        this.callback = permissionCallback;
        this.permissions = new ArrayList<>();
        this.requestId = id;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // only permissions not yet granted are requested
            for (int i = 0; i < permissionNames.length; i++) {
                PermissionState permissionState = new PermissionState();
                if (androidx.core.content.ContextCompat.checkSelfPermission(activity, permissionNames[i]) == PackageManager.PERMISSION_GRANTED) {
                    permissionState.granted = true;
                } else {
                    permissionState.granted = false;
                    permissionState.name = permissionNames[i];
                    permissions.add(permissionState);
                }
            }

            // When nothing is missing, onGranted fires at once and no system dialog is shown.
            if (permissions.size() <= 0) {
                permissionCallback.onGranted(id);
                return;
            } else {
                requestedPermissions = new String[permissions.size()];
                for (int i = 0; i < permissions.size(); i++) {
                    requestedPermissions[i] = permissions.get(i).name;
                }

                // Request code 10 is fixed; the result is expected back through
                // onRequestPermissionsResult.
                activity.requestPermissions(requestedPermissions, 10);
            }

        } else {
            // Before Android 6.0, permissions are granted at install time, so success is reported
            // straight away.
            if (callback != null)
                callback.onGranted(requestId);
        }
    }

    public interface PermissionCallback {
        void onGranted(int requestId);

        void onDenied(int requestId);
    }

    /**
     * Per-permission entry; name is filled only for the permissions that are added to the list.
     */
    public class PermissionState {
        String name;
        boolean granted;

    }

}
