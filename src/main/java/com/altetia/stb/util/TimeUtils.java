/*
 * Formats times for display: a clock time from milliseconds, a date from a seconds timestamp
 * string, and a duration in seconds as hours and minutes.
 */
package com.altetia.stb.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    //格式化时间
    public static String dataFormatter(long data) {
        String formatData;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH时mm分");
        formatData = simpleDateFormat.format(data);
        return formatData;
    }

    public static String getTimeStampFormat(String l) {
        String res = null;
        try {
            // The input is in seconds; text that does not parse leaves res null.
            Date date = new Date(Long.parseLong(l) * 1000);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            res = sdf.format(date);
        } catch (Exception e) {

        }
        return res;
    }

    public static String endData(long data) {
        long h, m;
        h = data / 3600;
        m = (data % 3600) / 60;
        // Leftover seconds round the minutes up: 3599 gives 0 h 59 m, and adding one makes 60,
        // which the next check carries into "1时0分".
        if ((data % 3600) % 60 > 0)
            m++;
        if (m == 60) {
            h++;
            m = 0;
        }
        return h + "时" + m + "分";
    }
}
