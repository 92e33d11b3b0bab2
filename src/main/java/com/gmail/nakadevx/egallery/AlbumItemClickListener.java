/*
 * Passes taps on a grid item to the owning AlbumListFragment, which handles the album at the
 * tapped position.
 */
package com.gmail.nakadevx.egallery;

import android.view.View;
import android.widget.AdapterView;

final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final AlbumListFragment fragment;

    AlbumItemClickListener(AlbumListFragment albumlistfragment) {
        fragment = albumlistfragment;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // mainActivity is null while the fragment is detached, so taps are ignored then.
        if (fragment.mainActivity != null) {
            fragment.onAlbumSelected(fragment.mainActivity, i);
        }
    }
}
