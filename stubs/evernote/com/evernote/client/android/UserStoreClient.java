package com.evernote.client.android;

/** Stand-in for the SDK's user store client wrapper: a the user store client. */
public class UserStoreClient {

    public final com.evernote.b.d.e a;

    UserStoreClient(com.evernote.b.d.e userStore) {
        this.a = userStore;
    }
}
