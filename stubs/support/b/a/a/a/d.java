package b.a.a.a;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/** Stand-in for the photo view library's zoomable image view: an image view that reports taps. */
public class d extends ImageView {
    public d(final Context context) {
        super(context);
    }

    /** A tap on the view calls listener.a(). */
    public void setOnViewTapListener(final l listener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                listener.a();
            }
        });
    }
}
