/*
 * AlbumFragment variant backed by a FavoritesAlbum, whose bindItem hook passes the index to
 * onFavoriteImageSelected; it also greys out the clear-cache menu action. A new FavoritesAlbum is
 * built each time createAlbumData runs.
 */
package com.gmail.nakadevx.egallery;

import android.view.Menu;
import android.view.MenuItem;

import com.gmail.nakadevx.egallery.database.Album;
import com.gmail.nakadevx.egallery.database.FavoritesAlbum;
import com.gmail.nakadevx.egallery.database.Repository;
import com.gmail.nakadevx.egallery.free.R;

public final class ClearCacheFragment extends AlbumFragment {

    public static ClearCacheFragment newInstance() {
        return new ClearCacheFragment();
    }

    @Override
    protected final Album createAlbumData() {
        Repository repository = Repository.getInstance();
        return new FavoritesAlbum();
    }

    @Override
    protected final void bindItem(ImageActionListener pImageActionListener, int pIndex) {
        pImageActionListener.onFavoriteImageSelected(pIndex);
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_clear_cache);
        // The item may be absent from the menu, in which case nothing is changed.
        if (menuItem != null)
            menuItem.setEnabled(false);
    }

}
