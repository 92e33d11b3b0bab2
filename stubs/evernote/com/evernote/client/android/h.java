package com.evernote.client.android;

import java.io.File;

/** Stand-in for the SDK's client factory: a the user agent, b the temp dir, a(host) the user store client of a host. */
public class h {

    public final String a;
    public final File b;

    h(String userAgent, File tempDir) {
        this.a = userAgent;
        this.b = tempDir;
    }

    public UserStoreClient a(String host) throws com.evernote.c.b.b_2 {
        final com.evernote.client.a.a.b_2 transport =
                new com.evernote.client.a.a.b_2("http://" + host + "/edam/user", a, b);
        return new UserStoreClient(new com.evernote.b.d.e(new com.evernote.c.a.a_2(transport)));
    }
}
