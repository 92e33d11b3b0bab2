/*
 * One pager page: a full-size zoomable PhotoView in a FrameLayout, with a centered progress
 * spinner stacked on top. The spinner stays until setBitmap is called, whether or not a bitmap
 * arrived. The two weak task references let the adapter cancel this page's load tasks when the
 * page is destroyed.
 */
package com.gmail.nakadevx.egallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import uk.co.senab.photoview.PhotoView;

import java.lang.ref.WeakReference;

final class ImagePageItem extends FrameLayout {
	final ImagePagerAdapter adapter;
	PhotoView photoView;
	private ProgressBar progressBar;
	WeakReference bitmapTask;
	WeakReference resourceTask;

	public ImagePageItem(final ImagePagerAdapter adapter, final Context context) {
		super(context);

		this.adapter = adapter;
		this.photoView = new PhotoView(context);
		this.progressBar = new ProgressBar(context);

		addView(photoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}
	
	public final void setBitmap(final Bitmap bitmap) {
		if (bitmap != null) {
			photoView.setImageBitmap(bitmap);
			// The shared error image is shown at its own size in the middle rather than scaled.
			if (bitmap == ImagePagerAdapter.errorBitmap) {
                photoView.setScaleType(ImageView.ScaleType.CENTER);
            }
        }
        progressBar.setVisibility(GONE);
	}
}
