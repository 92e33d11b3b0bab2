package com.evernote.b.c;

import com.google.gson.annotations.SerializedName;

/** Stand-in for the service's resource data: a the file's bytes. */
public class ResourceData {

    @SerializedName("body")
    public byte[] a;
}
