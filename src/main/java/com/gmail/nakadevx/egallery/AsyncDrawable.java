/*
 * Placeholder bitmap drawable that keeps a weak reference to the ImageLoadTask filling its
 * ImageView, so ImageLoader can find that load again and cancel it if it is stale.
 */
package com.gmail.nakadevx.egallery;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

final class AsyncDrawable extends BitmapDrawable {

    final WeakReference taskReference;

    public AsyncDrawable(Resources resources, Bitmap bitmap, ImageLoadTask imageLoadTask) {
        super(resources, bitmap);
        taskReference = new WeakReference(imageLoadTask);
    }
}
