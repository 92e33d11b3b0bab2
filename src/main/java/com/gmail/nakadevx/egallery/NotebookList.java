/*
 * Adapter whose albums are the notebooks listed by the repository database, each converted by
 * Repository.fromNotebook, in listing order.
 */
package com.gmail.nakadevx.egallery;

import com.evernote.edam.type.Notebook;
import com.gmail.nakadevx.egallery.database.Repository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NotebookList extends AlbumListAdapter {
    @Override
    protected final List fetchAlbums() {
        Repository repository = Repository.getInstance();
        // A new list is built on every fetch.
        List notebookList = new ArrayList();
        Iterator iterator = repository.database.listNotebooks().iterator();
        while (iterator.hasNext()) {
            Notebook notebook = (Notebook) iterator.next();
            notebookList.add(Repository.fromNotebook(notebook));
        }
        return notebookList;
    }
}
