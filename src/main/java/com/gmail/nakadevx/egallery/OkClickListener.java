/*
 * Dialog confirm handler that calls AlbumFragment.clearCache to clear the cache of the given
 * fragment.
 */
package com.gmail.nakadevx.egallery;

import android.content.DialogInterface;

final class OkClickListener implements DialogInterface.OnClickListener {
    final AlbumFragment fragment;

    OkClickListener(AlbumFragment AlbumFragment) {
        fragment = AlbumFragment;
    }

    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        AlbumFragment.clearCache(fragment);
    }
}
