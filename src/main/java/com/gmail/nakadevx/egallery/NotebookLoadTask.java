package com.gmail.nakadevx.egallery;

import android.os.AsyncTask;
import android.util.Log;

import com.gmail.nakadevx.egallery.free.R;
import com.gmail.nakadevx.egallery.sync.AuthExpiredException;
import com.gmail.nakadevx.egallery.sync.RateLimitException;
import com.gmail.nakadevx.egallery.sync.SyncClient;

import java.util.List;

/**
 * Lists the account's notebooks and lets the user choose the ones to sync.
 */
final class NotebookLoadTask extends AsyncTask {
    final MainActivity activity;

    NotebookLoadTask(MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * Returns the notebook list, or the exception that stopped it.
     */
    protected final Object doInBackground(Object aobj[]) {
        try {
            // Runs on the worker thread so the network call does not block the UI.
            return new SyncClient().listNotebooks();
        } catch (Exception e) {
            Log.e("E-gallery.MainActivity", "listNotebooks failed: " + e, e);
            // Returned rather than thrown, so onPostExecute can report the failure by its type on
            // the UI thread.
            return e;
        }
    }

    protected final void onPostExecute(Object obj1) {
        if (obj1 instanceof List) {
            // The sync menu stays disabled here; cancelling the notebook dialog enables it again.
            MainActivity.showNotebookSelectDialog(activity, (List) obj1);
            return;
        }

        // Enabled first: on expired auth the logout that follows disables it again.
        MainActivity.enableSyncMenu(activity);
        if (obj1 instanceof AuthExpiredException) {
            MainActivity.onAuthenticationExpired(activity);
        } else if (obj1 instanceof RateLimitException) {
            MainActivity.showRateLimitMessage(activity, (RateLimitException) obj1);
        } else {
            MainActivity.displayMessage(activity, R.string.notebook_load_failed, new Object[0]);
        }
    }
}
