/*
 * Serializable pair of an image URL string and a jump URL string.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFLimaForum implements Serializable {
    /**
     * Both strings are kept as given, with no URL parsing or validation.
     */
    private String imgUrl;
    private String jumpUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
