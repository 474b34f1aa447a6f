package com.altetia.logisticsShipper.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Loads images from a URL (or a local path) into ImageViews through Glide.
 */
public class GlideUtil {

    public static void LoadImg(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Shows placeholderRes while loading and when the image cannot be loaded.
     */
    public static void LoadImg(Context context, ImageView imageView, String url, int placeholderRes) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    /**
     * Shows the image with rounded corners of radius dp.
     */
    public static void LoadRoundImg(Context context, final ImageView imageView, String url, final float radius) {
        final float radiusPx = radius * context.getResources().getDisplayMetrics().density;
        Glide.with(context).load(url).asBitmap().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                drawable.setCornerRadius(radiusPx);
                imageView.setImageDrawable(drawable);
            }
        });
    }
}
