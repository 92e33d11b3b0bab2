package android.support.v4.app;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's fragment: a platform fragment whose callbacks are handed on
 * to the short-named methods the app overrides.
 */
public class Fragment extends android.app.Fragment {
    /** The host activity while attached, else null. */
    public FragmentActivity u;
    /** The arguments bundle. */
    public Bundle i;

    /** Sets the arguments. */
    public void a(final Bundle args) {
        setArguments(args);
        i = args;
    }

    /** The fragment's view; none by default. */
    public View a(final LayoutInflater inflater, final ViewGroup container) {
        return null;
    }

    /** Attached to the activity. */
    public void a(final Activity activity) {
    }

    /** Created. */
    public void b(final Bundle savedInstanceState) {
    }

    /** The host activity finished its onCreate. */
    public void c(final Bundle savedInstanceState) {
    }

    /** Saves state into outState. */
    public void d(final Bundle outState) {
    }

    /** Adds this fragment's items to the options menu. */
    public void a(final Menu menu, final MenuInflater inflater) {
    }

    /** Prepares the options menu before it is shown. */
    public void a(final Menu menu) {
    }

    /** An options item was picked; true when handled. */
    public boolean a(final MenuItem item) {
        return false;
    }

    /** Resumed. */
    public void i() {
    }

    /** Detached from the activity. */
    public void j() {
    }

    /** This fragment has options menu items. */
    public void d() {
        setHasOptionsMenu(true);
    }

    public Resources a() {
        return getResources();
    }

    public String a(final int resId) {
        return getString(resId);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        u = (FragmentActivity) activity;
        // A fragment the platform recreated got its arguments without a(Bundle).
        i = getArguments();
        a(activity);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return a(inflater, container);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        c(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        d(outState);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        a(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        a(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return a(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        i();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        j();
        u = null;
    }
}
