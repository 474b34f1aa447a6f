package com.altetia.stb.http.dialog;

/**
 * Implemented by ProgressSubscriber, which unsubscribes when the progress dialog is cancelled.
 */
public interface ProgressCancelListener {
    void onCancelProgress();
}
