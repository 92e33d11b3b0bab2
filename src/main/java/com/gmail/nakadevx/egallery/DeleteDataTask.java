/*
 * Logout cleanup on an AsyncTask. onPreExecute marks the task running and shows a progress dialog.
 * doInBackground clears the database and deletes folders, and onPostExecute hides the dialog and
 * refreshes the current screen. The running flag and the show and dismiss methods let a recreated
 * activity take over the dialog.
 */
package com.gmail.nakadevx.egallery;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.gmail.nakadevx.egallery.database.FileSystem;
import com.gmail.nakadevx.egallery.database.Repository;
import com.gmail.nakadevx.egallery.free.R;

import java.io.File;

/**
 * Deletes the synced data after logout: the database rows, the thumbnails and, unless kept, the
 * cached and favorite image files. The activity field is re-attached by MainActivity after
 * recreation.
 */
final class DeleteDataTask extends AsyncTask {
    /**
     * Not final, because the activity replaces it. The dialog and the final refresh use whichever
     * activity is current.
     */
    MainActivity activity;
    /**
     * True from onPreExecute until onPostExecute.
     */
    boolean running;
    private final boolean keepImages;
    /**
     * Null whenever no dialog is shown. dismissProgress resets it, so the next showProgress builds
     * the dialog on the current activity.
     */
    private ProgressDialog progressDialog;

    DeleteDataTask(MainActivity mainActivity, boolean keepImages) {
        activity = mainActivity;
        this.keepImages = keepImages;
    }

    /**
     * Showing twice is harmless.
     */
    final void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            // Not cancelable, so the user cannot use the app while data is being removed.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(activity.getString(R.string.deleting_data));
            progressDialog.show();
        }
    }

    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected final void onPreExecute() {
        running = true;
        showProgress();
    }

    protected final Object doInBackground(Object aobj[]) {
        final Repository repository = Repository.getInstance();
        // Rows are cleared before any files are deleted.
        repository.database.clearAll();

        final FileSystem fileSystem = repository.fileSystem;
        fileSystem.deleteRecursively(fileSystem.storage.getThumbnailDir());
        if (!keepImages) {
            // Only the images folder inside the cache dir is removed, not the cache dir itself.
            fileSystem.deleteRecursively(new File(fileSystem.storage.getCacheDir(), "images"));
            fileSystem.deleteRecursively(fileSystem.storage.getFavoritesDir());
        }
        return null;
    }

    protected final void onPostExecute(Object obj1) {
        running = false;
        dismissProgress();
        // The refresh makes the current screen re-read the now empty database.
        activity.refreshCurrentFragment();
    }
}
