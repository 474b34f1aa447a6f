/*
 * Binds the "imgload" layout attribute so that a non-empty URL string is loaded into the ImageView
 * through GlideUtil.
 */
package com.altetia.logisticsAgent.util;

import android.databinding.BindingAdapter;
import android.text.TextUtils;
import android.widget.ImageView;

import com.altetia.logisticsShipper.util.GlideUtil;

public class MyBindingAdapter {
    @BindingAdapter({"imgload"})
    public static void loadImage(ImageView imageView, String url) {
        // With a null or empty URL nothing is loaded, and the view keeps its current image.
        if (!TextUtils.isEmpty(url)&&!"".equals(url)) {
            GlideUtil.LoadImg(imageView.getContext(),imageView,url);
        }
    }
}
