/*
 * Serializable bean for a start-up picture: a large picture path, a jump path, and start and end
 * dates. The dates are raw Strings, unlike the long times of other models, so any parsing or range
 * check is left to whoever reads them.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFAppStartUpPic implements Serializable {
    private String picLargePath;
    private String jumpPath;
    private String startDate;
    private String endDate;

    public String getPicLargePath() {
        return picLargePath;
    }

    public void setPicLargePath(String picLargePath) {
        this.picLargePath = picLargePath;
    }

    public String getJumpPath() {
        return jumpPath;
    }

    public void setJumpPath(String jumpPath) {
        this.jumpPath = jumpPath;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
