package com.evernote.client.android;

import com.evernote.client.conn.mobile.TAndroidHttpClient;
import com.evernote.edam.userstore.UserStore;
import com.evernote.thrift.protocol.TProtocol;
import com.evernote.thrift.transport.TTransportException;
import java.io.File;

/** Stand-in for the SDK's client factory: the user store client of a host. */
public class ClientFactory {

    public final String userAgent;
    public final File tempDir;

    ClientFactory(String userAgent, File tempDir) {
        this.userAgent = userAgent;
        this.tempDir = tempDir;
    }

    public UserStoreClient createUserStoreClient(String host) throws TTransportException {
        final TAndroidHttpClient transport =
                new TAndroidHttpClient("http://" + host + "/edam/user", userAgent, tempDir);
        return new UserStoreClient(new UserStore.Client(new TProtocol(transport)));
    }
}
