/*
 * Preference screen built from the passcode preferences XML resource; TargetApi marks it for
 * Honeycomb and later, where PreferenceFragment exists.
 */
package com.gmail.nakadevx.egallery;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.gmail.nakadevx.egallery.free.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PasscodePrefsFragment extends PreferenceFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.pref_passcode);
	}
}
