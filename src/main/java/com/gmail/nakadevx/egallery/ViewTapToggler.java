/*
 * Toggles full-screen viewing on each photo tap. A visible action bar is hidden and the navigation
 * drawer is locked in its current open or closed state. A hidden bar is shown again and the drawer
 * unlocked. Drawer changes apply only while a MainActivity is attached.
 */
package com.gmail.nakadevx.egallery;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

final class ViewTapToggler implements OnViewTapListener {
	final ImagePagerFragment fragment;
	
	ViewTapToggler(final ImagePagerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onViewTap(final View view, final float x, final float y) {
		if (fragment.getActionBarCompat().isShowing()) {

			fragment.getActionBarCompat().hide();

			if (fragment.mainActivity != null) {
				final NavigationDrawerFragment navigationDrawer = fragment.mainActivity.navigationDrawer;
				// Locking the drawer in place keeps swipes on the photo from opening or closing it
				// while the bar is hidden.
				if (navigationDrawer.isDrawerOpen()) {
					navigationDrawer.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
				} else {
					navigationDrawer.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				}
			}

		} else {
			
			fragment.getActionBarCompat().show();

			if (fragment.mainActivity != null) {
				final NavigationDrawerFragment navigationDrawer = fragment.mainActivity.navigationDrawer;
				navigationDrawer.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			}
		}
	}
}
