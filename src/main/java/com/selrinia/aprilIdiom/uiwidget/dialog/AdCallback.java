/*
 * Callback for an ad's outcome: either a result object or the ad being dismissed.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog;

public interface AdCallback {
    void onAdResult(AdResultInfo result);
    void onAdDismissed();
}
