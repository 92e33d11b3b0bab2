/*
 * Album grid for one tag. newInstance stores the tag index in the argument Bundle. createAlbumData
 * loads that tag's album, and bindItem reports a chosen image together with the tag index.
 */
package com.gmail.nakadevx.egallery;

import android.os.Bundle;

import com.gmail.nakadevx.egallery.database.Album;
import com.gmail.nakadevx.egallery.database.Repository;

public final class TagImageFragment extends AlbumFragment {
	public static TagImageFragment newInstance(int tagIndex) {
		final TagImageFragment imageFragment = new TagImageFragment();

		final Bundle args = new Bundle();
		args.putInt("tag-index", tagIndex);
		imageFragment.setArguments(args);

		return imageFragment;
	}
	
	private int getTagIndex() {
		final Bundle args = this.getArguments();
        // The tag index, or -1 with no arguments.
        return args == null ? -1 : args.getInt("tag-index");
	}

    @Override
    protected final void bindItem(ImageActionListener activity, int position) {
    	// The index is read again from the arguments on each call, so it matches the one used to
    	// load the album.
    	activity.onTagImageSelected(getTagIndex(), position);
    }

    @Override
    protected final Album createAlbumData() {
    	final Repository repository = Repository.getInstance();
        return repository.getTagAlbum(getTagIndex());
    }
}
