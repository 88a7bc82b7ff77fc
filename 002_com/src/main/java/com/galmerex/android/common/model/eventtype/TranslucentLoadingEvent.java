/*
 * Carries an image-share flag and a local image path; this class sets both only in its
 * constructor.
 */
package com.galmerex.android.common.model.eventtype;

/**
 * 打开活动页，是否打开透明分享界面
 */
public class TranslucentLoadingEvent {

    // 是否为图片分享
    boolean isImageShare;
    // 本地路径
    private String imageLocalPath;

    public TranslucentLoadingEvent(boolean isImageShare, String path) {

        this.isImageShare = isImageShare;
        this.imageLocalPath = path;
    }

    public boolean isImageShare() {
        return isImageShare;
    }

    public String getImageLocalPath() {
        return imageLocalPath;
    }

}
