package com.evernote.client.android;

import com.google.gson.annotations.SerializedName;

/** Stand-in for the SDK's sign-in result: a token, b note store URL, c web API URL prefix, d service host. */
public class SignInResult {

    @SerializedName("token")
    public final String a;
    @SerializedName("noteStoreUrl")
    public final String b;
    @SerializedName("webApiUrlPrefix")
    public final String c;
    @SerializedName("host")
    public final String d;

    public SignInResult(String token, String noteStoreUrl, String webApiUrlPrefix, String host) {
        this.a = token;
        this.b = noteStoreUrl;
        this.c = webApiUrlPrefix;
        this.d = host;
    }
}
