/*
 * Multi-choice dialog handler that caps the number of checked notebooks. A check that brings the
 * count above two is undone in both the list view and checkedItems, and a toast explains the
 * limit.
 */
package com.gmail.nakadevx.egallery;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.Toast;

import com.gmail.nakadevx.egallery.free.R;

import java.util.Arrays;

final class ItemCheckLimitListener implements DialogInterface.OnMultiChoiceClickListener {
    final MainActivity activity;
    final boolean checkedItems[];

    ItemCheckLimitListener(MainActivity mainActivity, boolean abool[]) {
        activity = mainActivity;
        checkedItems = abool;
    }

    public final void onClick(DialogInterface dialoginterface, int i, boolean flag) {
        ListView listview = ((AlertDialog) dialoginterface).getListView();
        // The checked count already includes the new tick, so with two boxes ticked a third raises
        // it to 3 and is reverted.
        if (listview.getCheckedItemCount() > 2 && flag) {
            listview.setItemChecked(i, false);
            checkedItems[i] = false;
            Toast.makeText(activity, R.string.sync_notebooks_limit, Toast.LENGTH_SHORT).show();
        }
        new StringBuilder("AlertDialog.onClick: checked=").append(Arrays.toString(checkedItems));
    }
}
