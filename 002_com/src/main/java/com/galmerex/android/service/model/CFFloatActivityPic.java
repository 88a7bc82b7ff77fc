/*
 * Describes one floating picture through a large picture path, a jump path and an int flag, all
 * stored exactly as set with no parsing or checks.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFFloatActivityPic  implements Serializable {

    private int isCanPackUp;

    private String jumpPath;

    private String picLargePath;

    /**
     * The flag is an int rather than a boolean, so any int is kept as given, and it stays 0 until
     * set.
     */
    public void setIsCanPackUp(int isCanPackUp) {
        this.isCanPackUp = isCanPackUp;
    }
    public int getIsCanPackUp() {
        return this.isCanPackUp;
    }

    public void setJumpPath(String jumpPath) {
        this.jumpPath = jumpPath;
    }
    public String getJumpPath() {
        return this.jumpPath;
    }

    public void setPicLargePath(String picLargePath) {
        this.picLargePath = picLargePath;
    }
    public String getPicLargePath() {
        return this.picLargePath;
    }

}
