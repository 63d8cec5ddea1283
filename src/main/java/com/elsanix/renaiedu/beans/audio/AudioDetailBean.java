/*
 * Holds audio detail data: the outer class adds nothing to NetBaseBean, and its static DataBean
 * carries a list of AudioInfoBean records, each with a name, a description, two URLs, an int
 * audition time and a double price. Every member is a plain getter or setter with no checks, so
 * null strings, null lists and any numbers pass through unchanged.
 */
package com.elsanix.renaiedu.beans.audio;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class AudioDetailBean extends NetBaseBean {

    public static class DataBean {
        /**
         * Null until setAudioInfo runs; the getter hands back this same list object, so edits a
         * caller makes to it show up here too.
         */
        private List<AudioInfoBean> audioInfo;

        public List<AudioInfoBean> getAudioInfo() {
            return audioInfo;
        }

        public void setAudioInfo(List<AudioInfoBean> audioInfo) {
            this.audioInfo = audioInfo;
        }

        public static class AudioInfoBean {
            private String audioName;
            private String description;
            private String audioUrl;
            private String picUrl;
            /**
             * Defaults to 0 when never set, which reads the same as a received 0.
             */
            private int auditionTime;
            /**
             * Kept as a binary double, so sums are inexact: 0.1 + 0.2 gives 0.30000000000000004.
             */
            private double price;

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

            public String getAudioUrl() {
                return audioUrl;
            }

            public void setAudioUrl(String audioUrl) {
                this.audioUrl = audioUrl;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public int getAuditionTime() {
                return auditionTime;
            }

            public void setAuditionTime(int auditionTime) {
                this.auditionTime = auditionTime;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }
        }
    }
}
