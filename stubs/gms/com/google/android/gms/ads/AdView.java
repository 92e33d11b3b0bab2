package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the ads library's banner view: it loads nothing and takes no room it is not given. */
public class AdView extends View {
    public AdView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads an ad for the request; here nothing. */
    public void loadAd(final AdRequest request) {
    }

    /** Releases the view. */
    public void destroy() {
    }

    /** Pauses with the activity. */
    public void pause() {
    }

    /** Resumes with the activity. */
    public void resume() {
    }

    /**
     * Unlike the library's banner, wrap_content measures 0 here.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Wrapped content is empty.
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }
}
