/*
 * Stand-in for the Baidu location SDK's BDLocation (the SDK is not served by Maven Central): the
 * result that the stand-in LocationClient reports, with its type and, on success, province and
 * city.
 */
package com.baidu.location;

public class BDLocation {

    /** A location was found. */
    public static final int TypeNetWorkLocation = 161;
    /** No location could be found; the app's receiver checks for this value. */
    public static final int TypeServerError = 167;

    private final int locType;
    private final String province;
    private final String city;

    BDLocation(int locType, String province, String city) {
        this.locType = locType;
        this.province = province;
        this.city = city;
    }

    public int getLocType() {
        return locType;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
