package com.gmail.nakadevx.egallery;

import android.app.Application;
import android.content.Context;

/**
 * The application object; gives code without a context of its own the application context.
 */
public final class EGalleryApp extends Application {
    private static EGalleryApp instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Null until Application.onCreate has run, so getContext must not be called earlier.
        instance = this;
    }

    public static EGalleryApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }
}
