/*
 * Callbacks for choosing a note, tag or notebook by list position.
 */
package com.gmail.nakadevx.egallery;

public interface ItemSelectListener {
    public void onNoteSelected(int position);
    public void onTagSelected(int position);
    public void onNotebookSelected(int position);
}
