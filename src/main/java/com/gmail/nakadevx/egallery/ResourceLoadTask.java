/*
 * Downloads a photo's resource when no stored bitmap exists. It checks the session and fetches the
 * resource by guid. It writes the body to the image file, saves the encoded attributes on the
 * resources row, then reads the bitmap back through the Repository. Caught failures return the
 * shared error bitmap; auth-expired and rate-limit errors also post a runnable to the main thread.
 * onPostExecute hands the result to a page that still exists and refreshes the fragment's title
 * and menu.
 */
package com.gmail.nakadevx.egallery;

import android.content.ContentValues;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.evernote.edam.type.Resource;
import com.gmail.nakadevx.egallery.database.FileSystem;
import com.gmail.nakadevx.egallery.database.NoteStore;
import com.gmail.nakadevx.egallery.database.Repository;
import com.gmail.nakadevx.egallery.sync.AuthExpiredException;
import com.gmail.nakadevx.egallery.sync.EvernoteException;
import com.gmail.nakadevx.egallery.sync.RateLimitException;
import com.gmail.nakadevx.egallery.sync.SessionFactory;
import com.gmail.nakadevx.egallery.sync.SyncClient;
import com.gmail.nakadevx.egallery.util.MetadataCodec;

import java.io.IOException;
import java.lang.ref.WeakReference;

final class ResourceLoadTask extends AsyncTask {
    final ImagePagerAdapter adapter;
    final String path;
    private final WeakReference itemRef;

    ResourceLoadTask(final ImagePagerAdapter adapter, final ImagePageItem item, final String path) {
        this.adapter = adapter;
        this.itemRef = new WeakReference(item);
        this.path = path;
    }

    private Bitmap loadResource() {
    	if (isCancelled()) {
            new StringBuilder("ResourceWorkerTask.doInBackground: already canceled: ").append(path);
            return null;
        }

        try {
            // A signed-out session gets the error image without any fetch.
            if (!SessionFactory.createSession().isLoggedIn()) {
                return ImagePagerAdapter.errorBitmap;
            }

            final SyncClient client = new SyncClient();

	        final Resource resource = client.getResource(path);
	        final Repository repository = Repository.getInstance();

	        // Store the downloaded image data and its attributes locally.
	        final FileSystem fileSystem = repository.fileSystem;
	        final String resourceGuid = resource.guid;
	        final byte[] body = resource.data.body;
	        FileSystem.writeFile(fileSystem.getImageFile(resourceGuid), body);

	        final NoteStore database = repository.database;
	        final String guid = resource.guid;
	        final String attributes = MetadataCodec.encode(resource.attributes);
	        NoteStore.logQuery("update resources set attributes=? where guid=?", attributes, guid);
	        final ContentValues values = new ContentValues();
	        values.put("attributes", attributes);
	        // Exactly one row must match the guid. Zero or several updated rows throw
	        // SQLException, a RuntimeException caught below, so the page shows the error image
	        // even though the file was written.
	        if (database.database.update("resources", values, "guid=?", new String[]{guid}) != 1) {
	            throw new SQLException("failed to save resource attributes.");
	        }

            // Read back through the Repository now that the file and row are stored.
            final Bitmap bitmap = repository.getBitmap(path);
        	return bitmap;
            
        } catch (final AuthExpiredException e1) {
	        // Posted through the adapter's handler so the runnable runs on the main thread, not
	        // this worker thread.
	        adapter.mainHandler.post(new LoadFailedRunnable(this));
	        return ImagePagerAdapter.errorBitmap;
        } catch (final RateLimitException e2) {
            adapter.mainHandler.post(new SaveFailedRunnable(this));
	        return ImagePagerAdapter.errorBitmap;
        } catch (final EvernoteException e) {
            return ImagePagerAdapter.errorBitmap;
        } catch (final IOException e) {
            return ImagePagerAdapter.errorBitmap;
        } catch (final RuntimeException e) {
        	return ImagePagerAdapter.errorBitmap;
        }
    }

    @Override
    protected final Object doInBackground(Object[] args) {
    	return loadResource();
    }

    @Override
    protected final void onPostExecute(Object bitmapRef) {
        final Bitmap bitmap = (Bitmap)bitmapRef;

        // A null result leaves the spinner showing.
        if (bitmap == null) {
            return;
		}

        if (isCancelled()) {
            new StringBuilder("ResourceWorkerTask.onPostExecute: already canceled: ").append(path);
            return;
		}

        final ImagePageItem item = (ImagePageItem) itemRef.get();
        if (item == null) {
            return;
        }

        item.setBitmap(bitmap);
        // Refreshes the current page's title and menu, because onPrepareOptionsMenu enables the
        // fave items only when the image file exists.
        adapter.fragment.updateTitle(adapter.fragment.pager.getCurrentItem());
    }
}
