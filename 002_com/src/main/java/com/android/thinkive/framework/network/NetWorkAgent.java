/*
 * Mobile network carriers, each carrying a Chinese display name that getDescription returns. A
 * constant declared without an argument would get a null description.
 */
package com.android.thinkive.framework.network;

public enum NetWorkAgent {
    CHINA_MOBILE("中国移动"), 
    CHINA_UNICOM("中国联通"), 
    CHINA_TELECOM("中国电信"), 
    CHINA_RAILCOM("中国铁通"), 
    UN_KNOW("未知");
    
    private String description;

    private NetWorkAgent() {
    }

    private NetWorkAgent(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
