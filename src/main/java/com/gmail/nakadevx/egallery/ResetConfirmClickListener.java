/*
 * Dialog button handler that starts the login flow, cancels the dialog, and then calls
 * MainActivity.clearLoginDialog for the activity.
 */
package com.gmail.nakadevx.egallery;

import android.content.DialogInterface;

final class ResetConfirmClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ResetConfirmClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.startLogin();
        dialoginterface.cancel();
        MainActivity.clearLoginDialog(activity);
    }
}
