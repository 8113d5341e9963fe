/*
 * Base class for tasks that run doWork on a background thread, wrapped in optional UI. Before the
 * work it can check network connectivity and show a cancellable progress dialog. Afterwards it
 * dismisses that dialog, shows any caught exception in an alert, and hands the result to the
 * subclass callbacks. The order is startTask, then onPreExecute (which first calls onBeforeRun),
 * then doInBackground (which calls doWork and stores any exception in error), then onPostExecute.
 * onPostExecute calls onResultReceived every time and calls onResult only when no exception was
 * stored.
 */
package com.obdatro.photocollage.collage;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.obdatro.photocollage.R;

public abstract class DialogAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private boolean showProgress;
    protected ProgressDialog progressDialog;
    private Context context;
    private boolean horizontalStyle;
    private boolean checkNetwork;
    private boolean showError;
    /**
     * Written by doInBackground on the worker thread and read by onPostExecute on the UI thread; a
     * non-null value suppresses onResult.
     */
    private Exception error;
    /**
     * Optional fixed log text; when it is null, the exception's own message is logged.
     */
    private String message;
    private static final String logTag = "k";
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the task.
     */
    private Handler handler;

    public DialogAsyncTask(Context ctx) {
        this(ctx, 0);
    }

    /**
     * Any non-zero visible value turns the progress dialog on; the one-argument constructor passes
     * 0, which turns it off.
     */
    public DialogAsyncTask(Context ctx, int visible) {
        this(ctx, visible, false);
    }

    public DialogAsyncTask(Context ctx, int visible, boolean checkNetwork) {
        this(ctx, visible, checkNetwork, null);
    }

    /**
     * @param errMsgPrefix message logged instead of the Exception message when an error occurs
     */
    public DialogAsyncTask(Context ctx, int visible, boolean checkNetwork, String errMsgPrefix) {
        super();
        // Defaults are set first, so the setShowProgress call below can override showProgress.
        // showError has no setter, so it stays true.
        showProgress = true;
        horizontalStyle = false;
        showError = true;

        this.context = ctx;
        setShowProgress(visible);
        this.checkNetwork = checkNetwork;
        this.message = errMsgPrefix;

        this.handler = new Handler();
    }

    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected();
    }

    @SuppressLint("NewApi")
    public final AsyncTask<Params, Progress, Result> startTask(Params... params) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            return super.execute(params);
        else
            return super.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /**
     * Occurs before doWork() is called
     */
    public void onBeforeRun() {
    }

    public final void setShowProgress(int value) {
        // Any non-zero value enables the dialog; for example 1 and -1 both give true.
        showProgress = value != 0;
    }

    protected abstract Result doWork(Params... params);

    /**
     * Occurs in the UI-Thread
     */
    public abstract void onResult(Result result);

    /**
     * Occurs when the result arrives including when an exception occurs (result will be null if exception occured).
     * It is called before onResult(); onResult() is not called if an exception occured.
     *
     * @param result The result or null if an exception occured
     */
    public void onResultReceived(Result result) {
    }

    public final void setShowProgress(boolean value) {
        showProgress = value;
    }

    @Override
    protected final Result doInBackground(Params... params) {
        try {
            return doWork(params);
        } catch (Exception e) {
            this.error = e;
            String errorMsg = message != null ? message : e.getMessage();
            Log.e(logTag, errorMsg, e);
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Result result) {

        // The field stays null when showProgress was false, so only a dialog that was actually
        // shown is dismissed.
        if (progressDialog != null)
            progressDialog.dismiss();

        if (this.showError && error != null) {
            String errorMsg = error.getLocalizedMessage();
            AlertDialog.Builder alert = new AlertDialog.Builder(context);

            alert.setTitle(R.string.app_name);
            // Falls back to toString when the exception has no localized message; for a
            // message-less exception this gives just its class name.
            alert.setMessage(errorMsg != null ? errorMsg : error.toString());
            alert.setPositiveButton(android.R.string.ok, null);
            alert.create().show();
        }
        onResultReceived(result);
        if (error == null)
            onResult(result);

    }

    @Override
    @SuppressLint("NewApi")
    protected final void onPreExecute() {

        onBeforeRun();

        // The check runs after onBeforeRun, so the subclass hook has already run when this throws.
        // Because showError is always true, any null context throws here.
        if (context == null && (this.showError || this.checkNetwork || this.showProgress))
            throw new RuntimeException("context not set");

        // When offline, an alert is shown and the task is cancelled with interruption. AsyncTask
        // then delivers onCancelled instead of onPostExecute, so neither onResultReceived nor
        // onResult is called.
        if (checkNetwork && !isNetworkConnected()) {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);

            alert.setTitle(R.string.app_name);
            alert.setMessage(R.string.network_not_connected);
            alert.setPositiveButton(android.R.string.ok, null);
            alert.show();

            cancel(true);
            return;
        }

        if (showProgress) {
            progressDialog = new ProgressDialog(context);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                progressDialog.setProgressNumberFormat(null);

            progressDialog.setMessage("please wait...");
            progressDialog.setCancelable(true); // necessary, so we could cancel the task when the user presses back
            progressDialog.setCanceledOnTouchOutside(false);

            // Cancelling the dialog, for example with back, cancels the task with interruption
            // through TaskCancelListener.
            progressDialog.setOnCancelListener(new TaskCancelListener(DialogAsyncTask.this));


            if (horizontalStyle)
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);


            progressDialog.show();
        }
    }
}
