/*
 * Represents a paragraph bounded by a rectangle, with its text, translation, audio reference and
 * word list. Equality and hashing use only id and sequence, so two instances with different bounds
 * or text count as the same key in a set or map.
 */
package com.elsanix.renaiedu.beans.reading;

import java.util.List;

public class AnchorParagraph {
    public int id;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int sequence;
    public String subtitle;
    public String translate;
    public String audio;
    public List<ReadingInfoBean.DataBean.PageListBean.WordListBean> wordList;

    public List<ReadingInfoBean.DataBean.PageListBean.WordListBean> getWordList() {
        return wordList;
    }

    public void setWordList(List<ReadingInfoBean.DataBean.PageListBean.WordListBean> wordList) {
        this.wordList = wordList;
    }

    public AnchorParagraph(int id, int left, int top, int right, int bottom, int sequence, String subtitle, String translate,
                           List<ReadingInfoBean.DataBean.PageListBean.WordListBean> wordList, String audio) {
        this.id = id;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.sequence = sequence;
        this.subtitle = subtitle;
        this.translate = translate;
        setWordList(wordList);
        this.audio = audio;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AnchorParagraph) {
            AnchorParagraph anchorParagraph = (AnchorParagraph) obj;
            if (anchorParagraph.id == this.id && anchorParagraph.sequence == this.sequence)
                return true;
            else
                return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For example, id 2 with sequence 5 gives 67, while id 5 with sequence 2 gives 157. Equal
        // objects share both values, so they always share this hash.
        return 31 * id + sequence;
    }
}
