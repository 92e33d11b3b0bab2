package com.evernote.b.c;

import com.google.gson.annotations.SerializedName;

/**
 * Stand-in for the service's resource (a file attached to a note): a guid, b note guid, c_3 its
 * data (bytes only when fetched one by one), d mime type, e/f width and height in pixels (0 when
 * not an image), g attributes.
 */
public class s {

    @SerializedName("guid")
    public String a;
    @SerializedName("noteGuid")
    public String b;
    @SerializedName("data")
    public ResourceData c_3;
    @SerializedName("mime")
    public String d;
    @SerializedName("width")
    public int e;
    @SerializedName("height")
    public int f;
    @SerializedName("attributes")
    public t g;
}
