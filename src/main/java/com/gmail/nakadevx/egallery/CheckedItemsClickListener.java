/*
 * Dialog button handler that collects the entries of items whose flag in checkedItems is set,
 * saves them as the notebooks to sync, and then requests a sync.
 */
package com.gmail.nakadevx.egallery;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

final class CheckedItemsClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final boolean checkedItems[];
    final List items;

    CheckedItemsClickListener(MainActivity mainActivity, boolean abool[], List list) {
        activity = mainActivity;
        checkedItems = abool;
        items = list;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        ArrayList arraylist = new ArrayList();
        int j = 0;
        // checkedItems and items are matched by index, so items needs at least as many entries as
        // checkedItems.
        while (j < checkedItems.length) {
            if (checkedItems[j]) {
                arraylist.add(items.get(j));
            }
            j++;
        }
        MainActivity.saveSyncNotebooks(activity, arraylist);
        MainActivity.requestSync(activity);
    }
}
