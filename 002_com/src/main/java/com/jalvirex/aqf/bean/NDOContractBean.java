/*
 * Holds one option contract's quote: the four inherited identity fields plus prices, volumes and
 * other fields, nearly all kept as strings. writeToParcel and the private Parcel constructor use
 * the same fixed order of 25 values, and CREATOR calls that constructor. A field added to one of
 * them must be added at the same place in the other.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 个股期权合约行情
 */
public class NDOContractBean extends BasicStockBean {
	/**
	 * Prices are strings, so no arithmetic or formatting is done on them here and they pass
	 * through as received.
	 */
	private String currentPrice;
	private String high;
	private String low;
	private String open;
	private String close;
	private String currentVolume;
	/**
	 * changeAmount and changeRatio are the class's only numeric fields; they default to 0.0 and
	 * are parceled as doubles, while every other field of its own uses writeString.
	 */
	private double changeAmount;
	private double changeRatio;
	private String averagePrice;
	private String executePrice;
	private String clearing;
	private String surplus;
	private String expire;
	private String unit;
	private String status;
	private String outVol;
	private String inVol;
	private String totalVolume;
	private String amount;
	private String position;
	private String positionDifference;

	public String getCurrentPrice() {
		return currentPrice;
	}

	public void setCurrentPrice(String currentPrice) {
		this.currentPrice = currentPrice;
	}

	public String getHigh() {
		return high;
	}

	public void setHigh(String high) {
		this.high = high;
	}

	public String getLow() {
		return low;
	}

	public void setLow(String low) {
		this.low = low;
	}

	public String getOpen() {
		return open;
	}

	public void setOpen(String open) {
		this.open = open;
	}

	public String getClose() {
		return close;
	}

	public void setClose(String close) {
		this.close = close;
	}

	public String getCurrentVolume() {
		return currentVolume;
	}

	public void setCurrentVolume(String currentVolume) {
		this.currentVolume = currentVolume;
	}

	public double getChangeAmount() {
		return changeAmount;
	}

	public void setChangeAmount(double changeAmount) {
		this.changeAmount = changeAmount;
	}

	public double getChangeRatio() {
		return changeRatio;
	}

	public void setChangeRatio(double changeRatio) {
		this.changeRatio = changeRatio;
	}

	public String getAveragePrice() {
		return averagePrice;
	}

	public void setAveragePrice(String averagePrice) {
		this.averagePrice = averagePrice;
	}

	public String getExecutePrice() {
		return executePrice;
	}

	public void setExecutePrice(String executePrice) {
		this.executePrice = executePrice;
	}

	public String getClearing() {
		return clearing;
	}

	public void setClearing(String clearing) {
		this.clearing = clearing;
	}

	public String getSurplus() {
		return surplus;
	}

	public void setSurplus(String surplus) {
		this.surplus = surplus;
	}

	public String getExpire() {
		return expire;
	}

	public void setExpire(String expire) {
		this.expire = expire;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOutVol() {
		return outVol;
	}

	public void setOutVol(String outVol) {
		this.outVol = outVol;
	}

	public String getInVol() {
		return inVol;
	}

	public void setInVol(String inVol) {
		this.inVol = inVol;
	}

	public String getTotalVolume() {
		return totalVolume;
	}

	public void setTotalVolume(String totalVolume) {
		this.totalVolume = totalVolume;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getPositionDifference() {
		return positionDifference;
	}

	public void setPositionDifference(String positionDifference) {
		this.positionDifference = positionDifference;
	}

	/**
	 * Leaves every string null and both doubles at 0.0 until setters fill them.
	 */
	public NDOContractBean() {
	}

	/**
	 * Reads the four inherited fields first, then this class's 21 fields; a read out of position
	 * would shift every later value into the wrong field.
	 */
	private NDOContractBean(Parcel in) {
		name = in.readString();
		code = in.readString();
		market = in.readString();
		type = in.readInt();
		currentPrice = in.readString();
		high = in.readString();
		low = in.readString();
		open = in.readString();
		close = in.readString();
		currentVolume = in.readString();
		// These two reads must stay between currentVolume and averagePrice, matching where
		// writeDouble is called.
		changeAmount = in.readDouble();
		changeRatio = in.readDouble();
		averagePrice = in.readString();
		executePrice = in.readString();
		clearing = in.readString();
		surplus = in.readString();
		expire = in.readString();
		unit = in.readString();
		status = in.readString();
		outVol = in.readString();
		inVol = in.readString();
		totalVolume = in.readString();
		amount = in.readString();
		position = in.readString();
		positionDifference = in.readString();
	}

	/**
	 * Returns 0 because no file descriptors are written.
	 */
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
		dest.writeString(currentPrice);
		dest.writeString(high);
		dest.writeString(low);
		dest.writeString(open);
		dest.writeString(close);
		dest.writeString(currentVolume);
		dest.writeDouble(changeAmount);
		dest.writeDouble(changeRatio);
		dest.writeString(averagePrice);
		dest.writeString(executePrice);
		dest.writeString(clearing);
		dest.writeString(surplus);
		dest.writeString(expire);
		dest.writeString(unit);
		dest.writeString(status);
		dest.writeString(outVol);
		dest.writeString(inVol);
		dest.writeString(totalVolume);
		dest.writeString(amount);
		dest.writeString(position);
		dest.writeString(positionDifference);
	}

	/**
	 * Rebuilds a contract from a parcel through the private constructor and creates arrays of the
	 * requested size for batch unparceling.
	 */
	public static final Parcelable.Creator<NDOContractBean> CREATOR = new Parcelable.Creator<NDOContractBean>() {
		@Override
		public NDOContractBean createFromParcel(Parcel in) {
			return new NDOContractBean(in);
		}

		@Override
		public NDOContractBean[] newArray(int size) {
			return new NDOContractBean[size];
		}
	};

}
