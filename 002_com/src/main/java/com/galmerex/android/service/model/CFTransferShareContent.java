/*
 * Serializable bundle of title, content and url strings with the same shape as
 * CFTradeShareContent, though neither type extends the other.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFTransferShareContent implements Serializable {
    /**
     * All three default to null until set.
     */
    private String title;
    private String content;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
