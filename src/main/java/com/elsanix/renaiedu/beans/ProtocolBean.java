/*
 * Holds a response whose DataBean carries one content String, returned exactly as set and null
 * when absent.
 */
package com.elsanix.renaiedu.beans;

import com.elsanix.renaiedu.beans.NetBaseBean;

public class ProtocolBean extends NetBaseBean {

    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
