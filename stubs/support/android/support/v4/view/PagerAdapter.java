package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the support library's pager adapter. */
public abstract class PagerAdapter {
    /** Number of pages. */
    public abstract int getCount();

    /** Title of the page at position. */
    public abstract CharSequence getPageTitle(int position);

    /** Makes the page at position, adds its view to the container, and returns its key. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /** Removes the page with this key from the container. */
    public abstract void destroyItem(ViewGroup container, Object object);

    /** Whether the view is the page with this key. */
    public abstract boolean isViewFromObject(View view, Object object);
}
