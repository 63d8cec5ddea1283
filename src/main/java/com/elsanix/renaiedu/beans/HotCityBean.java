/*
 * Holds a hot-city list response. DataBean wraps a list of HotCitysBean entries, each a city
 * string plus a cityId kept as a String. All fields start null until set, so an absent list must
 * be checked before iterating.
 */
package com.elsanix.renaiedu.beans;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class HotCityBean extends NetBaseBean {

    public static class DataBean {
        private List<HotCitysBean> hotCitys;

        public List<HotCitysBean> getHotCitys() {
            return hotCitys;
        }

        public void setHotCitys(List<HotCitysBean> hotCitys) {
            this.hotCitys = hotCitys;
        }

        public static class HotCitysBean {
            private String city;
            private String cityId;

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getCityId() {
                return cityId;
            }

            public void setCityId(String cityId) {
                this.cityId = cityId;
            }
        }
    }
}
