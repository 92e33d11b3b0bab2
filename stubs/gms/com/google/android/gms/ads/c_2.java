package com.google.android.gms.ads;

/** Stand-in for the ads library's ad request builder. */
public final class c_2 {
    /** Names a test device; no ads are served here, so it changes nothing. */
    public c_2 a(final String deviceId) {
        return this;
    }

    /** Builds the request. */
    public b_2 a() {
        return new b_2();
    }
}
