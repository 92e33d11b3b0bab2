package com.evernote.b.b;

import com.google.gson.annotations.SerializedName;

/** Stand-in for the service's sync state: c_3 the account's update count (highest change number). */
public class m {

    @SerializedName("updateCount")
    public int c_3;

    public m() {
    }

    public m(m other) {
        this.c_3 = other.c_3;
    }

    /** Sets the update count. */
    public void a(int updateCount) {
        this.c_3 = updateCount;
    }
}
