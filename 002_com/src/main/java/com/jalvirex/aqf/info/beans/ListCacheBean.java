/*
 * Adds two free-form string columns to the inherited stock name, code, market and type, and moves
 * them through Android Parcels by writing and reading the six values in one shared order.
 */
package com.jalvirex.aqf.info.beans;

import com.jalvirex.aqf.bean.BasicStockBean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *          股票基本数据  自定义缓存数据列 
 */
public class ListCacheBean extends BasicStockBean{
    
    /**
     * These start as empty strings only for the no-arg constructor; the Parcel constructor
     * overwrites them, so they come back null if null was written.
     */
    protected String cacheCol1 = "";
    protected String cacheCol2 = "";
    
    public ListCacheBean() {
    }
    
    /**
     * Public, so it can also be called directly; reads must stay in writeToParcel's order: name,
     * code, market, int type, then cacheCol1 and cacheCol2.
     */
    public ListCacheBean(Parcel source) {
        this.name = source.readString();
        this.code = source.readString();
        this.market = source.readString();
        this.type = source.readInt();
        this.cacheCol1 = source.readString();
        this.cacheCol2 = source.readString();
    }
    
    @Override
    public int describeContents() {
        return 12;
    }
    
    public String getCacheCol1() {
        return cacheCol1;
    }

    public String getCacheCol2() {
        return cacheCol2;
    }
    
    public void setCacheCol1(String cacheCol1) {
        this.cacheCol1 = cacheCol1;
    }

    public void setCacheCol2(String cacheCol2) {
        this.cacheCol2 = cacheCol2;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.market);
        dest.writeInt(this.type);
        dest.writeString(this.cacheCol1);
        dest.writeString(this.cacheCol2);
    }
    
    public static final Parcelable.Creator<ListCacheBean> CREATOR = new Parcelable.Creator<ListCacheBean>() {

        @Override
        public ListCacheBean createFromParcel(Parcel source) {
            return new ListCacheBean(source);
        }

        @Override
        public ListCacheBean[] newArray(int size) {
            return new ListCacheBean[size];
        }
    };

}
