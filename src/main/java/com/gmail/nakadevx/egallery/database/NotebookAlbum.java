/*
 * Album limited to the GUID passed at construction, whose photos come from the store's note
 * thumbnail queries filtered by that GUID plus the preferred image size and sort order.
 */
package com.gmail.nakadevx.egallery.database;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** 1つのノートブック内の画像だけを含むアルバム。 */
public final class NotebookAlbum extends Album {
    /**
     * Built by Repository.fromNote from a Note's title and GUID.
     */
    NotebookAlbum(String title, String guid) {
        super(title, guid);
    }

    @Override
    protected final List loadItems() {
        Repository repo = Repository.getInstance();
        List result = new ArrayList();
        int[] imageSize = Repository.getImageSize();
        // The guid argument is the album's field: an enhanced for variable is in scope only in the
        // loop body, so the loop's own guid does not shadow it here.
        for (String guid : (List<String>) repo.database.listNoteThumbnailGuids(guid, imageSize[0], imageSize[1],
                 Repository.getSortOrder(), 0)) {
            result.add(new Photo(guid));
        }
        return result;
    }

    @Override
    protected final int queryCount() {
        Repository repo = Repository.getInstance();
        int[] imageSize = Repository.getImageSize();
        return repo.database.countNoteThumbnails(guid, imageSize[0], imageSize[1]);
    }

    @Override
    protected final String queryCover() {
        Repository repo = Repository.getInstance();
        int[] imageSize = Repository.getImageSize();
        Iterator itr = repo.database.listNoteThumbnailGuids(guid, imageSize[0], imageSize[1],
                Repository.getSortOrder(), 1).iterator();
        return itr.hasNext() ? (String) itr.next() : null;
    }
}
