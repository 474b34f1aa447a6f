/*
 * Number helpers that round parsed strings to two decimals and turn metres into kilometres.
 * Unparsable input gives 0 or an empty string.
 */
package com.altetia.logisticsShipper.util;

import java.text.DecimalFormat;

public class NumberUtil {

    /**
     * 金额保存两位小数
     */
    public static Double stringToDouble(String number) {
        Double money=0d;
        try {
            Double num = Double.parseDouble(number);
            // Gives at least one integer digit and two decimals; for example, 3.14159 formats as
            // "3.14" and parses back to 3.14.
            DecimalFormat df = new DecimalFormat("######0.00");
            money = Double.parseDouble(df.format(num));
        }catch (Exception e){
            // 无法解析时返回0
        }
        return money;
    }

    /**
     * 米转换为千米
     */
    public static String meterToKilometer(String num){
        String meter="";
        try {
            Double mileage = Double.parseDouble(num);
            // For example, "1500" becomes 1.5, then "1.5", and is then rounded to two decimals.
            mileage=mileage/1000;
            meter = mileage+"";
            meter=NumberUtil.stringToDouble(meter)+"";

        } catch (Exception e) {
            // On failure meter stays empty.
            e.printStackTrace();
        }
        return meter;
    }
}
