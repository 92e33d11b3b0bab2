package android.support.v4.view;

import android.view.View;

/** Stand-in for the support library's view helper. */
public final class ViewCompat {
    private ViewCompat() {
    }

    /** The view's resolved layout direction. */
    public static int getLayoutDirection(final View view) {
        return view.getLayoutDirection();
    }
}
