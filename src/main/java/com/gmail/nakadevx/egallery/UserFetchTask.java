/*
 * Fetches the current user through UserClient off the main thread and, if a user comes back,
 * stores its username via MainActivity.storeUserName.
 */
package com.gmail.nakadevx.egallery;

import android.os.AsyncTask;
import android.util.Log;

import com.evernote.edam.type.User;
import com.gmail.nakadevx.egallery.sync.UserClient;

final class UserFetchTask extends AsyncTask {
    final MainActivity activity;

    UserFetchTask(MainActivity mainActivity) {
        activity = mainActivity;
    }

    private static User fetchUser() {
        User userResult = null;
        try {
            UserClient userClient = new UserClient();
            userResult = userClient.getUser();
        } catch (Exception e) {
            Log.e("E-gallery.MainActivity", (new StringBuilder("getUser failed: "))
                    .append(e).toString(), e);
            userResult = null;
        }
        return userResult;
    }

    protected final Object doInBackground(Object aobj[]) {
        return fetchUser();
    }

    protected final void onPostExecute(Object obj1) {
        User ac1 = (User) obj1;
        if (ac1 != null) {
            MainActivity.storeUserName(activity, ac1.username);
        }
    }
}
