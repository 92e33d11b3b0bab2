package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's drawer layout: the child laid out at a side edge
 * (layout_gravity start, left, end or right) is the drawer; it starts closed, and when open it is
 * shown over the other children. No sliding and no swipes.
 */
public class DrawerLayout extends FrameLayout {
    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;
    public static final int LOCK_MODE_LOCKED_OPEN = 2;

    /** Told when a drawer has opened or closed. */
    public interface DrawerListener {
        /**
         * The library's listener also has onDrawerSlide and onDrawerStateChanged; this one hears
         * only open and close.
         */
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    /** Shadow drawn beside a drawer on the left edge. */
    public Drawable shadowLeft;
    /** Shadow drawn beside a drawer on the right edge. */
    public Drawable shadowRight;

    private DrawerListener listener;

    public DrawerLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the drawer view is open. */
    public static boolean isDrawerOpen(final View drawerView) {
        // Visibility stands for the open state here; the library's isDrawerOpen is an instance
        // method keeping its own state.
        return drawerView.getVisibility() == VISIBLE;
    }

    /** Opens the drawer view. */
    public void openDrawer(final View drawerView) {
        if (!isDrawerOpen(drawerView)) {
            drawerView.setVisibility(VISIBLE);
            notifyListener(drawerView, true);
        }
    }

    /** Closes the drawer view. */
    public void closeDrawer(final View drawerView) {
        if (isDrawerOpen(drawerView)) {
            drawerView.setVisibility(GONE);
            notifyListener(drawerView, false);
        }
    }

    public void setDrawerListener(final DrawerListener listener) {
        this.listener = listener;
    }

    /** A locked drawer is put into its locked state; unlocking leaves it as it is. */
    public void setDrawerLockMode(final int lockMode) {
        final View drawer = findDrawer();
        if (lockMode == LOCK_MODE_LOCKED_OPEN) {
            openDrawer(drawer);
        } else if (lockMode == LOCK_MODE_LOCKED_CLOSED) {
            closeDrawer(drawer);
        }
    }

    /** The drawer child, or null. */
    public View findDrawer() {
        for (int index = 0; index < getChildCount(); index++) {
            final View child = getChildAt(index);
            if (edgeOf(child) != 0) {
                return child;
            }
        }
        return null;
    }

    /** Gravity.LEFT or Gravity.RIGHT for a drawer child, else 0. */
    private int edgeOf(final View child) {
        final int gravity = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
        final int edge = Gravity.getAbsoluteGravity(gravity, getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        return edge == Gravity.LEFT || edge == Gravity.RIGHT ? edge : 0;
    }

    /**
     * The listener hears of the change once the current work is done, as after a slide, and only
     * while the layout is on screen.
     */
    private void notifyListener(final View drawerView, final boolean opened) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null || !isAttachedToWindow()) {
                    return;
                }
                if (opened) {
                    listener.onDrawerOpened(drawerView);
                } else {
                    listener.onDrawerClosed(drawerView);
                }
            }
        });
    }

    @Override
    public void onViewAdded(final View child) {
        super.onViewAdded(child);
        // Drawers start closed.
        if (edgeOf(child) != 0) {
            child.setVisibility(GONE);
        }
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);
        final View drawer = findDrawer();
        if (drawer == null || !isDrawerOpen(drawer)) {
            return;
        }
        if (edgeOf(drawer) == Gravity.LEFT && shadowLeft != null) {
            shadowLeft.setBounds(drawer.getRight(), drawer.getTop(),
                    drawer.getRight() + shadowLeft.getIntrinsicWidth(), drawer.getBottom());
            shadowLeft.draw(canvas);
        } else if (edgeOf(drawer) == Gravity.RIGHT && shadowRight != null) {
            shadowRight.setBounds(drawer.getLeft() - shadowRight.getIntrinsicWidth(), drawer.getTop(),
                    drawer.getLeft(), drawer.getBottom());
            shadowRight.draw(canvas);
        }
    }
}
