/*
 * Wraps the Evernote note store calls that the sync needs behind one checked exception type. The
 * constructor requires an open, authenticated session, builds an HTTP transport to that account's
 * note store URL and keeps the resulting client. Every call then passes the session's auth token
 * and translates SDK errors through EvernoteErrors: user errors become AuthExpiredException when
 * the token has expired, system errors become RateLimitException on rate limits, and transport
 * errors become the base EvernoteException. getResource also turns a not-found error into
 * EvernoteApiException.
 */
package com.gmail.nakadevx.egallery.sync;

import com.evernote.client.android.AsyncNoteStoreClient;
import com.evernote.client.android.ClientFactory;
import com.evernote.client.conn.mobile.TAndroidHttpClient;
import com.evernote.edam.error.EDAMNotFoundException;
import com.evernote.edam.error.EDAMSystemException;
import com.evernote.edam.error.EDAMUserException;
import com.evernote.edam.notestore.NoteStore;
import com.evernote.edam.notestore.SyncChunk;
import com.evernote.edam.notestore.SyncChunkFilter;
import com.evernote.edam.notestore.SyncState;
import com.evernote.edam.type.Resource;
import com.evernote.client.android.EvernoteSession;
import com.evernote.thrift.TException;
import com.evernote.thrift.protocol.TProtocol;
import com.evernote.thrift.transport.TTransportException;
import com.gmail.nakadevx.egallery.util.MetadataCodec;

import java.util.List;

/**
 * Lowest-level interface to Evernote SDK.
 */
public final class SyncClient {

    /**
     * Source of the auth token sent with every note store call.
     */
    private final EvernoteSession session;
    /**
     * Synchronous Thrift client built once in the constructor and reused by every method.
     */
    private final NoteStore.Client noteStore;

    public SyncClient() throws EvernoteException {
        try {
            this.session = SessionFactory.createSession();
            ClientFactory clientFactory = session.clientFactory;
            // Fails with an unchecked IllegalStateException, not an EvernoteException, when no
            // session is open or it has not finished authenticating; the note store URL and token
            // used below come from that authentication result.
            if (EvernoteSession.getOpenSession() == null || EvernoteSession.getOpenSession().authenticationResult == null) {
                throw new IllegalStateException();
            }
            // The transport targets the per-account note store URL, using the client factory's
            // user agent and temp directory.
            TAndroidHttpClient transport = new TAndroidHttpClient(EvernoteSession.getOpenSession().authenticationResult.noteStoreUrl, clientFactory.userAgent, clientFactory.tempDir);
            // The same protocol object serves as both the input and the output protocol of the
            // client.
            TProtocol protocol = new TProtocol(transport);
            // The synchronous client is taken out of the async wrapper and used for every call
            // below.
            noteStore = new AsyncNoteStoreClient(protocol, protocol, EvernoteSession.getOpenSession().authenticationResult.authToken).getClient();
        } catch (TTransportException e) {
            // A failure while setting up the transport surfaces as a plain EvernoteException.
            throw EvernoteErrors.wrapTransportError(e);
        }
    }

    /**
     * Requests only the fields whose flags are set below; a flag never set is not sent.
     */
    public SyncChunk getFilteredSyncChunk(int afterUSN) throws EvernoteException {
        // Notes, their resources, notebooks, tags and expunged GUIDs are requested, which are
        // exactly the lists SyncProcess reads from a chunk.
        SyncChunkFilter filter = new SyncChunkFilter();
        filter.setIncludeNotes(true);
        filter.setIncludeNoteResources(true);
        filter.setIncludeNotebooks(true);
        filter.setIncludeTags(true);
        filter.setIncludeExpunged(true);
        try {
            // The chunk holds changes made after afterUSN; SyncProcess feeds each chunk's
            // chunkHighUSN back in as the next afterUSN.
            SyncChunk chunk = noteStore.getFilteredSyncChunk(session.getAuthToken(), afterUSN, filter);
            new StringBuilder("getFilteredSyncChunk successful: updateCount: ").append(chunk.updateCount)
                .append(", chunkHighUSN: ").append(chunk.chunkHighUSN)
                .append(", notebooksSize: ").append(chunk.notebooks == null ? 0 : chunk.notebooks.size())
                .append(", tagsSize: ").append(chunk.tags == null ? 0 : chunk.tags.size())
                .append(", notesSize: ").append(chunk.notes == null ? 0 : chunk.notes.size())
                .append(", expungedNotebooksSize: ").append(chunk.expungedNotebooks == null ? 0 : chunk.expungedNotebooks.size())
                .append(", expungedTagsSize: ").append(chunk.expungedTags == null ? 0 : chunk.expungedTags.size())
                .append(", expungedNotesSize: ").append(chunk.expungedNotes == null ? 0 : chunk.expungedNotes.size());
            return chunk;
        } catch (EDAMUserException e) {
            // An expired token becomes AuthExpiredException; other user errors become the base
            // type.
            throw EvernoteErrors.wrapAuthError(e);
        } catch (EDAMSystemException e) {
            // Only RATE_LIMIT_REACHED becomes RateLimitException, whose getDurationSeconds gives
            // the wait.
            throw EvernoteErrors.wrapRateLimit(e);
        } catch (TException e) {
            throw EvernoteErrors.wrapTransportError(e);
        }
    }

    /**
     * Returns the account's current sync state, whose updateCount is the highest USN in the
     * account.
     */
    public SyncState getSyncState() throws EvernoteException {
        try {
            final SyncState sync = noteStore.getSyncState(session.getAuthToken());
            new StringBuilder("getSyncState successful: ").append(MetadataCodec.encode(sync));
            return sync;
        } catch (EDAMUserException e) {
            throw EvernoteErrors.wrapAuthError(e);
        } catch (EDAMSystemException e) {
            throw EvernoteErrors.wrapRateLimit(e);
        } catch (TException e) {
            throw EvernoteErrors.wrapTransportError(e);
        }
    }

    /**
     * Fetches one resource by GUID; a GUID the service does not know raises EvernoteApiException
     * instead of the base type.
     */
    public Resource getResource(String resourceGuid) throws EvernoteException {
        try {
            return noteStore.getResource(session.getAuthToken(), resourceGuid);
        } catch (EDAMUserException e) {
            throw EvernoteErrors.wrapAuthError(e);
        } catch (EDAMSystemException e) {
            throw EvernoteErrors.wrapRateLimit(e);
        } catch (EDAMNotFoundException e) {
            throw new EvernoteApiException(e);
        } catch (TException e) {
            throw EvernoteErrors.wrapTransportError(e);
        }
    }

    /**
     * Returns the note store's list of notebooks as a raw List.
     */
    public List listNotebooks() throws EvernoteException {
        try {
            return noteStore.listNotebooks(session.getAuthToken());
        } catch (EDAMUserException e) {
            throw EvernoteErrors.wrapAuthError(e);
        } catch (EDAMSystemException e) {
            throw EvernoteErrors.wrapRateLimit(e);
        } catch (TException e) {
            throw EvernoteErrors.wrapTransportError(e);
        }
    }
}
