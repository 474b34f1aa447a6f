/*
 * Renders one reusable, off-screen TextView into a bitmap. The caller sets the background and text
 * style once. Each makeIcon then measures the view at its natural size, lays it out and draws it.
 */
package com.altetia.logisticsShipper.baidumap.clusterutil.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 生成标记图标：背景图上居中写文字（如聚合数量），画成 Bitmap。
 */
public class IconGenerator {

    private final Context mContext;
    private final TextView mTextView;

    public IconGenerator(Context context) {
        mContext = context;
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        // 4dp of padding converted to pixels, e.g. 8px at density 2, so the text does not touch
        // the background's edges.
        int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
        mTextView.setPadding(padding, padding, padding, padding);
    }

    /**
     * 背景图；图标至少有背景图的大小
     */
    public void setBackground(Drawable background) {
        mTextView.setBackground(background);
    }

    public void setTextAppearance(int resId) {
        mTextView.setTextAppearance(mContext, resId);
    }

    /**
     * 设置文字并生成图标；之后的 makeIcon() 仍带这段文字
     */
    public Bitmap makeIcon(String text) {
        mTextView.setText(text);
        return makeIcon();
    }

    public Bitmap makeIcon() {
        // The view has no parent, so it is measured UNSPECIFIED and takes its wanted size: the
        // text plus padding, or the background's own size if that is larger.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mTextView.measure(unspecified, unspecified);
        // Each side is at least 1px, because Bitmap.createBitmap rejects a zero width or height.
        int width = Math.max(1, mTextView.getMeasuredWidth());
        int height = Math.max(1, mTextView.getMeasuredHeight());
        mTextView.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mTextView.draw(new Canvas(bitmap));
        return bitmap;
    }
}
