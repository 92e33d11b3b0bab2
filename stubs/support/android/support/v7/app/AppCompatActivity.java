package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/** Stand-in for the support library's action bar activity. */
public class AppCompatActivity extends FragmentActivity {
    /**
     * Wraps the platform manager, unlike the library's own.
     */
    private final FragmentManager fragmentManager = new FragmentManager(this);
    private final AppCompatDelegate delegate = new AppCompatDelegate(this);

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    /** The delegate that sets up the window and gives the action bar. */
    public AppCompatDelegate getDelegate() {
        return delegate;
    }
}
