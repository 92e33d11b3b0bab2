package com.gmail.nakadevx.egallery;

/**
 * Callbacks for actions on images; each position is an index into the current album.
 */
public interface ImageActionListener {
    public void onImageAction(int pagerIndex, int position);
    public void onTagImageSelected(int tagIndex, int position);
    public void onImageMoved(int oldPosition, int newPosition);
    public void onImageRemoved(int position);
    public void onImageOpened(int position);
}
