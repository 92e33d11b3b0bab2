/*
 * Robolectric tests of browsing after a sync. Each test starts from syncedMain(), then switches
 * drawer entries, taps grid cells and answers menu dialogs. It checks the fragment type, the
 * action bar title and what the grid shows. The helpers read the grid's adapter rather than
 * rendered images: shown() lists image guids, and rows() prints each album row's title, count and
 * cover key. Prefs and database rows are changed directly before a drawer switch, so the new
 * fragment reads them when created.
 */
package com.gmail.nakadevx.egallery;

import android.app.Fragment;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gmail.nakadevx.egallery.database.FileSystem;
import com.gmail.nakadevx.egallery.database.Repository;
import com.gmail.nakadevx.egallery.free.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.gmail.nakadevx.egallery.GalleryTestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric runs the activity on the JVM without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    @Rule
    public final GalleryTestSupport support = new GalleryTestSupport();
    /**
     * The activity under test; each test gets a new one from setUp.
     */
    private MainActivity a;

    @Before
    public void setUp() throws Exception {
        // The expected values below assume the three synced images res-cake, res-mountain and
        // res-beach.
        a = syncedMain();
    }

    static String title(final MainActivity a) {
        // String.valueOf turns a null title into "null" instead of throwing.
        return String.valueOf(a.getActionBar().getTitle());
    }

    /** Clicks an options menu item, which must be shown and enabled. */
    static void clickMenu(final MainActivity a, final int id) {
        final MenuItem item = shadowOf(a).getOptionsMenu().findItem(id);
        // Checked first, so a hidden or disabled item fails the test instead of doing nothing.
        assertTrue(item.isVisible() && item.isEnabled());
        shadowOf(a).clickMenuItem(id);
        // Lets posted work finish before the caller asserts.
        idle();
    }

    /** The guids of the image grid on screen. */
    private List<String> shown() {
        final List<String> guids = new ArrayList<>();
        for (int i = 0; i < grid(a).getCount(); i++) {
            // Guids come from the adapter's dataSource, so no image loading is needed.
            guids.add(((ImageGridAdapter) grid(a).getAdapter()).dataSource.getItem(i).guid);
        }
        return guids;
    }

    /** Title, count and cover guid of each album of the list on screen. */
    private String rows() {
        final StringBuilder text = new StringBuilder();
        for (int i = 0; i < grid(a).getCount(); i++) {
            // getView with a null convertView builds a new row from the current adapter data.
            final View row = grid(a).getAdapter().getView(i, null, grid(a));
            // The cover is the key of the load task attached to the row's image view. With no task
            // it prints as "null", which is what an empty album shows.
            final ImageLoadTask cover = ImageLoader.getImageLoadTask((ImageView) row.findViewById(R.id.image));
            text.append(((TextView) row.findViewById(R.id.title)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.image_count)).getText()).append(' ')
                    .append(cover == null ? null : cover.imageKey).append('|');
        }
        return text.toString();
    }

    private void assertPage(final Class<?> type, final String guid, final Fragment fragment) {
        assertEquals(type, fragment.getClass());
        final ImagePagerFragment pager = (ImagePagerFragment) fragment;
        // The pager's current item must be the tapped image within that pager's own data source.
        assertEquals(guid, pager.getDataSource().getItem(pager.pager.getCurrentItem()).guid);
    }

    private void pref(final String key, final String value) {
        PreferenceManager.getDefaultSharedPreferences(a).edit().putString(key, value).commit();
    }

    private void choose(final int menuId, final int choice) {
        clickMenu(a, menuId);
        // Picks the list entry; the assertNull after idle requires the choice to close the dialog.
        shadowOf(latestDialog().getListView()).performItemClick(choice);
        idle();
        assertNull(latestDialog());
    }

    /** All images shows the synced images, newest note first; a tap opens the pager. */
    @Test
    public void allImagesGridShowsSyncedImages() {
        assertTrue(drawer(a, 0) instanceof AlbumGridFragment);
        assertEquals("All images", title(a));
        // The default order is newest note first: cake, then mountain, then beach.
        assertEquals(asList("res-cake", "res-mountain", "res-beach"), shown());
        assertPage(ImagePageFragment.class, "res-mountain", tap(a, 1));
    }

    /** Notes list with cover and count -> a note's images -> pager. */
    @Test
    public void notesListOpensNoteImagesAndPager() {
        assertTrue(drawer(a, 1) instanceof NotesListFragment);
        assertEquals("Notes", title(a));
        // Each note has one image, which is also its cover.
        assertEquals("Beach day 1 res-beach|Birthday 1 res-cake|Mountain hike 1 res-mountain|", rows());
        assertTrue(tap(a, 2) instanceof NoteAlbumFragment);
        // The title is the note's title, taken from albumData.
        assertEquals("Mountain hike", title(a));
        assertEquals(asList("res-mountain"), shown());
        assertPage(NoteImageFragment.class, "res-mountain", tap(a, 0));
    }

    /** Notebooks list -> a notebook's images -> pager. */
    @Test
    public void notebooksListOpensNotebookImagesAndPager() {
        assertTrue(drawer(a, 2) instanceof NotebookListFragment);
        assertEquals("Notebooks", title(a));
        // Travel holds two images, with res-mountain as its cover under the default order.
        assertEquals("Family 1 res-cake|Travel 2 res-mountain|", rows());
        assertTrue(tap(a, 1) instanceof NotebookAlbumFragment);
        assertEquals("Travel", title(a));
        assertEquals(asList("res-mountain", "res-beach"), shown());
        // Position 1 in Travel is res-beach.
        assertPage(NotebookImageFragment.class, "res-beach", tap(a, 1));
    }

    /** Tags list -> a tag's images -> pager. */
    @Test
    public void tagsListOpensTagImagesAndPager() {
        assertTrue(drawer(a, 3) instanceof TagListFragment);
        assertEquals("Tags", title(a));
        assertEquals("Mountain 1 res-mountain|Sea 1 res-beach|", rows());
        assertTrue(tap(a, 1) instanceof TagImageFragment);
        assertEquals("Sea", title(a));
        assertEquals(asList("res-beach"), shown());
        assertPage(TagImagePagerFragment.class, "res-beach", tap(a, 0));
    }

    /** Favorites shows only the favorite images; a tap opens them in the pager. */
    @Test
    public void favoritesGridShowsFavorites() {
        // Written to the database before the drawer switch, so the favorites screen reads them
        // when created.
        Repository.getInstance().database.setFavorite("res-beach", true);
        Repository.getInstance().database.setFavorite("res-mountain", true);
        assertTrue(drawer(a, 4) instanceof ClearCacheFragment);
        assertEquals("Favorites", title(a));
        assertEquals(asList("res-mountain", "res-beach"), shown());
        // Position 1 in the favorites grid is res-beach.
        assertPage(NotebookImagePageFragment.class, "res-beach", tap(a, 1));
    }

    /** The sort order dialog saves the pref and reorders the grid on screen. */
    @Test
    public void sortOrderDialogSavesPrefAndReordersGrid() {
        drawer(a, 0);
        choose(R.id.action_sort_by, 1);
        // The stored value is an SQL order clause.
        assertEquals("notes.created asc", PreferenceManager.getDefaultSharedPreferences(a).getString("sort_by", null));
        // Ascending by creation reverses the default order: beach, mountain, cake.
        assertEquals(asList("res-beach", "res-mountain", "res-cake"), shown());
    }

    /** The minimum size dialog saves the pref and drops smaller images from the grid. */
    @Test
    public void imageSizeDialogSavesPrefAndFiltersGrid() {
        // Only res-beach is left after choosing 320x240, so the other synced images must be
        // smaller than that.
        resize("res-beach", 400, 300);
        drawer(a, 0);
        choose(R.id.action_image_size, 1);
        assertEquals("320x240", PreferenceManager.getDefaultSharedPreferences(a).getString("image_size", null));
        assertEquals(asList("res-beach"), shown());
    }

    private static void resize(final String guid, final int length, final int width) {
        // Writes the size columns straight into the resources table, bypassing sync.
        Repository.getInstance().database.database.execSQL(
                "update resources set length=?, width=? where guid=?", new Object[]{length, width, guid});
    }

    /** Rules: every album query (list, count, cover) applies the size filter and the sort order. */
    @Test
    public void albumQueriesApplySizeFilterAndSortOrder() {
        resize("res-beach", 400, 300);
        resize("res-mountain", 400, 200); // too narrow
        resize("res-cake", 300, 300); // too short
        for (final String guid : asList("res-beach", "res-mountain", "res-cake")) {
            Repository.getInstance().database.setFavorite(guid, true);
        }
        pref("image_size", "240x320"); // either order means long side x short side
        drawer(a, 1);
        // Example: res-beach at 400 by 300 passes, since 400 ≥ 320 and 300 ≥ 240. Albums with no
        // passing image show a count of 0 and a null cover.
        assertEquals("Beach day 1 res-beach|Birthday 0 null|Mountain hike 0 null|", rows());
        drawer(a, 2);
        assertEquals("Family 0 null|Travel 1 res-beach|", rows());
        drawer(a, 3);
        assertEquals("Mountain 0 null|Sea 1 res-beach|", rows());
        drawer(a, 0);
        assertEquals(asList("res-beach"), shown());
        drawer(a, 4);
        assertEquals(asList("res-beach"), shown());

        // 0x0 lets every size through, and sorting by note title now applies.
        pref("image_size", "0x0");
        pref("sort_by", "notes.title asc");
        drawer(a, 2);
        // Title order puts Beach day before Mountain hike, so Travel's cover becomes res-beach.
        assertEquals("Family 1 res-cake|Travel 2 res-beach|", rows());
        drawer(a, 4);
        // Favorites follow note title order: Beach day, Birthday, Mountain hike.
        assertEquals(asList("res-beach", "res-cake", "res-mountain"), shown());
    }

    /** Clear cache deletes the album's cached images after OK; not offered on Favorites. */
    @Test
    public void clearCacheDeletesAlbumImages() throws Exception {
        final FileSystem files = Repository.getInstance().fileSystem;
        final List<File> cached = new ArrayList<>();
        for (final String guid : asList("res-beach", "res-mountain", "res-cake")) {
            cached.add(files.getImageFile(guid));
            // A one-byte file makes each image count as cached.
            FileSystem.writeFile(files.getImageFile(guid), new byte[]{1});
        }
        drawer(a, 2);
        // Row 1 of the notebooks list is Travel, holding res-mountain and res-beach.
        tap(a, 1); // Travel
        clickMenu(a, R.id.action_clear_cache);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Clearing finishes asynchronously, so the test waits for the confirmation toast.
        waitUntil(() -> a.getString(R.string.cache_cleared).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.get(0).exists());
        assertFalse(cached.get(1).exists());
        // res-cake belongs to Family, so clearing Travel leaves it.
        assertTrue(cached.get(2).exists());
        drawer(a, 4);
        // On Favorites the item is still in the menu but disabled.
        assertFalse(shadowOf(a).getOptionsMenu().findItem(R.id.action_clear_cache).isEnabled());
    }
}
