/*
 * Hosts the gallery's main screen: a navigation drawer, a fragment container, a status bar, an ad
 * view and an options menu for login, logout, sync, sort order and image size. Drawer picks and
 * list callbacks come in through the IndexCallback, ItemSelectListener and ImageActionListener
 * methods, and every one of them ends in showFragment, which either clears the back stack for a
 * top-level section or pushes a detail screen. Sync and delete work live in the static syncTask
 * and deleteTask so they outlive a re-created activity; onCreate reattaches them, and onResume and
 * onPause show and dismiss their progress. The static helpers at the end let tasks and dialog
 * listeners reach private members and write preferences, and login state is queried through
 * SessionFactory.createSession() at each check.
 */
package com.gmail.nakadevx.egallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evernote.client.android.EvernoteOAuthActivity;
import com.evernote.client.android.EvernoteSession;
import com.evernote.client.android.InvalidAuthenticationException;
import com.evernote.client.android.SessionPreferences;
import com.evernote.edam.type.Notebook;
import com.gmail.nakadevx.egallery.free.R;
import com.gmail.nakadevx.egallery.sync.RateLimitException;
import com.gmail.nakadevx.egallery.sync.SessionFactory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity extends AppCompatActivity
                          implements IndexCallback, ItemSelectListener, ImageActionListener
{
    private static final String EG_TAG       = "E-gallery.MainActivity";
    /**
     * Request code for the OAuth login activity, matched in onActivityResult to recognise its
     * result.
     */
    private static final int    RC_LOGIN     = 14390;

    /**
     * Static so a running sync survives activity re-creation; a new instance points the task's
     * activity back at itself in onCreate.
     */
    private static SyncTask      syncTask;
    /**
     * Assigned by startDeleteDataTask and reattached in onCreate in the same way as syncTask.
     */
    static DeleteDataTask deleteTask;

    NavigationDrawerFragment navigationDrawer;
    /**
     * Cached in onPrepareOptionsMenu and null until the menu is first prepared, so updateMenuState
     * and setSyncMenuEnabled check each before use.
     */
    private MenuItem loginMenuItem, logoutMenuItem, syncMenuItem;
    View               statusBar;
    TextView           statusText;
    /**
     * Kept so onPause can dismiss the login prompt; onResume builds a new one while still logged
     * out, and clearLoginDialog drops the reference.
     */
    AlertDialog      loginDialog;

    /**
     * Its adView is only assigned in onCreate, so onResume, onPause and onDestroy rely on onCreate
     * having run first.
     */
    final AdController adHelper = new AdController();

    /**
     * SyncTask runs on this single thread, so syncs started from this activity queue behind each
     * other rather than overlap.
     */
    private final ExecutorService m_executor = Executors.newSingleThreadExecutor();

    /**
     * Registered in onCreate and removed in onDestroy so the fragment manager drops it along with
     * the activity.
     */
    private
    FragmentManager.OnBackStackChangedListener backStackListener = new MainBackStackListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Window features have to be requested before setContentView, which is why this comes
        // first.
        super.getDelegate().requestWindowFeature(Window.FEATURE_ACTION_BAR);

        setContentView(R.layout.activity_main);

        // The drawer fragment is declared in the layout, so it can be found once setContentView
        // has inflated it.
        navigationDrawer =
                (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);

        // Set up the drawer.
        final NavigationDrawerFragment drawer = this.navigationDrawer;
        final DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The activity wires the fragment's drawer fields itself; the fragment guards its own uses
        // of drawerLayout because of this.
        drawer.drawerView = drawer.getActivity().findViewById(R.id.navigation_drawer);
        drawer.drawerLayout = drawerLayout;

        final DrawerLayout layout = drawer.drawerLayout;
        final Drawable shadow = layout.getResources().getDrawable(R.drawable.drawer_shadow);

        // Resolve the start edge against the layout direction
        final int gravity = GravityCompat.getAbsoluteGravity(Gravity.START, ViewCompat.getLayoutDirection(layout));
        // For a left-to-right layout START resolves to LEFT, so the shadow goes on the left edge;
        // in right-to-left it resolves to RIGHT.
        if ((gravity & Gravity.LEFT) == Gravity.LEFT)
        {
            layout.shadowLeft = shadow;
            layout.invalidate();
        }
        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT)
        {
            layout.shadowRight = shadow;
            layout.invalidate();
        }

        drawer.getActionBarToolbar().setDisplayHomeAsUpEnabled(true);

        // The toggle is also installed as the drawer listener below, so open and close events
        // drive its indicator.
        drawer.drawerToggle = new DrawerToggle(drawer, drawer.getActivity(), drawer.drawerLayout);
        drawer.drawerToggle.setDrawerIndicatorEnabled(true);

        // Opens the drawer on the very first launch only, not when the fragment was restored from
        // saved state.
        if (!drawer.userLearnedDrawer && !drawer.fromSavedState)
            drawer.drawerLayout.openDrawer(drawer.drawerView);

        // Posting queues the runnable to run on the UI thread after this onCreate pass has
        // finished.
        drawer.drawerLayout.post(new OpenDrawerRunnable(drawer));

        drawer.drawerLayout.setDrawerListener(drawer.drawerToggle);

        // Set up the action bar.
        super.getDelegate().getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(0x99, 0, 0, 0)));
        super.getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.getDelegate().getSupportActionBar().setHomeButtonEnabled(true);

        getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);

        // After restore the back stack may already hold detail screens, so the indicator has to
        // match it; a fresh start has an empty stack.
        if (savedInstanceState != null)
            updateDrawerIndicator();

        statusBar = findViewById(R.id.status_bar);
        statusText = (TextView) findViewById(R.id.text_status);
        statusBar.setVisibility(View.GONE);

        // Reattach surviving tasks so they report to this instance instead of the destroyed one.
        if (isSyncRunning())
            syncTask.activity = this;

        if (isDeleteRunning())
            deleteTask.activity = this;

        final AdController adController = this.adHelper;
        adController.adView = (AdView) findViewById(R.id.ad_view);
        final AdRequest request =
                new AdRequest.Builder().addTestDevice("1994A4EDADFB41BDF677AE9A941A1530").build();
        adController.adView.loadAd(request);
        // After a restore the container may already hold a fragment, so ad visibility is decided
        // from it.
        adController.updateAdVisibility(getCurrentFragment());
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy()
    {
        getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);

        adHelper.adView.destroy();
        // A running sync still finishes; then the executor's thread ends.
        m_executor.shutdown();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        new StringBuilder("onOptionsItemSelected: ").append(item);

        // Each handled item falls through to return true; unknown ids go to the superclass.
        switch (item.getItemId())
        {
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;

            case R.id.action_login:
                startLogin();
                break;

            case R.id.action_logout:
            {
                // The checkbox is handed to the positive-button listener so its state can be read
                // when logout is confirmed; it starts unchecked.
                final CheckBox check = new CheckBox(this);
                check.setText(R.string.keep_image_files);
                check.setChecked(false);

                new AlertDialog.Builder(this).setIcon(
                        android.R.drawable.ic_dialog_alert).setView(check).setTitle(
                        R.string.really_logout).setPositiveButton(R.string.action_logout,
                        new SyncClickListener(this, check)).setNeutralButton(R.string.cancel, null).
                        show();
                break;
            }

            case R.id.action_sync:
                // A manual sync passes true for showDialog, unlike the automatic sync started from
                // onResume.
                startSync(true);
                break;

            case R.id.action_sort_by:
                // The dialog preselects the stored sort order found by getSortByIndex.
                new AlertDialog.Builder(this).setTitle(R.string.pref_title_sort_by).
                        setSingleChoiceItems(R.array.pref_sort_by_titles, getSortByIndex(),
                                new SortOrderClickListener(this)).setNegativeButton(
                              R.string.cancel, null).
                        show();
                break;

            case R.id.action_image_size:
                new AlertDialog.Builder(this).setTitle(R.string.pref_title_image_size).
                        setSingleChoiceItems(R.array.pref_image_size_titles, getImageSizeIndex(),
                                new ImageSizeClickListener(this)).setNegativeButton(
                              R.string.cancel, null).
                        show();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Items are looked up on every preparation because the menu may have been rebuilt, then
        // their enabled state is refreshed.
        loginMenuItem = menu.findItem(R.id.action_login);
        syncMenuItem = menu.findItem(R.id.action_sync);
        logoutMenuItem = menu.findItem(R.id.action_logout);

        updateMenuState();

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * With any back-stack entry the drawer indicator is disabled so the toggle shows the up arrow;
     * only top-level screens show the drawer icon.
     */
    final void updateDrawerIndicator()
    {
        if (navigationDrawer != null) // set in onCreate()
        {
            final int entryCount = getSupportFragmentManager().getBackStackEntryCount();
            this.navigationDrawer.drawerToggle.setDrawerIndicatorEnabled(entryCount == 0);
        }
    }

    /**
     * Login is enabled only while logged out, logout only while logged in, and sync only while
     * logged in with no sync running.
     */
    private void updateMenuState()
    {
        if (loginMenuItem != null)
            loginMenuItem.setEnabled(!SessionFactory.createSession().isLoggedIn());

        if (logoutMenuItem != null)
            logoutMenuItem.setEnabled(SessionFactory.createSession().isLoggedIn());

        setSyncMenuEnabled(SessionFactory.createSession().isLoggedIn() && !isSyncRunning());
    }

    private void setSyncMenuEnabled(boolean enabled)
    {
        if (syncMenuItem != null)
        {
            syncMenuItem.setEnabled(enabled);
            // Alpha 60 of 255 (about 24%) greys out the disabled icon; enabled restores full
            // opacity.
            syncMenuItem.getIcon().setAlpha(enabled ? 0xFF : 60);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // The passcode screen comes first until a code has been entered in this process.
        if (Timestamp.getInstance().lastTime == 0 && !TextUtils.isEmpty(
                PreferenceManager.getDefaultSharedPreferences(this).getString("passcode", null)))
            startActivity(new Intent(this, PasscodeActivity.class));

        // Without mounted external storage only the message is shown; the login prompt, task
        // progress, auto sync and ad resume are all skipped.
        if (!isExternalStorageMounted())
        {
            showMessage(R.string.external_storage_unavailable);
        }
        else
        {
            if (!SessionFactory.createSession().isLoggedIn())
            {
                // Prompt the user to log in
                loginDialog = new AlertDialog.Builder(this).setIcon(
                        android.R.drawable.ic_dialog_info).setTitle(getTitle()).setMessage(
                        R.string.please_login).setPositiveButton(R.string.action_login,
                        new ResetConfirmClickListener(this)).create();

                loginDialog.show();
            }

            // Progress of a running task takes priority; automatic sync is tried only when neither
            // task is running.
            if (isSyncRunning())
            {
                syncTask.showProgress();
            }
            else if (isDeleteRunning())
            {
                deleteTask.showProgress();
            }
            else if (SessionFactory.createSession().isLoggedIn() && // is logged in
                    PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
                            "auto_sync", false))
            {
                WifiManager wifi = (WifiManager) getSystemService(
                        android.content.Context.WIFI_SERVICE);

                if (wifi.getWifiState() == WifiManager.WIFI_STATE_ENABLED)
                {
                    // If Wi-Fi is enabled, attempt synchronization if we
                    // haven't synced for a long time

                    final long syncFrequency = Long.parseLong(
                            PreferenceManager.getDefaultSharedPreferences(this).getString(
                                    "sync_frequency",
                                    "10800000"));

                    final long now = System.currentTimeMillis();
                    // With no stored sync_date the difference is the whole current time, which
                    // exceeds any normal frequency, so the first eligible resume syncs.
                    final boolean shouldSync = ((now -
                            PreferenceManager.getDefaultSharedPreferences(this).getLong(
                                    "sync_date", 0L)) > syncFrequency);

                    if (shouldSync)
                        startSync(false);
                }
            }

            adHelper.adView.resume();
        }
    }

    @Override
    protected void onPause()
    {
        // Progress dialogs are dismissed while the activity is paused; the tasks keep their state
        // and onResume shows progress again.
        if (isSyncRunning())
            syncTask.dismissProgress();

        if (isDeleteRunning())
            deleteTask.dismissProgress();

        if (loginDialog != null)
            loginDialog.dismiss();

        adHelper.adView.pause();

        super.onPause();
    }

    /**
     * Static because the task fields are static; it reads the task's running flag rather than just
     * checking for an instance.
     */
    private static boolean isSyncRunning()
    {
        return (syncTask != null && syncTask.running);
    }

    private static boolean isDeleteRunning()
    {
        return (deleteTask != null && deleteTask.running);
    }

    private static boolean isExternalStorageMounted()
    {
        final String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * Positions follow the drawer adapter's title order; position 4, the fifth entry, opens
     * ClearCacheFragment, and anything else is only logged.
     */
    @Override
    public final void onIndexSelected(final int index)
    {
        if (index == 0)
        {
            // update the main content by replacing fragments
            showFragment(AlbumGridFragment.newInstance(), false);
        }
        else if (index == 1)
        {
            showFragment(NotesListFragment.newInstance(), false);
        }
        else if (index == 2)
        {
            showFragment(NotebookListFragment.newInstance(), false);
        }
        else if (index == 3)
        {
            showFragment(TagListFragment.newInstance(), false);
        }
        else if (index == 4)
        {
            showFragment(ClearCacheFragment.newInstance(), false);
        }
        else
        {
            Log.e(EG_TAG, "onNavigationDrawerItemSelected: invalid position: " + index);
        }
    }

    /**
     * Detail screens are pushed onto the back stack so Back returns to the list they came from.
     */
    @Override
    public final void onNotebookSelected(final int index)
    {
        showFragment(NotebookAlbumFragment.newInstance(index), true);
    }

    @Override
    public final void onTagImageSelected(final int albumIndex, final int index)
    {
        showFragment(TagImagePagerFragment.newInstance(albumIndex, index), true);
    }

    @Override
    public final void onTagSelected(final int index)
    {
        showFragment(TagImageFragment.newInstance(index), true);
    }

    @Override
    public final void onNoteSelected(final int index)
    {
        showFragment(NoteAlbumFragment.newInstance(index), true);
    }

    @Override
    public final void onNotebookImageSelected(final int notebookIndex, final int index)
    {
        showFragment(NotebookImageFragment.newInstance(notebookIndex, index), true);
    }

    @Override
    public final void onImageOpened(final int index)
    {
        showFragment(ImagePageFragment.newInstance(index), true);
    }

    @Override
    public final void onNoteImageSelected(final int index, final int noteIndex)
    {
        showFragment(NoteImageFragment.newInstance(index, noteIndex), true);
    }

    @Override
    public final void onFavoriteImageSelected(final int index)
    {
        showFragment(NotebookImagePageFragment.newInstance(index), true);
    }

    /**
     * A non-stacked switch first pops every back-stack entry, so a section change starts clean;
     * the ad helper gets the fragment directly because commit is scheduled rather than run at
     * once, so the container may still hold the old one.
     */
    private void showFragment(final Fragment fragment, final boolean stack)
    {
        final FragmentManager fragmentMgr = getSupportFragmentManager();

        if (!stack)
            fragmentMgr.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        final FragmentTransaction trans = fragmentMgr.beginTransaction();

        trans.replace(R.id.container, fragment);

        if (stack)
            trans.addToBackStack(null);

        trans.commit();

        adHelper.onFragmentChanged(fragment);
    }

    public final Fragment getCurrentFragment()
    {
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Calls onResume directly so the visible fragment reloads after a sort or image-size
     * preference change.
     */
    final void refreshCurrentFragment()
    {
        Fragment fragment = getCurrentFragment();

        if (fragment != null)
            fragment.onResume();
    }

    /**
     * Launches the OAuth activity with host and consumer credentials from the session; the outcome
     * arrives in onActivityResult under RC_LOGIN.
     */
    final void startLogin()
    {
        final EvernoteSession session = SessionFactory.createSession();
        final Intent intent = new Intent(this, EvernoteOAuthActivity.class);
        intent.putExtra("EVERNOTE_HOST", (Parcelable) session.evernoteService);
        intent.putExtra("CONSUMER_KEY", session.consumerKey);
        intent.putExtra("CONSUMER_SECRET", session.consumerSecret);

        if (this instanceof Activity)
        {
            ((Activity) this).startActivityForResult(intent, RC_LOGIN);
        }
        else
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Calling this while logged out throws straight into the catch, which only logs; nothing is
     * cleared.
     */
    final void logout()
    {
        try
        {
            final EvernoteSession session = SessionFactory.createSession();

            if (!session.isLoggedIn())
                throw new InvalidAuthenticationException("Must not call when already logged out");

            // The stored auth entries are removed while holding the session's lock, together with
            // clearing authenticationResult.
            synchronized (session)
            {
                final SharedPreferences.Editor editor =
                        getSharedPreferences("evernote.preferences", MODE_PRIVATE).edit();
                editor.remove("evernote.mAuthToken");
                editor.remove("evernote.notestoreUrl");
                editor.remove("evernote.webApiUrlPrefix");
                editor.remove("evernote.mEvernoteHost");
                editor.remove("evernote.userId");
                SessionPreferences.save(editor);
                session.authenticationResult = null;
            }

            // CookieSyncManager is created before CookieManager is used, then every cookie in the
            // app's WebView store is removed.
            CookieSyncManager.createInstance(this);
            CookieManager.getInstance().removeAllCookie();

            // Clearing the chosen notebooks makes the next startSync ask for notebooks again.
            saveUserName("");
            PreferenceManager.getDefaultSharedPreferences(this).edit().remove(
                    "sync_notebook_guids").commit();

            updateMenuState();
        }
        catch (InvalidAuthenticationException e)
        {
            Log.e(EG_TAG, "Tried to call logout with not logged in", e);
        }
    }

    /**
     * Returns at once if a sync is already running, so repeated taps don't start a second one.
     */
    private void startSync(final boolean showDialog)
    {
        if (isSyncRunning())
            return;

        if (!isExternalStorageMounted())
        {
            showMessage(R.string.external_storage_unavailable);
        }
        else if (!SessionFactory.createSession().isLoggedIn())
        {
            showMessage(R.string.not_logged_in);
        }
        else
        {
            final Set<String> notebookGuids = PreferenceManager.getDefaultSharedPreferences(this)
                    .getStringSet("sync_notebook_guids", null);

            // Without chosen notebooks, let the user pick them first
            if (notebookGuids == null || notebookGuids.isEmpty())
                new NotebookLoadTask(this).execute(new Void[0]);
            else
                (syncTask = new SyncTask(this, showDialog)).executeOnExecutor(m_executor, new Void[0]);

            // The sync item stays disabled in both branches until enableSyncMenu or
            // updateMenuState turns it back on.
            setSyncMenuEnabled(false);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
            final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the login request code is handled; a successful login fetches the user name,
        // refreshes the menu and starts a sync with progress.
        switch (requestCode)
        {
            case RC_LOGIN:
                if (resultCode == android.app.Activity.RESULT_OK)
                {
                    new UserFetchTask(this).execute(new Void[0]);
                    updateMenuState();

                    startSync(true);
                }
                else
                {
                    Log.w(EG_TAG, "Login failed.");
                }

                break;

            default:
                break;
        }
    }

    /**
     * Finds the stored value's position in the values array; the default "0x0" or any value not in
     * the array yields 0. A value equal to the third entry yields 2.
     */
    private int getImageSizeIndex()
    {
        String sizeStr = PreferenceManager.getDefaultSharedPreferences(EGalleryApp.getContext())
                .getString("image_size", "0x0");

        final String[] sizes = this.getResources().getStringArray(R.array.pref_image_size_values);
        for (int i = 0; i < sizes.length; i++)
        {
            if (sizes[i].equals(sizeStr))
                return i;
        }

        return 0;
    }

    /**
     * Same lookup for sort order; the default "" yields 0 unless the array holds an empty entry.
     */
    private int getSortByIndex()
    {
        String sortBy = PreferenceManager.getDefaultSharedPreferences(EGalleryApp.getContext())
                .getString("sort_by", "");

        final String[] orders = this.getResources().getStringArray(R.array.pref_sort_by_values);
        for (int i = 0; i < orders.length; i++)
        {
            if (orders[i].equals(sortBy))
                return i;
        }

        return 0;
    }

    private void saveUserName(final String user)
    {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("user_name",
                user).commit();
    }

    /**
     * resId is a format string filled with args by getString.
     */
    private void showMessage(final int resId, final Object ... args)
    {
        final String msg = getString(resId, args);

        AlertDialog.Builder builder = new AlertDialog.Builder(this).setIcon(
                android.R.drawable.ic_dialog_alert).setTitle(getTitle()).setMessage(msg).
                setNeutralButton("OK", new DismissClickListener(this));

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Static bridges like this let the tasks and listener classes reach this activity's private
     * members.
     */
    static void displayMessage(final MainActivity activity, final int resId, final Object[] args)
    {
        activity.showMessage(resId, args);
    }

    static void showRateLimitMessage(final MainActivity activity, final RateLimitException error)
    {
        Log.w(EG_TAG, "Rate limit reached: duration=" + error.getDurationSeconds());

        // Seconds become whole minutes rounded down, with a floor of 1: 150 s gives 2, 45 s gives
        // 0 and is shown as 1.
        final int minutes = error.getDurationSeconds() / 60;
        activity.showMessage(R.string.rate_limit_reached, minutes == 0 ? 1 : minutes);
    }

    static void saveImageSize(final MainActivity activity, final String imageSizeStr)
    {
        PreferenceManager.getDefaultSharedPreferences(EGalleryApp.getContext()).edit().putString(
                "image_size", imageSizeStr).commit();

        activity.refreshCurrentFragment();
    }

    /**
     * Sorts the caller's list in place, so names[i] and notebooks.get(i) refer to the same
     * notebook; the checked array starts all false and is shared by both listeners.
     */
    static void showNotebookSelectDialog(final MainActivity activity, final List notebooks)
    {
        Collections.sort(notebooks, new NotebookComparator(activity));

        final boolean[] checked = new boolean[notebooks.size()];
        final String[] names = new String[notebooks.size()];
        for (int i = 0; i < names.length; i++)
            names[i] = ((Notebook) notebooks.get(i)).name;

        new AlertDialog.Builder(activity).setTitle(R.string.select_notebooks).
                setMultiChoiceItems(names, checked, new ItemCheckLimitListener(activity, checked)).
                setPositiveButton("OK", new CheckedItemsClickListener(activity, checked, notebooks)).
                setOnCancelListener(new NotebookCancelListener(activity)).show();
    }

    /**
     * The static field is set before execute so onResume and onPause can find the running task.
     */
    static void startDeleteDataTask(final MainActivity activity, final boolean keepImages)
    {
        (deleteTask = new DeleteDataTask(activity, keepImages)).execute(new Void[0]);
    }

    static void saveSortBy(final MainActivity activity, final String orderStr)
    {
        PreferenceManager.getDefaultSharedPreferences(EGalleryApp.getContext()).edit().putString(
                "sort_by", orderStr).commit();

        activity.refreshCurrentFragment();
    }

    /**
     * Duplicate guids collapse in the set; an empty list stores an empty set, which startSync
     * treats as no notebooks chosen.
     */
    static void saveSyncNotebooks(final MainActivity activity, final List notebooks)
    {
        final Set<String> guids = new HashSet<>();
        for (Notebook notebook : (List<Notebook>) notebooks)
            guids.add(notebook.guid);

        PreferenceManager.getDefaultSharedPreferences(activity).edit().putStringSet(
                "sync_notebook_guids", guids).commit();
    }

    /**
     * Dropping the reference stops onPause from dismissing the prompt.
     */
    static AlertDialog clearLoginDialog(final MainActivity activity)
    {
        activity.loginDialog = null;
        return null;
    }

    static void storeUserName(final MainActivity activity, final String user)
    {
        activity.saveUserName(user);
    }

    /**
     * Re-enables the sync item without checking login state.
     */
    static void enableSyncMenu(final MainActivity activity)
    {
        activity.setSyncMenuEnabled(true);
    }

    static void requestSync(final MainActivity activity)
    {
        activity.startSync(true);
    }

    /**
     * Logs out first, which also refreshes the menu, then offers to log in again.
     */
    static void onAuthenticationExpired(final MainActivity activity)
    {
        Log.w(EG_TAG, "Authentication expired.");

        activity.logout();

        new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_info).setTitle(
                activity.getTitle()).setMessage(R.string.authentication_expired).setPositiveButton(
                R.string.action_login, new ResetCancelClickListener(activity)).create().show();
    }

    static void onTooManyRequests(final MainActivity activity)
    {
        Log.w(EG_TAG, "Too many requests.");

        activity.showMessage(R.string.too_many_requests);
    }

    /**
     * The millisecond time feeds the auto-sync check in onResume; the status text uses the default
     * locale's date-time format.
     */
    static void saveSyncDate(final MainActivity activity)
    {
        final Date now = new Date();

        PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong("sync_date",
                now.getTime()).putString("sync_status", activity.getString(R.string.last_sync,
                DateFormat.getDateTimeInstance().format(now))).commit();
    }
}
