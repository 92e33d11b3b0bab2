/*
 * Album list fragment for notebooks: it builds a NotebookList adapter, uses the notebooks title
 * and reports a chosen position to onNotebookSelected.
 */
package com.gmail.nakadevx.egallery;

import com.gmail.nakadevx.egallery.free.R;

public final class NotebookListFragment extends AlbumListFragment {
	public static NotebookListFragment newInstance() {
		return new NotebookListFragment();
	}

    @Override
    protected final void onAlbumSelected(ItemSelectListener activity, int position) {
    	activity.onNotebookSelected(position);
    }

    @Override
    protected final AlbumListAdapter createAdapter() {
        return new NotebookList();
    }

    @Override
    protected final int getTitleResId() {
        return R.string.title_notebooks;
    }
}
