/*
 * Notes list screen. Its adapter is a new NoteList, its title is the notes string, and a picked
 * row passes its position to the host's onNoteSelected.
 */
package com.gmail.nakadevx.egallery;

import com.gmail.nakadevx.egallery.free.R;

/**
 * Album list screen for notes; positions index the list built by NoteList.
 */
public final class NotesListFragment extends AlbumListFragment {
    public static NotesListFragment newInstance() {
        return new NotesListFragment();
    }

    @Override
    protected final void onAlbumSelected(ItemSelectListener activity, int position) {
        // The position indexes NoteList's order, which the host's note lookup must share.
        activity.onNoteSelected(position);
    }

    @Override
    protected final AlbumListAdapter createAdapter() {
        return new NoteList();
    }

    @Override
    protected final int getTitleResId() {
        return R.string.title_notes;
    }
}
