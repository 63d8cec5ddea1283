/*
 * Plain stand-in for UMeng share and sign-in (com.umeng.socialize), services that can't be had here:
 * what a share carries.
 */
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    protected String url;
    protected String title;
    protected String description;
    protected UMImage thumb;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /** what a share of this carries as text: the title, description and address that are set, a line each */
    public String shareText() {
        StringBuilder out = new StringBuilder();
        for (String part : new String[] {title, description, url}) {
            if (part != null && !part.isEmpty()) {
                out.append(out.length() == 0 ? "" : "\n").append(part);
            }
        }
        return out.toString();
    }
}
