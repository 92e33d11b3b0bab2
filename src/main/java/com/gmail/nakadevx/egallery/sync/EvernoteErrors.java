/*
 * Maps Evernote SDK exceptions onto this package's EvernoteException types, so callers catch one
 * checked type and still tell rate limits and expired tokens apart by subclass.
 */
package com.gmail.nakadevx.egallery.sync;

import com.evernote.edam.error.EDAMErrorCode;
import com.evernote.edam.error.EDAMSystemException;
import com.evernote.edam.error.EDAMUserException;
import com.evernote.thrift.TException;

/**
 * Wrapper class for Evernote exceptions
 */
final class EvernoteErrors {

    static EvernoteException wrapRateLimit(EDAMSystemException e) {
        if (e.errorCode == EDAMErrorCode.RATE_LIMIT_REACHED) {
            return new RateLimitException(e);
        }
        // Any other system error code falls back to the plain base exception.
        return new EvernoteException(e);
    }

    static EvernoteException wrapAuthError(EDAMUserException e) {
        if (e.errorCode == EDAMErrorCode.AUTH_EXPIRED) {
            return new AuthExpiredException(e);
        }
        return new EvernoteException(e);
    }

    /**
     * Transport failures have no subclass of their own.
     */
    static EvernoteException wrapTransportError(TException e) {
        return new EvernoteException(e);
    }
}
