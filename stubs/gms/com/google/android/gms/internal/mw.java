package com.google.android.gms.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the services library's parceling of hl$a: version code, then the account. */
public final class mw implements Parcelable.Creator<hl$a> {
    /** Writes value to out. */
    public static void a(final hl$a value, final Parcel out, final int flags) {
        out.writeInt(value.a);
        out.writeParcelable(value.b, flags);
    }

    @Override
    public hl$a createFromParcel(final Parcel in) {
        final int versionCode = in.readInt();
        final Account account = in.readParcelable(Account.class.getClassLoader());
        return new hl$a(versionCode, account);
    }

    @Override
    public hl$a[] newArray(final int size) {
        return new hl$a[size];
    }
}
