package android.support.v7.app;

import android.app.Activity;

/** Stand-in for the support library's activity delegate. */
public class AppCompatDelegate {
    private final Activity activity;

    AppCompatDelegate(final Activity activity) {
        this.activity = activity;
    }

    /** Asks the window for a feature, such as the action bar; runs before setContentView. */
    public boolean requestWindowFeature(final int featureId) {
        return activity.getWindow().requestFeature(featureId);
    }

    /** The activity's action bar. */
    public ActionBar getSupportActionBar() {
        // Never null here, unlike the library's.
        return new ActionBar(activity.getActionBar());
    }
}
