package android.support.v4.view;

/** Stand-in for the support library's page change listener. */
public class cw {
    /** The page at position became the current page. */
    public void a(final int position) {
    }
}
