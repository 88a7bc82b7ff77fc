/*
 * Mutable holder of a jump URL and a picture URL; both stay null until their setters are called.
 */
package com.galmerex.android.common.model.eventtype;

public class IndexFloatActEvent {

    private String jumpUrl;

    private String picUrl;

    public void setJumpUrl(String jumpUrl){
        this.jumpUrl=jumpUrl;
    }
    public String getJumpUrl(){
       return jumpUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
