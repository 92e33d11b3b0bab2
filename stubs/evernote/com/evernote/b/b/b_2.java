package com.evernote.b.b;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stand-in for the service's note store client: a(token) sync state, a(token, afterUSN, filter) the
 * next sync chunk, a(token, guid) one resource with its bytes and attributes, b(token) notebooks.
 */
public class b_2 {

    private final com.evernote.c.a.a_2 protocol;

    public b_2(com.evernote.c.a.a_2 protocol) {
        this.protocol = protocol;
    }

    public m a(String token)
            throws com.evernote.b.a.d, com.evernote.b.a.c, com.evernote.c.e {
        return protocol.call("getSyncState", withToken(token), m.class);
    }

    public k a(String token, int afterUSN, l filter)
            throws com.evernote.b.a.d, com.evernote.b.a.c, com.evernote.c.e {
        final JsonObject wanted = new JsonObject();
        if (filter.A[0]) wanted.addProperty("includeNotes", filter.n);
        if (filter.A[1]) wanted.addProperty("includeNoteResources", filter.o);
        if (filter.A[3]) wanted.addProperty("includeNotebooks", filter.q);
        if (filter.A[4]) wanted.addProperty("includeTags", filter.r);
        if (filter.A[8]) wanted.addProperty("includeExpunged", filter.v);
        final JsonObject arguments = withToken(token);
        arguments.addProperty("afterUSN", afterUSN);
        arguments.add("filter", wanted);
        return protocol.call("getFilteredSyncChunk", arguments, k.class);
    }

    public com.evernote.b.c.s a(String token, String guid)
            throws com.evernote.b.a.d, com.evernote.b.a.c, com.evernote.b.a.b_2, com.evernote.c.e {
        final JsonObject arguments = withToken(token);
        arguments.addProperty("guid", guid);
        return protocol.call("getResource", arguments, com.evernote.b.c.s.class);
    }

    public List<com.evernote.b.c.k> b(String token)
            throws com.evernote.b.a.d, com.evernote.b.a.c, com.evernote.c.e {
        return protocol.call("listNotebooks", withToken(token),
                new TypeToken<List<com.evernote.b.c.k>>() { }.getType());
    }

    private static JsonObject withToken(String token) {
        final JsonObject arguments = new JsonObject();
        arguments.addProperty("token", token);
        return arguments;
    }
}
