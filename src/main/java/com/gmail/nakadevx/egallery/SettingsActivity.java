package com.gmail.nakadevx.egallery;

import android.app.Activity;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.gmail.nakadevx.egallery.free.R;

/**
 * Settings screen: auto sync, sync frequency and passcode, with a button that closes it.
 */
public class SettingsActivity extends Activity
{
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must come first, because the fragment looked up below is declared in this layout.
        setContentView(R.layout.activity_settings);

        // The layout's fragment has loaded its preferences by now.
        final PreferenceFragment fragment =
                (PreferenceFragment) getFragmentManager().findFragmentById(R.id.fragment_prefs);
        final Preference frequency = fragment.findPreference("sync_frequency");
        final ListSummaryUpdater updater = new ListSummaryUpdater();
        frequency.setOnPreferenceChangeListener(updater);
        // Called once by hand so the summary shows the saved value at start, not only after a
        // change; the default applies when nothing was saved.
        updater.onPreferenceChange(frequency, PreferenceManager.getDefaultSharedPreferences(this)
                .getString("sync_frequency", "10800000"));

        findViewById(R.id.button_close).setOnClickListener(new FinishClickListener(this));
    }
}
