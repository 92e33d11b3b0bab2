package com.gmail.nakadevx.egallery;

import android.app.Fragment;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evernote.client.android.EvernoteOAuthActivity;
import com.evernote.client.android.EvernoteSession;
import com.gmail.nakadevx.egallery.database.Repository;
import com.gmail.nakadevx.egallery.free.R;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubserver.EvernoteStubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests, used as a rule: a stand-in server on a copy of the sample account,
 * the app's singletons reset, and the user's steps (start, sign in, pick notebooks, wait for tasks).
 */
final class GalleryTestSupport extends ExternalResource {
    /**
     * Created in before() and deleted in after() rather than as a rule of its own, so the folder
     * exists before the server starts and is removed after it stops.
     */
    private final TemporaryFolder folder = new TemporaryFolder();
    EvernoteStubServer server;
    File account;

    /** Resets the singletons, copies the sample account into a new folder and starts a server on it. */
    @Override
    protected void before() throws Throwable {
        folder.create();
        final File dir = folder.getRoot();
        // These statics outlive a test in the same JVM. They are cleared so each test gets a new
        // repository, session and timestamp and sees no task from an earlier test. syncTask needs
        // reflection; deleteTask is reachable directly.
        setStatic(Repository.class, "instance", null);
        setStatic(EvernoteSession.class, "instance", null);
        setStatic(Timestamp.class, "instance", null);
        setStatic(MainActivity.class, "syncTask", null);
        MainActivity.deleteTask = null;
        // Copied so that editAccount never changes the sample files. listFiles gives null if the
        // folder is missing, so the tests must run from the project root.
        for (final File file : new File("stubs/server/sample").listFiles()) {
            Files.copy(file.toPath(), new File(dir, file.getName()).toPath());
        }
        account = new File(dir, "account.json");
        // restartServer later reads this server's port back from url().
        server = EvernoteStubServer.start(account, 0);
        System.setProperty("evernote.service.url", server.url());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Only for static fields: a null target on an instance field makes Field.set throw.
     */
    static void setStatic(final Class<?> type, final String name, final Object value) throws Exception {
        final Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static Object getStatic(final Class<?> type, final String name) throws Exception {
        final Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /** Replaces text in the account file; the server reads it again on the next request. */
    void editAccount(final String text, final String replacement) throws Exception {
        // Fails instead of writing unchanged text, so a stale search string can't let a test pass
        // by doing nothing. Every occurrence is replaced.
        final String json = new String(Files.readAllBytes(account.toPath()), StandardCharsets.UTF_8);
        if (!json.contains(text)) {
            fail("account file lacks " + text);
        }
        Files.write(account.toPath(), json.replace(text, replacement).getBytes(StandardCharsets.UTF_8));
    }

    /** A new server on the same address, which did not hand out the app's token. */
    void restartServer() {
        // Takes whatever follows the last colon, so a URL ending in :40123 gives 40123. A path
        // after the port would make parseInt throw.
        final int port = Integer.parseInt(server.url().replaceAll(".*:", ""));
        server.stop();
        // Reuses the port so the app's stored address still reaches it. This server never issued
        // the app's token.
        server = EvernoteStubServer.start(account, port);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, at most 30 seconds. */
    static void waitUntil(final BooleanSupplier condition) throws InterruptedException {
        // The deadline is checked only between attempts, so the last check can land a little after
        // 30 seconds. The 10 ms sleeps give background threads time to post their results.
        final long end = System.currentTimeMillis() + 30000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
            idle();
        }
    }

    static MainActivity startMain() {
        // setup() runs the activity through create, start and resume; idle() then shows what it
        // posted, such as the login prompt.
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Clicks an entry of the drawer; returns the screen shown. */
    static Fragment drawer(final MainActivity a, final int position) {
        shadowOf((AdapterView) a.findViewById(R.id.navigation_drawer)).performItemClick(position);
        idle();
        return a.getCurrentFragment();
    }

    /** Clicks an item of the list or grid on screen; returns the screen shown. */
    static Fragment tap(final MainActivity a, final int position) {
        shadowOf((AdapterView) grid(a)).performItemClick(position);
        idle();
        return a.getCurrentFragment();
    }

    static GridView grid(final MainActivity a) {
        return (GridView) a.getCurrentFragment().getView().findViewById(R.id.grid_view);
    }

    static AlertDialog latestDialog() {
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when the latest dialog is not an AlertDialog or has been dismissed; callers that
        // use the result directly then throw NullPointerException.
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /** Presses Login on the login prompt and runs the sign-in screen it starts; returns its result code. */
    static int signIn(final MainActivity activity) throws InterruptedException {
        // Requires the login prompt to be the latest showing dialog.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Robolectric only records the started activity, so the sign-in screen is built here from
        // the same intent.
        final ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        final ActivityController<EvernoteOAuthActivity> signIn =
                Robolectric.buildActivity(EvernoteOAuthActivity.class, request.intent).setup();
        waitUntil(() -> signIn.get().isFinishing());
        final int result = shadowOf(signIn.get()).getResultCode();
        // Its result code goes back to MainActivity with an empty data Intent.
        shadowOf(activity).receiveResult(request.intent, result, new Intent());
        idle();
        return result;
    }

    /** Checks the named notebooks in the notebook dialog, in the order given, and presses OK. */
    static AlertDialog pickNotebooks(final String... names) throws InterruptedException {
        // The dialog can appear only after background work, so this waits for both the dialog and
        // its list.
        waitUntil(() -> latestDialog() != null && latestDialog().getListView() != null);
        final AlertDialog dialog = latestDialog();
        for (final String name : names) {
            // Each name clicks every row equal to it. A name not in the list is skipped without
            // failing, and a repeated name clicks its rows again.
            for (int i = 0; i < dialog.getListView().getCount(); i++) {
                if (name.equals(dialog.getListView().getItemAtPosition(i))) {
                    shadowOf(dialog.getListView()).performItemClick(i);
                }
            }
        }
        // OK is left to the caller.
        return dialog;
    }

    /** Signs in, picks two notebooks, presses OK and waits until the sync has finished. */
    static MainActivity syncedMain() throws Exception {
        final MainActivity activity = startMain();
        signIn(activity);
        pickNotebooks("Travel", "Family").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForTasks();
        return activity;
    }

    /** Waits until no sync or delete task of MainActivity runs. */
    static void waitForTasks() throws Exception {
        waitUntil(() -> {
            try {
                final SyncTask sync = (SyncTask) getStatic(MainActivity.class, "syncTask");
                final DeleteDataTask delete = MainActivity.deleteTask;
                // A task counts as finished when it was never started (null) or its running flag
                // is false.
                return (sync == null || !sync.running) && (delete == null || !delete.running);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Override
    protected void after() {
        server.stop();
        folder.delete();
    }
}
