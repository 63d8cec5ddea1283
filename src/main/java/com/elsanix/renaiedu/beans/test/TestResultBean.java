/*
 * Holds a single result string, returned exactly as set and null until setResult is called.
 */
package com.elsanix.renaiedu.beans.test;

import com.elsanix.renaiedu.beans.NetBaseBean;

public class TestResultBean extends NetBaseBean {

    public static class DataBean {
        private String result;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
