/*
 * Describes a new-share subscription entry. It holds the subscription code and date, the ballot
 * date, rate and count, and the refund and listing dates. It also holds the issue price, diluted
 * P/E ratio, industry, issue and online share counts, the market value needed for the maximum
 * application, the subscription cap, the subscription start and end times, and a brief intro text.
 * Every one of these is a String with no initialiser, so figures such as prices and ratios are
 * stored as text and each getter returns null until set. The class exposes only plain accessors
 * over these fields on top of BasicStockBean.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcel;

public class NewStockCalendarBean extends BasicStockBean {

    //申购代码
    private String subscribeCode;

    //申购日期
    private String subscribeDate;
    //中签公布日期
    private String ballotDate;
    //中签率
    private String ballotRate;
    //有效申购股数
    private String ballotNum;
    //新股申购-退款日期
    private String refundmentDate;
    //上市公布日期
    private String listDate;
    //发行价格
    private String issuePrice;
    //市盈率
    private String dilutedPeRatio;
    //公司所属行业
    private String businessMajor;
    //发行股数（万股）
    private String issueVol;
    //网上发行数量(万股)
    private String sharesOnline;
    //顶格申购需配市值（万元）
    private String applyMaxOnline;
    //申购上限（万股）
    private String subscribeMaxMoney;
    //申购开始时间
    private String issueStartDate;
    //申购结束时间
    private String issueEndDate;
    /**
     * Like every field in this class it has no initialiser, so getBriefIntroText returns null
     * until setBriefIntroText is called.
     */
    private String briefIntroText;

    /**
     * The subscription code is a separate value from the inherited code field; setting one does
     * not change the other.
     */
    public String getSubscribeCode() {
        return subscribeCode;
    }

    public void setSubscribeCode(String subscribeCode) {
        this.subscribeCode = subscribeCode;
    }

    public String getSubscribeDate() {
        return subscribeDate;
    }

    public void setSubscribeDate(String subscribeDate) {
        this.subscribeDate = subscribeDate;
    }

    public String getBallotDate() {
        return ballotDate;
    }

    public void setBallotDate(String ballotDate) {
        this.ballotDate = ballotDate;
    }

    public String getBallotRate() {
        return ballotRate;
    }

    public void setBallotRate(String ballotRate) {
        this.ballotRate = ballotRate;
    }

    public String getBallotNum() {
        return ballotNum;
    }

    public void setBallotNum(String ballotNum) {
        this.ballotNum = ballotNum;
    }

    public String getRefundmentDate() {
        return refundmentDate;
    }

    public void setRefundmentDate(String refundmentDate) {
        this.refundmentDate = refundmentDate;
    }

    public String getListDate() {
        return listDate;
    }

    public void setListDate(String listDate) {
        this.listDate = listDate;
    }

    /**
     * The price and ratio values stay strings and are returned exactly as stored. Callers that
     * need arithmetic must parse them and handle null or non-numeric text themselves.
     */
    public String getIssuePrice() {
        return issuePrice;
    }

    public void setIssuePrice(String issuePrice) {
        this.issuePrice = issuePrice;
    }

    public String getDilutedPeRatio() {
        return dilutedPeRatio;
    }

    public void setDilutedPeRatio(String dilutedPeRatio) {
        this.dilutedPeRatio = dilutedPeRatio;
    }

    public String getIssueVol() {
        return issueVol;
    }

    public void setIssueVol(String issueVol) {
        this.issueVol = issueVol;
    }

    public String getSharesOnline() {
        return sharesOnline;
    }

    public void setSharesOnline(String sharesOnline) {
        this.sharesOnline = sharesOnline;
    }

    public String getApplyMaxOnline() {
        return applyMaxOnline;
    }

    public void setApplyMaxOnline(String applyMaxOnline) {
        this.applyMaxOnline = applyMaxOnline;
    }

    public String getSubscribeMaxMoney() {
        return subscribeMaxMoney;
    }

    public void setSubscribeMaxMoney(String subscribeMaxMoney) {
        this.subscribeMaxMoney = subscribeMaxMoney;
    }

    public String getBriefIntroText() {
        return briefIntroText;
    }

    public void setBriefIntroText(String briefIntroText) {
        this.briefIntroText = briefIntroText;
    }

    public String getBusinessMajor() {
        return businessMajor;
    }

    public void setBusinessMajor(String businessMajor) {
        this.businessMajor = businessMajor;
    }

    /**
     * Start and end times are independent strings; nothing here checks that the start comes before
     * the end.
     */
    public String getIssueStartDate() {
        return issueStartDate;
    }

    public void setIssueStartDate(String issueStartDate) {
        this.issueStartDate = issueStartDate;
    }

    public String getIssueEndDate() {
        return issueEndDate;
    }

    public void setIssueEndDate(String issueEndDate) {
        this.issueEndDate = issueEndDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
