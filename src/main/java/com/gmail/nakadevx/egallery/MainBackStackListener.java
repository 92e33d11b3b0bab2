/*
 * On every back stack change, refreshes the drawer indicator and lets the AdController show or
 * hide the ad for the fragment now on screen.
 */
package com.gmail.nakadevx.egallery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

final class MainBackStackListener implements FragmentManager.OnBackStackChangedListener {
    final MainActivity activity;

    MainBackStackListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    public final void onBackStackChanged() {
        activity.updateDrawerIndicator();
        AdController adController = activity.adHelper;
        Fragment fragment = activity.getCurrentFragment();
        adController.onFragmentChanged(fragment);
    }
}
