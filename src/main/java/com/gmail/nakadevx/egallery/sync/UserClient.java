/*
 * Fetches the authenticated user's account record from the Evernote user store. Like SyncClient,
 * the constructor requires an open, authenticated session and throws IllegalStateException
 * otherwise, then builds a user store client for the host named in the authentication result.
 * getUser passes the session token and maps user, system and transport errors to
 * AuthExpiredException, RateLimitException or the base EvernoteException.
 */
package com.gmail.nakadevx.egallery.sync;

import com.evernote.client.android.ClientFactory;
import com.evernote.edam.error.EDAMSystemException;
import com.evernote.edam.error.EDAMUserException;
import com.evernote.edam.type.User;
import com.evernote.client.android.EvernoteSession;
import com.evernote.edam.userstore.UserStore;
import com.evernote.thrift.TException;
import com.evernote.thrift.transport.TTransportException;
import com.gmail.nakadevx.egallery.util.MetadataCodec;

public final class UserClient {

    private final EvernoteSession session;
    private final UserStore.Client userStore;

    public UserClient() throws EvernoteException {
        try {
            this.session = SessionFactory.createSession();
            ClientFactory clientFactory = session.clientFactory;
            if (EvernoteSession.getOpenSession() == null || EvernoteSession.getOpenSession().authenticationResult == null) {
                throw new IllegalStateException();
            }
            // The user store client is created from the evernoteHost in the authentication result,
            // whereas SyncClient uses the full note store URL.
            userStore = clientFactory.createUserStoreClient(EvernoteSession.getOpenSession().authenticationResult.evernoteHost).client;
        } catch (TTransportException e) {
            throw EvernoteErrors.wrapTransportError(e);
        }
    }

    public User getUser() throws EvernoteException {
        try {
            // The token comes from the session created in the constructor, not from the open
            // session checked there.
            final User user = userStore.getUser(session.getAuthToken());

            new StringBuilder("getUser successful: ").append(MetadataCodec.encode(user));
            return user;
        } catch (EDAMUserException e) {
            throw EvernoteErrors.wrapAuthError(e);
        } catch (EDAMSystemException e) {
            throw EvernoteErrors.wrapRateLimit(e);
        } catch (TException e) {
            throw EvernoteErrors.wrapTransportError(e);
        }
    }
}
