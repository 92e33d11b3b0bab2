package com.evernote.b.c;

import com.google.gson.annotations.SerializedName;

/** Stand-in for the service's notebook: a guid, b name. */
public class k {

    @SerializedName("guid")
    public String a;
    @SerializedName("name")
    public String b;
}
