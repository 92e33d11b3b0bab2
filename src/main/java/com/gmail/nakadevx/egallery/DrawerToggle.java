package com.gmail.nakadevx.egallery;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

/**
 * The drawer toggle; the first opening marks the drawer learned, and every opening or closing
 * rebuilds the menu.
 */
final class DrawerToggle extends ActionBarDrawerToggle {
    final NavigationDrawerFragment fragment;

    DrawerToggle(final NavigationDrawerFragment fragment, final Activity activity,
            final DrawerLayout layout) {
        super(activity, layout);
        this.fragment = fragment;
    }

    @Override
    public final void onDrawerOpened(final View drawerView) {
        super.onDrawerOpened(drawerView);

        // Saved once, so the drawer is no longer opened by itself on later starts.
        if (!fragment.userLearnedDrawer) {
            // Marked on the fragment first, then stored with commit, which writes before
            // returning.
            NavigationDrawerFragment.markDrawerLearned(fragment);
            PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit()
                    .putBoolean("navigation_drawer_learned", true).commit();
        }

        // Rebuilding the menu lets fragments hide their items while the drawer is open.
        fragment.getActivity().invalidateOptionsMenu();
    }

    @Override
    public final void onDrawerClosed(final View drawerView) {
        super.onDrawerClosed(drawerView);
        // Rebuilt again so the hidden items come back on close.
        fragment.getActivity().invalidateOptionsMenu();
    }
}
