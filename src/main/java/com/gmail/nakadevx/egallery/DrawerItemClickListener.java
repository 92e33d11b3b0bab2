/*
 * Forwards a tap on a drawer row to NavigationDrawerFragment.onItemClicked with the row position;
 * the clicked view and row id are not used.
 */
package com.gmail.nakadevx.egallery;

import android.view.View;
import android.widget.AdapterView;

final class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    final NavigationDrawerFragment fragment;

    DrawerItemClickListener(final NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        NavigationDrawerFragment.onItemClicked(fragment, position);
    }
}
