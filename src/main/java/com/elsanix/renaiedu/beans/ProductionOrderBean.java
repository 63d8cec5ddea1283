/*
 * Holds a response whose DataBean carries userId and traceNo. Both are Strings returned exactly as
 * set, or null when absent.
 */
package com.elsanix.renaiedu.beans;

import com.elsanix.renaiedu.beans.NetBaseBean;

public class ProductionOrderBean extends NetBaseBean {

    public static class DataBean {
        private String userId;
        private String traceNo;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getTraceNo() {
            return traceNo;
        }

        public void setTraceNo(String traceNo) {
            this.traceNo = traceNo;
        }
    }
}
