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
    public void a(final Drawable background) {
        bar.setBackgroundDrawable(background);
    }

    /** Shows the home button as up navigation. */
    public void a(final boolean homeAsUp) {
        bar.setDisplayHomeAsUpEnabled(homeAsUp);
    }

    /** Makes the home button clickable. */
    public void a() {
        bar.setHomeButtonEnabled(true);
    }

    /** Shows the title. */
    public void b() {
        bar.setDisplayShowTitleEnabled(true);
    }

    public void a(final int titleResId) {
        bar.setTitle(titleResId);
    }

    public void a(final CharSequence title) {
        bar.setTitle(title);
    }

    public void d() {
        bar.show();
    }

    public void e() {
        bar.hide();
    }

    /** Whether the bar is showing. */
    public boolean f() {
        return bar.isShowing();
    }

    /** A context themed for views shown on the bar. */
    public Context g() {
        return bar.getThemedContext();
    }
}
