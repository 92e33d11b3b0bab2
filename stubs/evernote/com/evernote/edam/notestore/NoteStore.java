package com.evernote.edam.notestore;

import com.evernote.edam.error.EDAMNotFoundException;
import com.evernote.edam.error.EDAMSystemException;
import com.evernote.edam.error.EDAMUserException;
import com.evernote.edam.type.Notebook;
import com.evernote.edam.type.Resource;
import com.evernote.thrift.TException;
import com.evernote.thrift.protocol.TProtocol;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** Stand-in for the service's note store. */
public class NoteStore {

    /**
     * Stand-in for the note store client: the sync state, the next sync chunk, one resource with its
     * bytes and attributes, the notebooks.
     */
    public static class Client {

        private final TProtocol protocol;

        public Client(TProtocol protocol) {
            this.protocol = protocol;
        }

        public SyncState getSyncState(String token)
                throws EDAMUserException, EDAMSystemException, TException {
            return protocol.call("getSyncState", withToken(token), SyncState.class);
        }

        /** Only the filter's flags that were set are sent. */
        public SyncChunk getFilteredSyncChunk(String token, int afterUSN, SyncChunkFilter filter)
                throws EDAMUserException, EDAMSystemException, TException {
            // Unlike the SDK's call, this takes no maxEntries, so the server alone sets the chunk
            // size.
            final JsonObject arguments = withToken(token);
            arguments.addProperty("afterUSN", afterUSN);
            arguments.add("filter", new Gson().toJsonTree(filter));
            return protocol.call("getFilteredSyncChunk", arguments, SyncChunk.class);
        }

        public Resource getResource(String token, String guid)
                throws EDAMUserException, EDAMSystemException, EDAMNotFoundException, TException {
            final JsonObject arguments = withToken(token);
            arguments.addProperty("guid", guid);
            return protocol.call("getResource", arguments, Resource.class);
        }

        public List<Notebook> listNotebooks(String token)
                throws EDAMUserException, EDAMSystemException, TException {
            return protocol.call("listNotebooks", withToken(token),
                    new TypeToken<List<Notebook>>() { }.getType());
        }

        private static JsonObject withToken(String token) {
            final JsonObject arguments = new JsonObject();
            arguments.addProperty("token", token);
            return arguments;
        }
    }
}
