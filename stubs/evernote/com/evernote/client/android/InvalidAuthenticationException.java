package com.evernote.client.android;

/** Stand-in for the SDK's not-logged-in exception. */
public class InvalidAuthenticationException extends Exception {

    public InvalidAuthenticationException(String message) {
        super(message);
    }
}
