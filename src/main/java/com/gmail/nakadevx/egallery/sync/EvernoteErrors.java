package com.gmail.nakadevx.egallery.sync;

/**
 * Wrapper class for Evernote exceptions
 */
final class EvernoteErrors {

    static EvernoteException wrapRateLimit(com.evernote.b.a.c e) {
        if (e.a == com.evernote.b.a.a_2.RATE_LIMIT_REACHED) {
            return new RateLimitException(e);
        }
        // Any other system error keeps the base type, so callers only branch on the rate-limit
        // case.
        return new EvernoteException(e);
    }

    static EvernoteException wrapAuthError(com.evernote.b.a.d e) {
        if (e.a == com.evernote.b.a.a_2.AUTH_EXPIRED) {
            return new AuthExpiredException(e);
        }
        return new EvernoteException(e);
    }

    static EvernoteException wrapTransportError(com.evernote.c.e e) {
        return new EvernoteException(e);
    }
}
