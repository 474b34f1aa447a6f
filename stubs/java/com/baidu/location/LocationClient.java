// Stand-in for the Baidu Location SDK's com.baidu.location.LocationClient; own code, not the SDK.
// The device position comes from the system property shipper.location = "lat,lng[,city[,address]]"
// (bd09ll; default 39.915,116.404, central Beijing).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the device position to its listeners on the main thread: once soon after start(), then
 * every scan span (if it is 1000 ms or more) until stop(); requestLocation() asks for one more fix.
 * The position is the setting above; the address parts come from the setting's city and address,
 * else from the stand-in's gazetteer (nearest city within 200 km). An unreadable setting gives a
 * fix of type 62 (no position).
 */
public final class LocationClient {

    public static final String POSITION_SETTING = "shipper.location";
    private static final String DEFAULT_POSITION = "39.915,116.404";
    private static final float ACCURACY = 30f;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            deliver();
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    private final Runnable single = new Runnable() {
        @Override
        public void run() {
            deliver();
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(scan);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scan);
        handler.removeCallbacks(single);
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for one fix now: 0 when asked, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(single);
        return 0;
    }

    private void deliver() {
        if (!started) {
            return;
        }
        BDLocation location = locate(option.isNeedAddress);
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }

    static BDLocation locate(boolean withAddress) {
        String[] parts = System.getProperty(POSITION_SETTING, DEFAULT_POSITION).split(",", 4);
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        } catch (RuntimeException e) {
            return new BDLocation(BDLocation.TYPE_NO_FIX, Double.MIN_VALUE, Double.MIN_VALUE, 0f);
        }
        if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            return new BDLocation(BDLocation.TYPE_NO_FIX, Double.MIN_VALUE, Double.MIN_VALUE, 0f);
        }
        BDLocation location = new BDLocation(BDLocation.TYPE_FIX, lat, lng, ACCURACY);
        if (!withAddress) {
            return location;
        }
        String givenCity = parts.length > 2 && !parts[2].trim().isEmpty() ? parts[2].trim() : null;
        String givenAddress = parts.length > 3 && !parts[3].trim().isEmpty() ? parts[3].trim() : null;
        Places.City near = Places.cityAt(lat, lng);
        if (near != null && (givenCity == null || givenCity.equals(near.city))) {
            location.province = near.province;
            location.city = near.city;
            location.district = near.district;
            location.street = near.street;
            location.addrStr = Places.address(near, lat, lng);
        } else if (givenCity != null) {
            location.province = givenCity;
            location.city = givenCity;
            location.district = "";
            location.street = "";
            location.addrStr = givenCity;
        }
        if (givenAddress != null) {
            location.addrStr = givenAddress;
        }
        return location;
    }
}
