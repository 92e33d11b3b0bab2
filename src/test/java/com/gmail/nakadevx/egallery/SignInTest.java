package com.gmail.nakadevx.egallery;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.gmail.nakadevx.egallery.sync.SessionFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.gmail.nakadevx.egallery.GalleryTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule
    public final GalleryTestSupport support = new GalleryTestSupport();

    /** Login on the prompt signs in, fetches the user name and starts a sync. */
    @Test
    public void loginFromPromptSignsInAndStartsSync() throws Exception {
        final MainActivity activity = startMain();
        // RESULT_OK comes only when the stub sign-in screen got a token from the test service.
        assertEquals(Activity.RESULT_OK, signIn(activity));
        assertTrue(SessionFactory.createSession().isLoggedIn());
        // The user name is stored after sign-in returns, so the test waits for it rather than
        // reading it once.
        waitUntil(() -> "Sample User".equals(PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("user_name", null)));
        // No notebooks chosen yet, so the sync begins with the notebook choice.
        final String[] names = {"Family", "Travel", "Work"};
        pickNotebooks();
        // The dialog lists the notebooks in this fixed order.
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], latestDialog().getListView().getItemAtPosition(i));
        }
    }
}
