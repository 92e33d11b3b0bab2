/*
 * Grid for one notebook's images. newInstance stores the notebook index in the arguments, and the
 * album lookup and the tap handler both read it back through getNotebookIndex.
 */
package com.gmail.nakadevx.egallery;

import android.os.Bundle;

import com.gmail.nakadevx.egallery.database.Album;
import com.gmail.nakadevx.egallery.database.Repository;

/**
 * Grid of the images of one notebook, picked by its index in the notebook list.
 */
public final class NotebookAlbumFragment extends AlbumFragment {
    public static NotebookAlbumFragment newInstance(final int notebookIndex) {
        final NotebookAlbumFragment albumFragment = new NotebookAlbumFragment();

        final Bundle args = new Bundle();
        args.putInt("notebook-index", notebookIndex);
        albumFragment.setArguments(args);

        return albumFragment;
    }

    private int getNotebookIndex() {
        final Bundle args = this.getArguments();
        // Returns -1 when there are no arguments. If the bundle lacks the key, getInt gives 0.
        return args == null ? -1 : args.getInt("notebook-index");
    }

    @Override
    protected final void bindItem(final ImageActionListener activity, final int position) {
        // The notebook index comes first and the position second, the reverse of
        // NoteAlbumFragment's call.
        activity.onNotebookImageSelected(getNotebookIndex(), position);
    }

    @Override
    protected final Album createAlbumData() {
        // Repository position matches the index used in the notebook list.
        return Repository.getInstance().getNotebookAlbum(getNotebookIndex());
    }
}
