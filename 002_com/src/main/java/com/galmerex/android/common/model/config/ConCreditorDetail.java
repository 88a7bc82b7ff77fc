/*
 * Holds a group of String values, each reached through its own getter and setter pair, none
 * derived from another. Every field starts as null and keeps the last value its setter received,
 * so a reader sees null for anything not yet supplied.
 */
package com.galmerex.android.common.model.config;

/**
 * 债权转让详情界面相关文案
 */
public class ConCreditorDetail {

    /**
     * title and share are independent; setting the title never fills share.
     */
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
     * Returned exactly as stored, with no formatting; the four fields declared near it follow the
     * same rule.
     */
    public String getBaozhangfangshi() {
        return baozhangfangshi;
    }

    public void setBaozhangfangshi(String baozhangfangshi) {
        this.baozhangfangshi = baozhangfangshi;
    }

    public String getChanpinjianjie() {
        return chanpinjianjie;
    }

    public void setChanpinjianjie(String chanpinjianjie) {
        this.chanpinjianjie = chanpinjianjie;
    }

    public String getChanpinhetong() {
        return chanpinhetong;
    }

    public void setChanpinhetong(String chanpinhetong) {
        this.chanpinhetong = chanpinhetong;
    }

    public String getHuankuanshijian() {
        return huankuanshijian;
    }

    public void setHuankuanshijian(String huankuanshijian) {
        this.huankuanshijian = huankuanshijian;
    }

    public String getFaxingren() {
        return faxingren;
    }

    public void setFaxingren(String faxingren) {
        this.faxingren = faxingren;
    }

    private String baozhangfangshi;

    private String chanpinjianjie;


    private String chanpinhetong;

    private String huankuanshijian;


    private String faxingren;

    /**
     * trustText has no link to the guarantee fields below; each one is set and read on its own.
     */
    public String getTrustText() {
        return trustText;
    }

    public void setTrustText(String trustText) {
        this.trustText = trustText;
    }

    private String trustText;

    /**
     * guaranteeTitle and guaranteeTextOne, Two and Three are four separate fields; the numbering
     * implies no order of calls, and no value is built from another.
     */
    public String getGuaranteeTitle() {
        return guaranteeTitle;
    }

    public void setGuaranteeTitle(String guaranteeTitle) {
        this.guaranteeTitle = guaranteeTitle;
    }

    public String getGuaranteeTextOne() {
        return guaranteeTextOne;
    }

    public void setGuaranteeTextOne(String guaranteeTextOne) {
        this.guaranteeTextOne = guaranteeTextOne;
    }

    public String getGuaranteeTextTwo() {
        return guaranteeTextTwo;
    }

    public void setGuaranteeTextTwo(String guaranteeTextTwo) {
        this.guaranteeTextTwo = guaranteeTextTwo;
    }

    public String getGuaranteeTextThree() {
        return guaranteeTextThree;
    }

    public void setGuaranteeTextThree(String guaranteeTextThree) {
        this.guaranteeTextThree = guaranteeTextThree;
    }

    private String guaranteeTitle;
    private String guaranteeTextOne;
    private String guaranteeTextTwo;
    private String guaranteeTextThree;

}
