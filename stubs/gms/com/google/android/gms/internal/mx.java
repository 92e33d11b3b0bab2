package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the services library's parceling of hl$b: version code, status, then the list. */
public final class mx implements Parcelable.Creator<hl$b> {
    /** Writes value to out. */
    public static void a(final hl$b value, final Parcel out, final int flags) {
        out.writeInt(value.c);
        out.writeParcelable(value.a, flags);
        out.writeList(value.b);
    }

    @Override
    public hl$b createFromParcel(final Parcel in) {
        final int versionCode = in.readInt();
        final Status status = in.readParcelable(Status.class.getClassLoader());
        final List entries = new ArrayList();
        in.readList(entries, mx.class.getClassLoader());
        return new hl$b(versionCode, status, entries);
    }

    @Override
    public hl$b[] newArray(final int size) {
        return new hl$b[size];
    }
}
