/*
 * Stores four strings, pic, subtitle, url and title; each is kept and returned unchanged, with no
 * check that url or pic hold a well-formed address, and is null until set.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFHomeStudyDetail implements Serializable {
    private String pic;
    private String subtitle;
    private String url;
    private String title;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
