/*
 * Album list fragment for tags: it builds a TagList adapter, uses the tags title and reports a
 * chosen position to onTagSelected.
 */
package com.gmail.nakadevx.egallery;

import com.gmail.nakadevx.egallery.free.R;

public final class TagListFragment extends AlbumListFragment {
	public static TagListFragment newInstance() {
		return new TagListFragment();
	}
	
    @Override
    protected final void onAlbumSelected(ItemSelectListener activity, int position) {
        activity.onTagSelected(position);
    }

    @Override
    protected final AlbumListAdapter createAdapter() {
        return new TagList();
    }

    @Override
    protected final int getTitleResId() {
        return R.string.title_tags;
    }
}
