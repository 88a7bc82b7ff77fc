/*
 * Carries shareholder data for one stock: total share capital, average float A shares, holder
 * count, per-capita holding, and the top-ten holder names and ratios, on top of the base name,
 * code, market and type. Every extra value is a String, so numbers arrive already formatted and
 * nothing here parses them. writeToParcel and the private Parcel constructor move ten values in
 * one shared order, and CREATOR is the entry point for rebuilding.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * des:股东人数
 */
public class ShareHolderBean extends BasicStockBean {
    public static final Parcelable.Creator<ShareHolderBean> CREATOR = new Parcelable.Creator<ShareHolderBean>() {
        @Override
        public ShareHolderBean createFromParcel(Parcel parcel) {
            return new ShareHolderBean(parcel);
        }

        @Override
        public ShareHolderBean[] newArray(int i) {
            return new ShareHolderBean[i];
        }
    };

    private String totalShareCapital;//总股本
    private String flowA;//人均流通A
    private String numberOfShareholders;//股东人数
    private String perCapitaHoldings;//人均持股
    /**
     * The top-ten names and ratios are each one String rather than a list, so how several holders
     * are packed into a single value is left to whoever sets it.
     */
    private String nameOfShareholder;//十大股东名称
    private String proportionOfShareholders;//十大股东持比

    @Override
    public int describeContents() {
        return 10;
    }

    public String getTotalShareCapital() {
        return totalShareCapital;
    }

    public void setTotalShareCapital(String totalShareCapital) {
        this.totalShareCapital = totalShareCapital;
    }

    public String getFlowA() {
        return flowA;
    }

    public void setFlowA(String flowA) {
        this.flowA = flowA;
    }

    public String getNumberOfShareholders() {
        return numberOfShareholders;
    }

    public void setNumberOfShareholders(String numberOfShareholders) {
        this.numberOfShareholders = numberOfShareholders;
    }

    public String getPerCapitaHoldings() {
        return perCapitaHoldings;
    }

    public void setPerCapitaHoldings(String perCapitaHoldings) {
        this.perCapitaHoldings = perCapitaHoldings;
    }

    public String getNameOfShareholder() {
        return nameOfShareholder;
    }

    public void setNameOfShareholder(String nameOfShareholder) {
        this.nameOfShareholder = nameOfShareholder;
    }

    public String getProportionOfShareholders() {
        return proportionOfShareholders;
    }

    public void setProportionOfShareholders(String proportionOfShareholders) {
        this.proportionOfShareholders = proportionOfShareholders;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Base fields go first, then the six shareholder strings in declaration order; the
        // constructor reads them back in exactly this sequence.
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(market);
        dest.writeInt(type);
        dest.writeString(totalShareCapital);
        dest.writeString(flowA);
        dest.writeString(numberOfShareholders);
        dest.writeString(perCapitaHoldings);
        dest.writeString(nameOfShareholder);
        dest.writeString(proportionOfShareholders);

    }

    public ShareHolderBean() {
    }

    /**
     * Private, so only CREATOR rebuilds from a Parcel; fields written as null come back as null.
     */
    private ShareHolderBean(Parcel in) {
        name = in.readString();
        code = in.readString();
        market = in.readString();
        type = in.readInt();
        totalShareCapital = in.readString();
        flowA = in.readString();
        numberOfShareholders = in.readString();
        perCapitaHoldings = in.readString();
        nameOfShareholder = in.readString();
        proportionOfShareholders = in.readString();
    }
}
