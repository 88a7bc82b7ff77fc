/*
 * Holds one icon's image string, jump string and text as a serializable bean, and CFIndexIcons
 * keeps three of these. Each field starts as null and is stored and returned unchanged.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * 主页的icon对象
 *
 */
public class CFIndexIconData implements Serializable {

    private String imgUrl;
    private String jumpUrl;
    private String text;

    public void setImgUrl(String imgUrl){
        this.imgUrl = imgUrl;
    }
    public String getImgUrl(){
        return this.imgUrl;
    }
    public void setJumpUrl(String jumpUrl){
        this.jumpUrl = jumpUrl;
    }
    public String getJumpUrl(){
        return this.jumpUrl;
    }
    public void setText(String text){
        this.text = text;
    }
    public String getText(){
        return this.text;
    }

}
