package com.gmail.nakadevx.egallery;

import java.util.Comparator;

/**
 * Orders notebooks by name, ignoring case, for the notebook choice dialog.
 */
final class NotebookComparator implements Comparator {
    final MainActivity activity;

    NotebookComparator(MainActivity mainActivity) {
        activity = mainActivity;
    }

    public final int compare(Object obj, Object obj1) {
        return ((com.evernote.b.c.k) obj).b.compareToIgnoreCase(((com.evernote.b.c.k) obj1).b);
    }
}
