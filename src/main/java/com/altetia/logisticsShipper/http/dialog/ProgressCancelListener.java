/*
 * Single callback; ProgressSubscriber implements it by unsubscribing its request.
 */
package com.altetia.logisticsShipper.http.dialog;

public interface ProgressCancelListener {
    void onCancelProgress();
}
