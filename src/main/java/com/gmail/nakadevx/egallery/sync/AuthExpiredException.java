/*
 * Signals that an Evernote call failed because the authentication token has expired.
 */
package com.gmail.nakadevx.egallery.sync;

/**
 * Token expired exception
 */
public final class AuthExpiredException extends EvernoteException {

    public AuthExpiredException(Throwable cause) {
        super(cause);
    }
}
