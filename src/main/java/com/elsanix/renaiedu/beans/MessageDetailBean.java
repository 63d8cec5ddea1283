/*
 * Holds one message's details. DataBean wraps a single MessageBean with createdate, title and
 * content, all Strings returned exactly as set.
 */
package com.elsanix.renaiedu.beans;

import com.elsanix.renaiedu.beans.NetBaseBean;

public class MessageDetailBean extends NetBaseBean {

    /**
     * The message stays null if it is never set, so callers must check it before reading its
     * fields.
     */
    public static class DataBean {
        private MessageBean message;

        public MessageBean getMessage() {
            return message;
        }

        public void setMessage(MessageBean message) {
            this.message = message;
        }

        public static class MessageBean {
            private String createdate;
            private String title;
            private String content;

            /**
             * createdate is kept as text; no date parsing happens here.
             */
            public String getCreatedate() {
                return createdate;
            }

            public void setCreatedate(String createdate) {
                this.createdate = createdate;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
