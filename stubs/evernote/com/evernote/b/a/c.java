package com.evernote.b.a;

/** Stand-in for the service's system error: field a the error code, b the seconds to wait when rate limited. */
public class c extends com.evernote.c.e {

    public final a_2 a;
    public final int b;

    public c(a_2 code, int rateLimitDuration) {
        super("system error: " + code);
        this.a = code;
        this.b = rateLimitDuration;
    }
}
