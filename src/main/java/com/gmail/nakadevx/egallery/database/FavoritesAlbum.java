/*
 * Album of the favorite thumbnails for the preferred image size and sort order, each GUID wrapped
 * in a Photo; count and cover use separate favorite queries with the same size filter.
 */
package com.gmail.nakadevx.egallery.database;

import com.gmail.nakadevx.egallery.EGalleryApp;
import com.gmail.nakadevx.egallery.free.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** お気に入り画像を含むアルバム。 */
public final class FavoritesAlbum extends Album {
    public FavoritesAlbum() {
        super(EGalleryApp.getContext().getString(R.string.favorites_album_title), "guid-favorites");
    }

    @Override
    protected final List loadItems() {
        Repository repo = Repository.getInstance();
        List result = new ArrayList();
        int[] imageSize = Repository.getImageSize();
        // imageSize[0] is the longer side and imageSize[1] the shorter, in the order
        // Repository.getImageSize returns them.
        for (String guid : (List<String>) repo.database.listFavoriteGuids(imageSize[0], imageSize[1], Repository.getSortOrder())) {
            result.add(new Photo(guid));
        }
        return result;
    }

    @Override
    protected final int queryCount() {
        Repository repo = Repository.getInstance();
        int[] imageSize = Repository.getImageSize();
        return repo.database.countFavoriteThumbnails(imageSize[0], imageSize[1]);
    }

    @Override
    protected final String queryCover() {
        Repository repo = Repository.getInstance();
        int[] imageSize = Repository.getImageSize();
        Iterator itr = repo.database.listFirstFavoriteGuid(imageSize[0], imageSize[1],
                Repository.getSortOrder()).iterator();
        // Takes the first GUID from listFirstFavoriteGuid, or null when it returns none.
        return itr.hasNext() ? (String) itr.next() : null;
    }
}
