/*
 * Launches MainActivity under Robolectric against an EvernoteStubServer, so a person can look at
 * the first screen; nothing is asserted. The server runs on the account file named by the
 * "account" system property, or the sample account if that is unset. Its URL is handed to the app
 * through "evernote.service.url" before the activity is built. After queued work runs, the window
 * is drawn into a 480x800 bitmap and the texts of visible views are printed. The latest showing
 * dialog is drawn and printed on top, and the bitmap is saved as a PNG. The server is stopped in a
 * finally block, even if drawing or writing fails.
 */
package com.gmail.nakadevx.egallery;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.EvernoteStubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app: MainActivity in Robolectric against the stand-in server with the sample account
 * (or the account file in -Daccount=...). Prints the texts on screen and writes target/start.png.
 * Run: mvn -B test -Dtest=GalleryStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryStart {

    @Test
    public void start() throws Exception {
        final EvernoteStubServer server = EvernoteStubServer.start(
                new File(System.getProperty("account", "stubs/server/sample/account.json")), 0);
        // Set before the activity is built, so the app's clients are pointed at this server from
        // the start.
        System.setProperty("evernote.service.url", server.url());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Runs the work posted during start-up, such as a login prompt, so it is on screen
            // before drawing.
            shadowOf(Looper.getMainLooper()).idle();

            final View screen = activity.getWindow().getDecorView();
            final Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            System.out.println("Action bar: " + activity.getActionBar().getTitle());
            // EXACTLY makes the window fill the full 800-pixel height.
            draw(screen, canvas, 480, View.MeasureSpec.EXACTLY);
            printTexts(screen);
            final Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                final View dialogView = dialog.getWindow().getDecorView();
                // Moves the origin to (40, 250). A dialog 400 wide then leaves 40 pixels on each
                // side of the 480-wide bitmap and is painted over the screen.
                canvas.translate(40, 250);
                // AT_MOST lets the dialog take only the height it needs, up to 800.
                draw(dialogView, canvas, 400, View.MeasureSpec.AT_MOST);
                System.out.println("Dialog:");
                printTexts(dialogView);
            }
            // The path is relative to the working directory; opening the stream throws if a target
            // directory does not exist there.
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to target/start.png");
        } finally {
            server.stop();
        }
    }

    /**
     * The width is always exact. The height is 800 under the given mode, and the view is laid out
     * at the canvas origin with its measured size before drawing.
     */
    private static void draw(final View view, final Canvas canvas, final int width, final int mode) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, mode));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(canvas);
    }

    /**
     * Walks the tree depth first. Any view that is not VISIBLE is skipped together with all of its
     * children, and empty texts are skipped.
     */
    private static void printTexts(final View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
