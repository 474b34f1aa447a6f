/*
 * Callback whose onCancelProgress a progress dialog handler can call to signal cancellation.
 */
package com.altetia.stb.http.dialog;

public interface ProgressCancelListener extends com.altetia.logisticsShipper.http.dialog.ProgressCancelListener {
    void onCancelProgress();
}
