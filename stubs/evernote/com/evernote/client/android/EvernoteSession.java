package com.evernote.client.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the SDK's session: one per process, made by the first getInstance and read back
 * from the saved sign-in in the "evernote.preferences" preferences; the authentication result is
 * null while logged out.
 * Tests start afresh by clearing the private static field {@code instance} by reflection.
 */
public class EvernoteSession {

    static final String PREFERENCES = "evernote.preferences";
    static final String KEY_TOKEN = "evernote.mAuthToken";
    static final String KEY_NOTE_STORE_URL = "evernote.notestoreUrl";
    static final String KEY_WEB_API_PREFIX = "evernote.webApiUrlPrefix";
    static final String KEY_HOST = "evernote.mEvernoteHost";

    private static EvernoteSession instance;

    public final String consumerKey;
    public final String consumerSecret;
    public final EvernoteService evernoteService;
    public final ClientFactory clientFactory;
    public volatile AuthenticationResult authenticationResult;

    private EvernoteSession(Context context, String consumerKey, String consumerSecret, EvernoteService service) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.evernoteService = service;
        this.clientFactory = new ClientFactory("gallery-client/1.0", context.getCacheDir());
        final SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, 0);
        final String token = prefs.getString(KEY_TOKEN, null);
        if (token != null) {
            authenticationResult = new AuthenticationResult(token, prefs.getString(KEY_NOTE_STORE_URL, null),
                    prefs.getString(KEY_WEB_API_PREFIX, null), prefs.getString(KEY_HOST, null));
        }
    }

    public static synchronized EvernoteSession getInstance(Context context, String consumerKey, String consumerSecret,
            EvernoteService service) {
        if (instance == null) {
            instance = new EvernoteSession(context, consumerKey, consumerSecret, service);
        }
        return instance;
    }

    /** The session made earlier, or null. */
    public static synchronized EvernoteSession getOpenSession() {
        return instance;
    }

    /** The sign-in token, or null while logged out. */
    public String getAuthToken() {
        final AuthenticationResult result = authenticationResult;
        return result == null ? null : result.authToken;
    }

    /** Whether a sign-in is held. */
    public boolean isLoggedIn() {
        return authenticationResult != null;
    }

    /** Stand-in for the SDK's service choice; the server's base URL is the system property evernote.service.url. */
    public enum EvernoteService implements Parcelable {
        /**
         * Only PRODUCTION exists here; the SDK's enum also has SANDBOX, and its hosts are fixed
         * rather than read from a property.
         */
        PRODUCTION;

        public String serverUrl() {
            return System.getProperty("evernote.service.url");
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(ordinal());
        }

        public static final Parcelable.Creator<EvernoteService> CREATOR = new Parcelable.Creator<EvernoteService>() {
            @Override
            public EvernoteService createFromParcel(Parcel source) {
                return values()[source.readInt()];
            }

            @Override
            public EvernoteService[] newArray(int size) {
                return new EvernoteService[size];
            }
        };
    }
}
