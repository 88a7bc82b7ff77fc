/*
 * Holds a set of String values behind getter and setter pairs, none derived from another and none
 * checked on input. Each stays null until its setter runs and then returns exactly what was
 * stored, so setting one field never fills a related one.
 */
package com.galmerex.android.common.model.config;

/**
 * 保险详情界面相关文案
 */
public class ConInsuranceDetail {

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    private String title;
    private String share;
    /**
     * Declared with title and share, though its accessors come later; declaration order has no
     * effect.
     */
    private String shouyiguize;

    private String chanpinfaxing;//产品发行

    private String chanpinjianjie;

    private String tuwenxiangqing;

    /**
     * Has the same name as in ConCreditorDetail, but each class keeps its own field, so setting
     * one does not affect the other.
     */
    private String chanpinhetong;

    public String getShouyiguize() {
        return shouyiguize;
    }

    public void setShouyiguize(String shouyiguize) {
        this.shouyiguize = shouyiguize;
    }

    public String getChanpinfaxing() {
        return chanpinfaxing;
    }

    public void setChanpinfaxing(String chanpinfaxing) {
        this.chanpinfaxing = chanpinfaxing;
    }

    public String getChanpinjianjie() {
        return chanpinjianjie;
    }

    public void setChanpinjianjie(String chanpinjianjie) {
        this.chanpinjianjie = chanpinjianjie;
    }

    public String getTuwenxiangqing() {
        return tuwenxiangqing;
    }

    public void setTuwenxiangqing(String tuwenxiangqing) {
        this.tuwenxiangqing = tuwenxiangqing;
    }

    public String getChanpinhetong() {
        return chanpinhetong;
    }

    public void setChanpinhetong(String chanpinhetong) {
        this.chanpinhetong = chanpinhetong;
    }

    /**
     * The four fields ending in lingqu form no collection; each is a separate value that must be
     * set and read through its own pair.
     */
    public String getTtylingqu() {
        return ttylingqu;
    }

    public void setTtylingqu(String ttylingqu) {
        this.ttylingqu = ttylingqu;
    }

    private String ttylingqu;
    private String yyzlingqu;

    public String getYyzlingqu() {
        return yyzlingqu;
    }

    public void setYyzlingqu(String yyzlingqu) {
        this.yyzlingqu = yyzlingqu;
    }

    public String getBnylingqu() {
        return bnylingqu;
    }

    public void setBnylingqu(String bnylingqu) {
        this.bnylingqu = bnylingqu;
    }

    private String bnylingqu;

    public String getGhlhblingqu() {
        return ghlhblingqu;
    }

    public void setGhlhblingqu(String ghlhblingqu) {
        this.ghlhblingqu = ghlhblingqu;
    }

    private String ghlhblingqu;

}
