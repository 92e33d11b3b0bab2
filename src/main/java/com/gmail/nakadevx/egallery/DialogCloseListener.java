/*
 * Click listener for the image detail dialog's Close button; it dismisses the dialog by cancelling
 * it.
 */
package com.gmail.nakadevx.egallery;

import android.content.DialogInterface;

final class DialogCloseListener implements DialogInterface.OnClickListener {
	final ImagePagerFragment fragment;

	DialogCloseListener(final ImagePagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int id) {
    	dialogInterface.cancel();
    }
}
