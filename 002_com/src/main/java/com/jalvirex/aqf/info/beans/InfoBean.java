/*
 * Holds one information item for a stock. On top of the inherited name, code, market and type, it
 * keeps id, title, content, authorship and several date strings, plus an int typeCode. It is
 * Parcelable: writeToParcel and the private Parcel constructor share one fixed field order, and
 * CREATOR, also returned by getCreator, rebuilds items through that constructor. Only the
 * inherited fields and id through datetime are in that order. infopubldate, typeCode, category,
 * summary, objectCode and updateTime are set only through setters and are not written, so an
 * unparcelled copy holds null or 0 for them.
 */
package com.jalvirex.aqf.info.beans;

import com.jalvirex.aqf.bean.BasicStockBean;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoBean extends BasicStockBean {

	private String id;
	private String publdate;
	private String media;
	private String author;
	private String writer;
	private String title;
	private String xgrq;
	private String content;
	private String datetime;

	private String infopubldate;
	/**
	 * The only non-inherited int field. All the others are strings, kept as whatever text is set,
	 * with no parsing.
	 */
	private int typeCode;
	private String category;
	private String summary;

    private String objectCode;
    private String updateTime;

	public InfoBean() {
	}

	/**
	 * Reads thirteen values in writeToParcel's order: the four inherited ones, then id, publdate,
	 * media, author, writer, title, xgrq, content and datetime.
	 */
	private InfoBean(Parcel parcel) {
		name = parcel.readString();
		code = parcel.readString();
		market = parcel.readString();
		type = parcel.readInt();
		id = parcel.readString();
		publdate = parcel.readString();
		media = parcel.readString();
		author = parcel.readString();
		writer = parcel.readString();
		title = parcel.readString();
		xgrq = parcel.readString();
		content = parcel.readString();
		datetime = parcel.readString();
	}

	/**
	 * Returns the same CREATOR instance, for callers that reach the creator through a method
	 * rather than the field.
	 */
	public static Parcelable.Creator<InfoBean> getCreator() {
		return CREATOR;
	}

	/**
	 * Android looks up this public static CREATOR field by name when unparcelling, so it must keep
	 * that name and stay public static final.
	 */
	public static final Parcelable.Creator<InfoBean> CREATOR = new Parcelable.Creator<InfoBean>() {

		@Override
		public InfoBean createFromParcel(Parcel source) {
			return new InfoBean(source);
		}

		@Override
		public InfoBean[] newArray(int size) {
			return new InfoBean[size];
		}
	};

	public String getAuthor() {
		return author;
	}

	public String getCategory() {
		return category;
	}

	public String getContent() {
		return content;
	}

	public String getDatetime() {
		return datetime;
	}

	public String getId() {
		return id;
	}

	public String getInfopubldate() {
		return infopubldate;
	}

	public String getMedia() {
		return media;
	}

    public String getObjectCode() {
        return objectCode;
    }

    public String getPubldate() {
		return publdate;
	}

	public String getSummary() {
		return summary;
	}

	public String getTitle() {
		return title;
	}

	public int getTypeCode() {
		return typeCode;
	}

    public String getUpdateTime() {
        return updateTime;
    }

    public String getWriter() {
		return writer;
	}

	public String getXgrq() {
		return xgrq;
	}

    @Override
    public int describeContents() {
        return  12;
    }

    public void setAuthor(String author) {
		this.author = author;
	}

	public void setCategory(String category) {
		this.category = category;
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

	public void setInfopubldate(String infopubldate) {
		this.infopubldate = infopubldate;
	}

	public void setMedia(String media) {
		this.media = media;
	}

    public void setObjectCode(String objectCode) {
        this.objectCode = objectCode;
    }

    public void setPubldate(String publdate) {
		this.publdate = publdate;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTypeCode(int typeCode) {
		this.typeCode = typeCode;
	}

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setWriter(String writer) {
		this.writer = writer;
	}

	public void setXgrq(String xgrq) {
		this.xgrq = xgrq;
	}

	/**
	 * Any field added to the parcel must be written here and read at the matching position in the
	 * Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(code);
		dest.writeString(market);
		dest.writeInt(type);
		dest.writeString(id);
		dest.writeString(publdate);
		dest.writeString(media);
		dest.writeString(author);
		dest.writeString(writer);
		dest.writeString(title);
		dest.writeString(xgrq);
		dest.writeString(content);
		dest.writeString(datetime);
	}

}
