package com.altetia.logisticsShipper.util;

import android.content.Context;
import android.net.TrafficStats;

/**
 * Download speed of the app: the bytes it received between two calls of getNetSpeed.
 */
public class NetUtil {

    private static NetUtil instance;

    private final int uid;
    private long lastBytes;
    private long lastTime;

    private NetUtil(Context context) {
        uid = context.getApplicationInfo().uid;
        lastBytes = receivedBytes();
        lastTime = System.currentTimeMillis();
    }

    public static synchronized NetUtil getInstant(Context context) {
        if (instance == null) {
            instance = new NetUtil(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * KB received per second since the previous call (or since getInstant), e.g. 512000 bytes in
     * 2 s gives "250". "0" where the system keeps no traffic counts.
     */
    public synchronized String getNetSpeed() {
        long bytes = receivedBytes();
        long now = System.currentTimeMillis();
        long speed = 0;
        if (now > lastTime && bytes >= lastBytes) {
            speed = (bytes - lastBytes) * 1000 / (now - lastTime) / 1024;
        }
        lastBytes = bytes;
        lastTime = now;
        return String.valueOf(speed);
    }

    private long receivedBytes() {
        long bytes = TrafficStats.getUidRxBytes(uid);
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes;
    }
}
