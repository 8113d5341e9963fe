/*
 * Runs a task whose work throws, twice, and checks three things each time: its progress dialog is
 * closed, an alert carries the error's message (or its class name when it has none), and only the
 * raw result callback runs, with null.
 */
package com.obdatro.photocollage;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;

import com.obdatro.photocollage.collage.DialogAsyncTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** When doWork throws: the progress dialog closes, an alert tells the error, onResult never runs. */
@RunWith(RobolectricTestRunner.class)
public class DialogAsyncTaskTest {
    /**
     * Both runs share this list, so the final check sees the callbacks of both, in order.
     */
    private final List<String> calls = new ArrayList<>();

    private AlertDialog fail(Activity activity, RuntimeException error) throws Exception {
        DialogAsyncTask<Void, Void, String> task = new DialogAsyncTask<Void, Void, String>(activity, 1) {
            @Override
            protected String doWork(Void... params) {
                throw error;
            }

            @Override
            public void onResultReceived(String result) {
                calls.add("received " + result);
            }

            @Override
            public void onResult(String result) {
                calls.add("result " + result);
            }
        };
        // Counting the shown dialogs first makes index shown point at the dialog this task opens,
        // not one left from the earlier run.
        int shown = ShadowDialog.getShownDialogs().size();
        task.startTask();
        // An AsyncTask does its work off the main thread, so the test polls until the status is
        // FINISHED before it looks at the dialogs.
        TestSupport.waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        assertFalse(ShadowDialog.getShownDialogs().get(shown).isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void anErrorShowsAnAlertInsteadOfTheResult() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("disk full", shadowOf(fail(activity, new IllegalStateException("disk full"))).getMessage());
        assertEquals("java.lang.IllegalStateException",
                shadowOf(fail(activity, new IllegalStateException())).getMessage());
        // Each failing run called onResultReceived with a null result and never called onResult.
        assertEquals(Arrays.asList("received null", "received null"), calls);
    }
}
