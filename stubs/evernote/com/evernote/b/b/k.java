package com.evernote.b.b;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Stand-in for the service's sync chunk: b the change number of the last entry in it, c_3 the
 * account's update count, d/e/f the changed notes, notebooks and tags, i/j/k the guids of expunged
 * notes, notebooks and tags. Lists without entries are null.
 */
public class k {

    @SerializedName("chunkHighUSN")
    public int b;
    @SerializedName("updateCount")
    public int c_3;
    @SerializedName("notes")
    public List<com.evernote.b.c.h> d;
    @SerializedName("notebooks")
    public List<com.evernote.b.c.k> e;
    @SerializedName("tags")
    public List<com.evernote.b.c.ab> f;
    @SerializedName("expungedNotes")
    public List<String> i;
    @SerializedName("expungedNotebooks")
    public List<String> j;
    @SerializedName("expungedTags")
    public List<String> k;
}
