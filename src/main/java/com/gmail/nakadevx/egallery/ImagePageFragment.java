/*
 * Pager fragment over all images that opens at the index passed to newInstance. The index is
 * carried in the fragment arguments so it survives recreation.
 */
package com.gmail.nakadevx.egallery;

import android.os.Bundle;

import com.gmail.nakadevx.egallery.database.Album;
import com.gmail.nakadevx.egallery.database.AllImagesAlbum;
import com.gmail.nakadevx.egallery.database.Repository;

public final class ImagePageFragment extends ImagePagerFragment {

    private static final String EXTRA_IMAGE_INDEX = "image-index";

    public static ImagePageFragment newInstance(int position) {
        ImagePageFragment f = new ImagePageFragment();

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
        // Every call returns a new AllImagesAlbum.
        return new AllImagesAlbum();
    }

}
