/*
 * Serializable row describing one news item in a list, with an id, title, tags, source and picture
 * URL as strings and a publish time as a long.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFNewsListRow implements Serializable {
    private String newsId;
    private String newsTitle;
    /**
     * Tags are one string; this class does not split it into parts.
     */
    private String newsTags;
    private String newsSource;
    /**
     * A raw long defaulting to 0, with no unit conversion or date formatting applied here.
     */
    private long newsPubTime;
    private String newsPicUrl;

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsTags() {
        return newsTags;
    }

    public void setNewsTags(String newsTags) {
        this.newsTags = newsTags;
    }

    public String getNewsSource() {
        return newsSource;
    }

    public void setNewsSource(String newsSource) {
        this.newsSource = newsSource;
    }

    public long getNewsPubTime() {
        return newsPubTime;
    }

    public void setNewsPubTime(long newsPubTime) {
        this.newsPubTime = newsPubTime;
    }

    public String getNewsPicUrl() {
        return newsPicUrl;
    }

    public void setNewsPicUrl(String newsPicUrl) {
        this.newsPicUrl = newsPicUrl;
    }
}
