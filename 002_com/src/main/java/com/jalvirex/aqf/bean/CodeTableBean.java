/*
 * Extends the shared stock bean with an abbreviation and makes it Parcelable. writeToParcel writes
 * name, code, market, type and abbreviation in that order. The Parcel constructor reads them back
 * in the same order, and CREATOR uses that constructor to rebuild instances.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcel;

public class CodeTableBean extends BasicStockBean {

    /**
     * Starts as an empty string, so getAbbreviation returns "" rather than null until a setter
     * call or a parcel read replaces it.
     */
    protected String abbreviation = "";

    public CodeTableBean() {
    }

    public String getAbbreviation() {
        return this.abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public static final Creator<CodeTableBean> CREATOR = new Creator<CodeTableBean>() {

        @Override
        public CodeTableBean createFromParcel(Parcel source) {
            return new CodeTableBean(source);
        }

        @Override
        public CodeTableBean[] newArray(int size) {
            return new CodeTableBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(market);
        dest.writeInt(type);
        dest.writeString(abbreviation);
    }

    public CodeTableBean(Parcel src) {
        this.name = src.readString();
        this.code = src.readString();
        this.market = src.readString();
        this.type = src.readInt();
        this.abbreviation = src.readString();
    }
}
