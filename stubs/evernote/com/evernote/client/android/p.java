package com.evernote.client.android;

import android.content.SharedPreferences;

/** Stand-in for the SDK's preference helper: a(editor) saves the editor's changes. */
public final class p {

    public static void a(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
