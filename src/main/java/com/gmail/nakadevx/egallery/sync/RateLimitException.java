package com.gmail.nakadevx.egallery.sync;

public final class RateLimitException extends EvernoteException {

    public RateLimitException(com.evernote.b.a.c error) {
        super(error);
    }

    /**
     * The cause is always the rate-limit error passed to the constructor, so the cast holds;
     * returns the wait the server asked for.
     */
    public int getDurationSeconds() {
        return ((com.evernote.b.a.c) getCause()).b;
    }
}
