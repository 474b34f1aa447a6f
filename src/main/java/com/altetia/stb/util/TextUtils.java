package com.altetia.stb.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;

public class TextUtils {
    /**
     * textString must contain "¥", because indexOf returns -1 otherwise and setSpan throws. For
     * example, "¥12.50" gets size on "¥" and on ".50", and "12" keeps the view's own size.
     */
    public static SpannableStringBuilder dealTextPrice(String textString, int size) {

        SpannableStringBuilder builder = new SpannableStringBuilder(textString);

        // ForegroundColorSpan  字体前景色
        // BackgroundColorSpan  字体背景色
        // RelativeSizeSpan     基于默认的字体大小的比例来设置文本字体大小
        // StyleSpan            字体样式
        // UnderlineSpan        下划线
        // StrikethroughSpan    中间线（删除呼吸线）
        // ImageSpan            设置图片
        // SubscriptSpan        设置下标文字(角标)
        // SuperscriptSpan      设置上标文字(角标)
        // ClickableSpan        设置点击事件
        // URLSpan              超连接形式
        // AbsoluteSizeSpan   绝对字体大小//sp
        // QuoteSpan 块引用线
        builder.setSpan(new AbsoluteSizeSpan(size, true),
                textString.indexOf("¥"), //起址
                textString.indexOf("¥") + 1, //终址
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Whole prices without a '.' get no fractional span.
        if (textString.contains(".")) {
            builder.setSpan(new AbsoluteSizeSpan(size, true),
                    textString.indexOf("."), //起址
                    textString.length(), //终址
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }
}
