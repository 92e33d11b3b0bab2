/*
 * Pager fragment over the favorites album that opens at the index passed to newInstance; the index
 * is kept in the fragment arguments.
 */
package com.gmail.nakadevx.egallery;

import android.os.Bundle;

import com.gmail.nakadevx.egallery.database.Album;
import com.gmail.nakadevx.egallery.database.FavoritesAlbum;
import com.gmail.nakadevx.egallery.database.Repository;

public final class NotebookImagePageFragment extends ImagePagerFragment {

    private static final String EXTRA_IMAGE_INDEX = "image-index";

    public static NotebookImagePageFragment newInstance(int position) {
        NotebookImagePageFragment f = new NotebookImagePageFragment();

        Bundle args = new Bundle();
        args.putInt(EXTRA_IMAGE_INDEX, position);
        f.setArguments(args);

        return f;
    }

    @Override
    protected final int getImageIndex() {
        // Without arguments the index is -1.
        return getArguments() == null ? -1 : getArguments().getInt(EXTRA_IMAGE_INDEX);
    }

    @Override
    protected final Album getDataSource() {
        Repository repository = Repository.getInstance();
        // Every call builds a new FavoritesAlbum rather than reusing one.
        return new FavoritesAlbum();
    }

}
