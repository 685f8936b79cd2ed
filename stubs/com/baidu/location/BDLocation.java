package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation (not served on reachable registries): one
 * location result. locType TypeGpsLocation (61) is a fix with a position; TypeCriteriaException
 * (62) means no position could be had. Coordinates are the device's own (WGS84), not converted.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;

    int locType;
    double latitude;
    double longitude;
    float radius;
    float direction;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return radius;
    }

    /** Bearing in degrees. */
    public float getDirection() {
        return direction;
    }
}
