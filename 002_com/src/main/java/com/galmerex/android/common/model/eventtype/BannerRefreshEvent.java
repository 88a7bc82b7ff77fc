/*
 * Carries only a banner type, set once in the constructor and read back through getBannerType.
 */
package com.galmerex.android.common.model.eventtype;

/**
 * 主页刷新Banner
 */
public class BannerRefreshEvent {

    private final int bannerType;

    public BannerRefreshEvent(int bannerType) {

        this.bannerType = bannerType;
    }

    public int getBannerType() {
        return bannerType;
    }
}
