/*
 * Base grid adapter for album lists: subclasses supply the albums through fetchAlbums, and this
 * class loads them lazily on first use, then binds each album into a notebook_item view with its
 * cover, title and image count. The loaded list is cached in the albums field. Setting the field
 * back to null, as AlbumListFragment.onResume does, makes the next getCount, getItem or getView
 * fetch again.
 */
package com.gmail.nakadevx.egallery;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.gmail.nakadevx.egallery.database.Album;
import com.gmail.nakadevx.egallery.free.R;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public abstract class AlbumListAdapter extends BaseAdapter implements ListAdapter {
    /**
     * Cached result of fetchAlbums; null means not loaded yet.
     */
    List albums;

    public AlbumListAdapter() {
    }

    private List getAlbums() {
        if (albums == null) {
            try {
                albums = fetchAlbums();
            } catch (IOException ioexception) {
                Log.e("E-gallery.AlbumListAdp", (new StringBuilder("failed to load albums.")).append(ioexception).toString(), ioexception);
                albums = Collections.emptyList();
            }
        }
        return albums;
    }

    protected abstract List fetchAlbums() throws IOException;

    public int getCount() {
        return getAlbums().size();
    }

    public Object getItem(int i) {
        return getAlbums().get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        Context context = viewgroup.getContext();
        if (view == null) {
            view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.notebook_item, null);
        }
        Album album = (Album) getAlbums().get(i);
        android.widget.ImageView imageview = (ImageView) view.findViewById(R.id.image);
        String s = album.getCover();
        // An album without a cover gets the stock gallery icon, centered rather than scaled.
        if (s != null) {
            ImageLoader.loadImage(context, s, imageview);
        } else {
            imageview.setImageResource(android.R.drawable.ic_menu_gallery);
            imageview.setScaleType(android.widget.ImageView.ScaleType.CENTER);
        }
        ((TextView) view.findViewById(R.id.title)).setText(album.title);
        ((TextView) view.findViewById(R.id.image_count)).setText(String.valueOf(album.getCount()));
        return view;
    }
}
