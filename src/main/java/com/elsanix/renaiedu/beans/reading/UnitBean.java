/*
 * Holds unit list data: DataBean pairs one BookInfoBean, a name and a double price, with a list of
 * UnitListBean entries and an int totalRecord. Each unit stores a name, a description, an int
 * trial flag and an int unitId. All members are plain getters and setters.
 */
package com.elsanix.renaiedu.beans.reading;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class UnitBean extends NetBaseBean {

    public static class DataBean {
        /**
         * A single object, so each DataBean describes one book; null until set.
         */
        private BookInfoBean bookInfo;
        /**
         * Null until set; getUnitList returns the stored list itself.
         */
        private List<UnitListBean> unitList;
        /**
         * Not tied by code here to unitList's size.
         */
        private int totalRecord;

        public BookInfoBean getBookInfo() {
            return bookInfo;
        }

        public void setBookInfo(BookInfoBean bookInfo) {
            this.bookInfo = bookInfo;
        }

        public List<UnitListBean> getUnitList() {
            return unitList;
        }

        public void setUnitList(List<UnitListBean> unitList) {
            this.unitList = unitList;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public static class BookInfoBean {
            private String bookName;
            /**
             * A double here, though HomeBean holds bookPrice as a String; the same name carries
             * two types across these beans.
             */
            private double bookPrice;

            public String getBookName() {
                return bookName;
            }

            public void setBookName(String bookName) {
                this.bookName = bookName;
            }

            public double getBookPrice() {
                return bookPrice;
            }

            public void setBookPrice(double bookPrice) {
                this.bookPrice = bookPrice;
            }
        }

        public static class UnitListBean {
            private String unitName;
            private String unitDescription;
            /**
             * An int flag, 0 when never set; nothing here limits it to 0 or 1.
             */
            private int isTrial;
            private int unitId;

            public String getUnitName() {
                return unitName;
            }

            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }

            public String getUnitDescription() {
                return unitDescription;
            }

            public void setUnitDescription(String unitDescription) {
                this.unitDescription = unitDescription;
            }

            public int getIsTrial() {
                return isTrial;
            }

            public void setIsTrial(int isTrial) {
                this.isTrial = isTrial;
            }

            public int getUnitId() {
                return unitId;
            }

            public void setUnitId(int unitId) {
                this.unitId = unitId;
            }
        }
    }
}
