package com.gmail.nakadevx.egallery.util;

import com.evernote.edam.notestore.SyncState;
import com.evernote.edam.type.Tag;
import com.evernote.edam.type.Note;
import com.evernote.edam.type.Notebook;
import com.evernote.edam.type.Resource;
import com.evernote.edam.type.ResourceAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Turns the service's items into the JSON kept in the metadata and attributes columns and back.
 * A null item encodes to null and a null column decodes to null.
 */
public final class MetadataCodec {

    // Unknown coordinates are NaN, which plain JSON has no word for.
    private static final Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();

    /**
     * Static methods only; never instantiated.
     */
    private MetadataCodec() {
    }

    public static String encode(final Object value) {
        // Every non-transient field is written, private ones included, as Gson does by default;
        // the one Gson instance is shared, and Gson instances are thread safe.
        return value == null ? null : gson.toJson(value);
    }

    public static SyncState decodeSyncState(final String json) {
        return decode(json, SyncState.class);
    }

    public static Note decodeNote(final String json) {
        return decode(json, Note.class);
    }

    public static Resource decodeResource(final String json) {
        return decode(json, Resource.class);
    }

    public static ResourceAttributes decodeAttributes(final String json) {
        return decode(json, ResourceAttributes.class);
    }

    public static Notebook decodeNotebook(final String json) {
        return decode(json, Notebook.class);
    }

    public static Tag decodeTag(final String json) {
        return decode(json, Tag.class);
    }

    private static <T> T decode(final String json, final Class<T> type) {
        // Malformed JSON makes Gson throw JsonSyntaxException rather than return null.
        return json == null ? null : gson.fromJson(json, type);
    }
}
