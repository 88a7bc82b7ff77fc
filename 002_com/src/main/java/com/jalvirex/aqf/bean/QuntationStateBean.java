/*
 * Records the state of the market data feed as several timestamp strings and a stock count, on top
 * of the base name, code, market and type. It is parceled through writeToParcel and a private
 * Parcel constructor reached via CREATOR. The parcel order differs from the declaration order: the
 * count and the three later-declared times come before the three ll-prefixed times, and both
 * methods must agree on it.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QuntationStateBean extends BasicStockBean {
    public static final Parcelable.Creator<QuntationStateBean> CREATOR = new Parcelable.Creator<QuntationStateBean>() {
        @Override
        public QuntationStateBean createFromParcel(Parcel parcel) {
            return new QuntationStateBean(parcel);
        }

        @Override
        public QuntationStateBean[] newArray(int i) {
            return new QuntationStateBean[i];
        }
    };

    private String llDBFTime;//数据时间
    private String llGGTTime;//汇率时间
    private String llHQServerTime;//上证指数最新数据时间
    /**
     * The only numeric extra field; it is written with writeLong and must be read with readLong,
     * since reading it as an int would misalign everything after it.
     */
    private long stockAmount;//股票数量
    private String quntationTime;//行情落地时间
    private String trancMachineTime;//数据入库时间

    public String getLlDBFTime() {
        return llDBFTime;
    }

    public void setLlDBFTime(String llDBFTime) {
        this.llDBFTime = llDBFTime;
    }

    public String getLlGGTTime() {
        return llGGTTime;
    }

    public void setLlGGTTime(String llGGTTime) {
        this.llGGTTime = llGGTTime;
    }

    public String getLlHQServerTime() {
        return llHQServerTime;
    }

    public void setLlHQServerTime(String llHQServerTime) {
        this.llHQServerTime = llHQServerTime;
    }

    public long getStockAmount() {
        return stockAmount;
    }

    public void setStockAmount(long stockAmount) {
        this.stockAmount = stockAmount;
    }

    public String getQuntationTime() {
        return quntationTime;
    }

    public void setQuntationTime(String quntationTime) {
        this.quntationTime = quntationTime;
    }

    public String getTrancMachineTime() {
        return trancMachineTime;
    }

    public void setTrancMachineTime(String trancMachineTime) {
        this.trancMachineTime = trancMachineTime;
    }

    @Override
    public int describeContents() {
        return 10;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(market);
        dest.writeInt(type);
        // stockAmount goes right after the base fields, then quntationTime and trancMachineTime,
        // and only then the three ll-prefixed times.
        dest.writeLong(stockAmount);
        dest.writeString(quntationTime);
        dest.writeString(trancMachineTime);
        dest.writeString(llDBFTime);
        dest.writeString(llGGTTime);
        dest.writeString(llHQServerTime);
    }

    public QuntationStateBean() {
    }

    /**
     * Mirrors writeToParcel field for field; the time strings are copied as given, with no parsing
     * or format check.
     */
    private QuntationStateBean(Parcel in) {
        name = in.readString();
        code = in.readString();
        market = in.readString();
        type = in.readInt();
        stockAmount = in.readLong();
        quntationTime = in.readString();
        trancMachineTime = in.readString();
        llDBFTime = in.readString();
        llGGTTime = in.readString();
        llHQServerTime = in.readString();
    }
}
