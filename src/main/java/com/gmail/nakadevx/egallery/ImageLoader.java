/*
 * Starts asynchronous thumbnail loads into ImageViews. Each load shows a shared placeholder
 * wrapped in an AsyncDrawable that points to its ImageLoadTask, so a later call on the same view
 * can find that task. A running task for the same guid is kept, while one for a different guid is
 * cancelled and replaced.
 */
package com.gmail.nakadevx.egallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class ImageLoader {

    /**
     * Decoded once when the class loads and shared by every placeholder.
     */
    private static final Bitmap placeholderBitmap = BitmapFactory.decodeResource(
            EGalleryApp.getInstance().getResources(), android.R.drawable.ic_menu_gallery);

    public static void loadImage(Context context, String resourceGuid, ImageView imageView) {
        boolean cancelPotentialReload = true;
        ImageLoadTask oldLoadTask = getImageLoadTask(imageView);
        if (oldLoadTask != null) {
            if (!oldLoadTask.imageKey.equals(resourceGuid))
                oldLoadTask.cancel(true);
            else
                cancelPotentialReload = false;
        }

        if (cancelPotentialReload) {
            final ImageLoadTask loadTask = new ImageLoadTask(imageView, resourceGuid);
            final AsyncDrawable placeholderDrawable = new AsyncDrawable(
                    context.getResources(), placeholderBitmap, loadTask);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageDrawable(placeholderDrawable);
            loadTask.execute();
        }
    }

    static ImageLoadTask getImageLoadTask(ImageView imageView) {
        // Returns null when the view is null, when it shows anything other than an AsyncDrawable,
        // or when the task has been garbage-collected.
        Drawable drawable = imageView == null ? null : imageView.getDrawable();
        if (drawable instanceof AsyncDrawable) {
            final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
            return (ImageLoadTask) asyncDrawable.taskReference.get();
        } else {
            return null;
        }
    }

}
