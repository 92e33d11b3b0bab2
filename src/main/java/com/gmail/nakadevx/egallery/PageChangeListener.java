/*
 * Refreshes the fragment's action bar title and options menu whenever the pager settles on a new
 * page.
 */
package com.gmail.nakadevx.egallery;

import android.support.v4.view.ViewPager;

final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final ImagePagerFragment fragment;
	
	PageChangeListener(final ImagePagerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onPageSelected(int position) {
		fragment.updateTitle(position);
	}
}
