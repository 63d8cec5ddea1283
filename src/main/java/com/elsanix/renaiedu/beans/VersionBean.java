/*
 * Holds a version response. DataBean carries an int versionId, a String versionNum, a content text
 * and a url. Nothing here relates versionId to versionNum or compares either with anything, so any
 * comparison is up to the caller.
 */
package com.elsanix.renaiedu.beans;

import com.elsanix.renaiedu.beans.NetBaseBean;

public class VersionBean extends NetBaseBean {

    public static class DataBean {
        private int versionId;
        private String content;
        private String url;
        private String versionNum;

        public int getVersionId() {
            return versionId;
        }

        public void setVersionId(int versionId) {
            this.versionId = versionId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVersionNum() {
            return versionNum;
        }

        public void setVersionNum(String versionNum) {
            this.versionNum = versionNum;
        }
    }
}
