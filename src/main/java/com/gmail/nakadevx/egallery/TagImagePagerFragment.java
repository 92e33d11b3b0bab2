/*
 * Pager fragment over one tag's album. newInstance stores both the tag index and the starting
 * image index in the arguments, and getDataSource asks the repository for the album of that tag.
 */
package com.gmail.nakadevx.egallery;

import android.os.Bundle;

import com.gmail.nakadevx.egallery.database.Album;
import com.gmail.nakadevx.egallery.database.Repository;

public final class TagImagePagerFragment extends ImagePagerFragment {

    private static final String EXTRA_TAG_INDEX = "tag-index";
    private static final String EXTRA_IMAGE_INDEX = "image-index";

    public static TagImagePagerFragment newInstance(int tagIndex, int imageIndex) {
        TagImagePagerFragment f = new TagImagePagerFragment();

        Bundle args = new Bundle();
        args.putInt(EXTRA_TAG_INDEX, tagIndex);
        args.putInt(EXTRA_IMAGE_INDEX, imageIndex);
        f.setArguments(args);

        return f;
    }

    @Override
    protected final int getImageIndex() {
        // Missing arguments give -1 for the image index.
        return getArguments() == null ? -1 : getArguments().getInt(EXTRA_IMAGE_INDEX);
    }

    @Override
    protected final Album getDataSource() {
        // Missing arguments give a tag index of -1, which is still passed to getTagAlbum.
        int tagIndex = getArguments() == null ? -1 : getArguments().getInt(EXTRA_TAG_INDEX);
        return Repository.getInstance().getTagAlbum(tagIndex);
    }
}
