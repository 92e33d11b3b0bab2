package com.evernote.b.a;

/** Stand-in for the service's not-found error: the requested item does not exist. */
public class b_2 extends com.evernote.c.e {

    public b_2(String message) {
        super(message);
    }
}
