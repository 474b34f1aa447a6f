// Stand-in for the Baidu Location SDK's com.baidu.location.BDLocation; own code, not the SDK.
package com.baidu.location;

/**
 * One location fix. The type is 161 for a fix and 62 when no position could be had (then the
 * coordinates are 4.9E-324). Address parts are null when no address was asked for or none is known.
 */
public class BDLocation {

    static final int TYPE_FIX = 161;
    static final int TYPE_NO_FIX = 62;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final float radius;
    String province;
    String city;
    String district;
    String street;
    String addrStr;

    BDLocation(int locType, double latitude, double longitude, float radius) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public Address getAddress() {
        return new Address(addrStr);
    }
}
