package com.gmail.nakadevx.egallery;

/**
 * Posted to the drawer layout so the toggle syncs its indicator once the layout is in place.
 */
final class OpenDrawerRunnable implements Runnable {
    final NavigationDrawerFragment fragment;

    OpenDrawerRunnable(final NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Matches the toggle's indicator to whether the drawer is open right now.
        fragment.drawerToggle.syncState();
    }
}
