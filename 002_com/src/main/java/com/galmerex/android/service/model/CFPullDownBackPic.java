/*
 * Carries two strings for a pull-down background image, a jump path and a large picture path. Both
 * stay null until their setters run.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * 下拉背景图
 */

public class CFPullDownBackPic implements Serializable {

    private String jumpPath;
    private String picLargePath;

    public void setJumpPath(String jumpPath) {
        this.jumpPath = jumpPath;
    }

    public String getJumpPath() {
        return jumpPath;
    }

    public void setPicLargePath(String picLargePath) {
        this.picLargePath = picLargePath;
    }

    public String getPicLargePath() {
        return picLargePath;
    }
}
