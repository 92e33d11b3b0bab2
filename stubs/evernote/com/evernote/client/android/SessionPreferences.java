package com.evernote.client.android;

import android.content.SharedPreferences;

/** Stand-in for the SDK's preference helper: saves the editor's changes. */
public final class SessionPreferences {

    public static void save(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
