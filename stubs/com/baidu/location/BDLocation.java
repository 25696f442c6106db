/* Small replacement of the Baidu LBS SDK (com.baidu): only what this app calls. A stand-in: no location, map or search service here. */
package com.baidu.location;

/** A location fix. The stand-in LocationClient never makes one; callers receive null instead. */
public class BDLocation {
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private float radius;
    private final Address address = new Address();

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public Address getAddress() {
        return address;
    }

    public String getAddrStr() {
        return address.address;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getDistrict() {
        return null;
    }
}
