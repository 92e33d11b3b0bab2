/*
 * Grid for one note's images. newInstance stores the note index in the arguments, and both the
 * album lookup and the tap handler read it back, so they agree on which note is meant.
 */
package com.gmail.nakadevx.egallery;

import android.os.Bundle;

import com.gmail.nakadevx.egallery.database.Album;
import com.gmail.nakadevx.egallery.database.Repository;

/**
 * Grid of the images of one note, picked by its index in the notes list.
 */
public final class NoteAlbumFragment extends AlbumFragment {
    public static NoteAlbumFragment newInstance(final int noteIndex) {
        final NoteAlbumFragment albumFragment = new NoteAlbumFragment();

        final Bundle args = new Bundle();
        // Read back by getNoteIndex.
        args.putInt("note-index", noteIndex);
        albumFragment.setArguments(args);

        return albumFragment;
    }

    private int getNoteIndex() {
        final Bundle args = this.getArguments();
        // Returns -1 when there are no arguments. If the bundle lacks the key, getInt gives 0.
        return args == null ? -1 : args.getInt("note-index");
    }

    @Override
    protected final void bindItem(final ImageActionListener activity, final int position) {
        // The image position comes first and the note index second; NotebookAlbumFragment passes
        // its two values the other way round.
        activity.onNoteImageSelected(position, getNoteIndex());
    }

    @Override
    protected final Album createAlbumData() {
        // getNotebookAlbum holds the note album.
        return Repository.getInstance().getNoteAlbum(getNoteIndex());
    }
}
