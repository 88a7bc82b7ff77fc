/*
 * Holds a picture's large-image path, a jump path and an int flag, each stored and returned
 * unchanged; the flag reads 0 and both paths read null until set.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFPracticeGoldPic implements Serializable {

    private int isCanPackUp;
    private String jumpPath;
    private String picLargePath;

    public void setIsCanPackUp(int isCanPackUp) {
        this.isCanPackUp = isCanPackUp;
    }

    public int getIsCanPackUp() {
        return isCanPackUp;
    }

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
