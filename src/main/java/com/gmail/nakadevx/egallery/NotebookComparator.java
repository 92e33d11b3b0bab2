package com.gmail.nakadevx.egallery;

import com.evernote.edam.type.Notebook;
import java.util.Comparator;

/**
 * Orders notebooks by name, ignoring case, for the notebook choice dialog.
 */
final class NotebookComparator implements Comparator {
    final MainActivity activity;

    NotebookComparator(MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * Names that differ only in case compare equal; a null name throws NullPointerException.
     */
    public final int compare(Object obj, Object obj1) {
        return ((Notebook) obj).name.compareToIgnoreCase(((Notebook) obj1).name);
    }
}
