package com.gmail.nakadevx.egallery;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image view whose height follows its width, for the grid cells.
 */
public final class SquareImageView extends ImageView {
    public SquareImageView(final Context context) {
        super(context);
    }

    @Override
    protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured height is dropped and replaced by the width, whatever the height spec
        // allowed.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
