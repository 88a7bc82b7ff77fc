/*
 * Holds an activity's description, jump URL and theme as three strings that start as null. Each
 * has its own getter and setter with no checks, and Serializable lets the object pass through Java
 * serialization.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * 活动配置
 */

public class CFActivityConfig implements Serializable {

    /**
     * 活动描述
     */
    private String desc;

    /**
     * 跳转url
     */
    private String jumpUrl;

    /**
     * 皮肤
     */
    private String theme;

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getTheme() {
        return theme;
    }

}
