/*
 * Tests the settings screen and the passcode lock. The first test reaches SettingsActivity through
 * MainActivity's menu. It builds the activity from the intent Robolectric recorded, checks three
 * preferences and sees the frequency summary follow a new value. The second test stores the
 * passcode "1234" in the default shared preferences before building PasscodeActivity. It then
 * clicks keypad buttons in turn: a wrong code, correction with delete, a blocked Back key, and
 * finally the right code.
 */
package com.gmail.nakadevx.egallery;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.EditText;

import com.gmail.nakadevx.egallery.free.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.gmail.nakadevx.egallery.GalleryTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public final GalleryTestSupport support = new GalleryTestSupport();

    /** The settings item opens the settings screen; frequency shows its label; close finishes. */
    @Test
    public void settingsMenuOpensSettingsWithFrequencyLabel() {
        final MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        // Robolectric only records the started activity, so the test builds SettingsActivity
        // itself from this intent.
        final Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        final SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        final PreferenceFragment prefs =
                (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_prefs);
        assertNotNull(prefs.findPreference("auto_sync"));
        assertNotNull(prefs.findPreference("passcode"));
        final ListPreference frequency = (ListPreference) prefs.findPreference("sync_frequency");
        // The summary shows the label for the stored value, not the raw number.
        assertEquals("3 hours", frequency.getSummary());
        // 86400000 ms is 24 × 3600 × 1000, that is 24 hours. The listener returning true means the
        // new value is accepted, and the summary changes to match.
        assertTrue(frequency.getOnPreferenceChangeListener().onPreferenceChange(frequency, "86400000"));
        assertEquals("24 hours", frequency.getSummary());
        activity.findViewById(R.id.button_close).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Wrong code toasts and clears, delete steps back, Back is blocked, the right code unlocks. */
    @Test
    public void passcodeScreenUnlocksOnlyWithStoredCode() {
        // commit writes synchronously, so the code is stored before the activity is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("passcode", "1234").commit();
        final PasscodeActivity activity = Robolectric.buildActivity(PasscodeActivity.class).setup().get();
        final int[] fields = {R.id.passcode0, R.id.passcode1, R.id.passcode2, R.id.passcode3};
        // Four digits fill all four fields; 5678 does not match, so a toast appears and the fields
        // are emptied.
        press(activity, R.id.button5, R.id.button6, R.id.button7, R.id.button8);
        assertEquals(activity.getString(R.string.incorrect_passcode), ShadowToast.getTextOfLatestToast());
        for (final int field : fields) {
            assertEquals("", ((EditText) activity.findViewById(field)).getText().toString());
        }
        assertFalse(activity.isFinishing());

        // After 1 and 9, delete removes only the last digit, leaving "1" in the first field and
        // the second field empty.
        press(activity, R.id.button1, R.id.button9, R.id.buttonDelete);
        assertEquals("1", ((EditText) activity.findViewById(fields[0])).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(fields[1])).getText().toString());
        // A true result means the activity consumed the Back key, and it stays open.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());

        // Appended to the "1" already entered, these make 1234, which finishes the screen.
        press(activity, R.id.button2, R.id.button3, R.id.button4);
        assertTrue(activity.isFinishing());
        // After the unlock, a new main screen starts no other activity.
        assertNull(shadowOf(startMain()).getNextStartedActivity());
    }

    /**
     * Clicks the buttons one at a time in the order given, so digits fill the fields in that
     * order.
     */
    private static void press(final PasscodeActivity activity, final int... buttons) {
        for (final int button : buttons) {
            activity.findViewById(button).performClick();
        }
    }
}
