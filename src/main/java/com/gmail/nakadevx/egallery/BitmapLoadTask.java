/*
 * Loads a page's bitmap off the main thread. doInBackground first asks the Repository for a stored
 * bitmap and returns it if found. Otherwise it starts a ResourceLoadTask on the adapter's worker
 * executor to fetch the image, and returns null. onPostExecute passes a non-null bitmap to the
 * page item unless the task was cancelled or the item is gone. The item is held weakly, so a page
 * the pager removed can be collected while the task runs.
 */
package com.gmail.nakadevx.egallery;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.gmail.nakadevx.egallery.database.Repository;

import java.lang.ref.WeakReference;

final class BitmapLoadTask extends AsyncTask {
    final ImagePagerAdapter adapter;
    final String path;
    private final WeakReference itemRef;

    BitmapLoadTask(final ImagePagerAdapter adapter, final ImagePageItem item, final String path) {
        this.adapter = adapter;

        this.itemRef = new WeakReference(item);
        this.path = path;
    }

    @Override
    protected final Object doInBackground(Object[] args) {
        if (isCancelled()) {
            new StringBuilder("BitmapWorkerTask.doInBackground: already canceled: ").append(path);
            return null;
        }

        final Repository repository = Repository.getInstance();
        final Bitmap bitmap = repository.getBitmap(path);
        if (bitmap != null) {
            return bitmap;
        }

        // Not cached yet: fetch the resource on the worker executor.
        final ImagePageItem item = (ImagePageItem)itemRef.get();
        if (item != null) {
            final ResourceLoadTask task = new ResourceLoadTask(adapter, item, path);
            // Recorded so destroyItem can cancel the download when the page leaves the pager.
            item.resourceTask = new WeakReference(task);

	        task.executeOnExecutor(ImagePagerAdapter.workerExecutor, new Void[0]);
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Object bitmapRef) {
        final Bitmap bitmap = (Bitmap)bitmapRef;
        if (bitmap == null) {
            return;
		}

        if (isCancelled()) {
            new StringBuilder("onPostExecute: already canceled: ").append(path);
            return;
		}

        final ImagePageItem item = (ImagePageItem) itemRef.get();
        if (item == null) {
            return;
		}

        item.setBitmap(bitmap);
    }
}
