package com.evernote.edam.error;

/** Stand-in for the service's error codes (only those the app tells apart). */
public enum EDAMErrorCode {
    AUTH_EXPIRED,
    RATE_LIMIT_REACHED
}
