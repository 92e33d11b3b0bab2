package com.gmail.nakadevx.egallery.sync;

import com.evernote.b.c.ac;
import com.evernote.client.android.EvernoteSession;
import com.gmail.nakadevx.egallery.util.MetadataCodec;

public final class UserClient {

    private final EvernoteSession session;
    private final com.evernote.b.d.e userStore;

    public UserClient() throws EvernoteException {
        try {
            this.session = SessionFactory.createSession();
            com.evernote.client.android.h clientFactory = session.e;
            // The user store needs the session's auth data, so construction fails without it.
            if (EvernoteSession.a() == null || EvernoteSession.a().f == null) {
                throw new IllegalStateException();
            }
            userStore = clientFactory.a(EvernoteSession.a().f.d).a;
        } catch (com.evernote.c.b.b_2 e) {
            throw EvernoteErrors.wrapTransportError(e);
        }
    }

    public ac getUser() throws EvernoteException {
        try {
            // Errors are mapped the same way as in SyncClient: auth expiry, rate limit, transport.
            final ac user = userStore.c(session.b());

            new StringBuilder("getUser successful: ").append(MetadataCodec.encode(user));
            return user;
        } catch (com.evernote.b.a.d e) {
            throw EvernoteErrors.wrapAuthError(e);
        } catch (com.evernote.b.a.c e) {
            throw EvernoteErrors.wrapRateLimit(e);
        } catch (com.evernote.c.e e) {
            throw EvernoteErrors.wrapTransportError(e);
        }
    }
}
