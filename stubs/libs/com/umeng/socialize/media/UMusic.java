/*
 * Plain stand-in for UMeng share and sign-in (com.umeng.socialize), services that can't be had here:
 * a shared music link.
 */
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {
    public UMusic(String url) {
        this.url = url;
    }

    public void setmTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    private String targetUrl;
}
