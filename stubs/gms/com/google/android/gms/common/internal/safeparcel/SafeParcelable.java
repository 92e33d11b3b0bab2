package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

/** Stand-in for the services library's parcelable marker. */
public interface SafeParcelable extends Parcelable {
}
