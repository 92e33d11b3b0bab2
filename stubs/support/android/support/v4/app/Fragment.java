package android.support.v4.app;

/**
 * Stand-in for the support library's fragment: a platform fragment, whose callbacks and helpers
 * carry the same names.
 */
public class Fragment extends android.app.Fragment {
}
