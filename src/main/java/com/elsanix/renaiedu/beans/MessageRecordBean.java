/*
 * Holds a message list response. DataBean pairs a list of MessageBean entries with a totalRecord
 * count, and each entry carries title, createTime, content, an int status and an int id.
 */
package com.elsanix.renaiedu.beans;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class MessageRecordBean extends NetBaseBean {

    public static class DataBean {
        private List<MessageBean> message;
        /**
         * Stored apart from the list and never checked against the list's size, so the two can
         * differ.
         */
        private int totalRecord;

        public List<MessageBean> getMessage() {
            return message;
        }

        public void setMessage(List<MessageBean> message) {
            this.message = message;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public static class MessageBean {
            private String title;
            private String createTime;
            private String content;
            /**
             * status and id are ints, so a value the response leaves out reads as 0 rather than
             * null. The meaning of each status number is not defined here.
             */
            private int status;
            private int id;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
