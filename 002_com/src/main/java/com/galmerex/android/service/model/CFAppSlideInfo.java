/*
 * Serializable bean for one app slide: image url, link url and title as Strings, plus an int
 * priority. Nothing here sorts by priority or checks the urls; setters store whatever they get,
 * and unset fields stay null or 0.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFAppSlideInfo implements Serializable {
    private String imgUrl;
    private String linkUrl;
    private String title;
    private int priority;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
