/*
 * Carries one listed information item (id, title and datetime strings) beside the inherited stock
 * name, code, market and type, and moves it across Android Parcels. writeToParcel and the private
 * Parcel constructor, reached through CREATOR or getCreator, must keep the same field order.
 */
package com.jalvirex.aqf.info.beans;

import com.jalvirex.aqf.bean.BasicStockBean;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoListBean extends BasicStockBean {


	private String id;
	private String title;
	private String datetime;

	public InfoListBean() {

	}

	/**
	 * Reads the inherited name, code, market and int type first, then the three item fields; any
	 * change here needs the same change in writeToParcel.
	 */
	private InfoListBean(Parcel source) {
		this.name = source.readString();
		this.code = source.readString();
		this.market = source.readString();
		this.type = source.readInt();

		this.id = source.readString();
		this.title = source.readString();
		this.datetime = source.readString();

	}

	public static Parcelable.Creator<InfoListBean> getCreator() {
		return CREATOR;
	}

	@Override
	public int describeContents() {
		return 12;
	}

	public String getDatetime() {
		return datetime;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeString(this.code);
		dest.writeString(this.market);
		dest.writeInt(this.type);
		dest.writeString(this.id);
		dest.writeString(this.title);
		dest.writeString(this.datetime);
	}

	/**
	 * Static CREATOR that Parcelable unmarshalling requires; newArray returns an array of nulls.
	 */
	public static final Parcelable.Creator<InfoListBean> CREATOR = new Parcelable.Creator<InfoListBean>() {

		@Override
		public InfoListBean createFromParcel(Parcel source) {
			return new InfoListBean(source);
		}

		@Override
		public InfoListBean[] newArray(int size) {
			return new InfoListBean[size];
		}
	};
}
