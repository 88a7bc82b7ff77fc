/*
 * Serializable record for a single message: title, content, tag and image texts, an int id and an
 * int catagory, start and end times as longs, and link fields. Every accessor maps straight to one
 * field, so the class keeps no relation between its values.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFMessageDetail implements Serializable {
    private String title;
    private int id;
    /**
     * startTime and endTime are raw longs defaulting to 0; nothing here checks that endTime is not
     * before startTime.
     */
    private long startTime;
    private long endTime;
    private String jumpUrl;
    /**
     * The field and its accessors are spelled catagory, so any name-based mapping sees the
     * property as catagory.
     */
    private int catagory;
    private String thumbnailUrl;
    private String tag;
    /**
     * jumpTitle and jumpTitleUrl are separate from jumpUrl; each is set on its own and none is
     * filled from another.
     */
    private String jumpTitle;
    private String jumpTitleUrl;
    private String content;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getCatagory() {
        return catagory;
    }

    public void setCatagory(int catagory) {
        this.catagory = catagory;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getJumpTitle() {
        return jumpTitle;
    }

    public void setJumpTitle(String jumpTitle) {
        this.jumpTitle = jumpTitle;
    }

    public String getJumpTitleUrl() {
        return jumpTitleUrl;
    }

    public void setJumpTitleUrl(String jumpTitleUrl) {
        this.jumpTitleUrl = jumpTitleUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
