package com.altetia.logisticsShipper.util;

import android.Manifest;
import android.app.Activity;

import com.github.dfqin.grantor.PermissionsUtil;

/**
 * Runs an action that needs a runtime permission: at once when the app holds it, otherwise after
 * asking the user (through grantor's permission screen).
 */
public class PermissionUtils {

    public static final String[] CALLPHONE = {Manifest.permission.CALL_PHONE};
    public static final String[] CONTACTS = {Manifest.permission.READ_CONTACTS};

    /**
     * havePermission runs when every permission is held or granted; noPermission when the user
     * refuses one.
     */
    public static void checkPermission(Activity activity, String[] permissions, final PermissionListener listener) {
        if (PermissionsUtil.hasPermission(activity, permissions)) {
            listener.havePermission();
            return;
        }
        PermissionsUtil.requestPermission(activity, new com.github.dfqin.grantor.PermissionListener() {
            @Override
            public void permissionGranted(String[] permission) {
                listener.havePermission();
            }

            @Override
            public void permissionDenied(String[] permission) {
                listener.noPermission();
            }
        }, permissions);
    }

    public interface PermissionListener {
        void havePermission();

        void noPermission();
    }
}
