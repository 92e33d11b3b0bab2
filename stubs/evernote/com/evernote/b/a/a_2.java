package com.evernote.b.a;

/** Stand-in for the service's error codes (only those the app tells apart). */
public enum a_2 {
    AUTH_EXPIRED,
    RATE_LIMIT_REACHED
}
