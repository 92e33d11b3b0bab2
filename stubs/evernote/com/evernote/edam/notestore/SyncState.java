package com.evernote.edam.notestore;

/** Stand-in for the service's sync state: the account's update count (highest change number). */
public class SyncState {

    public int updateCount;

    public SyncState() {
    }

    public SyncState(SyncState other) {
        this.updateCount = other.updateCount;
    }

    /** Sets the update count. */
    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }
}
