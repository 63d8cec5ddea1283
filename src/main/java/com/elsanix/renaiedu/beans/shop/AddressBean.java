/*
 * Holds a list of addresses, each carrying a recipient name, mobile, province, city, area, street
 * address, an int addressId and an int isDefault flag. DataBean wraps the list and AddrListBean is
 * one entry. No setter validates or combines the parts, so any full address text has to be built
 * by callers from the separate fields.
 */
package com.elsanix.renaiedu.beans.shop;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class AddressBean extends NetBaseBean {

    public static class DataBean {
        private List<AddrListBean> addrList;

        public List<AddrListBean> getAddrList() {
            return addrList;
        }

        public void setAddrList(List<AddrListBean> addrList) {
            this.addrList = addrList;
        }

        public static class AddrListBean {
            /**
             * Kept as a raw int rather than a boolean; this class attaches no meaning to its
             * values, and it reads 0 when never set.
             */
            private int isDefault;
            private String userName;
            private String mobile;
            /**
             * Only one part of the location; province, city and area are separate fields and are
             * not joined into this string.
             */
            private String address;
            private String city;
            private String province;
            private String area;
            /**
             * Reads 0 when never set, so 0 cannot be used here to tell a real id from one that was
             * never given.
             */
            private int addressId;

            public int getIsDefault() {
                return isDefault;
            }

            public void setIsDefault(int isDefault) {
                this.isDefault = isDefault;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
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

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public int getAddressId() {
                return addressId;
            }

            public void setAddressId(int addressId) {
                this.addressId = addressId;
            }
        }
    }
}
