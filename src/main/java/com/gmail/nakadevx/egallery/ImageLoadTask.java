/*
 * Decodes a thumbnail into a Bitmap in the background, keyed by image guid, and hands it to an
 * ImageView only if that view still points to this task.
 */
package com.gmail.nakadevx.egallery;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.gmail.nakadevx.egallery.database.FileSystem;
import com.gmail.nakadevx.egallery.database.Repository;

import java.lang.ref.WeakReference;

final class ImageLoadTask extends AsyncTask {

    final String imageKey;
    /**
     * Held weakly so that a pending task does not keep a discarded view alive.
     */
    private final WeakReference imageViewReference;

    public ImageLoadTask(ImageView imageView, String s) {
        imageViewReference = new WeakReference(imageView);
        imageKey = s;
    }

    protected final Object doInBackground(Object as[]) {
        Repository repository = Repository.getInstance();
        return FileSystem.decodeBitmap(repository.fileSystem.getThumbnailFile(imageKey));
    }

    protected final void onPostExecute(Object obj) {
        // A cancelled task's result is dropped.
        Bitmap bitmap = isCancelled() ? null : (Bitmap) obj;
        if (imageViewReference != null && bitmap != null) {
            ImageView imageView = (ImageView) imageViewReference.get();
            ImageLoadTask imageLoadTask = ImageLoader.getImageLoadTask(imageView);
            // The view may have been recycled for another image, and comparing it with the task in
            // its AsyncDrawable stops a late result from overwriting the newer one.
            if (this == imageLoadTask && imageView != null) {
                imageView.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
