/*
 * Holds an audio list response. DataBean pairs a list of AudioListBean entries with a totalRecord
 * count. Each entry carries a name, a description, a url, a price, an int isFree, an int audioId
 * and a boolean download flag.
 */
package com.elsanix.renaiedu.beans.audio;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class AudioBean extends NetBaseBean {

    public static class DataBean {
        private List<AudioListBean> audioList;
        /**
         * Kept apart from the list and not checked against the list's size.
         */
        private int totalRecord;

        public List<AudioListBean> getAudioList() {
            return audioList;
        }

        public void setAudioList(List<AudioListBean> audioList) {
            this.audioList = audioList;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public static class AudioListBean {
            /**
             * A boolean, so a missing value reads as false.
             */
            private boolean download;
            private String audioName;
            private String description;
            /**
             * An int rather than a boolean, so a missing value reads as 0.
             */
            private int isFree;
            private int audioId;
            /**
             * A String, so it can go straight to ViewHolder.setPrice. 9.9 shows as ￥9.9, while
             * non-numeric text is shown unchanged.
             */
            private String price;
            /**
             * audioUrl is returned exactly as set; nothing here checks its form.
             */
            private String audioUrl;

            public boolean isDownload() {
                return download;
            }

            public void setDownload(boolean download) {
                this.download = download;
            }

            public String getAudioName() {
                return audioName;
            }

            public void setAudioName(String audioName) {
                this.audioName = audioName;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getIsFree() {
                return isFree;
            }

            public void setIsFree(int isFree) {
                this.isFree = isFree;
            }

            public int getAudioId() {
                return audioId;
            }

            public void setAudioId(int audioId) {
                this.audioId = audioId;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getAudioUrl() {
                return audioUrl;
            }

            public void setAudioUrl(String audioUrl) {
                this.audioUrl = audioUrl;
            }
        }
    }
}
