// Stand-in for the Umeng share SDK's com.umeng.socialize.ShareAction; own code, not the SDK. Social
// share is an outside service: the stand-in shows the share panel, and a pick "shares" by logging
// what would be sent (tag UMShare), reporting through the listener on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Builds one share: text and/or a web page, the targets the panel offers, and the listener.
 * open() shows the panel; picking a target reports onStart, then onResult, or onError when there is
 * nothing to share (no text and no page URL). Closing the panel shares nothing and reports nothing.
 */
public class ShareAction {

    private final Activity activity;
    private String text;
    private UMWeb web;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        String[] labels = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            labels[i] = displayList[i].getLabel();
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(displayList[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void share(SHARE_MEDIA platform) {
        if (listener != null) {
            listener.onStart(platform);
        }
        boolean hasPage = web != null && !TextUtils.isEmpty(web.getUrl());
        if (TextUtils.isEmpty(text) && !hasPage) {
            if (listener != null) {
                listener.onError(platform, new IllegalArgumentException("nothing to share"));
            }
            return;
        }
        Log.i("UMShare", "share to " + platform + ": text=" + text + ", " + web);
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
