/*
 * Exercises PermissionActivity against a Robolectric host activity. The helper requests from the
 * host only the asked permissions not yet granted, always with request code 10. It then routes the
 * answer given to its onRequestPermissionsResult to a PermissionCallback under the caller's own
 * id. The callback logs each call as text in calls, so each test asserts the exact order of
 * granted and denied events. Outcomes covered: an all-granted shortcut, a partial request, a mixed
 * answer (denied, no dialog) and an all-refused answer (denied plus a rationale dialog).
 */
package com.obdatro.photocollage;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.obdatro.photocollage.c.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PermissionActivity's bookkeeping: only missing permissions are asked, answers decide the callback. */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String CAMERA = Manifest.permission.CAMERA;
    /**
     * JUnit makes a new test instance per method, so each test starts with an empty log that then
     * collects every callback of its requests in order.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * One callback serves every request; the id in each entry is what tells the requests apart.
     */
    private final PermissionActivity.PermissionCallback callback = new PermissionActivity.PermissionCallback() {
        @Override
        public void onGranted(int requestId) {
            calls.add("granted " + requestId);
        }

        @Override
        public void onDenied(int requestId) {
            calls.add("denied " + requestId);
        }
    };

    /**
     * Always answers with request code 10, the code the helper is asserted to ask with; results
     * pair with names by position.
     */
    private static void answer(PermissionActivity helper, String[] names, int... results) {
        helper.onRequestPermissionsResult(10, names, results);
    }

    @Test
    public void asksOnlyWhatIsMissingAndGrantsToTheCallersId() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionActivity helper = new PermissionActivity(host);
        // READ is granted before asking, so the helper needs no prompt: no request is recorded and
        // onGranted fires at once with id 7.
        shadowOf(host.getApplication()).grantPermissions(READ);
        helper.requestPermissionsWithCallback(new String[]{READ}, 7, callback);
        assertNull(shadowOf(host).getLastRequestedPermission());
        assertEquals(List.of("granted 7"), calls);

        // Of the three, only WRITE and CAMERA are missing, so only they are requested, in asked
        // order; the callback waits for the answer.
        helper.requestPermissionsWithCallback(new String[]{READ, WRITE, CAMERA}, 5, callback);
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        assertArrayEquals(new String[]{WRITE, CAMERA}, request.requestedPermissions);
        // The system request uses the helper's own code 10, not the caller's id 5, which comes
        // back only through the callback.
        assertEquals(10, request.requestCode);
        answer(helper, request.requestedPermissions, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertEquals(List.of("granted 7", "granted 5"), calls);
    }

    @Test
    public void mixedAnswersDenyQuietlyAndAllRefusedShowTheRationale() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionActivity helper = new PermissionActivity(host);
        // Neither permission is granted in this test, so both are requested each time.
        String[] asked = {WRITE, CAMERA};
        helper.requestPermissionsWithCallback(asked, 3, callback);
        // One granted and one refused counts as a denial for id 3, and no alert dialog is shown.
        answer(helper, asked, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertEquals(List.of("denied 3"), calls);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        helper.requestPermissionsWithCallback(asked, 4, callback);
        // With both refused the callback still gets denied 4, and this time the rationale dialog
        // is open.
        answer(helper, asked, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED);
        assertEquals(List.of("denied 3", "denied 4"), calls);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
