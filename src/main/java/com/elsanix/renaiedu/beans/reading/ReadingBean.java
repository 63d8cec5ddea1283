/*
 * Holds reading data and, unlike the other beans, does not extend NetBaseBean: two ImageSize
 * values, an image string and a TreeMap of AnchorParagraph entries keyed by Integer, all set and
 * read through plain accessors.
 */
package com.elsanix.renaiedu.beans.reading;

import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.TreeMap;

public class ReadingBean {
    private ImageSize imageSize;
    private ImageSize actualImageSize;
    private String image;
    /**
     * A TreeMap keeps its keys in ascending order, so iterating visits keys 1, 2, 10 in that order
     * whatever the insertion order; a null key throws NullPointerException.
     */
    private TreeMap<Integer, AnchorParagraph> anchorParagraphs;

    public ImageSize getImageSize() {
        return imageSize;
    }

    public void setImageSize(ImageSize imageSize) {
        this.imageSize = imageSize;
    }

    public ImageSize getActualImageSize() {
        return actualImageSize;
    }

    public void setActualImageSize(ImageSize actualImageSize) {
        this.actualImageSize = actualImageSize;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public TreeMap<Integer, AnchorParagraph> getAnchorParagraphs() {
        return anchorParagraphs;
    }

    public void setAnchorParagraphs(TreeMap<Integer, AnchorParagraph> anchorParagraphs) {
        this.anchorParagraphs = anchorParagraphs;
    }
}
