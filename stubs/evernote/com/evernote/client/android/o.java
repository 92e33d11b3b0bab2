package com.evernote.client.android;

/** Stand-in for the SDK's not-logged-in exception. */
public class o extends Exception {

    public o(String message) {
        super(message);
    }
}
