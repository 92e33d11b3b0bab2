/*
 * Dialog button handler that logs the user out, then starts the data-deletion task, passing
 * whether the dialog's checkbox is ticked at the moment of the click.
 */
package com.gmail.nakadevx.egallery;

import android.content.DialogInterface;
import android.widget.CheckBox;

final class SyncClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final CheckBox checkBox;

    SyncClickListener(MainActivity mainActivity, CheckBox checkBox1) {
        activity = mainActivity;
        checkBox = checkBox1;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.logout();
        MainActivity.startDeleteDataTask(activity, checkBox.isChecked());
    }
}
