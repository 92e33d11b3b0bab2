/*
 * Base grid screen for one album of images. onCreate gets the album from the subclass's
 * createAlbumData and turns on the options menu, so the title is known before any view exists.
 * onCreateView binds the grid to an ImageGridAdapter over that album, and onResume builds a fresh
 * album and adapter each time. The clear-cache menu item asks for confirmation before anything is
 * deleted. The host must be MainActivity, and mainActivity is only set between onAttach and
 * onDetach.
 */
package com.gmail.nakadevx.egallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.gmail.nakadevx.egallery.database.Album;
import com.gmail.nakadevx.egallery.free.R;

/**
 * Base grid screen for the images of one album; subclasses supply the album and the tap action.
 */
public abstract class AlbumFragment extends Fragment {
    /**
     * Set in onAttach and cleared in onDetach. onCreateOptionsMenu checks it for null, but
     * onResume uses it directly and relies on the fragment being attached while resumed.
     */
    MainActivity mainActivity;
    /**
     * Replaced in onCreate and in every onResume. An adapter keeps the Album it was built with, so
     * a new Album only shows once a new adapter is set.
     */
    Album albumData;
    /**
     * Null until onCreateView runs, which is why onResume checks it before setting an adapter.
     */
    private GridView gridView;

    /**
     * Called from onCreate and again from each onResume. The result supplies both the menu title
     * and the grid adapter's data.
     */
    protected abstract Album createAlbumData();

    /**
     * Turns a grid position into a call on the host's ImageActionListener; the subclasses pass
     * their own album index along with the position.
     */
    protected abstract void bindItem(ImageActionListener imageActionListener, int position);

    /**
     * Starts a new ClearCacheTask for the given fragment on every call.
     */
    static void clearCache(final AlbumFragment fragment) {
        new ClearCacheTask(fragment).execute();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_album_list, container, false);
        gridView = (GridView) view.findViewById(R.id.grid_view);
        // This adapter uses the album from onCreate; the onResume that follows replaces it with
        // one built from a fresh album.
        gridView.setAdapter(new ImageGridAdapter(albumData));
        gridView.setOnItemClickListener(new GridItemClickListener(this));
        return view;
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            // A cast failure is rethrown with the activity in the message, so a host other than
            // MainActivity fails at attach time.
            mainActivity = (MainActivity) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity + " must be MainActivity");
        }
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // While the drawer is open, no album items or title are added. DrawerToggle invalidates
        // the menu on each open and close, so this check runs again.
        if (mainActivity != null && !mainActivity.navigationDrawer.isDrawerOpen()) {
            inflater.inflate(R.menu.menu_album, menu);
            // albumData is never null here, because onCreate set it before the menu could be
            // created.
            mainActivity.getDelegate().getSupportActionBar().setTitle(albumData.title);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // Sync, sort order and image size are handled by the activity; home goes back.
        if (item.getItemId() == R.id.action_clear_cache) {
            // Only OK starts the clearing. Cancel has no listener and just closes the dialog.
            new AlertDialog.Builder(this.getActivity()).setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(R.string.clear_cache_confirm)
                    .setPositiveButton("OK", new OkClickListener(this))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            // Home acts like the Back key.
            this.getActivity().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made here so the menu has a title before the view exists.
        albumData = createAlbumData();
        // Without this call, neither options-menu callback is invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new album reads the sort order and image size prefs again.
        albumData = createAlbumData();
        // The first resume after onCreateView also passes this check, so the adapter set there is
        // swapped out at once.
        if (gridView != null) {
            gridView.setAdapter(new ImageGridAdapter(albumData));
        }
        // Shows the action bar on every resume, whatever hid it before.
        mainActivity.getDelegate().getSupportActionBar().show();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the detached fragment from holding the activity; the null
        // check in onCreateOptionsMenu depends on it.
        mainActivity = null;
    }
}
