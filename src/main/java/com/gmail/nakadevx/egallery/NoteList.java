package com.gmail.nakadevx.egallery;

import com.evernote.edam.type.Note;
import com.gmail.nakadevx.egallery.database.Repository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lists the notes that are not deleted as album entries, in the order the database returns them.
 */
public final class NoteList extends AlbumListAdapter {
    @Override
    protected final List fetchAlbums() {
        Repository repository = Repository.getInstance();
        List noteList = new ArrayList();
        // Each note becomes one album through Repository.fromNote; with no notes the list is
        // empty, not null.
        Iterator iterator = repository.database.listActiveNotes().iterator();
        while (iterator.hasNext()) {
            Note note = (Note) iterator.next();
            noteList.add(Repository.fromNote(note));
        }
        return noteList;
    }
}
