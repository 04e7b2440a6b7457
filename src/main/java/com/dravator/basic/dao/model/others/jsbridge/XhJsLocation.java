/*
 * Carries a position as a latitude/longitude pair plus province, city, district and address text.
 * It is filled at once through the six-argument constructor or piece by piece through the setters,
 * with no checks or conversions.
 */
package com.dravator.basic.dao.model.others.jsbridge;

/**
 * The device position answered to a web page.
 */
public class XhJsLocation {
    /**
     * Degrees as doubles. A bean built with the no-argument constructor and never set reads 0.0,
     * 0.0, which looks like a real point.
     */
    private double latitude;
    private double longitude;
    /**
     * The place names are plain text and stay null when left unset.
     */
    private String province;
    private String city;
    private String district;
    private String address;

    public XhJsLocation() {
    }

    /**
     * Latitude comes before longitude. Since both are doubles, passing them swapped still
     * compiles.
     */
    public XhJsLocation(double latitude, double longitude, String province, String city, String district, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
    }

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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
