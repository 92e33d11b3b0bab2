package android.support.v4.app;

import android.app.Activity;
import android.app.FragmentManager;

/** Stand-in for the support library's fragment manager, over the activity's platform one. */
public class r {
    private final Activity activity;

    public r(final Activity activity) {
        this.activity = activity;
    }

    private FragmentManager manager() {
        return activity.getFragmentManager();
    }

    /** The fragment with this id (or in the container with this id), or null. */
    public Fragment a(final int id) {
        return (Fragment) manager().findFragmentById(id);
    }

    /** Begins a transaction. */
    public ab a() {
        return new ab(manager().beginTransaction());
    }

    /** Pops every back stack entry, back to the root screen. */
    public void c() {
        manager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /** Number of back stack entries. */
    public int d() {
        return manager().getBackStackEntryCount();
    }

    public void a(final s listener) {
        manager().addOnBackStackChangedListener(listener);
    }

    public void b(final s listener) {
        manager().removeOnBackStackChangedListener(listener);
    }
}
