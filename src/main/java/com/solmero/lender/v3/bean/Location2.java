/*
 * Holds a latitude/longitude point; the constructor takes latitude first, and accuracy defaults to
 * 8.
 */
package com.solmero.lender.v3.bean;

/**
 * Location信息.
 */
public final class Location2 {
    public double longitude;
    public double latitude;
    public long timestamp;
    public int accuracy = 8;

    public Location2(double latitude, double longitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
