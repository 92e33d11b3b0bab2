package android.support.v4.view;

import android.view.Gravity;

/** Stand-in for the support library's gravity helper. */
public final class GravityCompat {
    private GravityCompat() {
    }

    /** The gravity with start and end resolved to left and right for the layout direction. */
    public static int getAbsoluteGravity(final int gravity, final int layoutDirection) {
        return Gravity.getAbsoluteGravity(gravity, layoutDirection);
    }
}
