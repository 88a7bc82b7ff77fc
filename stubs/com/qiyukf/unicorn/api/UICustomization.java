// Stand-in for the Qiyu (qiyukf) customer-service SDK.
package com.qiyukf.unicorn.api;

public class UICustomization {
    public int titleBarStyle;
    public String rightAvatar;
}
