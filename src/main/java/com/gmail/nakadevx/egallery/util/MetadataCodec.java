package com.gmail.nakadevx.egallery.util;

import com.evernote.b.b.m;
import com.evernote.b.c.ab;
import com.evernote.b.c.h;
import com.evernote.b.c.k;
import com.evernote.b.c.s;
import com.evernote.b.c.t;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Turns the service's items into the JSON kept in the metadata and attributes columns and back.
 * A null item encodes to null and a null column decodes to null.
 */
public final class MetadataCodec {

    // Unknown coordinates are NaN, which plain JSON has no word for.
    private static final Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();

    private MetadataCodec() {
    }

    public static String encode(final Object value) {
        return value == null ? null : gson.toJson(value);
    }

    public static m decodeSyncState(final String json) {
        return decode(json, m.class);
    }

    public static h decodeNote(final String json) {
        return decode(json, h.class);
    }

    public static s decodeResource(final String json) {
        return decode(json, s.class);
    }

    public static t decodeAttributes(final String json) {
        return decode(json, t.class);
    }

    public static k decodeNotebook(final String json) {
        return decode(json, k.class);
    }

    public static ab decodeTag(final String json) {
        return decode(json, ab.class);
    }

    private static <T> T decode(final String json, final Class<T> type) {
        return json == null ? null : gson.fromJson(json, type);
    }
}
