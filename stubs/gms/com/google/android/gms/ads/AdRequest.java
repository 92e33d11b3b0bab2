package com.google.android.gms.ads;

/** Stand-in for the ads library's ad request. */
public final class AdRequest {
    AdRequest() {
    }

    /** Stand-in for the ads library's ad request builder. */
    public static final class Builder {
        /** Names a test device; no ads are served here, so it changes nothing. */
        public Builder addTestDevice(final String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
