package com.gmail.nakadevx.egallery.sync;

import com.evernote.b.c.s;
import com.evernote.client.android.EvernoteSession;
import com.gmail.nakadevx.egallery.util.MetadataCodec;

import java.util.List;

/**
 * Lowest-level interface to Evernote SDK.
 */
public final class SyncClient {

    private final EvernoteSession session;
    private final com.evernote.b.b.b_2 noteStore;

    public SyncClient() throws EvernoteException {
        try {
            this.session = SessionFactory.createSession();
            com.evernote.client.android.h clientFactory = session.e;
            // The transport below needs the session's auth data, so building the client without it
            // is refused outright.
            if (EvernoteSession.a() == null || EvernoteSession.a().f == null) {
                throw new IllegalStateException();
            }
            com.evernote.client.a.a.b_2 transport = new com.evernote.client.a.a.b_2(EvernoteSession.a().f.b, clientFactory.a, clientFactory.b);
            com.evernote.c.a.a_2 protocol = new com.evernote.c.a.a_2(transport);
            // The note store client is built once here and reused by every call on this instance.
            noteStore = new com.evernote.client.android.a_2(protocol, protocol, EvernoteSession.a().f.a).a();
        } catch (com.evernote.c.b.b_2 e) {
            throw EvernoteErrors.wrapTransportError(e);
        }
    }

    /**
     * Requests only the fields whose flags are set below; each value flag is paired with its
     * presence bit in A, and a value without its bit is not sent.
     */
    public com.evernote.b.b.k getFilteredSyncChunk(int afterUSN) throws EvernoteException {
        com.evernote.b.b.l filter = new com.evernote.b.b.l();
        filter.n = true;
        filter.A[0] = true;
        filter.o = true;
        filter.A[1] = true;
        filter.q = true;
        filter.A[3] = true;
        filter.r = true;
        filter.A[4] = true;
        filter.v = true;
        filter.A[8] = true;
        try {
            // Returns entries with update numbers above afterUSN; the caller advances afterUSN to
            // the chunk's high number to fetch the next page.
            com.evernote.b.b.k chunk = noteStore.a(session.b(), afterUSN, filter);
            // Builds a summary string with null-safe sizes, since absent lists in a chunk are null
            // rather than empty; the string is not used further.
            new StringBuilder("getFilteredSyncChunk successful: updateCount: ").append(chunk.c_3)
                .append(", chunkHighUSN: ").append(chunk.b)
                .append(", notebooksSize: ").append(chunk.e == null ? 0 : chunk.e.size())
                .append(", tagsSize: ").append(chunk.f == null ? 0 : chunk.f.size())
                .append(", notesSize: ").append(chunk.d == null ? 0 : chunk.d.size())
                .append(", expungedNotebooksSize: ").append(chunk.j == null ? 0 : chunk.j.size())
                .append(", expungedTagsSize: ").append(chunk.k == null ? 0 : chunk.k.size())
                .append(", expungedNotesSize: ").append(chunk.i == null ? 0 : chunk.i.size());
            return chunk;
        } catch (com.evernote.b.a.d e) {
            throw EvernoteErrors.wrapAuthError(e);
        } catch (com.evernote.b.a.c e) {
            throw EvernoteErrors.wrapRateLimit(e);
        } catch (com.evernote.c.e e) {
            throw EvernoteErrors.wrapTransportError(e);
        }
    }

    public com.evernote.b.b.m getSyncState() throws EvernoteException {
        try {
            final com.evernote.b.b.m sync = noteStore.a(session.b());
            new StringBuilder("getSyncState successful: ").append(MetadataCodec.encode(sync));
            return sync;
        } catch (com.evernote.b.a.d e) {
            throw EvernoteErrors.wrapAuthError(e);
        } catch (com.evernote.b.a.c e) {
            throw EvernoteErrors.wrapRateLimit(e);
        } catch (com.evernote.c.e e) {
            throw EvernoteErrors.wrapTransportError(e);
        }
    }

    /**
     * Unlike the other calls, a user-level API error here becomes EvernoteApiException instead of
     * the generic base type.
     */
    public s getResource(String resourceGuid) throws EvernoteException {
        try {
            return noteStore.a(session.b(), resourceGuid);
        } catch (com.evernote.b.a.d e) {
            throw EvernoteErrors.wrapAuthError(e);
        } catch (com.evernote.b.a.c e) {
            throw EvernoteErrors.wrapRateLimit(e);
        } catch (com.evernote.b.a.b_2 e) {
            throw new EvernoteApiException(e);
        } catch (com.evernote.c.e e) {
            throw EvernoteErrors.wrapTransportError(e);
        }
    }

    public List listNotebooks() throws EvernoteException {
        try {
            return noteStore.b(session.b());
        } catch (com.evernote.b.a.d e) {
            throw EvernoteErrors.wrapAuthError(e);
        } catch (com.evernote.b.a.c e) {
            throw EvernoteErrors.wrapRateLimit(e);
        } catch (com.evernote.c.e e) {
            throw EvernoteErrors.wrapTransportError(e);
        }
    }
}
