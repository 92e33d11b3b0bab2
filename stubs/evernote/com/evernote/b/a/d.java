package com.evernote.b.a;

/** Stand-in for the service's user error (bad or expired credentials): field a the error code. */
public class d extends com.evernote.c.e {

    public final a_2 a;

    public d(a_2 code) {
        super("user error: " + code);
        this.a = code;
    }
}
