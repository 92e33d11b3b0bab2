/*
 * Base fragment for album grids: it inflates a GridView, fills it from the adapter its subclass
 * creates, and routes item taps through AlbumItemClickListener to onAlbumSelected. The hosting
 * MainActivity is held from onAttach to onDetach and is used for the action bar title, the menu
 * and selection callbacks. Each resume drops the adapter's cached albums so the grid reloads.
 */
package com.gmail.nakadevx.egallery;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.gmail.nakadevx.egallery.free.R;

public abstract class AlbumListFragment extends Fragment {
    /**
     * Set in onAttach and cleared in onDetach; null means the fragment is not attached.
     */
    MainActivity mainActivity;
    private GridView gridView;

    public AlbumListFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup,
            Bundle bundle) {
        View view = layoutinflater.inflate(R.layout.fragment_album_list, viewgroup, false);
        gridView = (GridView) view.findViewById(R.id.grid_view);
        gridView.setAdapter(createAdapter());
        gridView.setOnItemClickListener(new AlbumItemClickListener(this));
        return view;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mainActivity = (MainActivity) activity;
        } catch (ClassCastException classcastexception) {
            // Any host other than MainActivity is rejected with a message naming that activity.
            throw new ClassCastException((new StringBuilder()).append(activity).append(" must be MainActivity").toString());
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater) {
        // The menu and title are skipped while the navigation drawer is open or the fragment is
        // detached.
        boolean visible = mainActivity != null && !mainActivity.navigationDrawer.isDrawerOpen();
        if (visible) {
            menuinflater.inflate(R.menu.menu_album_list, menu);
            mainActivity.getDelegate().getSupportActionBar().setTitle(getTitleResId());
        }
        super.onCreateOptionsMenu(menu, menuinflater);
    }

    protected abstract AlbumListAdapter createAdapter();

    protected abstract int getTitleResId();

    protected abstract void onAlbumSelected(ItemSelectListener itemselectlistener, int i);

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuitem) {
        (new StringBuilder("onOptionsItemSelected: ")).append(menuitem);
        return super.onOptionsItemSelected(menuitem);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without this call, onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (gridView != null) {
            AlbumListAdapter adapter = (AlbumListAdapter) gridView.getAdapter();
            // Clearing the cache forces getAlbums to call fetchAlbums again on the next redraw.
            adapter.albums = null;
            adapter.notifyDataSetChanged();
        }
        mainActivity.getDelegate().getSupportActionBar().show();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        mainActivity = null;
    }
}
