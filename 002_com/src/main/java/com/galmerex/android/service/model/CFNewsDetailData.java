/*
 * Serializable record for one news item: title, source, content and release date as strings, and
 * an int type.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFNewsDetailData implements Serializable {
    private String title;
    /**
     * Held as a string, so this class does no date parsing or formatting.
     */
    private String releaseDate;
    private String source;
    private String content;
    /**
     * Defaults to 0 and takes any int; no set of values is defined in this class.
     */
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
