package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.r;

/** Stand-in for the support library's action bar activity. */
public class d extends FragmentActivity {
    /** The fragment manager. */
    public final r b = new r(this);
    private final ActivityDelegate delegate = new ActivityDelegate(this);

    /** The delegate that sets up the window and gives the action bar. */
    public ActivityDelegate d() {
        return delegate;
    }
}
