/*
 * Grid adapter that shows the photos of an Album as square, center-cropped thumbnails, loading
 * each one through ImageLoader by the photo's guid. Recycled views are reused, so ImageLoader can
 * keep or cancel a load already attached to the same view.
 */
package com.gmail.nakadevx.egallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.gmail.nakadevx.egallery.database.Album;
import com.gmail.nakadevx.egallery.database.Photo;

public final class ImageGridAdapter extends BaseAdapter implements ListAdapter {
    final Album dataSource;

    public ImageGridAdapter(Album dataSource) {
        this.dataSource = dataSource;
    }


    @Override
    public final int getCount() {
        return this.dataSource.getCount();
    }

    @Override
    public final Object getItem(int i) {
        // Items are not exposed through the adapter; getView reads each photo from dataSource
        // itself.
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        ImageView imageView;
        if (view == null) {
            imageView = new SquareImageView(context);
            // -1 is MATCH_PARENT for both width and height.
            imageView.setLayoutParams(new AbsListView.LayoutParams(-1, -1));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView = (ImageView) view;
        }
        Photo photo = this.dataSource.getItem(i);
        ImageLoader.loadImage(context, photo.guid, imageView);
        return imageView;
    }
}
