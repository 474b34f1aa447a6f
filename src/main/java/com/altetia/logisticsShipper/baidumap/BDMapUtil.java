/*
 * Wraps one Baidu LocationClient for single location fixes, plus static map helpers.
 * startBDLocation stores the listener, then starts the client, or asks a still running client for
 * a new fix. The registered callback stops the client after each result and routes it to
 * locResultSuccess or locResultFail. The static helpers turn a scale in kilometres into a zoom
 * level, measure the great-circle distance between two points, and open Baidu Map driving
 * navigation from a chooser dialog.
 */
package com.altetia.logisticsShipper.baidumap;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.altetia.logisticsShipper.util.NumberUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;

import java.net.URISyntaxException;

/**
 * 百度定位与地图工具：单次定位（结果交给 LocationBDListener）、缩放级别、两点距离、调起百度地图导航。
 */
public class BDMapUtil {

    /**
     * Used both for the install check and as the target package of the navigation intent.
     */
    private static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";
    /**
     * Scale bar length in metres at zoom levels 3 to 21.
     */
    private static final int[] SCALES = {2000000, 1000000, 500000, 200000, 100000, 50000, 25000, 20000,
            10000, 5000, 2000, 1000, 500, 200, 100, 50, 20, 10, 5};

    private final LocationClient mLocationClient;
    /**
     * Only the latest listener gets a result. A second startBDLocation before the fix arrives
     * replaces the first caller.
     */
    private LocationBDListener listener;

    public interface LocationBDListener {
        void locResultSuccess(BDLocation location);

        void locResultFail();
    }

    public BDMapUtil(Context context) {
        // The client is given the application context, so it keeps no reference to the screen
        // passed in.
        mLocationClient = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);//单次定位
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // One fix per start: stop, then hand on. 61 (GPS) and 161 (network) are fixes.
                mLocationClient.stop();
                // With no listener set, the result is dropped, though the client has already been
                // stopped above.
                if (listener == null) {
                    return;
                }
                if (location != null && (location.getLocType() == 61 || location.getLocType() == 161)) {
                    listener.locResultSuccess(location);
                } else {
                    listener.locResultFail();
                }
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {

            }
        });
    }

    /**
     * 开始定位，结果回调给 listener（每次调用定位一次）
     */
    public void startBDLocation(LocationBDListener listener) {
        this.listener = listener;
        // Each fix stops the client, so start is the usual path. requestLocation covers a client
        // still running from an earlier start.
        if (mLocationClient.isStarted()) {
            mLocationClient.requestLocation();
        } else {
            mLocationClient.start();
        }
    }

    public void stopBDLocation() {
        mLocationClient.stop();
    }

    /**
     * 比例尺为 km 公里时的缩放级别，例如 20 -> 10，50 -> 8
     */
    public static float getLevel(int km) {
        // Keeps the last, and so largest, index whose scale is still at least the requested
        // length. For 20 km = 20000 m, indices 0 to 7 qualify, giving level 3 + 7 = 10. For 0 km
        // all 19 qualify, giving 21. Anything over 2000 km matches none and stays at 3.
        int metres = km * 1000;
        int level = 3;
        for (int i = 0; i < SCALES.length; i++) {
            if (SCALES[i] >= metres) {
                level = 3 + i;
            }
        }
        return level;
    }

    /**
     * 两点间距离，如 "1.25km"；任一点未知时为 ""
     */
    public static String getDistance(LatLng start, LatLng end) {
        if (start == null || end == null) {
            return "";
        }
        // This is the haversine formula on a sphere of radius 6371 km. The min(1, ...) keeps
        // floating-point rounding from pushing asin outside its domain for near-antipodal points.
        double dLat = Math.toRadians(end.latitude - start.latitude);
        double dLng = Math.toRadians(end.longitude - start.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(start.latitude))
                * Math.cos(Math.toRadians(end.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double metres = 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
        // The metres are rounded to a whole number and passed as a string to
        // NumberUtil.meterToKilometer, whose result gets the "km" suffix.
        return NumberUtil.meterToKilometer(Math.round(metres) + "") + "km";
    }

    /**
     * 选择导航：调起百度地图驾车导航到 (lat, lng)，未安装时提示
     */
    public static void showNaviMapDialog(final Context context, final double lat, final double lng, final String name) {
        new AlertDialog.Builder(context)
                .setTitle("选择导航")
                .setItems(new String[]{"百度地图"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!isInstalled(context, BAIDU_MAP_PACKAGE)) {
                            Toast.makeText(context, "您尚未安装百度地图", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            // Builds an intent: URI for Baidu Map's direction page. It carries the
                            // destination as lat,lng and the URL-encoded name, in driving mode.
                            // parseUri turns the scheme and package clauses into the Intent's data
                            // and target package.
                            Intent intent = Intent.parseUri("intent://map/direction?destination=latlng:" + lat + "," + lng
                                    + "|name:" + Uri.encode(name) + "&mode=driving#Intent;scheme=bdapp;package=" + BAIDU_MAP_PACKAGE + ";end", 0);
                            context.startActivity(intent);
                        } catch (URISyntaxException e) {
                            Toast.makeText(context, "导航失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed, and that
     * exception is the only signal checked.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
