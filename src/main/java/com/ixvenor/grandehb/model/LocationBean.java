package com.ixvenor.grandehb.model;

/**
 * A building's position, parsed with fastjson from the "daohang:" link of the H5 pages, e.g.
 * {"latitude":31.23,"longitude":121.47}.
 */
public class LocationBean {
    /**
     * A key missing from the link leaves 0.0, which cannot be told apart from a real zero.
     */
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
