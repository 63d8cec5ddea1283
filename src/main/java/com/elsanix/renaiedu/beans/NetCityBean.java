/*
 * Holds a three-level area tree: DataBean lists provinces, each ProvincesBean lists its CityBean
 * entries, and each CityBean lists its DistrictBean entries. Every level has an areaName, and the
 * city and district levels also carry an int tAreaId. Walking the tree means nesting loops for
 * province, city and district, and null-checking each list, since none is created by default.
 */
package com.elsanix.renaiedu.beans;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class NetCityBean extends NetBaseBean {

    public static class DataBean {
        private List<ProvincesBean> provinces;

        public List<ProvincesBean> getProvinces() {
            return provinces;
        }

        public void setProvinces(List<ProvincesBean> provinces) {
            this.provinces = provinces;
        }

        public static class ProvincesBean {
            /**
             * Province entries have no id of their own, only a name, so a province can be matched
             * only by areaName.
             */
            private List<CityBean> city;
            private String areaName;

            public List<CityBean> getCity() {
                return city;
            }

            public void setCity(List<CityBean> city) {
                this.city = city;
            }

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public static class CityBean {
                private List<DistrictBean> district;
                private String areaName;
                private int tAreaId;

                public List<DistrictBean> getDistrict() {
                    return district;
                }

                public void setDistrict(List<DistrictBean> district) {
                    this.district = district;
                }

                public String getAreaName() {
                    return areaName;
                }

                public void setAreaName(String areaName) {
                    this.areaName = areaName;
                }

                /**
                 * The accessor spells the field as TAreaId. A missing id reads as 0.
                 */
                public int getTAreaId() {
                    return tAreaId;
                }

                public void setTAreaId(int tAreaId) {
                    this.tAreaId = tAreaId;
                }

                /**
                 * The leaf level has no list below it, only a name and an id.
                 */
                public static class DistrictBean {
                    private String areaName;
                    private int tAreaId;

                    public String getAreaName() {
                        return areaName;
                    }

                    public void setAreaName(String areaName) {
                        this.areaName = areaName;
                    }

                    public int getTAreaId() {
                        return tAreaId;
                    }

                    public void setTAreaId(int tAreaId) {
                        this.tAreaId = tAreaId;
                    }
                }
            }
        }
    }
}
