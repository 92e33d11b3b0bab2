/*
 * Shows five section titles in a ListView inside the drawer and reports the chosen position to the
 * host activity through IndexCallback.onIndexSelected. The activity assigns drawerLayout,
 * drawerView and drawerToggle in its own onCreate, so uses that can run earlier check drawerLayout
 * for null. The selected position survives re-creation through the saved-instance Bundle, and
 * whether the user has learned the drawer is read from default shared preferences. On a fresh
 * start onCreate selects position 0, which reaches the activity because onAttach has already
 * stored the callback.
 */
package com.gmail.nakadevx.egallery;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.gmail.nakadevx.egallery.free.R;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment
{
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

    private IndexCallback     callbacks;
    ActionBarDrawerToggle drawerToggle;

    DrawerLayout drawerLayout;
    private ListView     drawerListView;
    View         drawerView;

    /**
     * Index of the checked title; 0 is the first section.
     */
    private int  currentPosition = 0;
    /**
     * Read from preferences in onCreate and set in memory by markDrawerLearned.
     */
    boolean userLearnedDrawer;
    /**
     * True after a restore, telling the activity not to open the drawer automatically.
     */
    boolean fromSavedState;

    /**
     * Static bridges let the drawer's listener classes reach private and package members.
     */
    static void onItemClicked(final NavigationDrawerFragment fragment, final int position)
    {
        fragment.selectItem(position);
    }

    static boolean markDrawerLearned(final NavigationDrawerFragment fragment)
    {
        fragment.userLearnedDrawer = true;
        return true;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        userLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity()).
                getBoolean(PREF_USER_LEARNED_DRAWER, false);

        // On restore only the position is taken back; the callback isn't fired, since the fragment
        // manager restores the content fragment itself.
        if (savedInstanceState != null)
        {
            currentPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            fromSavedState = true;
        }

        // On a fresh start the list view and drawer layout are still null, so only the callback
        // part of selectItem takes effect.
        if (savedInstanceState == null)
            selectItem(0);
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu would not be called.
        this.setHasOptionsMenu(true);
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, currentPosition);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        final ActionBarDrawerToggle toggle = this.drawerToggle;

        // Reloads the theme's up indicator unless a custom one was set, then resyncs the toggle to
        // the drawer state.
        if (!toggle.hasCustomUpIndicator)
            toggle.homeAsUpIndicator = toggle.getThemeUpIndicator();

        toggle.syncState();
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater)
    {
        // While the drawer is open, the drawer's own menu and the app name replace the screen
        // title.
        if (drawerLayout != null && isDrawerOpen())
        {
            inflater.inflate(R.menu.menu_drawer, menu);
            final ActionBar actionBar = getActionBarToolbar();
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(R.string.app_name);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item)
    {
        new StringBuilder("onOptionsItemSelected: ").append(item);

        final ActionBarDrawerToggle toggle = this.drawerToggle;

        // A home tap toggles the drawer only while its indicator is enabled; on detail screens it
        // goes to the superclass instead.
        if (item != null && item.getItemId() == android.R.id.home && toggle.drawerIndicatorEnabled)
        {
            toggle.toggle();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onAttach(final Activity activity)
    {
        super.onAttach(activity);

        try
        {
            // A host that isn't an IndexCallback fails here with a clearer message.
            callbacks = (IndexCallback) activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(
                    "Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public final void onDetach()
    {
        super.onDetach();
        // Cleared so a selection after detach doesn't call into the old activity.
        callbacks = null;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState)
    {
        drawerListView = (ListView) inflater.inflate(
                R.layout.fragment_navigation_drawer, container, false);

        drawerListView.setOnItemClickListener(new DrawerItemClickListener(this));
        // This title order defines the positions that MainActivity.onIndexSelected maps to
        // screens.
        drawerListView.setAdapter(new ArrayAdapter<>(getActionBarToolbar().getThemedContext(),
                android.R.layout.simple_list_item_activated_1, android.R.id.text1, new String[]{
                getString(R.string.title_all_images),
                getString(R.string.title_notes),
                getString(R.string.title_notebooks),
                getString(R.string.title_tags),
                getString(R.string.title_favorites)}));

        // Re-checks the row for the current or restored position.
        drawerListView.setItemChecked(currentPosition, true);

        return drawerListView;
    }

    public final boolean isDrawerOpen()
    {
        // False until the activity has assigned drawerLayout.
        return (drawerLayout != null && DrawerLayout.isDrawerOpen(drawerView));
    }

    /**
     * Each step is guarded because it can run from onCreate before the list, drawer layout or
     * callback exist.
     */
    private void selectItem(final int position)
    {
        currentPosition = position;
        if (drawerListView != null)
            drawerListView.setItemChecked(position, true);

        if (drawerLayout != null)
            drawerLayout.closeDrawer(drawerView);

        if (callbacks != null)
            callbacks.onIndexSelected(position);
    }

    final ActionBar getActionBarToolbar()
    {
        return ((AppCompatActivity) getActivity()).getDelegate().getSupportActionBar();
    }
}
