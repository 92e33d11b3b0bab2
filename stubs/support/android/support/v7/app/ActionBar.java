package android.support.v7.app;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Stand-in for the support library's action bar, over the platform one. */
public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(final android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** Background of the bar. */
    public void setBackgroundDrawable(final Drawable background) {
        bar.setBackgroundDrawable(background);
    }

    /** Shows the home button as up navigation. */
    public void setDisplayHomeAsUpEnabled(final boolean homeAsUp) {
        bar.setDisplayHomeAsUpEnabled(homeAsUp);
    }

    /** Makes the home button clickable. */
    public void setHomeButtonEnabled(final boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }

    /** Shows the title. */
    public void setDisplayShowTitleEnabled(final boolean showTitle) {
        bar.setDisplayShowTitleEnabled(showTitle);
    }

    public void setTitle(final int titleResId) {
        bar.setTitle(titleResId);
    }

    public void setTitle(final CharSequence title) {
        bar.setTitle(title);
    }

    public void show() {
        bar.show();
    }

    public void hide() {
        bar.hide();
    }

    /** Whether the bar is showing. */
    public boolean isShowing() {
        return bar.isShowing();
    }

    /** A context themed for views shown on the bar. */
    public Context getThemedContext() {
        return bar.getThemedContext();
    }
}
