/*
 * Robolectric tests of how the main activity starts and how its navigation drawer follows the
 * fragment back stack. Each test starts from the GalleryTestSupport rule and its static helpers
 * (startMain, syncedMain, drawer, tap, idle, latestDialog). It then checks the screen through the
 * activity's public fields and Robolectric shadows. PlatformBackShadow is registered through
 * @Config. It sends the back button to the framework's own Activity.onBackPressed, using the
 * PlatformActivity reflector interface as its handle.
 */
package com.gmail.nakadevx.egallery;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import com.gmail.nakadevx.egallery.free.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static com.gmail.nakadevx.egallery.GalleryTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartTest.PlatformBackShadow.class)
public class StartTest {
    /**
     * JUnit builds a new instance of the test class, and so of this rule, for every test method.
     */
    @Rule
    public final GalleryTestSupport support = new GalleryTestSupport();

    /** Robolectric's back only finishes; the platform's pops the fragment back stack first. */
    @Implements(Activity.class)
    public static class PlatformBackShadow extends ShadowActivity {
        @Implementation
        @Override
        protected void onBackPressed() {
            // @Direct makes the reflector run the real Activity method instead of dispatching back
            // into this shadow, which would otherwise call itself without end.
            reflector(PlatformActivity.class, realActivity).onBackPressed();
        }
    }

    @ForType(Activity.class)
    interface PlatformActivity {
        @Direct
        void onBackPressed();
    }

    /** Presses the home button of the action bar; returns the screen shown. */
    private static Fragment home(final MainActivity a) {
        shadowOf(a).clickMenuItem(android.R.id.home);
        // idle() runs before the fragment is read, so work that the click posted has taken effect.
        idle();
        return a.getCurrentFragment();
    }

    /** Action bar, open drawer with its five entries, all images, ad, login prompt; passcode first only when stored. */
    @Test
    public void startShowsMainScreenAndPasscodeOnlyWhenStored() {
        final MainActivity activity = startMain();
        assertTrue(activity.getActionBar().isShowing());
        // The drawer's view is a ListView whose items are the entry titles as strings, compared in
        // order below.
        final ListView list = (ListView) activity.navigationDrawer.drawerView;
        final String[] titles = {"All images", "Notes", "Notebooks", "Tags", "Favorites"};
        assertEquals(titles.length, list.getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], list.getItemAtPosition(i));
        }
        assertTrue(DrawerLayout.isDrawerOpen(list));
        assertTrue(activity.getCurrentFragment() instanceof AlbumGridFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_view).getVisibility());
        // Without a sign-in, the latest dialog asks the user to log in; its message is read
        // through the dialog's shadow.
        assertEquals(activity.getString(R.string.please_login), shadowOf(latestDialog()).getMessage());
        // No passcode is stored yet, so the main screen starts no other activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        final Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the next startMain already sees the stored passcode.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("passcode", "1234").commit();
        // With a passcode stored, a fresh start launches PasscodeActivity as its next activity.
        assertEquals(PasscodeActivity.class.getName(),
                shadowOf(startMain()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The first opening marks the drawer learned; the toggle shows up navigation on a pushed screen, which goes back. */
    @Test
    public void drawerLearnedOnceAndToggleFollowsBackStack() throws Exception {
        // After this first start, navigation_drawer_learned reads true.
        final MainActivity first = syncedMain();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(first).getBoolean("navigation_drawer_learned", false));
        // A second start sees the flag, so the drawer now stays closed.
        final MainActivity activity = startMain();
        final NavigationDrawerFragment drawer = activity.navigationDrawer;
        assertFalse(drawer.isDrawerOpen());
        // On a root screen the toggle shows the drawer indicator.
        assertTrue(drawer.drawerToggle.drawerIndicatorEnabled);

        // Notebooks from the drawer (a root screen), then the first notebook (a pushed screen).
        assertTrue(drawer(activity, 2) instanceof NotebookListFragment);
        assertTrue(drawer.drawerToggle.drawerIndicatorEnabled);
        assertTrue(tap(activity, 0) instanceof NotebookAlbumFragment);
        // A pushed screen turns the indicator off, so the toggle acts as up navigation.
        assertFalse(drawer.drawerToggle.drawerIndicatorEnabled);
        assertTrue(tap(activity, 0) instanceof NotebookImageFragment);
        // Each home press goes back one level: image to album, then album to the notebook list,
        // where the indicator comes back.
        assertTrue(home(activity) instanceof NotebookAlbumFragment);
        assertTrue(home(activity) instanceof NotebookListFragment);
        assertTrue(drawer.drawerToggle.drawerIndicatorEnabled);
    }
}
