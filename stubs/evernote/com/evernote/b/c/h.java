package com.evernote.b.c;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Stand-in for the service's note: a guid, b title, c_3/d/e created, updated and deleted times (ms,
 * deleted 0 while not in the trash), g notebook guid, h_2 tag guids, i resources (null when none
 * or not asked for).
 */
public class h {

    @SerializedName("guid")
    public String a;
    @SerializedName("title")
    public String b;
    @SerializedName("created")
    public long c_3;
    @SerializedName("updated")
    public long d;
    @SerializedName("deleted")
    public long e;
    @SerializedName("notebookGuid")
    public String g;
    @SerializedName("tagGuids")
    public List<String> h_2;
    @SerializedName("resources")
    public List<s> i;
}
