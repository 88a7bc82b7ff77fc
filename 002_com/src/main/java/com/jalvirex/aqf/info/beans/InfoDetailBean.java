/*
 * Holds the detail of one information item for a stock and passes it between components as a
 * Parcelable. It keeps id, title, datetime, content and source strings on top of the inherited
 * name, code, market and type. writeToParcel writes all nine values. CREATOR, also returned by
 * getCreator, rebuilds an item through the private Parcel constructor.
 */
package com.jalvirex.aqf.info.beans;

import com.jalvirex.aqf.bean.BasicStockBean;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoDetailBean extends BasicStockBean {
	private String id;
	private String title;
	private String datetime;
	private String content;
	private String source;

	public InfoDetailBean(){}

	/**
	 * Field order must match writeToParcel exactly. Otherwise each value after the first mismatch
	 * lands in the wrong field.
	 */
	private InfoDetailBean(Parcel parcel) {
		name = parcel.readString();
		code = parcel.readString();
		market = parcel.readString();
		type = parcel.readInt();
		id = parcel.readString();
		title = parcel.readString();
		datetime = parcel.readString();
		content = parcel.readString();
		source = parcel.readString();

	}

    @Override
    public int describeContents() {
        return  12;
    }

    public static Parcelable.Creator<InfoDetailBean> getCreator(){
		return CREATOR;
	}
	
	public static final Parcelable.Creator<InfoDetailBean> CREATOR = new Parcelable.Creator<InfoDetailBean>() {

		@Override
		public InfoDetailBean createFromParcel(Parcel source) {
			// Here source is the incoming Parcel, not the bean's source field.
			return new InfoDetailBean(source);
		}
		
		@Override
		public InfoDetailBean[] newArray(int size) {
			return new InfoDetailBean[size];
		}
	};

	public String getContent() {
		return content;
	}

	public String getDatetime() {
		return datetime;
	}

	public String getId() {
		return id;
	}

	public String getSource() {
		return source;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(code);
		dest.writeString(market);
		dest.writeInt(type);
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(datetime);
		dest.writeString(content);
		dest.writeString(source);
	}
	
}
