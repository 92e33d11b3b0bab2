/*
 * View click listener that finishes the settings activity it was created with, closing that
 * screen.
 */
package com.gmail.nakadevx.egallery;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final SettingsActivity activity;

	FinishClickListener(final SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
