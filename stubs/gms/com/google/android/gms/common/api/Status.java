package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/** Stand-in for the services library's call result status: a status code. */
public final class Status implements SafeParcelable {
    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
        @Override
        public Status createFromParcel(final Parcel in) {
            return new Status(in.readInt());
        }

        @Override
        public Status[] newArray(final int size) {
            return new Status[size];
        }
    };

    /** The status code. */
    public final int a;

    public Status(final int code) {
        this.a = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        // Only the code is parcelled; the library's Status also carries a message and resolution
        // intent.
        out.writeInt(a);
    }
}
