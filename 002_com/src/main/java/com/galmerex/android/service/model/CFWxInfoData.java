/*
 * Holds a binding flag, the bound account's nickname and an image URL for a notification dialog.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFWxInfoData implements Serializable {

    /**
     * Because the type is int, not boolean, the getter is getIsHasBindWx and keeps the "is" inside
     * its name.
     */
    private int isHasBindWx; // 是否绑定微信
    private String nickname; // 微信的nickname
    private String wxNotifyImgUrl; // 微信通知弹框中的图

    public void setIsHasBindWx(int isHasBindWx) {
        this.isHasBindWx = isHasBindWx;
    }

    public int getIsHasBindWx() {
        return isHasBindWx;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setWxNotifyImgUrl(String wxNotifyImgUrl) {
        this.wxNotifyImgUrl = wxNotifyImgUrl;
    }

    public String getWxNotifyImgUrl() {
        return wxNotifyImgUrl;
    }

}
