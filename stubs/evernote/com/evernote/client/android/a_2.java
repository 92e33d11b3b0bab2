package com.evernote.client.android;

/** Stand-in for the SDK's note store client builder: a() gives the note store client over the given protocol. */
public class a_2 {

    private final com.evernote.c.a.a_2 protocol;

    public a_2(com.evernote.c.a.a_2 in, com.evernote.c.a.a_2 out, String token) {
        this.protocol = in;
    }

    public com.evernote.b.b.b_2 a() {
        return new com.evernote.b.b.b_2(protocol);
    }
}
