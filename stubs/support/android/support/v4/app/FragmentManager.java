package android.support.v4.app;

import android.app.Activity;

/** Stand-in for the support library's fragment manager, over the activity's platform one. */
public class FragmentManager {
    public static final int POP_BACK_STACK_INCLUSIVE =
            android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE;

    /** Told when the back stack changed. */
    public interface OnBackStackChangedListener
            extends android.app.FragmentManager.OnBackStackChangedListener {
    }

    private final Activity activity;

    public FragmentManager(final Activity activity) {
        this.activity = activity;
    }

    private android.app.FragmentManager manager() {
        return activity.getFragmentManager();
    }

    /** The fragment with this id (or in the container with this id), or null. */
    public Fragment findFragmentById(final int id) {
        // A platform fragment not of this class throws ClassCastException; the library's manager
        // holds only its own fragments.
        return (Fragment) manager().findFragmentById(id);
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager().beginTransaction());
    }

    /** Pops the back stack down to the named entry; with POP_BACK_STACK_INCLUSIVE and no name, all. */
    public void popBackStack(final String name, final int flags) {
        manager().popBackStack(name, flags);
    }

    public int getBackStackEntryCount() {
        return manager().getBackStackEntryCount();
    }

    public void addOnBackStackChangedListener(final OnBackStackChangedListener listener) {
        manager().addOnBackStackChangedListener(listener);
    }

    public void removeOnBackStackChangedListener(final OnBackStackChangedListener listener) {
        manager().removeOnBackStackChangedListener(listener);
    }
}
