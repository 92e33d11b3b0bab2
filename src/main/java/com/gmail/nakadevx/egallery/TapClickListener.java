/*
 * Turns a plain click on a page into a view tap on the shared tap listener with 0,0 as
 * coordinates, so clicks on the page frame reach the same handler.
 */
package com.gmail.nakadevx.egallery;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

final class TapClickListener implements View.OnClickListener {
    final ImagePageItem item;
    final OnViewTapListener tapListener;

    TapClickListener(final ImagePageItem item, final OnViewTapListener tapListener) {
        this.item = item;
        this.tapListener = tapListener;
    }

    @Override
    public final void onClick(View view) {
        tapListener.onViewTap(view, 0, 0);
    }
}
