/*
 * Holds one quote row for warrants and futures: base name, code, market and type, plus current
 * price, change ratio, change value, a combined id and a kind marker. It is parceled like the
 * sibling beans, except that the id string goes first, ahead of the base fields, and the
 * constructor mirrors that order exactly.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * des:权证期货接口的
 */
public class QQQHBean extends BasicStockBean {
    public static final Parcelable.Creator<QQQHBean> CREATOR = new Parcelable.Creator<QQQHBean>() {
        @Override
        public QQQHBean createFromParcel(Parcel in) {
            return new QQQHBean(in);
        }

        @Override
        public QQQHBean[] newArray(int size) {
            return new QQQHBean[size];
        }
    };

    private double now = 0.0;   //权证的现价
    private double changeRatio = 0.0;    //权证的涨幅
    private double changeValue = 0.0;    //权证的涨跌值
    /**
     * Nothing here builds this from market and code; setId stores whatever it is given, so keeping
     * it in step with those fields is up to the caller.
     */
    private String id;//market + "." + code
    /**
     * Stored as a String, so a kind check has to compare text such as "12" rather than the int 12.
     */
    private String mtype;//12 代表期货品种, 13 代表权证

    public QQQHBean() {
    }

    /**
     * Unlike the other beans, this reads id before name; swapping that order would put the id into
     * name and shift every later value.
     */
    public QQQHBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.code = in.readString();
        this.market = in.readString();
        this.type = in.readInt();
        this.now = in.readDouble();
        this.changeRatio = in.readDouble();
        this.changeValue = in.readDouble();
        this.mtype = in.readString();
    }


    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public double getChangeValue() {
        return changeValue;
    }

    public void setChangeValue(double changeValue) {
        this.changeValue = changeValue;
    }

    @Override
    public int describeContents() {
        return 14;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.market);
        dest.writeInt(this.type);
        dest.writeDouble(this.now);
        dest.writeDouble(this.changeRatio);
        dest.writeDouble(this.changeValue);
        dest.writeString(this.mtype);
    }
}
