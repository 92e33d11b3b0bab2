/*
 * Passes a grid item tap to the album fragment's bindItem with the tapped position, but only while
 * a MainActivity is attached; otherwise the tap is ignored.
 */
package com.gmail.nakadevx.egallery;

import android.view.View;
import android.widget.AdapterView;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
	final AlbumFragment fragment;

	GridItemClickListener(final AlbumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        if (fragment.mainActivity != null) {
            fragment.bindItem(fragment.mainActivity, position);
        }
	}
}
