/*
 * Holds course list data: DataBean carries a list of BookListBean entries and an int totalRecord;
 * each entry stores a name, a double price, an int paid flag, a picture URL and an int bookId.
 */
package com.elsanix.renaiedu.beans.reading;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class CourseBean extends NetBaseBean {

    public static class DataBean {
        /**
         * Null until set; the getter returns the stored list, so caller edits show up here.
         */
        private List<BookListBean> bookList;
        private int totalRecord;

        public List<BookListBean> getBookList() {
            return bookList;
        }

        public void setBookList(List<BookListBean> bookList) {
            this.bookList = bookList;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public static class BookListBean {
            private String bookName;
            /**
             * A double here, while HomeBean keeps a book price as a String; how it shows depends
             * on formatting, e.g. String.format("%.2f", 9.9) gives "9.90".
             */
            private double price;
            /**
             * An int, 0 when never set; nothing here limits it to 0 or 1.
             */
            private int isPay;
            private String picUrl;
            private int bookId;

            public String getBookName() {
                return bookName;
            }

            public void setBookName(String bookName) {
                this.bookName = bookName;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getIsPay() {
                return isPay;
            }

            public void setIsPay(int isPay) {
                this.isPay = isPay;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public int getBookId() {
                return bookId;
            }

            public void setBookId(int bookId) {
                this.bookId = bookId;
            }
        }
    }
}
