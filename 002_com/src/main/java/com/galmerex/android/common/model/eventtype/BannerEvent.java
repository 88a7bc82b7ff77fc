/*
 * Carries a banner type and a ratio; the type is fixed at construction, while setRatio lets the
 * same instance carry a new ratio later.
 */
package com.galmerex.android.common.model.eventtype;

/**
 * 主页Banner背景调整
 */
public class BannerEvent {

    private final int bannerType;
    private float ratio;

    public BannerEvent(float ratio, int bannerType) {

        this.ratio = ratio;
        this.bannerType = bannerType;
    }

    public int getBannerType() {
        return bannerType;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
