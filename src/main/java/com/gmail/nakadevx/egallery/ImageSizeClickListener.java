/*
 * Single-choice dialog handler that maps the chosen row to a stored image-size value and then
 * closes the dialog.
 */
package com.gmail.nakadevx.egallery;

import android.content.DialogInterface;

import com.gmail.nakadevx.egallery.free.R;

final class ImageSizeClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ImageSizeClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        // The clicked position indexes pref_image_size_values, so the array's order must match the
        // rows shown.
        String s = activity.getResources().getStringArray(R.array.pref_image_size_values)[i];
        MainActivity.saveImageSize(activity, s);
        dialoginterface.dismiss();
    }
}
