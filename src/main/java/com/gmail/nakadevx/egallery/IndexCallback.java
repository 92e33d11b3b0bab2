package com.gmail.nakadevx.egallery;

/**
 * Told which drawer entry was picked, by its position.
 */
public interface IndexCallback {
    /**
     * The index counts from zero, in the order the drawer lists its entries.
     */
    public void onIndexSelected(int index);
}
