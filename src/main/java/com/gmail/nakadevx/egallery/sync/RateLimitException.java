/*
 * Raised for the RATE_LIMIT_REACHED error; it reports how many seconds the service asks the client
 * to wait.
 */
package com.gmail.nakadevx.egallery.sync;

import com.evernote.edam.error.EDAMSystemException;

public final class RateLimitException extends EvernoteException {

    public RateLimitException(EDAMSystemException error) {
        super(error);
    }

    public int getDurationSeconds() {
        // The cast holds because the only constructor takes an EDAMSystemException.
        return ((EDAMSystemException) getCause()).rateLimitDuration;
    }
}
