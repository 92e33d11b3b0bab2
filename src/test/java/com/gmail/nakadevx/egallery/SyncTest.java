/*
 * Robolectric tests of syncing the chosen notebooks: the data stored locally, the auto-sync
 * conditions, the error messages and logout. Each test drives MainActivity through the
 * GalleryTestSupport rule and its static helpers. It changes the served account with
 * support.editAccount or support.restartServer. It calls waitForTasks before checking results that
 * background tasks write. The checks read the repository's SQLite database through column(), the
 * default preferences through prefs(), and dialogs and toasts through Robolectric shadows.
 */
package com.gmail.nakadevx.egallery;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.gmail.nakadevx.egallery.database.FileSystem;
import com.gmail.nakadevx.egallery.database.Repository;
import com.gmail.nakadevx.egallery.free.R;
import com.gmail.nakadevx.egallery.sync.SessionFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;


import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.gmail.nakadevx.egallery.GalleryTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    @Rule
    public final GalleryTestSupport support = new GalleryTestSupport();

    /** A third notebook is refused, cancel re-enables Sync, OK saves the choice and syncs it. */
    @Test
    public void notebookChoiceIsLimitedToTwoAndSaved() throws Exception {
        final MainActivity activity = startMain();
        signIn(activity);
        // Asking for three notebooks shows the limit toast. The list starts with Family, and the
        // third pick stays unchecked, so two remain checked.
        final ListView list = pickNotebooks("Travel", "Family", "Work").getListView();
        assertEquals("Family", list.getItemAtPosition(0));
        assertEquals(activity.getString(R.string.sync_notebooks_limit), ShadowToast.getTextOfLatestToast());
        assertFalse(list.isItemChecked(2));
        assertEquals(2, list.getCheckedItemCount());
        final MenuItem sync = shadowOf(activity).getOptionsMenu().findItem(R.id.action_sync);
        // While the notebook dialog is open, the Sync menu item is disabled; cancelling the dialog
        // enables it again.
        assertFalse(sync.isEnabled());
        latestDialog().cancel();
        idle();
        assertTrue(sync.isEnabled());

        // Sync from the menu opens the dialog again; this time two notebooks are picked and
        // confirmed.
        shadowOf(activity).clickMenuItem(R.id.action_sync);
        pickNotebooks("Work", "Travel").getButton(BUTTON_POSITIVE).performClick();
        idle();
        // The choice is saved as a set of notebook guids. After the background sync, only those
        // two notebooks are in the table.
        assertEquals(set("nb-work", "nb-travel"), prefs(activity).getStringSet("sync_notebook_guids", null));
        waitForTasks();
        assertEquals(set("nb-work", "nb-travel"), column("select guid from notebooks"));
    }

    /** The chosen notebooks' images are stored over several chunks, thumbnailed and shown; menu Sync expunges. */
    @Test
    public void syncStoresChosenNotebooksAndMenuSyncAppliesExpunges() throws Exception {
        // syncedMain leaves Travel and Family synced, so nothing from Work appears in the tables
        // checked below.
        final MainActivity activity = syncedMain();
        final Repository repository = Repository.getInstance();
        assertEquals(set("nb-travel", "nb-family"), column("select guid from notebooks"));
        assertEquals(set("tag-sea", "tag-mountain"), column("select guid from tags"));
        assertEquals(set("note-beach", "note-hike", "note-birthday"), column("select guid from notes"));
        // Small res-icon, text res-list and Work's res-board are left out.
        assertEquals(set("res-beach", "res-mountain", "res-cake"), column("select guid from resources"));
        // Every stored resource has a thumbnail file, and none is listed as lacking one.
        for (final String guid : column("select guid from resources")) {
            assertTrue(repository.fileSystem.getThumbnailFile(guid).exists());
        }
        assertTrue(repository.database.listResourcesWithoutThumbnail().isEmpty());
        // The stored sync state keeps the account's update count, 10 here, and sync_date is set
        // above its default of 0.
        assertEquals(10, repository.database.getSyncState().updateCount);
        assertTrue(prefs(activity).getLong("sync_date", 0) > 0);
        // The grid shows one cell per stored image resource, three here.
        assertEquals(3, ((GridView) activity.findViewById(R.id.grid_view)).getCount());

        // This edit gives note-beach an entry at USN 11 next to note-draft's at 10. After menu
        // Sync, note-beach, res-beach and its thumbnail are gone, and the update count is 11.
        support.editAccount("{ \"guid\": \"note-draft\", \"usn\": 10 }",
                "{ \"guid\": \"note-draft\", \"usn\": 10 }, { \"guid\": \"note-beach\", \"usn\": 11 }");
        shadowOf(activity).clickMenuItem(R.id.action_sync);
        waitForTasks();
        assertEquals(set("note-hike", "note-birthday"), column("select guid from notes"));
        assertEquals(set("res-mountain", "res-cake"), column("select guid from resources"));
        // Only note-hike keeps a row in tag_map once note-beach is removed.
        assertEquals(set("note-hike"), column("select note_guid from tag_map"));
        assertFalse(repository.fileSystem.getThumbnailFile("res-beach").exists());
        assertEquals(11, repository.database.getSyncState().updateCount);
        // The grid drops from three cells to two.
        assertEquals(2, ((GridView) activity.findViewById(R.id.grid_view)).getCount());
    }

    /** OnResume syncs only with auto_sync on, Wi-Fi enabled and sync_frequency passed since sync_date. */
    @Test
    public void autoSyncNeedsWifiAndElapsedFrequency() throws Exception {
        final MainActivity activity = syncedMain();
        final SharedPreferences prefs = prefs(activity);
        final WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        // sync_frequency is a string of milliseconds; 3600000 is one hour.
        prefs.edit().putBoolean("auto_sync", true).putString("sync_frequency", "3600000").commit();
        // MainActivity's static syncTask holds the latest sync task, so an identity comparison
        // shows whether a start launched a new sync.
        final Object lastSync = getStatic(MainActivity.class, "syncTask");
        wifi.setWifiEnabled(true);
        // Wi-Fi is on, but syncedMain set sync_date moments ago, less than the hour, so no sync
        // starts.
        startMain();
        assertSame(lastSync, getStatic(MainActivity.class, "syncTask"));

        // A sync_date two hours back (7200000 ms) is past the hour, but Wi-Fi is off, so still no
        // sync starts.
        prefs.edit().putLong("sync_date", System.currentTimeMillis() - 7200000).commit();
        wifi.setWifiEnabled(false);
        startMain();
        assertSame(lastSync, getStatic(MainActivity.class, "syncTask"));

        wifi.setWifiEnabled(true);
        // With both conditions met, the start replaces syncTask.
        startMain();
        assertNotSame(lastSync, getStatic(MainActivity.class, "syncTask"));
        waitForTasks();
        // The finished sync moved sync_date to within the last ten minutes (600000 ms).
        assertTrue(prefs.getLong("sync_date", 0) > System.currentTimeMillis() - 600000);
    }

    /** HTTP 429 on thumbnails, a rate limit and an expired token each end the sync with their message. */
    @Test
    public void syncErrorsShowTheirMessages() throws Exception {
        final MainActivity activity = startMain();
        signIn(activity);
        final AlertDialog dialog = pickNotebooks("Travel", "Family");
        // Sign-in used 2 requests; the sync state and 3 chunks pass, the thumbnails do not.
        support.editAccount("\"rateLimitSeconds\": 900", "\"requestBudget\": 6, \"rateLimitSeconds\": 150");
        dialog.getButton(BUTTON_POSITIVE).performClick();
        waitForTasks();
        // The HTTP 429 on thumbnails ends the sync with too_many_requests, and sync_date stays at
        // its default of 0.
        assertEquals(activity.getString(R.string.too_many_requests), message());
        assertEquals(0, prefs(activity).getLong("sync_date", 0));

        shadowOf(activity).clickMenuItem(R.id.action_sync);
        waitForTasks();
        // The next Sync hits the service rate limit; the message is formatted with 2 for the 150
        // seconds set above.
        assertEquals(activity.getString(R.string.rate_limit_reached, 2), message());

        // A new server did not hand out the app's token.
        support.restartServer();
        shadowOf(activity).clickMenuItem(R.id.action_sync);
        waitForTasks();
        // The restarted server rejects the stored token, so the sync reports
        // authentication_expired and the session ends logged out.
        assertEquals(activity.getString(R.string.authentication_expired), message());
        assertFalse(SessionFactory.createSession().isLoggedIn());
    }

    /** Logout clears session, prefs, database and thumbnails; image files go unless kept. */
    @Test
    public void logoutDeletesDataAndImagesUnlessKept() throws Exception {
        MainActivity activity = syncedMain();
        final FileSystem files = Repository.getInstance().fileSystem;
        // One-byte image files are written for two resources, and res-cake is also marked as a
        // favorite.
        FileSystem.writeFile(files.getImageFile("res-beach"), new byte[] {1});
        FileSystem.writeFile(files.getImageFile("res-cake"), new byte[] {2});
        files.setFavorite("res-cake", true);
        // Logout with images kept clears the session, token, user name, notebook choice, every
        // table and the thumbnail folder, but both image files remain.
        logout(activity, true);
        assertFalse(SessionFactory.createSession().isLoggedIn());
        assertNull(activity.getSharedPreferences("evernote.preferences", 0).getString("evernote.mAuthToken", null));
        assertEquals("", prefs(activity).getString("user_name", ""));
        assertNull(prefs(activity).getStringSet("sync_notebook_guids", null));
        for (final String table : new String[] {"sync_state", "notebooks", "notes", "resources", "tags", "tag_map"}) {
            // column() collects into a set, so 'row' from any number of rows gives one value, and
            // an empty set means the table has no rows.
            assertTrue(table, column("select 'row' from " + table).isEmpty());
        }
        assertFalse(files.storage.getThumbnailDir().exists());
        assertTrue(files.resolveImageFile("res-beach").exists());
        assertTrue(files.resolveImageFile("res-cake").exists());

        // After a new sync, logout without keeping images removes both image files, including the
        // favorite res-cake.
        activity = syncedMain();
        logout(activity, false);
        assertFalse(files.resolveImageFile("res-beach").exists());
        assertFalse(files.resolveImageFile("res-cake").exists());
    }

    /**
     * Chooses Logout from the menu, sets the confirmation dialog's CheckBox to keepImages, presses
     * OK and waits for the background work.
     */
    private static void logout(final MainActivity activity, final boolean keepImages) throws Exception {
        shadowOf(activity).clickMenuItem(R.id.action_logout);
        ((CheckBox) shadowOf(latestDialog()).getView()).setChecked(keepImages);
        latestDialog().getButton(BUTTON_POSITIVE).performClick();
        waitForTasks();
    }

    private static String message() {
        // The latest dialog's message as a String, for comparing with getString results.
        return shadowOf(latestDialog()).getMessage().toString();
    }

    private static SharedPreferences prefs(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static Set<String> set(final String... values) {
        return new HashSet<>(Arrays.asList(values));
    }

    /**
     * Runs raw SQL on the repository's database and gathers column 0 of each row, as a string,
     * into a set. Row order and duplicates are lost; try-with-resources closes the cursor.
     */
    private static Set<String> column(final String sql) {
        final Set<String> values = new HashSet<>();
        try (Cursor cursor = Repository.getInstance().database.database.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }
}
