/*
 * Single-choice dialog handler that saves the sort order for the chosen row and then closes the
 * dialog.
 */
package com.gmail.nakadevx.egallery;

import android.content.DialogInterface;

import com.gmail.nakadevx.egallery.free.R;

final class SortOrderClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    SortOrderClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        // Rows map to pref_sort_by_values by position.
        String s = activity.getResources().getStringArray(R.array.pref_sort_by_values)[i];
        MainActivity.saveSortBy(activity, s);
        dialoginterface.dismiss();
    }
}
