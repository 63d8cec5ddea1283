/*
 * Holds my-books data: DataBean carries a list of BookBean entries, each with a name, an int
 * bookId and a picture URL, plus an int totalRecord.
 */
package com.elsanix.renaiedu.beans.my;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class MyBookBean extends NetBaseBean {

    public static class DataBean {
        /**
         * Null until set; getBook returns this same list object.
         */
        private List<BookBean> book;
        /**
         * Nothing here ties it to the size of book, so it may differ from book.size().
         */
        private int totalRecord;

        public List<BookBean> getBook() {
            return book;
        }

        public void setBook(List<BookBean> book) {
            this.book = book;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public static class BookBean {
            private String bookName;
            /**
             * Named bookId here but id in HomeBean's BookInfosBean; both are ints.
             */
            private int bookId;
            private String picUrl;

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

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }
        }
    }
}
