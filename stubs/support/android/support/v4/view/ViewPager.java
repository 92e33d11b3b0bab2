package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's view pager: shows the current page, made by the adapter once
 * the pager is attached; a page no longer shown goes back to the adapter. No swipes.
 */
public class ViewPager extends FrameLayout {
    /** Told when another page became the current page. */
    public static class SimpleOnPageChangeListener {
        /** The page at position became the current page. */
        public void onPageSelected(final int position) {
        }
    }

    private PagerAdapter adapter;
    private SimpleOnPageChangeListener listener;
    private int current;
    /** The page shown, as the adapter's key for it, and its position. */
    private Object page;
    private int pagePosition;

    public ViewPager(final Context context) {
        super(context);
    }

    public ViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final PagerAdapter adapter) {
        if (this.adapter != null && page != null) {
            this.adapter.destroyItem(this, page);
            page = null;
        }
        this.adapter = adapter;
        current = clamp(current);
        if (isAttachedToWindow()) {
            populate();
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    /** Shows the page at position, kept within the pages there are. */
    public void setCurrentItem(final int position) {
        final int previous = current;
        current = clamp(position);
        if (isAttachedToWindow()) {
            populate();
        }
        if (listener != null && current != previous) {
            listener.onPageSelected(current);
        }
    }

    public int getCurrentItem() {
        return current;
    }

    public void setOnPageChangeListener(final SimpleOnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        populate();
    }

    private int clamp(final int position) {
        final int count = adapter != null ? adapter.getCount() : 0;
        return Math.max(0, Math.min(position, count - 1));
    }

    /** Puts the current page in place of the one shown. */
    private void populate() {
        // Only the current page exists here; the library's ViewPager also keeps one page on each
        // side by default.
        if (adapter == null || (page != null && pagePosition == current)) {
            return;
        }
        if (page != null) {
            adapter.destroyItem(this, page);
            page = null;
        }
        if (current < adapter.getCount()) {
            page = adapter.instantiateItem(this, current);
            pagePosition = current;
        }
    }
}
