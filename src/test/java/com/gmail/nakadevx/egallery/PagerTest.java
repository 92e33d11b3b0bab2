package com.gmail.nakadevx.egallery;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.gmail.nakadevx.egallery.database.FileSystem;
import com.gmail.nakadevx.egallery.database.Repository;
import com.gmail.nakadevx.egallery.free.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import static com.gmail.nakadevx.egallery.BrowseTest.*;
import static com.gmail.nakadevx.egallery.GalleryTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PagerTest {
    @Rule
    public final GalleryTestSupport support = new GalleryTestSupport();
    private FileSystem files;

    @Before
    public void setUp() throws Exception {
        // The rule's before() runs ahead of @Before and has cleared the singleton, so this is the
        // instance for this test.
        files = Repository.getInstance().fileSystem;
    }

    /** Opens res-beach from All images and waits until its page has been downloaded. */
    private static MainActivity openBeach() throws Exception {
        final MainActivity a = syncedMain();
        // Drawer entry 0 is All images, and grid position 2 must be res-beach. The title changes
        // to the file name only once the page has downloaded it.
        drawer(a, 0);
        tap(a, 2);
        waitUntil(() -> "beach.png".equals(title(a)));
        return a;
    }

    private byte[] beachBytes() throws Exception {
        return Files.readAllBytes(new File(support.account.getParentFile(), "beach.png").toPath());
    }

    /** The page downloads the image on demand, titled by its file name; taps toggle the bar. */
    @Test
    public void pageDownloadsImageAndTapTogglesActionBar() throws Exception {
        final File cached = files.getImageFile("res-beach");
        assertFalse(cached.exists());
        final MainActivity a = openBeach();
        assertArrayEquals(beachBytes(), Files.readAllBytes(cached.toPath()));
        final ImagePageItem page = (ImagePageItem) ((ImagePagerFragment) a.getCurrentFragment()).pager.getChildAt(0);
        // 120 is the width of the sample beach.png, matching Width: 120 in the details dialog.
        assertEquals(120, ((BitmapDrawable) page.photoView.getDrawable()).getBitmap().getWidth());

        tapView(page.photoView);
        // The first tap hides the bar and leaves the drawer closed; the second brings the bar
        // back.
        assertFalse(a.getActionBar().isShowing());
        assertFalse(a.navigationDrawer.isDrawerOpen());
        tapView(page.photoView);
        assertTrue(a.getActionBar().isShowing());
    }

    /** A finger down and up on the view, then the wait that tells a single tap from a double one. */
    private static void tapView(final View view) {
        final long now = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart. Idling 1 ms past the double-tap timeout lets
        // a single tap be confirmed rather than held for a second tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 1));
    }

    /** Favorite moves the image to favorites and swaps the menu; unfavorite moves it back. */
    @Test
    public void favoriteAndUnfavoriteMoveImageFile() throws Exception {
        final MainActivity a = openBeach();
        final File cached = files.getImageFile("res-beach");
        // A favorite is stored in the favorites folder under its GUID.
        final File favorite = new File(files.storage.getFavoritesDir(), "res-beach");
        clickMenu(a, R.id.action_fave);
        assertTrue(Repository.getInstance().database.isFavorite("res-beach"));
        assertTrue(favorite.exists() && !cached.exists());
        // After favoriting, only Unfavorite may be offered, and the reverse after unfavoriting.
        assertFalse(shadowOf(a).getOptionsMenu().findItem(R.id.action_fave).isVisible());

        clickMenu(a, R.id.action_unfave);
        assertFalse(Repository.getInstance().database.isFavorite("res-beach"));
        assertTrue(cached.exists() && !favorite.exists());
        assertFalse(shadowOf(a).getOptionsMenu().findItem(R.id.action_unfave).isVisible());
    }

    /** Share starts a chooser with the image's content URI, which the app serves. */
    @Test
    public void shareSendsContentUriServingImage() throws Exception {
        final MainActivity a = openBeach();
        clickMenu(a, R.id.action_share);
        final Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        final Uri uri = Uri.parse("content://gallery-provider.example/res-beach");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The shared URI must open through the app's resolver and give the same bytes as the
        // account's file.
        try (InputStream in = a.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(beachBytes(), in.readAllBytes());
        }
    }

    /** The details dialog lists the stored resource and its attributes. */
    @Test
    public void detailsDialogShowsResourceAttributes() throws Exception {
        final MainActivity a = openBeach();
        clickMenu(a, R.id.action_image_detail);
        // Formatted in the JVM's default time zone, so this holds only if the dialog uses that
        // zone too.
        final String time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date(1399990000000L));
        // The exact text matters: order, both Camera lines and the trailing newline.
        assertEquals("GUID: res-beach\nMime: image/png\nWidth: 120\nHeight: 90\nFile name: beach.png\n"
                        + "Timestamp: " + time + "\nCamera: Canon\nCamera: PowerShot S95\n"
                        + "Latitude: 35.3089\nLongitude: 139.4871\nAltitude: 12.0\n",
                shadowOf(latestDialog()).getMessage().toString());
    }

    /** Rules: favorite file moves when nothing is cached, when already a favorite, and when both copies exist. */
    @Test
    public void favoriteFileMovesWithAndWithoutCachedCopy() throws Exception {
        // "g" has no files yet; these calls touch only the file system.
        final File cached = files.getImageFile("g");
        final File favorite = new File(files.storage.getFavoritesDir(), "g");
        assertFalse(files.setFavorite("g", true)); // nothing cached to move
        assertFalse(favorite.exists());
        assertTrue(files.setFavorite("g", false)); // not a favorite: nothing to do

        FileSystem.writeFile(cached, new byte[]{1});
        FileSystem.writeFile(favorite, new byte[]{2});
        assertTrue(files.setFavorite("g", true)); // already a favorite: both kept
        // When both copies exist, the favorite copy is the one resolved.
        assertEquals(favorite, files.resolveImageFile("g"));
        assertTrue(cached.exists());
        assertTrue(files.setFavorite("g", false)); // a cached copy exists: the favorite copy goes
        assertFalse(favorite.exists());
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(cached.toPath()));
    }
}
