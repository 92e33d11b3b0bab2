/*
 * Background job that removes the stored image files for the photos in an AlbumFragment's album,
 * then shows a short cache-cleared toast on the main thread. The album is read from the fragment's
 * albumData field when the task runs.
 */
package com.gmail.nakadevx.egallery;

import android.os.AsyncTask;
import android.widget.Toast;

import com.gmail.nakadevx.egallery.database.FileSystem;
import com.gmail.nakadevx.egallery.database.Photo;
import com.gmail.nakadevx.egallery.database.Repository;
import com.gmail.nakadevx.egallery.free.R;

import java.util.Iterator;
import java.util.List;

final class ClearCacheTask extends AsyncTask {
    final AlbumFragment fragment;

    ClearCacheTask(AlbumFragment AlbumFragment1) {
        fragment = AlbumFragment1;
    }

    /**
     * Deletes the cached image file of every photo in the fragment's album, one after another,
     * off the main thread.
     */
    protected final Object doInBackground(Object aobj[]) {
        for (Iterator iterator = ((List) fragment.albumData.getItems()).iterator(); iterator.hasNext(); ) {
            Photo photo = (Photo) iterator.next();
            Repository repository = Repository.getInstance();
            // Each file is located by the photo's guid through the repository's file system.
            FileSystem.deleteFile(repository.fileSystem.getImageFile(photo.guid));
        }

        return null;
    }

    protected final void onPostExecute(Object obj1) {
        Toast.makeText(fragment.getActivity(), R.string.cache_cleared, Toast.LENGTH_SHORT).show();
    }
}
