/*
 * Shows a preference's new value as its summary, using a ListPreference's entry label, or null
 * when the value is not in the list, and always accepts the change.
 */
package com.gmail.nakadevx.egallery;

import android.preference.ListPreference;
import android.preference.Preference;

final class ListSummaryUpdater implements Preference.OnPreferenceChangeListener {
	@Override
	public final boolean onPreferenceChange(Preference preference, Object value) {
		String stringValue = value.toString();

		if (preference instanceof ListPreference) {
			final ListPreference lp = (ListPreference) preference;
			int index = lp.findIndexOfValue(stringValue);
			preference.setSummary(index >= 0 ? lp.getEntries()[index] : null);
		} else {
			preference.setSummary(stringValue);
		}
		return true;
	}
}
