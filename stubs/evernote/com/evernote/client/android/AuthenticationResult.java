package com.evernote.client.android;

import com.google.gson.annotations.SerializedName;

/** Stand-in for the SDK's sign-in result. */
public class AuthenticationResult {

    @SerializedName("token")
    public final String authToken;
    public final String noteStoreUrl;
    public final String webApiUrlPrefix;
    @SerializedName("host")
    public final String evernoteHost;

    public AuthenticationResult(String token, String noteStoreUrl, String webApiUrlPrefix, String host) {
        this.authToken = token;
        this.noteStoreUrl = noteStoreUrl;
        this.webApiUrlPrefix = webApiUrlPrefix;
        this.evernoteHost = host;
    }
}
