/*
 * Pull-down popup picture data: two strings plus an int flag, each with a setter and getter. No
 * values are checked.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * 下拉弹框图
 */

public class CFPullDownPopupPic implements Serializable {

    /**
     * Stored as an int, not a boolean, and 0 when unset, so callers must compare it against
     * numeric values.
     */
    private int isCanPackUp;      //是否可收起画面
    private String jumpPath;      //跳转路径地址
    private String picLargePath;  //大图路径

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
