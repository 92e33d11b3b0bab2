/*
 * Dialog button handler that only cancels the dialog it belongs to.
 */
package com.gmail.nakadevx.egallery;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DismissClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        // Unlike dismiss, cancel also fires the dialog's cancel listener if one is set.
        dialoginterface.cancel();
    }
}
