package com.evernote.b.d;

import com.google.gson.JsonObject;

/** Stand-in for the service's user store client: c(token) the signed-in user. */
public class e {

    private final com.evernote.c.a.a_2 protocol;

    public e(com.evernote.c.a.a_2 protocol) {
        this.protocol = protocol;
    }

    public com.evernote.b.c.ac c(String token)
            throws com.evernote.b.a.d, com.evernote.b.a.c, com.evernote.c.e {
        final JsonObject arguments = new JsonObject();
        arguments.addProperty("token", token);
        return protocol.call("getUser", arguments, com.evernote.b.c.ac.class);
    }
}
