package com.evernote.b.c;

import com.google.gson.annotations.SerializedName;

/** Stand-in for the service's user: b the user name. */
public class ac {

    @SerializedName("username")
    public String b;
}
