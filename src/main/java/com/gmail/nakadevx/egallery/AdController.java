/*
 * Shows or hides the banner ad based on the fragment now on screen: the ad is hidden while an
 * ImagePagerFragment is shown and visible for any other fragment.
 */
package com.gmail.nakadevx.egallery;

import android.support.v4.app.Fragment;
import android.view.View;

import com.google.android.gms.ads.AdView;

/**
 * Helper class for controlling display of ADs.
 */
public final class AdController {

    AdView adView;

    public final void onFragmentChanged(Fragment fragment) {
        new StringBuilder("onFragmentReplaced: ").append(fragment);
        updateAdVisibility(fragment);
    }

    final void updateAdVisibility(Fragment fragment) {
        // Does nothing until adView has been assigned.
        if (adView != null)
            adView.setVisibility(
                fragment instanceof ImagePagerFragment ? View.GONE : View.VISIBLE);
    }

}
