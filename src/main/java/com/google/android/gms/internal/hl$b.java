/*
 * Parcelable result pairing a Status with an untyped List and a version code; writeToParcel passes
 * it to mx.a, and CREATOR holds an mx instance.
 */
package com.google.android.gms.internal;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.List;

public class hl$b implements SafeParcelable {
    public static final mx CREATOR = new mx();
    final int c;
    public List b;
    public Status a;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Sets only version 1; the status and list stay null until assigned through the public fields.
     */
    public hl$b() {
        this.c = 1;
    }

    hl$b(int versionCode, Status status, List entries) {
        this.c = versionCode;
        this.a = status;
        this.b = entries;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        mx.a(this, dest, flags);
    }
}
