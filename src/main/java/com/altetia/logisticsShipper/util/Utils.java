package com.altetia.logisticsShipper.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The signed-in user's state kept in memory for the whole app, the preferences helpers (one
 * preferences file) and small view and text helpers.
 */
public final class Utils {

    /**
     * Session id sent with every server call; null or "" when nobody is signed in.
     */
    public static String sessionid;
    /**
     * Real-name and company (qualification) authentication: 1 not submitted, 2 under review,
     * 3 verified, 4 rejected.
     */
    public static int auth_status;
    public static int qualification_auth_status;
    /**
     * Customer-service number; null until fetched from the server.
     */
    public static String ServicePhone;
    /**
     * Account balance last read from the server.
     */
    public static String currentMoney;

    private static final String SP_NAME = "shipper";
    private static final String KEY_PAY_PWD = "is_pay_pwd";

    private Utils() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void SPutString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String SPGetString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void SPPutInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int SPGetInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void SPPutBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Whether a pay password is set, as last read from the server: 1 set, 0 not known to be set.
     */
    public static int getIsPayPwd(Context context) {
        return SPGetInt(context, KEY_PAY_PWD, 0);
    }

    public static void setIsPayPwd(Context context, int isPayPwd) {
        SPPutInt(context, KEY_PAY_PWD, isPayPwd);
    }

    /**
     * True when the field holds nothing but blanks.
     */
    public static boolean isEmpty_ET(EditText editText) {
        return TextUtils.isEmpty(editText.getText().toString().trim());
    }

    /**
     * Folder for the app's pictures, ending with "/" (callers append a file name), created if
     * needed.
     */
    public static String getSDPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "shipper");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    public static void showIMG(Context context, String url, ImageView imageView) {
        GlideUtil.LoadImg(context, imageView, url);
    }

    /**
     * A portrait: the default photo shows while loading and when there is none.
     */
    public static void showIMG1(Context context, String url, ImageView imageView) {
        GlideUtil.LoadImg(context, imageView, url, R.drawable.default_photo);
    }

    /**
     * A millisecond timestamp string as yyyy-MM-dd; "" when it is not a number.
     */
    public static String formatData(String timeStamp) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(timeStamp)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * At most the first {@code length} characters; "" for null.
     */
    public static String stringSub(String s, int length) {
        if (s == null) {
            return "";
        }
        return s.length() > length ? s.substring(0, length) : s;
    }

    /**
     * One end of a route on two lines: the city (the province when there is no city) and the
     * county.
     */
    public static void subLineTvSetting(TextView cityTv, TextView countyTv, String province, String city, String county) {
        cityTv.setText(TextUtils.isEmpty(city) ? province : city);
        countyTv.setText(county);
    }

    /**
     * One end of a route as one line: the province, city and county that are present, with a
     * space between them.
     */
    public static String subLineTvSetting(String province, String city, String county) {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{province, city, county}) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
