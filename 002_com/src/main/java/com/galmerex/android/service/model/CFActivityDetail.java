/*
 * Serializable bean for one activity entry: a jump url, an image url, start and end times as
 * longs, and an int status. Each field has a plain getter and setter with no checks. Unset fields
 * keep Java defaults: null for the strings and 0 for the numbers.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFActivityDetail implements Serializable {
    private String jumpUrl;
    private String imgUrl;
    private long startTime;
    private long endTime;
    private int status;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
