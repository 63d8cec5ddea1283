/*
 * Plain stand-in for Baidu location (com.baidu.location), which no registry serves: a located place.
 */
package com.baidu.location;

public class BDLocation {
    private final String province, city, cityCode;

    public BDLocation(String province, String city, String cityCode) {
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }
}
