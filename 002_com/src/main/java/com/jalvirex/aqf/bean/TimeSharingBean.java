/*
 * Carries one chart's series data: day labels, times, prices and averages as string lists, plus
 * inherited quote fields, turnover bars and scale lists, so it can pass between Android components
 * as a Parcelable or be duplicated with clone. writeToParcel flattens the values in a fixed
 * sequence, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence, so the two must always be changed together.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.quotation_chart.viewbeans.Histogram;

import java.util.ArrayList;
import java.util.List;

public class TimeSharingBean extends StockDetailChartBean implements Cloneable{
    /**
     * These lists start empty rather than null because the Parcel constructor fills them in place
     * with readStringList and clone reads from them with addAll.
     */
    private ArrayList<String> days = new ArrayList<String>();// 日期名称
    private ArrayList<String> dates = new ArrayList<String>();// 时间
    private ArrayList<String> prices = new ArrayList<String>();// 价格
    private ArrayList<String> averages = new ArrayList<String>();// 均价
    private String MinLen = "";
    private String cha50_ExchangeTime = "";//倒退时间

    public TimeSharingBean() {

    }

    /**
     * Parcel values carry no names, so each read here must match the type and position of its
     * write in writeToParcel; a single mismatch shifts every later read.
     */
    public TimeSharingBean(Parcel in) {
        name = in.readString();
        code = in.readString();
        market = in.readString();
        type = in.readInt();
        nowPrice = in.readString();
        averagePrice = in.readString();
        date = in.readString();
        volume = in.readString();
        yesterday = in.readString();
        YMaxPrice = in.readString();
        YMinPrice = in.readString();
        YMaxTurnover = in.readString();
        YMinTurnover = in.readString();
        in.readStringList(days);
        in.readStringList(dates);
        in.readStringList(prices);
        in.readStringList(averages);
        // Turnovers are read as writeToParcel writes them: a count, then each bar's two floats.
        for (int i = in.readInt(); i > 0; i--) {
            // Java evaluates arguments left to right, so the float written from getIsUp becomes
            // the first constructor argument and the one from getTurnover the second. For two bars
            // the parcel holds 2 followed by four floats, and the loop runs twice.
            turnovers.add(new Histogram.HistogramBean(in.readFloat(), in.readFloat()));
        }
        in.readStringList(leftScale);
        in.readStringList(rightScale);
        in.readStringList(bottomScale);
        MinLen = in.readString();
        cha50_ExchangeTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0x14;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(market);
        dest.writeInt(type);
        dest.writeString(nowPrice);
        dest.writeString(averagePrice);
        dest.writeString(date);
        dest.writeString(volume);
        dest.writeString(yesterday);
        dest.writeString(YMaxPrice);
        dest.writeString(YMinPrice);
        dest.writeString(YMaxTurnover);
        dest.writeString(YMinTurnover);
        dest.writeStringList(days);
        dest.writeStringList(dates);
        dest.writeStringList(prices);
        dest.writeStringList(averages);
        // The count tells the reader how many float pairs follow; an empty list writes 0 and
        // nothing else.
        dest.writeInt(turnovers.size());
        for (Histogram.HistogramBean bean : turnovers) {
            dest.writeFloat(bean.getIsUp());
            dest.writeFloat(bean.getTurnover());
        }
        dest.writeStringList(leftScale);
        dest.writeStringList(rightScale);
        dest.writeStringList(bottomScale);
        dest.writeString(MinLen);
        dest.writeString(cha50_ExchangeTime);
    }

    /**
     * Android looks up this static field by the name CREATOR when rebuilding the object from a
     * Parcel; newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<TimeSharingBean> CREATOR = new Parcelable.Creator<TimeSharingBean>() {
        @Override
        public TimeSharingBean createFromParcel(Parcel in) {
            return new TimeSharingBean(in);
        }

        @Override
        public TimeSharingBean[] newArray(int size) {
            return new TimeSharingBean[size];
        }

    };

    /**
     * Returns the bean's own list, not a copy, so a caller's edits change the bean and what it
     * later writes to a Parcel.
     */
    public List<String> getDates() {
        return dates;
    }

    /**
     * Stores the caller's list itself, so caller and bean share it afterward; it must not be null,
     * because clone calls addAll on it.
     */
    public void setDates(ArrayList<String> dates) {
        this.dates = dates;
    }

    public ArrayList<String> getPrices() {
        return prices;
    }

    public void setPrices(ArrayList<String> prices) {
        this.prices = prices;
    }

    public ArrayList<String> getAverages() {
        return averages;
    }

    public void setAverages(ArrayList<String> averages) {
        this.averages = averages;
    }

    public String getMinLen() {
        return MinLen;
    }

    public void setMinLen(String minLen) {
        this.MinLen = minLen;
    }

    public String getCha50_ExchangeTime() {
        return cha50_ExchangeTime;
    }

    public void setCha50_ExchangeTime(String cha50_ExchangeTime) {
        this.cha50_ExchangeTime = cha50_ExchangeTime;
    }

    public ArrayList<String> getDays() {
        return days;
    }

    public void setDays(ArrayList<String> days) {
        this.days = days;
    }

    @Override
    public TimeSharingBean  clone() throws CloneNotSupportedException {
        TimeSharingBean timeSharingBean = (TimeSharingBean)super.clone();
        ArrayList<String> days = new ArrayList<String>();// 日期名称
        ArrayList<String> dates = new ArrayList<String>();// 时间
        ArrayList<String> prices = new ArrayList<String>();// 价格
        ArrayList<String> averages = new ArrayList<String>();// 均价
        List<Histogram.HistogramBean> turnovers = new ArrayList<Histogram.HistogramBean>();
        days.addAll(this.days);
        dates.addAll(this.dates);
        prices.addAll(this.prices);
        averages.addAll(this.averages);
        turnovers.addAll(this.turnovers);
        timeSharingBean.setDays(days);
        timeSharingBean.setDates(dates);
        timeSharingBean.setPrices(prices);
        timeSharingBean.setAverages(averages);
        timeSharingBean.setTurnovers(turnovers);
        return timeSharingBean;
    }

}
