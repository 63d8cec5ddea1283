/*
 * Carries a word-recitation level response whose DataBean holds three lists of the same ListBean
 * type: reciteList, englishList and chineseList. Callers choose one through getList with a numeric
 * type instead of naming the list, so the mapping from type to list lives in one method. Each
 * ListBean adds an interfereResult string next to the word's English, Chinese, URL, id and
 * description fields. Accessors store and return references directly, with no null checks.
 */
package com.elsanix.renaiedu.beans.reciterword;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

/**
 * 背单词过关又或者选关
 */
public class PassThroughBean extends NetBaseBean {

    public static class DataBean {

        private List<ListBean> reciteList;
        private List<ListBean> chineseList;

        public List<ListBean> getReciteList() {
            return reciteList;
        }

        public void setReciteList(List<ListBean> reciteList) {
            this.reciteList = reciteList;
        }

        public List<ListBean> getChineseList() {
            return chineseList;
        }

        public void setChineseList(List<ListBean> chineseList) {
            this.chineseList = chineseList;
        }

        /**
         * Maps type to a list: 1 gives reciteList, 2 gives englishList and 3 gives chineseList.
         * For example, getList(2) returns whatever setEnglishList last stored, which may be null.
         */
        public List<ListBean> getList(int type) {

            switch (type) {
                case 1:
                    return getReciteList();
                case 2:
                    return getEnglishList();
                case 3:
                    return getChineseList();
            }
            // Any other type, such as 0 or 4, falls back to reciteList instead of failing, so an
            // unknown type yields the recite list without any error.
            return getReciteList();
        }

        /**
         * Declared below getList but still an ordinary instance field; case 2 above reads it
         * through getEnglishList.
         */
        private List<ListBean> englishList;

        public List<ListBean> getEnglishList() {
            return englishList;
        }

        public void setEnglishList(List<ListBean> englishList) {
            this.englishList = englishList;
        }

        public static class ListBean {

            private String description;

            /**
             * Held as a single string per word; nothing in this class parses or splits it.
             */
            private String interfereResult;

            public String getInterfereResult() {
                return interfereResult;
            }

            public void setInterfereResult(String interfereResult) {
                this.interfereResult = interfereResult;
            }

            private String wordEnglish;
            private String wordUrl;
            private int wordId;
            private String wordChinese;

            public String getWordEnglish() {
                return wordEnglish;
            }

            public void setWordEnglish(String wordEnglish) {
                this.wordEnglish = wordEnglish;
            }

            public String getWordUrl() {
                return wordUrl;
            }

            public void setWordUrl(String wordUrl) {
                this.wordUrl = wordUrl;
            }

            public int getWordId() {
                return wordId;
            }

            public void setWordId(int wordId) {
                this.wordId = wordId;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getWordChinese() {
                return wordChinese;
            }

            public void setWordChinese(String wordChinese) {
                this.wordChinese = wordChinese;
            }
        }
    }
}
