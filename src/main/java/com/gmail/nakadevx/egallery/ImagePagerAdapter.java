/*
 * Supplies ViewPager pages for an Album. Each new page is an ImagePageItem whose BitmapLoadTask
 * starts at once and may hand off to a ResourceLoadTask on the shared workerExecutor. destroyItem
 * cancels both tasks when the pager drops the page. The error bitmap, the executor and the
 * main-thread handler are shared with those tasks.
 */
package com.gmail.nakadevx.egallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

import com.gmail.nakadevx.egallery.database.Album;
import com.gmail.nakadevx.egallery.database.Photo;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImagePagerAdapter extends PagerAdapter {
    /**
     * Decoded once when the class loads; setBitmap compares against this exact instance to choose
     * the error layout.
     */
    static final Bitmap errorBitmap = BitmapFactory.decodeResource(EGalleryApp.getInstance().getResources(), android.R.drawable.ic_delete);
    /**
     * Static, so downloads from every adapter run one at a time on one thread.
     */
    static ExecutorService workerExecutor = Executors.newSingleThreadExecutor();

    final ImagePagerFragment fragment;
    private final Album dataSource;
    OnViewTapListener tapListener;
    /**
     * Bound to the looper of the constructing thread; the adapter is built in onCreateView, so
     * runnables posted here run on the main thread.
     */
    Handler mainHandler = new Handler();

	public ImagePagerAdapter(final ImagePagerFragment fragment, final Album dataSource) {
		this.fragment = fragment;
		this.dataSource = dataSource;
	}

	@Override
	public final int getCount() {
		return dataSource.getCount();
	}

    @Override
    public final CharSequence getPageTitle(int position) {
        return dataSource.getItem(position).getDisplayName();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        final Context context = container.getContext();
        final Photo photo = dataSource.getItem(position);

        final ImagePageItem item = new ImagePageItem(this, context);
        final BitmapLoadTask bitmapTask = new BitmapLoadTask(this, item, photo.guid);
        item.bitmapTask = new WeakReference(bitmapTask);

        bitmapTask.execute();
        
        // Pages instantiated while tapListener is still null get no tap handling.
        final OnViewTapListener tapListener = this.tapListener;
        if (tapListener != null) {
            item.photoView.setOnViewTapListener(tapListener);
            item.setOnClickListener(new TapClickListener(item, tapListener));
        }

        container.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return item;
    }
	
	@Override
	public final void destroyItem(ViewGroup container, Object object) {
        if (object instanceof ImagePageItem) {
        	final ImagePageItem item = (ImagePageItem) object;
        	if (item.bitmapTask != null) {
        		final BitmapLoadTask bitmapTask = (BitmapLoadTask)item.bitmapTask.get();
        		// cancel(false) does not interrupt a running doInBackground; AsyncTask then calls
        		// onCancelled instead of onPostExecute, so no bitmap reaches the removed page.
        		if (bitmapTask != null && bitmapTask.cancel(false)) {
        			new StringBuilder("BitmapWorkerTask was canceled: ").append(bitmapTask.path);
        		}
        	}

        	if (item.resourceTask != null) {
        		final ResourceLoadTask task = (ResourceLoadTask)item.resourceTask.get();
        		if (task != null && task.cancel(false)) {
        			new StringBuilder("ResourceWorkerTask was canceled: ").append(task.path);
        		}
        	}
        }

        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Each page is its own key object, because instantiateItem returns the view itself.
        return (view == object);
    }
}
