/*
 * Checks that the sync and user clients turn three server answers into the typed exceptions the
 * app branches on: a missing resource, an exhausted request budget and a token the server does not
 * know. Signing in and reaching the notebook choice comes first, so that both clients hold a
 * session and token. Editing the account file and restarting the server then change what the same
 * address answers.
 */
package com.gmail.nakadevx.egallery;

import com.gmail.nakadevx.egallery.sync.AuthExpiredException;
import com.gmail.nakadevx.egallery.sync.EvernoteApiException;
import com.gmail.nakadevx.egallery.sync.RateLimitException;
import com.gmail.nakadevx.egallery.sync.SyncClient;
import com.gmail.nakadevx.egallery.sync.UserClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static com.gmail.nakadevx.egallery.GalleryTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ClientErrorTest {
    /**
     * Each test gets a fresh copy of the sample account, a newly started server on it and reset
     * app singletons.
     */
    @Rule
    public final GalleryTestSupport support = new GalleryTestSupport();

    /** The clients turn the server's errors into the exceptions the app branches on. */
    @Test
    public void clientsMapServerErrors() throws Exception {
        signIn(startMain());
        // With no names given, this only waits until the notebook dialog is showing, which shows
        // the sign-in's sync got that far; OK is never pressed.
        pickNotebooks();
        assertThrows(EvernoteApiException.class, () -> new SyncClient().getResource("res-missing"));

        // editAccount fails the test if the account file lacks the first text. A budget of 0 makes
        // the next request hit the limit.
        support.editAccount("\"rateLimitSeconds\": 900", "\"requestBudget\": 0, \"rateLimitSeconds\": 321");
        assertEquals(321, assertThrows(RateLimitException.class,
                () -> new SyncClient().getFilteredSyncChunk(0)).getDurationSeconds());
        // The user client reports the same 321 seconds, so both clients carry the server's wait
        // time through.
        assertEquals(321, assertThrows(RateLimitException.class,
                () -> new UserClient().getUser()).getDurationSeconds());

        // A new server on the same address did not hand out the app's token.
        support.restartServer();
        // restartServer reuses the old port, so the app still reaches this address with its old
        // token.
        assertThrows(AuthExpiredException.class, () -> new SyncClient().getSyncState());
        assertThrows(AuthExpiredException.class, () -> new UserClient().getUser());
    }
}
