/*
 * Stores a stock row for a list cache: the inherited identity plus four generic cache columns, an
 * update date and time, a selection type and a group index, all as strings. Each added field
 * starts as "", so a fresh bean's getters return an empty string rather than null. writeToParcel
 * writes name, code, market and type, then the eight cache strings. The Parcel constructor, used
 * by CREATOR, reads the same twelve values in the same order.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcel;

public class ListCacheBean extends BasicStockBean {

    /**
     * Protected, so subclasses can assign these directly, as this class's Parcel constructor does
     * with the inherited fields.
     */
    protected String cacheCol1 = "";
    protected String cacheCol2 = "";
    protected String cacheCol3 = "";
    protected String cacheCol4 = "";
    protected String updateDate = "";
    protected String updateTime = "";
    protected String selectType = "";
    protected String groupIndex = "";

    /**
     * Leaves each cache field at its "" initialiser. The Parcel constructor instead overwrites
     * them, and a null written on the sending side comes back as null.
     */
    public ListCacheBean() {

    }

    public String getCacheCol1() {
        return cacheCol1;
    }

    public void setCacheCol1(String cacheCol1) {
        this.cacheCol1 = cacheCol1;
    }

    public String getCacheCol2() {
        return cacheCol2;
    }

    public void setCacheCol2(String cacheCol2) {
        this.cacheCol2 = cacheCol2;
    }

    public String getCacheCol3() {
        return cacheCol3;
    }

    public void setCacheCol3(String cacheCol3) {
        this.cacheCol3 = cacheCol3;
    }

    public String getCacheCol4() {
        return cacheCol4;
    }

    public void setCacheCol4(String cacheCol4) {
        this.cacheCol4 = cacheCol4;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getSelectType() {
        return selectType;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    public String getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(String groupIndex) {
        this.groupIndex = groupIndex;
    }

    @Override
    public int describeContents() {
        return 12;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The identity fields lead the parcel as three strings and an int. The constructor below
        // must follow this order before reading the eight cache strings.
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(market);
        dest.writeInt(type);

        dest.writeString(cacheCol1);
        dest.writeString(cacheCol2);
        dest.writeString(cacheCol3);
        dest.writeString(cacheCol4);
        dest.writeString(updateDate);
        dest.writeString(updateTime);
        dest.writeString(selectType);
        dest.writeString(groupIndex);
    }

    public static final Creator<ListCacheBean> CREATOR = new Creator<ListCacheBean>() {

        @Override
        public ListCacheBean createFromParcel(Parcel source) {
            return new ListCacheBean(source);
        }

        @Override
        public ListCacheBean[] newArray(int size) {
            return new ListCacheBean[size];
        }
    };

    /**
     * Field initialisers run before this body, so every value read here replaces the "" default. A
     * missing read would shift every later field by one.
     */
    public ListCacheBean(Parcel src) {
        this.name = src.readString();
        this.code = src.readString();
        this.market = src.readString();
        this.type = src.readInt();

        this.cacheCol1 = src.readString();
        this.cacheCol2 = src.readString();
        this.cacheCol3 = src.readString();
        this.cacheCol4 = src.readString();
        this.updateDate = src.readString();
        this.updateTime = src.readString();
        this.selectType = src.readString();
        this.groupIndex = src.readString();
    }

}
