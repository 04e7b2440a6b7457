/*
 * Holds one position together with the province, city, district and street address resolved for
 * it. It is Serializable, so it can be put in a Bundle or Intent extra.
 */
package com.dravator.basic.common.http.bean;

import java.io.Serializable;

/**
 * One location fix with its reverse-geocoded address.
 */
public class AddressInfo implements Serializable {

    /**
     * The constructor takes latitude before longitude, and both are doubles, so swapped arguments
     * still compile but give the wrong position.
     */
    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String district;
    private String address;

    /**
     * Coordinates start at 0.0 and the text fields at null. An instance filled only through
     * setters therefore reads 0.0 for a coordinate that was never set, and 0.0 is also a real
     * position.
     */
    public AddressInfo() {
    }

    /**
     * Sets every field except addressCode, which stays null until setAddressCode is called.
     */
    public AddressInfo(double latitude, double longitude, String province, String city,
                       String district, String address) {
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

    /** The administrative code of the district (adcode) the location resolved to, or null. */
    private String addressCode;

    public String getAddressCode() {
        return addressCode;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }
}
