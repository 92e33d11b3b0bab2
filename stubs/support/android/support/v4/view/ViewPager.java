package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's view pager: shows the current page, made by the adapter once
 * the pager is attached; a page no longer shown goes back to the adapter. No swipes.
 */
public class ViewPager extends FrameLayout {
    private av adapter;
    private cw listener;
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

    public void setAdapter(final av adapter) {
        if (this.adapter != null && page != null) {
            this.adapter.a(this, page);
            page = null;
        }
        this.adapter = adapter;
        current = clamp(current);
        if (isAttachedToWindow()) {
            populate();
        }
    }

    public av getAdapter() {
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
            listener.a(current);
        }
    }

    public int getCurrentItem() {
        return current;
    }

    public void setOnPageChangeListener(final cw listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        populate();
    }

    private int clamp(final int position) {
        final int count = adapter != null ? adapter.a() : 0;
        return Math.max(0, Math.min(position, count - 1));
    }

    /** Puts the current page in place of the one shown. */
    private void populate() {
        if (adapter == null || (page != null && pagePosition == current)) {
            return;
        }
        if (page != null) {
            adapter.a(this, page);
            page = null;
        }
        if (current < adapter.a()) {
            page = adapter.a(this, current);
            pagePosition = current;
        }
    }
}
