package com.gmail.nakadevx.egallery;

import android.support.v4.view.cw;

/**
 * Keeps the title and menu matched to the page that is shown.
 */
final class PageChangeListener extends cw {
	final ImagePagerFragment fragment;
	
	PageChangeListener(final ImagePagerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void a(int position) {
		fragment.updateTitle(position);
	}
}
