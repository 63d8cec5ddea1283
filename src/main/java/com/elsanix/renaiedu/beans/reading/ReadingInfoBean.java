/*
 * Carries reading content: an image URL, a record count, a list of page numbers and a list of
 * PageListBean reading blocks. Each block keeps its bounds as start and end coordinate strings,
 * plus the passage text, its translation, an audio path and a word list. Its WordListBean entries
 * are the same type that AnchorParagraph stores. No conversion of the coordinate strings to
 * numbers happens here, so whatever reads them must parse them.
 */
package com.elsanix.renaiedu.beans.reading;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class ReadingInfoBean extends NetBaseBean {

    public static class DataBean {
        private String picUrl;
        private int totalRecord;
        /**
         * pages and pageList are separate lists with no link between their sizes. totalRecord is
         * stored as given rather than derived from either, so it need not equal pageList.size().
         */
        private List<Integer> pages;
        private List<PageListBean> pageList;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public List<Integer> getPages() {
            return pages;
        }

        public void setPages(List<Integer> pages) {
            this.pages = pages;
        }

        public List<PageListBean> getPageList() {
            return pageList;
        }

        public void setPageList(List<PageListBean> pageList) {
            this.pageList = pageList;
        }

        public static class PageListBean {
            /**
             * Coordinates are Strings, not numbers, and this class does not define their format.
             */
            private String startCoordinate;
            private String readingContent;
            private String endCoordinate;
            private int readingId;
            private String readChinese;
            private List<WordListBean> wordList;
            /**
             * audioPath starts at a fixed non-null URL, so getAudioPath returns that default
             * rather than null until setAudioPath replaces it. Passing null to the setter removes
             * the default.
             */
            private String audioPath = "http://media.example/upload/4/KindEditor/image/20170821/392b8dcd2fbd5ca04b47a229bee81909.mp3";

            public String getAudioPath() {
                return audioPath;
            }

            public void setAudioPath(String audioPath) {
                this.audioPath = audioPath;
            }

            public String getStartCoordinate() {
                return startCoordinate;
            }

            public void setStartCoordinate(String startCoordinate) {
                this.startCoordinate = startCoordinate;
            }

            public String getReadingContent() {
                return readingContent;
            }

            public void setReadingContent(String readingContent) {
                this.readingContent = readingContent;
            }

            public String getEndCoordinate() {
                return endCoordinate;
            }

            public void setEndCoordinate(String endCoordinate) {
                this.endCoordinate = endCoordinate;
            }

            public int getReadingId() {
                return readingId;
            }

            public void setReadingId(int readingId) {
                this.readingId = readingId;
            }

            public String getReadChinese() {
                return readChinese;
            }

            public void setReadChinese(String readChinese) {
                this.readChinese = readChinese;
            }

            public List<WordListBean> getWordList() {
                return wordList;
            }

            public void setWordList(List<WordListBean> wordList) {
                this.wordList = wordList;
            }

            /**
             * One vocabulary entry with its English form, its Chinese form and a description in
             * des. All three are null until set.
             */
            public static class WordListBean {
                private String chinese;
                private String des;
                private String english;

                public String getChinese() {
                    return chinese;
                }

                public void setChinese(String chinese) {
                    this.chinese = chinese;
                }

                public String getDes() {
                    return des;
                }

                public void setDes(String des) {
                    this.des = des;
                }

                public String getEnglish() {
                    return english;
                }

                public void setEnglish(String english) {
                    this.english = english;
                }
            }
        }
    }
}
