package android.support.v4.app;

import android.app.FragmentTransaction;

/** Stand-in for the support library's fragment transaction. */
public class ab {
    private final FragmentTransaction transaction;

    ab(final FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Replaces what the container holds with the fragment. */
    public void a(final int containerId, final Fragment fragment) {
        transaction.replace(containerId, fragment);
    }

    /** Puts this transaction on the back stack. */
    public void a() {
        transaction.addToBackStack(null);
    }

    public void b() {
        transaction.commit();
    }
}
