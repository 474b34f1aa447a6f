/*
 * Filters money input in an Android text field. For each edit it first builds the text as it would
 * read afterwards. It then refuses the edit if the inserted characters are not all digits or
 * points, if a second point is typed, if a point would open an empty field, or if a digit follows
 * a lone zero. It also refuses edits that leave more than two decimals or a value above
 * Integer.MAX_VALUE. Returning null lets the edit through unchanged.
 */
package com.altetia.logisticsShipper.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CashierInputFilter implements InputFilter {

    /**
     * Matches zero or more digits or points, so matches() on the whole inserted text fails as soon
     * as any other character appears.
     */
    Pattern mPattern=Pattern.compile("([0-9]|\\.)*");
    private static final int POINTER_LENGTH = 2;
    private static final int MAX_VALUE = Integer.MAX_VALUE;
    private static final String POINTER = ".";
    private static final String ZERO = "0";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();//当前输入
        String destText = dest.toString();// 文本内容
        Matcher matcher=mPattern.matcher(source);
        // For example, dest "12.3" with dstart and dend both 4 and source "4" gives "12.34".
        String newText = destText.substring(0, dstart) + sourceText + destText.substring(dend);

        //验证删除等按键
        if(TextUtils.isEmpty(sourceText)){
            // An empty source is a deletion; returning the empty replacement lets it go through
            // without the checks below.
            return"";
        }

        // 已经有小数点
        if(destText.contains(POINTER)){
            if(!matcher.matches()///是否字符全部匹配上数字和小数点.其他字符则返回false
                    || POINTER.equals(sourceText)){ /// 已经有小数点则不再匹配小数点
                return"";
            }else{
                //验证小数位精度是否正确,小数位大于两位
                int index = newText.indexOf(POINTER);
                // Counts the decimal places the text would have after the edit. For example,
                // with "12.34" typing "5" at the end gives "12.345", so the
                // length is 3 and the edit is refused.
                int length = index < 0 ? 0 : newText.length() - index - 1;
                if(length > POINTER_LENGTH){
                    // Returning the characters being replaced leaves the field exactly as it was.
                    return dest.subSequence(dstart, dend);
                }
            }
        }else{
            if(!matcher.matches()
                    ){
                return"";

            }else if(POINTER.equals(sourceText) && TextUtils.isEmpty(destText)){ //没有小数点时，第一位不能为小数点
                return"";
            }else if(!POINTER.equals(sourceText) && ZERO.equals(destText)){
                //如果第一位为0，那么第二位不能为数
                return"";
            }
        }
        // 验证输入金额的大小
        double sumText;
        try {
            // A text that does not parse, such as a lone point, keeps the old text.
            sumText = Double.parseDouble(newText);
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
        // MAX_VALUE is widened to double, so 2147483647 passes and 2147483648 is refused.
        if(sumText > MAX_VALUE){
            return dest.subSequence(dstart, dend);
        }
        // A null return keeps the source as typed.
        return null;

    }
}
