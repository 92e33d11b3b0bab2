package android.support.v4.app;

/** Stand-in for the support library's fragment transaction. */
public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(final android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Replaces what the container holds with the fragment. */
    public void replace(final int containerId, final Fragment fragment) {
        transaction.replace(containerId, fragment);
    }

    /** Puts this transaction on the back stack under the name. */
    public void addToBackStack(final String name) {
        transaction.addToBackStack(name);
    }

    /**
     * Returns nothing, unlike the library's commit, which returns an id.
     */
    public void commit() {
        transaction.commit();
    }
}
