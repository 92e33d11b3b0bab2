/*
 * Builds the Evernote session from the application context, fixed consumer credentials and the
 * configured service. SyncClient, UserClient and ThumbnailDownloader all obtain their session
 * here.
 */
package com.gmail.nakadevx.egallery.sync;

import com.evernote.client.android.EvernoteSession;
import com.gmail.nakadevx.egallery.EGalleryApp;

/**
 * Encapsulate usages of EvernoteSession.
 */
public final class SessionFactory {

    private static final EvernoteSession.EvernoteService service = ServiceConfig.service;

    public static EvernoteSession createSession() {
        return EvernoteSession.getInstance(
                EGalleryApp.getContext(), "YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET", service);
    }
}
