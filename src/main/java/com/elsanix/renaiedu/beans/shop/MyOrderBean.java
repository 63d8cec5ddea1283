/*
 * Holds a list of orders and an int totalRecord. Each OrderBean keeps an int id and a long orderId
 * side by side, int type and status codes, a name, description, trace number, creation time
 * string, a double price and a picture string. Nothing here relates the two ids, interprets the
 * codes or formats the price and time; all of that falls to callers.
 */
package com.elsanix.renaiedu.beans.shop;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class MyOrderBean extends NetBaseBean {

    public static class DataBean {
        private List<OrderBean> order;
        private int totalRecord;

        public List<OrderBean> getOrder() {
            return order;
        }

        public void setOrder(List<OrderBean> order) {
            this.order = order;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public static class OrderBean {
            /**
             * type and status are raw ints with no mapping in this class; each reads 0 when never
             * set.
             */
            private int type;
            private int status;
            private int id;
            private String name;
            private String traceNo;
            /**
             * Kept as text and never parsed to a date here, so ordering orders by time depends on
             * the string's format.
             */
            private String createTime;
            /**
             * A double, so sums of prices can carry binary rounding error, for example 0.1 plus
             * 0.2 gives 0.30000000000000004; format to a fixed number of decimals when showing it.
             */
            private double price;
            private String description;
            /**
             * Declared long, unlike the int id, so it holds values beyond 2147483647; putting such
             * a value into an int would wrap.
             */
            private long orderId;
            private String picUrl;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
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

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTraceNo() {
                return traceNo;
            }

            public void setTraceNo(String traceNo) {
                this.traceNo = traceNo;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public long getOrderId() {
                return orderId;
            }

            public void setOrderId(long orderId) {
                this.orderId = orderId;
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
