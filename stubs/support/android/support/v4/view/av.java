package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the support library's pager adapter. */
public abstract class av {
    /** Number of pages. */
    public abstract int a();

    /** Title of the page at position. */
    public abstract CharSequence a(int position);

    /** Makes the page at position, adds its view to the container, and returns its key. */
    public abstract Object a(ViewGroup container, int position);

    /** Removes the page with this key from the container. */
    public abstract void a(ViewGroup container, Object object);

    /** Whether the view is the page with this key. */
    public abstract boolean a(View view, Object object);
}
