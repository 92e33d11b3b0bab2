/*
 * Checked base type that the sync package's wrappers extend; it holds the original SDK exception
 * as its cause.
 */
package com.gmail.nakadevx.egallery.sync;

/**
 * Base exception class
 */
public class EvernoteException extends Exception {

    public EvernoteException(Throwable cause) {
        super(cause);
    }
}
