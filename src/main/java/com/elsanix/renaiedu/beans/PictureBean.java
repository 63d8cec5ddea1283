/*
 * Pairs a picture url with an int state. The constructor takes url first and then state, and both
 * stay mutable through setters.
 */
package com.elsanix.renaiedu.beans;


public class PictureBean {
    private int state;
    private String url;

    public PictureBean(String url, int state) {
        this.url = url;
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
