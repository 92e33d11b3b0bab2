package com.gmail.nakadevx.egallery;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.evernote.edam.notestore.SyncState;
import com.gmail.nakadevx.egallery.database.NoteStore;
import com.gmail.nakadevx.egallery.database.Repository;
import com.gmail.nakadevx.egallery.free.R;
import com.gmail.nakadevx.egallery.sync.AuthExpiredException;
import com.gmail.nakadevx.egallery.sync.ProgressListener;
import com.gmail.nakadevx.egallery.sync.RateLimitException;
import com.gmail.nakadevx.egallery.sync.SyncClient;
import com.gmail.nakadevx.egallery.sync.SyncProcess;
import com.gmail.nakadevx.egallery.sync.ThumbnailTask;

import org.apache.http.client.HttpResponseException;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Syncs the chosen notebooks, then downloads the missing thumbnails. The activity field is
 * re-attached by MainActivity after recreation, so callbacks always go through it.
 */
final class SyncTask extends AsyncTask implements ProgressListener {
    MainActivity activity;
    boolean running;
    private final boolean showDialog;
    private ProgressDialog progressDialog;
    // Current phase (a string resource), its total and the steps done; UI thread only.
    private int phaseId = R.string.sync_in_progress;
    private int total;
    private int progress;

    SyncTask(MainActivity mainActivity, boolean showDialog) {
        activity = mainActivity;
        this.showDialog = showDialog;
    }

    private String getProgressText() {
        final String phase = activity.getString(phaseId);
        // With no total only the phase is shown; after 3 of 10 thumbnails, the format gets the
        // phase, 3 and 10.
        return total > 0
                ? activity.getString(R.string.sync_progress, phase, progress, total) : phase;
    }

    /**
     * Shows the progress in a dialog, or in the activity's status bar; showing twice is harmless.
     */
    final void showProgress() {
        if (showDialog) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(activity);
                // Not cancelable, so the dialog stays up until dismissProgress.
                progressDialog.setCancelable(false);
                progressDialog.setMessage(getProgressText());
                progressDialog.show();
            }
        } else {
            activity.statusText.setText(getProgressText());
            activity.statusBar.setVisibility(View.VISIBLE);
        }
    }

    final void dismissProgress() {
        if (showDialog) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } else {
            activity.statusBar.setVisibility(View.GONE);
        }
    }

    // Both are called from worker threads, so they are posted to the UI thread.
    public final void onProgress(int id, int total) {
        // Two elements mark a new phase; onProgressUpdate tells the two calls apart only by the
        // array length.
        publishProgress(new Object[]{id, total});
    }

    public final void onProgress(int progress) {
        publishProgress(new Object[]{progress});
    }

    protected final void onProgressUpdate(Object aobj[]) {
        if (aobj.length == 2) {
            phaseId = (Integer) aobj[0];
            total = (Integer) aobj[1];
            // A new phase starts its count again from zero.
            progress = 0;
        } else {
            progress = (Integer) aobj[0];
        }

        // When a dialog is wanted but none is showing, the update is only stored; showProgress
        // later shows the latest text.
        if (progressDialog != null) {
            progressDialog.setMessage(getProgressText());
        } else if (!showDialog) {
            activity.statusText.setText(getProgressText());
        }
    }

    protected final void onPreExecute() {
        running = true;
        showProgress();
    }

    /**
     * Returns the finished SyncProcess, or the exception that stopped the sync.
     */
    protected final Object doInBackground(Object aobj[]) {
        try {
            final NoteStore database = Repository.getInstance().database;
            final SyncState localState = database.getSyncState();
            // No stored state means a first sync, from the start.
            final int localUSN = localState == null ? 0 : localState.updateCount;

            final SyncClient client = new SyncClient();
            final SyncState serverState = client.getSyncState();

            // With no saved choice an empty set is passed on as it is.
            final Set notebookGuids = PreferenceManager.getDefaultSharedPreferences(
                    EGalleryApp.getContext()).getStringSet("sync_notebook_guids",
                    Collections.emptySet());
            final SyncProcess process = new SyncProcess(this, notebookGuids);
            try {
                // Equal counts mean nothing changed on the server, so only the thumbnail pass
                // runs.
                if (serverState.updateCount > localUSN) {
                    process.sync(client, serverState, localUSN);
                }

                // Listed after the sync so that the resources it stored are included, along with
                // any still lacking a thumbnail from before.
                final List guids = database.listResourcesWithoutThumbnail();
                onProgress(R.string.request_get_thumbnails, guids.size());
                for (Iterator iterator = guids.iterator(); iterator.hasNext(); ) {
                    final String guid = (String) iterator.next();
                    // A String[] so that ThumbnailTask can cast its parameters back.
                    new ThumbnailTask(process, (byte) 0).executeOnExecutor(process.executor,
                            (Object[]) new String[]{guid});
                }
            } finally {
                // Waits for the downloads to finish.
                process.shutdown();
            }
            // Returned even when thumbnails failed; their errors stay in the process.
            return process;
        } catch (Exception e) {
            Log.e("E-gallery.MainActivity", "sync failed: " + e, e);
            // Returned, not thrown, so onPostExecute can pick the message by the exception's type.
            return e;
        }
    }

    protected final void onPostExecute(Object obj1) {
        running = false;
        dismissProgress();

        // Enabled first: on expired auth the logout that follows disables it again.
        MainActivity.enableSyncMenu(activity);
        if (obj1 instanceof SyncProcess) {
            final SyncProcess process = (SyncProcess) obj1;
            final Object error = process.firstError.get();
            // Only the first recorded error is checked for 429; a later 429 ends up in the error
            // count message.
            if (error instanceof HttpResponseException
                    && ((HttpResponseException) error).getStatusCode() == 429) {
                MainActivity.onTooManyRequests(activity);
            } else if (process.errorCount.get() > 0) {
                MainActivity.displayMessage(activity, R.string.thumbnails_failed,
                        new Object[]{process.errorCount.get()});
            } else {
                // The sync date is saved only when every thumbnail succeeded.
                MainActivity.saveSyncDate(activity);
            }
            // The notes are stored even when some thumbnails failed.
            activity.refreshCurrentFragment();
        } else if (obj1 instanceof AuthExpiredException) {
            MainActivity.onAuthenticationExpired(activity);
        } else if (obj1 instanceof RateLimitException) {
            MainActivity.showRateLimitMessage(activity, (RateLimitException) obj1);
        } else {
            MainActivity.displayMessage(activity, R.string.sync_failed, new Object[0]);
        }
    }
}
