/*
 * Parcelable value carrying an optional Account and a version code; writeToParcel hands
 * serialization to the static mw.a helper, and CREATOR holds an mw instance.
 */
package com.google.android.gms.internal;

import android.accounts.Account;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public class hl$a implements SafeParcelable {
    public static final mw CREATOR = new mw();
    public final Account b;
    final int a;

    @Override
    public int describeContents() {
        return 0;
    }

    public hl$a() {
        // Goes through the private byte constructor, yielding version 1 with a null account.
        this((byte) 0);
    }

    private hl$a(byte ignored) {
        this(1, null);
    }

    hl$a(int versionCode, Account account) {
        this.a = versionCode;
        this.b = account;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        mw.a(this, out, flags);
    }
}
