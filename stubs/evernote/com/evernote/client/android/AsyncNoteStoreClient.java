package com.evernote.client.android;

import com.evernote.edam.notestore.NoteStore;
import com.evernote.thrift.protocol.TProtocol;

/** Stand-in for the SDK's note store client builder: the note store client over the given protocol. */
public class AsyncNoteStoreClient {

    private final TProtocol protocol;

    public AsyncNoteStoreClient(TProtocol in, TProtocol out, String token) {
        // The out protocol and the token are ignored here; the SDK's client sends the token with
        // each call.
        this.protocol = in;
    }

    public NoteStore.Client getClient() {
        return new NoteStore.Client(protocol);
    }
}
