package com.evernote.client.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.evernote.client.conn.mobile.TAndroidHttpClient;
import com.evernote.thrift.TException;
import com.evernote.thrift.protocol.TProtocol;
import com.google.gson.JsonObject;

/**
 * Stand-in for the SDK's sign-in screen: with the extras EVERNOTE_HOST (the service), CONSUMER_KEY
 * and CONSUMER_SECRET it asks the service for a token and its URLs off the main thread, keeps them in
 * the session and its preferences and finishes with RESULT_OK, or RESULT_CANCELED when refused. It
 * shows nothing.
 */
public class EvernoteOAuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        new SignInTask(this, (EvernoteSession.EvernoteService) intent.getParcelableExtra("EVERNOTE_HOST"),
                intent.getStringExtra("CONSUMER_KEY"), intent.getStringExtra("CONSUMER_SECRET")).execute();
    }

    private static final class SignInTask extends AsyncTask<Void, Void, AuthenticationResult> {

        private final Activity activity;
        private final EvernoteSession.EvernoteService service;
        private final String consumerKey;
        private final String consumerSecret;

        SignInTask(Activity activity, EvernoteSession.EvernoteService service, String consumerKey,
                String consumerSecret) {
            this.activity = activity;
            this.service = service;
            this.consumerKey = consumerKey;
            this.consumerSecret = consumerSecret;
        }

        @Override
        protected AuthenticationResult doInBackground(Void... unused) {
            final JsonObject arguments = new JsonObject();
            arguments.addProperty("consumerKey", consumerKey);
            arguments.addProperty("consumerSecret", consumerSecret);
            try {
                final TAndroidHttpClient transport =
                        new TAndroidHttpClient(service.serverUrl(), "gallery-client/1.0", activity.getCacheDir());
                // Unlike the SDK, which runs an OAuth exchange where the user approves access in a
                // web page before a token is issued, this stub gets the token from one JSON call.
                return new TProtocol(transport).call("oauth", arguments, AuthenticationResult.class);
            } catch (TException e) {
                Log.w("EvernoteOAuthActivity", "sign-in refused: " + e, e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(AuthenticationResult result) {
            if (result == null) {
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                return;
            }
            final EvernoteSession session =
                    EvernoteSession.getInstance(activity.getApplicationContext(), consumerKey, consumerSecret, service);
            final SharedPreferences.Editor editor =
                    activity.getSharedPreferences(EvernoteSession.PREFERENCES, 0).edit();
            editor.putString(EvernoteSession.KEY_TOKEN, result.authToken);
            editor.putString(EvernoteSession.KEY_NOTE_STORE_URL, result.noteStoreUrl);
            editor.putString(EvernoteSession.KEY_WEB_API_PREFIX, result.webApiUrlPrefix);
            editor.putString(EvernoteSession.KEY_HOST, result.evernoteHost);
            SessionPreferences.save(editor);
            session.authenticationResult = result;
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
