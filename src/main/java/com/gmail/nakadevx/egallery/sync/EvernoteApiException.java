/*
 * Wraps API errors; SyncClient throws it when getResource finds no resource with that GUID.
 */
package com.gmail.nakadevx.egallery.sync;

public final class EvernoteApiException extends EvernoteException {

    public EvernoteApiException(Throwable cause) {
        super(cause);
    }
}
