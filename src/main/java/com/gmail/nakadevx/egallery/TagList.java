/*
 * Adapter whose albums are the tags listed by the repository database, each wrapped as a
 * ThumbnailSource of its name and guid, in listing order.
 */
package com.gmail.nakadevx.egallery;

import com.evernote.edam.type.Tag;
import com.gmail.nakadevx.egallery.database.Repository;
import com.gmail.nakadevx.egallery.database.ThumbnailSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TagList extends AlbumListAdapter {
    @Override
    protected final List fetchAlbums() {
        Repository repository = Repository.getInstance();
        List tagList = new ArrayList();
        Iterator iterator = repository.database.listTags().iterator();
        while (iterator.hasNext()) {
            Tag tag = (Tag) iterator.next();
            // Tags are wrapped directly here, while notebooks go through Repository.fromNotebook.
            ThumbnailSource tagInfo = new ThumbnailSource(tag.name, tag.guid);
            tagList.add(tagInfo);
        }
        return tagList;
    }
}
