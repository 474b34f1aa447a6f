/*
 * Shows a decimal amount in a TextView with mixed absolute sizes in dip: the digits after the
 * first get tBig, and the dot and decimals get tSmall.
 */
package com.altetia.stb.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

public class TextSizeUtils {
    public static void setTextSize(TextView tv, String text, int tBig, int tSmall) {
        // Expects a dot at index 1 or later; for example, "12.50" puts the digit 2 in tBig and
        // ".50" in tSmall.
        int start = text.indexOf(".");
        int end = text.length();

        // 创建一个 SpannableString对象
        SpannableString sp = new SpannableString(text);

        // 设置第一个大小
        sp.setSpan(new AbsoluteSizeSpan(tBig, true), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // 设置第二个大小//小数点前一位设置大小
        sp.setSpan(new AbsoluteSizeSpan(tSmall, true), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(tBig, true), 1, start, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // 设置第三个大小//小数点
        sp.setSpan(new AbsoluteSizeSpan(tSmall, true), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(sp);
    }
}
