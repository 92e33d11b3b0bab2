/*
 * Receives sync progress: either a running count, or a message resource id together with the total
 * expected.
 */
package com.gmail.nakadevx.egallery.sync;

public interface ProgressListener {

    void onProgress(int progress);

    void onProgress(int id, int total);

}
