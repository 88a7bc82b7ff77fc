/*
 * Serializable summary for one message category: an int category value, the newest message title
 * and its start time.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFMessageCategory implements Serializable {
    private int category;
    private String newestMessageTitle;
    /**
     * A raw long; this class does not convert it to a date, and it defaults to 0 until set.
     */
    private long newestMessageStartTime;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getNewestMessageTitle() {
        return newestMessageTitle;
    }

    public void setNewestMessageTitle(String newestMessageTitle) {
        this.newestMessageTitle = newestMessageTitle;
    }

    public long getNewestMessageStartTime() {
        return newestMessageStartTime;
    }

    public void setNewestMessageStartTime(long newestMessageStartTime) {
        this.newestMessageStartTime = newestMessageStartTime;
    }
}
