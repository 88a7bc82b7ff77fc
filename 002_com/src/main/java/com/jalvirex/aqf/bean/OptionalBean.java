/*
 * Holds one watch-list row for the home page: the base name, code, market and type plus live quote
 * figures, list position, user id, suspension flag, click count and label name. It moves between
 * Android components as a Parcelable. writeToParcel flattens the fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so the two
 * lists must change together.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * des:Home页面自选标题列表的javabean
 */
public class OptionalBean extends BasicStockBean {
    public static final Parcelable.Creator<OptionalBean> CREATOR = new Parcelable.Creator<OptionalBean>() {
        @Override
        public OptionalBean createFromParcel(Parcel in) {
            return new OptionalBean(in);
        }

        @Override
        public OptionalBean[] newArray(int size) {
            return new OptionalBean[size];
        }
    };

    /**
     * The double fields start at 0.0, so a bean not yet filled by a quote reads as zero price and
     * zero change rather than as missing.
     */
    private double now = 0.0;   // 自选股的现价
    private double changeRatio = 0.0;    // 自选股的涨跌幅
    private double changeValue = 0.0;   // 自选股的涨跌值
    private double open = 0.0;  // 自选股的开盘价
    /**
     * -1 marks a row with no position assigned yet; a value read from a parcel replaces it.
     */
    private int sort = -1;  //自选股的顺序
    private double totalValue = 0.0;    //自选股封单金额
    private String userId = "";  //自选股的用户编号
    /**
     * Plain int flag with no constants defined here; it defaults to 0 and is copied through the
     * parcel as is.
     */
    private int isSuspend;  //是否停牌
    private int clickedCount; //统计的点击次数
    /**
     * 标签LOGO对应的行情类型名称
     * 可为 AH股标签，沪港通，深港通，官国转债等标签显示
     */
    private String marketCodeName;


    public OptionalBean() {
    }

    /**
     * Reads 14 values in exactly the order writeToParcel wrote them: three strings, an int, four
     * doubles, an int, a double, a string, two ints and a string. Reading one value out of place
     * shifts every later field. Each field is assigned here, so the defaults above never survive
     * unparceling.
     */
    public OptionalBean(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
        this.market = in.readString();
        this.type = in.readInt();
        this.now = in.readDouble();
        this.changeRatio = in.readDouble();
        this.changeValue = in.readDouble();
        this.open = in.readDouble();
        this.sort = in.readInt();
        this.totalValue = in.readDouble();
        this.userId = in.readString();
        this.isSuspend = in.readInt();
        this.clickedCount = in.readInt();
        this.marketCodeName = in.readString();
    }

    public String getMarketCodeName() {
        return marketCodeName;
    }

    public void setMarketCodeName(String marketCodeName) {
        this.marketCodeName = marketCodeName;
    }

    public int getIsSuspend() {
        return isSuspend;
    }

    public void setIsSuspend(int isSuspend) {
        this.isSuspend = isSuspend;
    }

    public double getNow() {
        return now;
    }

    public void setNow(double now) {
        this.now = now;
    }

    public double getChangeRatio() {
        return changeRatio;
    }

    public void setChangeRatio(double changeRatio) {
        this.changeRatio = changeRatio;
    }

    public double getOpen() {
        return open;
    }

    public void setOpen(double open) {
        this.open = open;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public double getChangeValue() {
        return changeValue;
    }

    public void setChangeValue(double changeValue) {
        this.changeValue = changeValue;
    }

    public double getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(double totalValue) {
        this.totalValue = totalValue;
    }

    public int getClickedCount() {
        return clickedCount;
    }

    public void setClickedCount(int clickedCount) {
        this.clickedCount = clickedCount;
    }

    @Override
    public int describeContents() {
        return 14;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.market);
        dest.writeInt(this.type);
        dest.writeDouble(this.now);
        dest.writeDouble(this.changeRatio);
        dest.writeDouble(this.changeValue);
        dest.writeDouble(this.open);
        dest.writeInt(this.sort);
        dest.writeDouble(this.totalValue);
        dest.writeString(this.userId);
        dest.writeInt(this.isSuspend);
        dest.writeInt(this.clickedCount);
        // marketCodeName has no initializer, so an unset label is written as a null string and
        // comes back as null, while userId starts as an empty string instead.
        dest.writeString(this.marketCodeName);
    }
}
