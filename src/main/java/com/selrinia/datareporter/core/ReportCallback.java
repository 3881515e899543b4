package com.selrinia.datareporter.core;

/**
 * Told by the uploader whether the batch sent with this timestamp was accepted.
 */
public interface ReportCallback {
    /**
     * timestamp is the one given to upload. false leaves the batch to be sent again by the next
     * flush.
     */
    void onResult(boolean success, long timestamp);
}
