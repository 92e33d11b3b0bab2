/*
 * Album of every thumbnail GUID the store lists for the image size and sort order read from
 * preferences, each wrapped in a Photo; the count and cover come from their own store queries
 * using the same size filter.
 */
package com.gmail.nakadevx.egallery.database;

import com.gmail.nakadevx.egallery.EGalleryApp;
import com.gmail.nakadevx.egallery.free.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** 全て画像を含むアルバム。 */
public final class AllImagesAlbum extends Album {
    public AllImagesAlbum() {
        super(EGalleryApp.getContext().getString(R.string.title_all_images), "guid-all-images");
    }

    @Override
    protected final List loadItems() {
        Repository repo = Repository.getInstance();
        List result = new ArrayList();
        int[] imageSize = Repository.getImageSize();
        // The last argument is 0 for the full load, while queryCover passes 1 and reads only the
        // first GUID.
        for (String guid : (List<String>) repo.database.listThumbnailGuids(imageSize[0], imageSize[1], Repository.getSortOrder(), 0)) {
            result.add(new Photo(guid));
        }
        return result;
    }

    @Override
    protected final int queryCount() {
        Repository repository = Repository.getInstance();
        int[] imageSize = Repository.getImageSize();
        return repository.database.countThumbnails(imageSize[0], imageSize[1]);
    }

    @Override
    protected final String queryCover() {
        Repository repo = Repository.getInstance();
        int[] imageSize = Repository.getImageSize();
        Iterator itr = repo.database.listThumbnailGuids(imageSize[0], imageSize[1], Repository.getSortOrder(), 1)
                .iterator();
        // Null when the store returns no GUID.
        return itr.hasNext() ? (String) itr.next() : null;
    }
}
