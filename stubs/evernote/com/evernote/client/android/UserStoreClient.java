package com.evernote.client.android;

import com.evernote.edam.userstore.UserStore;

/** Stand-in for the SDK's user store client wrapper. */
public class UserStoreClient {

    public final UserStore.Client client;

    UserStoreClient(UserStore.Client userStore) {
        this.client = userStore;
    }
}
