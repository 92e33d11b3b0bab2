/*
 * Runs one thumbnail download as an AsyncTask, taking the resource GUID as its first argument. On
 * success it writes the bytes to the repository's thumbnail file, marks the resource row as having
 * a thumbnail and reports the running count of finished thumbnails. Failures never escape: each is
 * logged, counted in the shared SyncProcess errorCount and kept in firstError if it is the first.
 * An HTTP 429 also sets rateLimited, so later tasks skip downloading.
 */
package com.gmail.nakadevx.egallery.sync;

import android.os.AsyncTask;
import android.util.Log;

import com.gmail.nakadevx.egallery.database.FileSystem;
import com.gmail.nakadevx.egallery.database.Repository;

import org.apache.http.client.HttpResponseException;

/**
 * （ノートストアから）サムネイルをダウンロードするタスクです。
 */
public final class ThumbnailTask extends AsyncTask {

    /**
     * Shared state written by every task of the same sync.
     */
    final SyncProcess process;

    private ThumbnailTask(SyncProcess info) {
        process = info;
    }

    public ThumbnailTask(SyncProcess info, byte unused) {
        this(info);
    }

    private Void downloadThumbnail(String... arguments) {
        final String resourceGuid = arguments[0];
        try {
            // Once any task has seen a 429, the remaining tasks count themselves as errors without
            // making a request.
            if (process.rateLimited) {
                Log.w("E-gallery.SyncProcess", "skip thmbnail download: rate limit reached");
                process.errorCount.incrementAndGet();
                return null;
            }
            final byte[] data = ThumbnailDownloader.fetchThumbnail(resourceGuid);
            final Repository repository = Repository.getInstance();
            // The file is written before the row is marked, so a failed write leaves the thumbnail
            // flag at 0.
            FileSystem.writeFile(repository.fileSystem.getThumbnailFile(resourceGuid), data);
            repository.database.setThumbnail(resourceGuid);
            int done = process.thumbnailsDone.incrementAndGet();
            // Reports the shared total, so with several workers the numbers may arrive out of
            // order.
            process.listener.onProgress(done);
        } catch (HttpResponseException e) {
            if (e.getStatusCode()== 429) {
                // Other HTTP codes are recorded the same way but do not stop other tasks.
                process.rateLimited = true;
            }
            Log.e("E-gallery.SyncProcess", "ThumbnailTask failed: " + e, e);
            process.firstError.compareAndSet(null, e);
            process.errorCount.incrementAndGet();
        } catch ( Exception e) {
            Log.e("E-gallery.SyncProcess", "ThumbnailTask failed: " + e, e);
            process.firstError.compareAndSet(null, e);
            process.errorCount.incrementAndGet();
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] paramArrayOfObject) {
        // The array passed to execute arrives here; its first element is the resource GUID.
        return downloadThumbnail((String[])paramArrayOfObject);
    }
}
