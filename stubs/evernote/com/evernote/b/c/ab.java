package com.evernote.b.c;

import com.google.gson.annotations.SerializedName;

/** Stand-in for the service's tag: a guid, b name, c_3 parent tag guid (may be null). */
public class ab {

    @SerializedName("guid")
    public String a;
    @SerializedName("name")
    public String b;
    @SerializedName("parentGuid")
    public String c_3;
}
