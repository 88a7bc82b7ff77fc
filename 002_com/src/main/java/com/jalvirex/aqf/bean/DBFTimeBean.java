/*
 * Holds a time string and a margin-trading mark for a stock, and carries only those two values
 * through a Parcel. writeToParcel and the Parcel constructor must keep the same string-then-int
 * order.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcel;

public class DBFTimeBean extends BasicStockBean {

    private String DBFTime;

    /**
     * The -1 default stays in place when the setter is never called. It is written with writeInt,
     * so the value survives a parcel round trip unchanged.
     */
    private int marginTradMarkType = -1; //融资融券标识, -1:非融资融券股  0:融资融券股  1 融券卖出标的股

    public String getDBFTime() {
        return DBFTime;
    }

    public void setDBFTime(String DBFTime) {
        this.DBFTime = DBFTime;
    }

    public int getMarginTradMarkType() {
        return marginTradMarkType;
    }

    public void setMarginTradMarkType(int marginTradMarkType) {
        this.marginTradMarkType = marginTradMarkType;
    }

    public static final Creator<DBFTimeBean> CREATOR = new Creator<DBFTimeBean>() {

        @Override
        public DBFTimeBean createFromParcel(Parcel source) {
            return new DBFTimeBean(source);
        }

        @Override
        public DBFTimeBean[] newArray(int size) {
            return new DBFTimeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(DBFTime);
        dest.writeInt(marginTradMarkType);
    }

    public DBFTimeBean() {
    }

    /**
     * Reads only DBFTime and marginTradMarkType, so the inherited name, code, market and type keep
     * their defaults on the rebuilt copy. Any field added here must also be written in
     * writeToParcel at the same position.
     */
    public DBFTimeBean(Parcel src) {
        this.DBFTime = src.readString();
        this.marginTradMarkType = src.readInt();
    }
}
