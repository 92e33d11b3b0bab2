package com.gmail.nakadevx.egallery;

import android.content.DialogInterface;

/**
 * Cancel fires on back or an outside touch; a button that dismisses the dialog does not call it.
 */
final class NotebookCancelListener implements DialogInterface.OnCancelListener {
    final MainActivity activity;

    NotebookCancelListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    public final void onCancel(DialogInterface dialoginterface) {
        // No notebooks chosen, so no sync starts; the sync menu is usable again.
        MainActivity.enableSyncMenu(activity);
    }
}
