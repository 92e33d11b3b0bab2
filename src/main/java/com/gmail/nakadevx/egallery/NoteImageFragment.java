/*
 * Pager over one note's images. newInstance stores the image index and the note index as
 * arguments. getImageIndex hands the first to the base pager, and getDataSource uses the second to
 * fetch the note album.
 */
package com.gmail.nakadevx.egallery;

import android.os.Bundle;

import com.gmail.nakadevx.egallery.database.Album;
import com.gmail.nakadevx.egallery.database.Repository;

/**
 * Pager over the images of one note.
 */
public final class NoteImageFragment extends ImagePagerFragment {
    public static NoteImageFragment newInstance(final int imageIndex, final int noteIndex) {
        final NoteImageFragment imageFragment = new NoteImageFragment();

        final Bundle args = new Bundle();
        args.putInt("image-index", imageIndex);
        args.putInt("note-index", noteIndex);
        imageFragment.setArguments(args);

        return imageFragment;
    }

    @Override
    protected final int getImageIndex() {
        final Bundle args = this.getArguments();
        // Returns -1 when there are no arguments.
        return args == null ? -1 : args.getInt("image-index");
    }

    @Override
    protected final Album getDataSource() {
        final Bundle args = this.getArguments();
        final int noteIndex = args == null ? -1 : args.getInt("note-index");
        // Same lookup as NoteAlbumFragment.createAlbumData, so a grid position picks the same
        // image here while the data is unchanged.
        return Repository.getInstance().getNoteAlbum(noteIndex);
    }
}
