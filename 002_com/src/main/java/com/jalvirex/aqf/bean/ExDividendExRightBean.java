/*
 * Holds one ex-dividend/ex-rights record for a stock: the date as a string, donated shares and
 * rationed share price and dividend as doubles, and rationed shares as an int. It adds plain
 * getters and setters on top of BasicStockBean.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcel;

public class ExDividendExRightBean extends BasicStockBean {

    //除权除息日期
    private String exDividendDate;
    //送转股份
    private double donateShares;
    //分配配股
    private int rationedShares;
    //配股价格
    private double sharePrice;
    //分红
    private double dividend;

    /**
     * The numeric fields are primitives with no initialiser, so their getters return 0 or 0.0
     * until set. getExDividendDate returns null until setExDividendDate is called.
     */
    public String getExDividendDate() {
        return exDividendDate;
    }

    public void setExDividendDate(String exDividendDate) {
        this.exDividendDate = exDividendDate;
    }

    public double getDonateShares() {
        return donateShares;
    }

    public void setDonateShares(double donateShares) {
        this.donateShares = donateShares;
    }

    public int getRationedShares() {
        return rationedShares;
    }

    public void setRationedShares(int rationedShares) {
        this.rationedShares = rationedShares;
    }

    public double getSharePrice() {
        return sharePrice;
    }

    public void setSharePrice(double sharePrice) {
        this.sharePrice = sharePrice;
    }

    public double getDividend() {
        return dividend;
    }

    public void setDividend(double dividend) {
        this.dividend = dividend;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
