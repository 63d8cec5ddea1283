/*
 * Holds a parsed word-browsing response. The NetBaseBean subclass nests DataBean, whose wordList
 * carries one WordListBean per word: its English and Chinese forms, an example sentence in both
 * languages, two URL strings, a description and a numeric id. Every member is a plain getter or
 * setter with no checks. The lists and strings a caller sets are stored as given and returned as
 * they are.
 */
package com.elsanix.renaiedu.beans.reciterword;

import com.elsanix.renaiedu.beans.NetBaseBean;

import java.util.List;

public class BrowseBean extends NetBaseBean {

    /**
     * Container for the response payload; its only state is the word list.
     */
    public static class DataBean {
        /**
         * Stays null until setWordList is called or a parser fills it, and getWordList returns it
         * as-is, so callers must handle null as well as an empty list.
         */
        private List<WordListBean> wordList;

        public List<WordListBean> getWordList() {
            return wordList;
        }

        public void setWordList(List<WordListBean> wordList) {
            this.wordList = wordList;
        }

        /**
         * One browsed word; every String field reads null and wordId reads 0 until it is set.
         */
        public static class WordListBean {

            private String description;
            private String exampleChinese;
            private String exampleEnglish;
            /**
             * exampleUrl and wordUrl are separate strings, one for the example sentence and one
             * for the word, each with its own accessor pair.
             */
            private String exampleUrl;
            private String wordChinese;
            private String wordEnglish;
            /**
             * The only non-string field, so when it is never set it reads as 0 rather than null.
             */
            private int wordId;
            private String wordUrl;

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

            public String getExampleUrl() {
                return exampleUrl;
            }

            public void setExampleUrl(String exampleUrl) {
                this.exampleUrl = exampleUrl;
            }

            public String getExampleChinese() {
                return exampleChinese;
            }

            public void setExampleChinese(String exampleChinese) {
                this.exampleChinese = exampleChinese;
            }

            public String getExampleEnglish() {
                return exampleEnglish;
            }

            public void setExampleEnglish(String exampleEnglish) {
                this.exampleEnglish = exampleEnglish;
            }

            public int getWordId() {
                return wordId;
            }

            public void setWordId(int wordId) {
                this.wordId = wordId;
            }

            public String getWordChinese() {
                return wordChinese;
            }

            public void setWordChinese(String wordChinese) {
                this.wordChinese = wordChinese;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }
    }
}
