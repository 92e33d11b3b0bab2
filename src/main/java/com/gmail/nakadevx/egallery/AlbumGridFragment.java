/*
 * AlbumFragment variant backed by an AllImagesAlbum, whose bindItem hook passes the given index to
 * the listener's onImageOpened.
 */
package com.gmail.nakadevx.egallery;

import com.gmail.nakadevx.egallery.database.Album;
import com.gmail.nakadevx.egallery.database.AllImagesAlbum;
import com.gmail.nakadevx.egallery.database.Repository;

public final class AlbumGridFragment extends AlbumFragment {

    public static AlbumGridFragment newInstance() {
        return new AlbumGridFragment();
    }

    @Override
    protected final Album createAlbumData() {
        Repository repository = Repository.getInstance();
        // A new AllImagesAlbum is built on every call rather than reused.
        return new AllImagesAlbum();
    }

    @Override
    protected final void bindItem(ImageActionListener pImageActionListener, int pIndex) {
        pImageActionListener.onImageOpened(pIndex);
    }

}
