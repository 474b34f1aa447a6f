// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.geocode.GeoCoder; own code, not the SDK.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Reverse geocoding from the stand-in's built-in gazetteer ({@link Places}): the address of the point
 * in the nearest city within 200 km, and the places within 3 km of it (at most ten, nearest first).
 * A point near no city is answered RESULT_NOT_FOUND. Answers arrive on the main thread.
 */
public class GeoCoder {

    private static final int POI_RADIUS = 3000;
    private static final int POI_COUNT = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Starts the search; false when the option has no location. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        double lat = option.location.latitude;
        double lng = option.location.longitude;
        Places.City city = Places.cityAt(lat, lng);
        final ReverseGeoCodeResult result;
        if (city == null) {
            result = new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null);
        } else {
            List<PoiInfo> pois = Places.near(option.location, POI_RADIUS, null);
            if (pois.size() > POI_COUNT) {
                pois = new ArrayList<>(pois.subList(0, POI_COUNT));
            }
            result = new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, Places.address(city, lat, lng),
                    pois.isEmpty() ? null : pois);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    /** No more answers after this. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
