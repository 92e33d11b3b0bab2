/*
 * Dialog button handler that starts the login flow on the activity and then cancels the dialog.
 */
package com.gmail.nakadevx.egallery;

import android.content.DialogInterface;

final class ResetCancelClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ResetCancelClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.startLogin();
        dialoginterface.cancel();
    }
}
