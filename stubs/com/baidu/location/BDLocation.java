/*
 * Stand-in for Baidu location SDK's com.baidu.location.BDLocation, which no public registry
 * serves. One location fix as a LocationClient reports it: result type, coordinates, accuracy,
 * address parts, a description and nearby POIs. Values the source does not know read as in the
 * SDK: null strings, 0 numbers, Double.MIN_VALUE coordinates for a failed fix.
 */
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    String time;
    int locType;
    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    float radius;
    String countryCode;
    String country;
    String cityCode;
    String city;
    String province;
    String district;
    String street;
    String addrStr;
    String locationDescribe;
    float direction;
    float speed;
    int satelliteNumber;
    double altitude;
    int operators;
    List<Poi> poiList;

    /** "yyyy-MM-dd HH:mm:ss" of the fix. */
    public String getTime() {
        return time;
    }

    /** One of the Type* constants. */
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

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountry() {
        return country;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public float getDirection() {
        return direction;
    }

    /** POIs near the fix, or null when none were asked for. */
    public List<Poi> getPoiList() {
        return poiList == null ? null : new ArrayList<>(poiList);
    }

    /** Speed in km/h (GPS fixes). */
    public float getSpeed() {
        return speed;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public double getAltitude() {
        return altitude;
    }

    /** Mobile operator code (network fixes); 0 when unknown. */
    public int getOperators() {
        return operators;
    }
}
