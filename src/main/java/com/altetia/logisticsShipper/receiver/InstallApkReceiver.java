package com.altetia.logisticsShipper.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.net.URI;

/**
 * Opens the package installer for the update MainActivity downloaded. MainActivity sends the
 * action com.altetia.logisticsShipper.receiver.InstallApkReceiver with the APK's file URI
 * (java.net.URI) in "fileUrl". From Android 7 the file goes out as a content URI of
 * InstallApkProvider (its paths in res/xml/file_paths.xml), which the installer may read.
 */
public class InstallApkReceiver extends BroadcastReceiver {

    private static final String AUTHORITY = "com.altetia.logisticsShipper.fileprovider";

    @Override
    public void onReceive(Context context, Intent intent) {
        File apkFile = new File((URI) intent.getSerializableExtra("fileUrl"));
        Intent install = new Intent(Intent.ACTION_VIEW);
        // The receiver's context is not an activity, so the installer starts in a new task.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, AUTHORITY, apkFile);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(install);
    }
}
