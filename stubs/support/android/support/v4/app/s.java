package android.support.v4.app;

import android.app.FragmentManager;

/** Stand-in for the support library's back stack listener. */
public interface s extends FragmentManager.OnBackStackChangedListener {
    /** The back stack changed. */
    void a();

    @Override
    default void onBackStackChanged() {
        a();
    }
}
