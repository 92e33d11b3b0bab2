package com.evernote.c;

/** Stand-in for the service client's base exception: every failure of a service call is one. */
public class e extends Exception {

    public e(String message) {
        super(message);
    }

    public e(String message, Throwable cause) {
        super(message, cause);
    }
}
