// Stand-in for the Umeng share SDK's com.umeng.socialize.media.UMImage; own code, not the SDK.
package com.umeng.socialize.media;

import android.content.Context;

/** A share thumbnail: an image URL or a drawable resource of the app. */
public class UMImage {

    private final String url;
    private final int resId;

    public UMImage(Context context, String imageUrl) {
        this.url = imageUrl;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }

    @Override
    public String toString() {
        return url != null ? url : "res:" + resId;
    }
}
