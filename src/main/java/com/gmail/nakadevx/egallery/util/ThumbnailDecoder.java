package com.gmail.nakadevx.egallery.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.gmail.nakadevx.egallery.EGalleryApp;

/**
 * Decodes image files scaled down to the screen's size.
 */
public final class ThumbnailDecoder {
    /**
     * Needs the application context, so this works only after EGalleryApp.onCreate has run.
     */
    private static DisplayMetrics getDisplayMetrics() {
        return EGalleryApp.getContext().getResources().getDisplayMetrics();
    }

    public static int getMaxWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getMaxHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * Reads the size first, then decodes with the smallest power-of-two sample size that makes
     * the bitmap fit in maxWidth x maxHeight.
     */
    public static Bitmap decodeScaled(final String path, final int maxWidth, final int maxHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the size; a bounds-only decode returns no bitmap.
        BitmapFactory.decodeFile(path, options);

        int sampleSize = 1;
        // Compares truncated quotients: a 4000x3000 file going into 1080x1920 tries 1, 2 and then
        // 4, and decodes at about 1000x750.
        while (options.outWidth / sampleSize > maxWidth
                || options.outHeight / sampleSize > maxHeight) {
            sampleSize *= 2;
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
