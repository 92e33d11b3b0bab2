package com.evernote.c.b;

/** Stand-in for the service client's transport error: the server could not be reached or answered badly. */
public class b_2 extends com.evernote.c.e {

    public b_2(String message) {
        super(message);
    }

    public b_2(String message, Throwable cause) {
        super(message, cause);
    }
}
