package android.support.v7.app;

import android.app.Activity;
import android.view.Window;

/** Stand-in for the support library's activity delegate (reached through d.d()). */
public class ActivityDelegate {
    private final Activity activity;

    ActivityDelegate(final Activity activity) {
        this.activity = activity;
    }

    /** Asks the window for an action bar; runs before setContentView. */
    public void h() {
        activity.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
    }

    /** The activity's action bar. */
    public ActionBar b() {
        return new ActionBar(activity.getActionBar());
    }
}
