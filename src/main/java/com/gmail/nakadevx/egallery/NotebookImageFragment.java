/*
 * Image pager for one notebook. newInstance stores the notebook index and the starting image index
 * in the argument Bundle, so both survive fragment recreation. getDataSource loads that notebook's
 * album from the Repository.
 */
package com.gmail.nakadevx.egallery;

import android.os.Bundle;

import com.gmail.nakadevx.egallery.database.Album;
import com.gmail.nakadevx.egallery.database.Repository;

public final class NotebookImageFragment extends ImagePagerFragment {
	public static NotebookImageFragment newInstance(final int notebookIndex, final int imageIndex) {
		final NotebookImageFragment imageFragment = new NotebookImageFragment();

		final Bundle args = new Bundle();
		args.putInt("notebook-index", notebookIndex);
		args.putInt("image-index", imageIndex);
		imageFragment.setArguments(args);

		return imageFragment;
	}
	
	@Override
	protected final int getImageIndex() {
		final Bundle args = this.getArguments();
        // Without arguments, both indices fall back to -1.
        return args == null ? -1 : args.getInt("image-index");
	}

	@Override
	protected final Album getDataSource() {
		final Bundle args = this.getArguments();
        final int notebookIndex = args == null
	        ? -1
	        : args.getInt("notebook-index");

    	final Repository repository = Repository.getInstance();
		return repository.getNotebookAlbum(notebookIndex);
	}
}
