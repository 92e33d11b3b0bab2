package com.google.android.gms.internal;

/** Stand-in for a marker annotation of the services library; it carries no meaning here. */
public @interface hs {
}
