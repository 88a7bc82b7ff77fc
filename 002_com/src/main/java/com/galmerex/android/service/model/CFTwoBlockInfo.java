/*
 * Pairs an image URL with a jump URL as two Strings, with no validation or parsing of either, both
 * null until set.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFTwoBlockInfo implements Serializable{
    private String  imgUrl;
    private String  jumpUrl;

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }


}
