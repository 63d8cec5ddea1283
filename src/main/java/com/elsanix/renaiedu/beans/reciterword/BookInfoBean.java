/*
 * Holds a response shaped as books, each with a name and a list of units, and each unit with an
 * int id and a name. The nested DataBean, BooksBean and UnitsBean classes only store and return
 * values, and nothing here checks, copies or sorts them.
 */
package com.elsanix.renaiedu.beans.reciterword;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class BookInfoBean extends NetBaseBean {

    public static class DataBean {
        /**
         * Null until setBooks is called; the getter returns the same list reference that was
         * stored, so changes made through it show up here.
         */
        private List<BooksBean> books;

        public List<BooksBean> getBooks() {
            return books;
        }

        public void setBooks(List<BooksBean> books) {
            this.books = books;
        }

        public static class BooksBean {
            private List<UnitsBean> units;
            private String bookName;

            public List<UnitsBean> getUnits() {
                return units;
            }

            public void setUnits(List<UnitsBean> units) {
                this.units = units;
            }

            public String getBookName() {
                return bookName;
            }

            public void setBookName(String bookName) {
                this.bookName = bookName;
            }

            public static class UnitsBean {
                /**
                 * Defaults to 0 when never set, so in this class 0 cannot be told apart from an id
                 * that was never given.
                 */
                private int unitId;
                private String unitName;

                public int getUnitId() {
                    return unitId;
                }

                public void setUnitId(int unitId) {
                    this.unitId = unitId;
                }

                public String getUnitName() {
                    return unitName;
                }

                public void setUnitName(String unitName) {
                    this.unitName = unitName;
                }
            }
        }
    }
}
