package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;

/** Stand-in for the support library's fragment host activity. */
public class FragmentActivity extends Activity {
    /** Starts an activity. */
    public void a(final Intent intent) {
        startActivity(intent);
    }
}
