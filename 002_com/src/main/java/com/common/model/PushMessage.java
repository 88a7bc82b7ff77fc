/*
 * Serializable holder for one push message's six fields. All six are plain Strings, including
 * expireTime and extraAttr, which are never parsed here, and each starts null. With no explicit
 * serialVersionUID, Java derives one from the class shape, so adding or renaming fields makes
 * earlier serialized instances unreadable.
 */
package com.common.model;

import java.io.Serializable;

/**
 * 推送消息
 */
public class PushMessage implements Serializable {

    private String noticeId;
    private String message;
    private String title;
    private String url;
    private String expireTime;
    private String extraAttr;

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getExtraAttr() {
        return extraAttr;
    }

    public void setExtraAttr(String extraAttr) {
        this.extraAttr = extraAttr;
    }
}
