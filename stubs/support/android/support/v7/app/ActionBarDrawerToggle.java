package android.support.v7.app;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Stand-in for the support library's drawer toggle: the home button of the action bar shows a
 * drawer icon and opens or closes the drawer, or shows the up indicator.
 */
public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    /** The up indicator. */
    public Drawable homeAsUpIndicator;
    /** Whether the home button is the drawer's indicator. */
    public boolean drawerIndicatorEnabled = true;
    /** Whether the up indicator was set by the app rather than taken from the theme. */
    public boolean hasCustomUpIndicator;

    private final Activity activity;
    private final DrawerLayout layout;
    private final Drawable drawerIcon;

    public ActionBarDrawerToggle(final Activity activity, final DrawerLayout layout) {
        this.activity = activity;
        this.layout = layout;
        // A platform menu icon stands in for the library's animated drawer arrow.
        this.drawerIcon = activity.getResources().getDrawable(android.R.drawable.ic_menu_sort_by_size);
        this.homeAsUpIndicator = getThemeUpIndicator();
    }

    /** Enables or disables the drawer indicator. */
    public void setDrawerIndicatorEnabled(final boolean enabled) {
        drawerIndicatorEnabled = enabled;
        syncState();
    }

    /** Shows the indicator that matches the drawer: the drawer icon while it is closed. */
    public void syncState() {
        final View drawer = layout.findDrawer();
        final boolean open = drawer != null && DrawerLayout.isDrawerOpen(drawer);
        activity.getActionBar().setHomeAsUpIndicator(drawerIndicatorEnabled && !open ? drawerIcon : homeAsUpIndicator);
    }

    /** Opens the drawer when closed, else closes it. */
    public void toggle() {
        final View drawer = layout.findDrawer();
        if (DrawerLayout.isDrawerOpen(drawer)) {
            layout.closeDrawer(drawer);
        } else {
            layout.openDrawer(drawer);
        }
    }

    /** The theme's up indicator. */
    public Drawable getThemeUpIndicator() {
        final android.app.ActionBar bar = activity.getActionBar();
        final TypedArray values = (bar != null ? bar.getThemedContext() : activity)
                .obtainStyledAttributes(new int[] {android.R.attr.homeAsUpIndicator});
        final Drawable indicator = values.getDrawable(0);
        values.recycle();
        return indicator;
    }

    @Override
    public void onDrawerOpened(final View drawerView) {
        syncState();
    }

    @Override
    public void onDrawerClosed(final View drawerView) {
        syncState();
    }
}
