/*
 * Carries three location strings as given, with no checks or parsing.
 */
package com.elsanix.renaiedu.event;

/**
 * 定位结果: 城市、省份和百度的城市编码
 */
public class LocationEvent {
    private String city;
    private String province;
    /**
     * cityCode is a String, so it keeps any leading zeros.
     */
    private String cityCode;

    /**
     * Leaves city, province and cityCode null until their setters run, so readers must allow for
     * null.
     */
    public LocationEvent() {
    }

    public LocationEvent(String city, String province, String cityCode) {
        this.city = city;
        this.province = province;
        this.cityCode = cityCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
