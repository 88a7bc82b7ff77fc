/*
 * Holds a shareholder summary of seven strings beside the inherited stock name, code, market and
 * type, and carries it through Android Parcels. writeToParcel writes the base values and then
 * totalShareCapital through change, and the private constructor reached via CREATOR reads them
 * back in that order. All figures, counts and proportions stay as raw strings, so formatting is up
 * to whoever sets them.
 */
package com.jalvirex.aqf.info.beans;

import com.jalvirex.aqf.bean.BasicStockBean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareHolderBean extends BasicStockBean {

	/**
	 * Unset fields are null and are written to the Parcel as null.
	 */
	private String totalShareCapital;
	private String flowA;
	private String numberOfShareholders;
	private String perCapitaHoldings;
	private String nameOfShareholder;
	private String proportionOfShareholders;
	private String change;

	public  ShareHolderBean() {
		
	}
	
	/**
	 * Field order here is the wire format: any insertion or swap must be made in writeToParcel
	 * too, or every later value lands in the wrong field.
	 */
	private ShareHolderBean(Parcel source) {
        this.name = source.readString();
        this.code = source.readString();
        this.market = source.readString();
        this.type = source.readInt();

        this.totalShareCapital = source.readString();
        this.flowA = source.readString();
        this.numberOfShareholders = source.readString();
        this.perCapitaHoldings = source.readString();
        this.nameOfShareholder = source.readString();
        this.proportionOfShareholders = source.readString();
        this.change = source.readString();
    }
	
	@Override
	public int describeContents() {
		// Holds no file descriptors, so no content flags are set.
		return 0;
	}

	public String getChange() {
		return change;
	}

	public String getFlowA() {
		return flowA;
	}

	public String getNameOfShareholder() {
		return nameOfShareholder;
	}

	public String getNumberOfShareholders() {
		return numberOfShareholders;
	}

	

	public String getPerCapitaHoldings() {
		return perCapitaHoldings;
	}

	public String getProportionOfShareholders() {
		return proportionOfShareholders;
	}

	public String getTotalShareCapital() {
		return totalShareCapital;
	}

	public void setChange(String change) {
		this.change = change;
	}

	public void setFlowA(String flowA) {
		this.flowA = flowA;
	}

	

	public void setNameOfShareholder(String nameOfShareholder) {
		this.nameOfShareholder = nameOfShareholder;
	}

	public void setNumberOfShareholders(String numberOfShareholders) {
		this.numberOfShareholders = numberOfShareholders;
	}

	public void setPerCapitaHoldings(String perCapitaHoldings) {
		this.perCapitaHoldings = perCapitaHoldings;
	}

	public void setProportionOfShareholders(String proportionOfShareholders) {
		this.proportionOfShareholders = proportionOfShareholders;
	}

	public void setTotalShareCapital(String totalShareCapital) {
		this.totalShareCapital = totalShareCapital;
	}

	/**
	 * flags is unused; seven strings always follow the four base values, matching the private
	 * constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.market);
        dest.writeInt(this.type);
        dest.writeString(this.totalShareCapital);
        dest.writeString(this.flowA);
        dest.writeString(this.numberOfShareholders);
        dest.writeString(this.perCapitaHoldings);
        dest.writeString(this.nameOfShareholder);
        dest.writeString(this.proportionOfShareholders);
        dest.writeString(this.change);

	}
	
	/**
	 * Static CREATOR needed for unmarshalling; createFromParcel is the only route to the private
	 * constructor, and newArray returns arrays of nulls.
	 */
	public static final Parcelable.Creator<ShareHolderBean> CREATOR = new Parcelable.Creator<ShareHolderBean>() {

        @Override
        public ShareHolderBean createFromParcel(Parcel source) {
            return new ShareHolderBean(source);
        }

        @Override
        public ShareHolderBean[] newArray(int size) {
            return new ShareHolderBean[size];
        }
    };
}
