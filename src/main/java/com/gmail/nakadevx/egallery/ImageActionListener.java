/*
 * Callbacks an activity implements to open an image chosen from a notebook, tag, note or favorite
 * view, or by position.
 */
package com.gmail.nakadevx.egallery;

public interface ImageActionListener {
    public void onNotebookImageSelected(int notebookIndex, int position);
    public void onTagImageSelected(int tagIndex, int position);
    public void onNoteImageSelected(int position, int noteIndex);
    public void onFavoriteImageSelected(int position);
    public void onImageOpened(int position);
}
