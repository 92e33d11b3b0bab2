package com.gmail.nakadevx.egallery;

import android.view.View;

import b.a.a.a.l;

/**
 * Sends plain clicks on the page frame to the same tap handler the photo view uses.
 */
final class TapClickListener implements View.OnClickListener {
    final ImagePageItem item;
    final l tapListener;

    TapClickListener(final ImagePageItem item, final l tapListener) {
        this.item = item;
        this.tapListener = tapListener;
    }

    @Override
    public final void onClick(View view) {
        tapListener.a();
    }
}
