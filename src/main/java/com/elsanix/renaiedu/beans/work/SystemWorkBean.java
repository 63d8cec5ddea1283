/*
 * Describes three separate selection lists of books, units and works, each entry pairing a name
 * with an int id. The lists sit side by side in DataBean with no field linking a unit to a book or
 * a work to a unit, so these beans alone do not tie them together.
 */
package com.elsanix.renaiedu.beans.work;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class SystemWorkBean extends NetBaseBean {

    public static class DataBean {
        /**
         * Each list is null, not empty, when its key is missing from the JSON, so check before
         * iterating.
         */
        private List<BookListBean> bookList;
        private List<UnitListBean> unitList;
        private List<WorkListBean> workList;

        public List<BookListBean> getBookList() {
            return bookList;
        }

        public void setBookList(List<BookListBean> bookList) {
            this.bookList = bookList;
        }

        public List<UnitListBean> getUnitList() {
            return unitList;
        }

        public void setUnitList(List<UnitListBean> unitList) {
            this.unitList = unitList;
        }

        public List<WorkListBean> getWorkList() {
            return workList;
        }

        public void setWorkList(List<WorkListBean> workList) {
            this.workList = workList;
        }

        public static class BookListBean {
            private String bookName;
            /**
             * Ids are ints and read 0 when the key is absent, so a 0 cannot be told apart from a
             * missing id.
             */
            private int bookId;

            public String getBookName() {
                return bookName;
            }

            public void setBookName(String bookName) {
                this.bookName = bookName;
            }

            public int getBookId() {
                return bookId;
            }

            public void setBookId(int bookId) {
                this.bookId = bookId;
            }
        }

        public static class UnitListBean {
            private String unitName;
            private int unitId;

            public String getUnitName() {
                return unitName;
            }

            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }

            public int getUnitId() {
                return unitId;
            }

            public void setUnitId(int unitId) {
                this.unitId = unitId;
            }
        }

        /**
         * Holds only a name and an id, and is unrelated to the wider WorkListBean types in
         * HistoryWorkBean and WorkBean.
         */
        public static class WorkListBean {
            private String workName;
            private int workId;

            public String getWorkName() {
                return workName;
            }

            public void setWorkName(String workName) {
                this.workName = workName;
            }

            public int getWorkId() {
                return workId;
            }

            public void setWorkId(int workId) {
                this.workId = workId;
            }
        }
    }
}
