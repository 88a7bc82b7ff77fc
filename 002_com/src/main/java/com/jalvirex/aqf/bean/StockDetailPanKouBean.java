/*
 * Holds one stock's order-book figures as an untyped key-value map next to the base name, code,
 * market and type, and parcels them in that order with the map last.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * des:行情盘口（外盘内盘，买卖盘），里面数据直接用map集合
 */
public class StockDetailPanKouBean extends BasicStockBean {
    public static final Parcelable.Creator<StockDetailPanKouBean> CREATOR = new Parcelable.Creator<StockDetailPanKouBean>() {
        @Override
        public StockDetailPanKouBean createFromParcel(Parcel in) {
            return new StockDetailPanKouBean(in);
        }

        @Override
        public StockDetailPanKouBean[] newArray(int size) {
            return new StockDetailPanKouBean[size];
        }
    };

    /**
     * Created eagerly because the Parcel constructor fills this existing map with readMap instead
     * of assigning a new one; field initializers run before that constructor body.
     */
    private Map dataMap = new HashMap();

    public StockDetailPanKouBean() {
    }

    public StockDetailPanKouBean(Parcel in) {

        this.name = in.readString();
        this.code = in.readString();
        this.market = in.readString();
        this.type = in.readInt();
        in.readMap(dataMap, HashMap.class.getClassLoader());
    }

    /**
     * Returns the live map, so callers that change it change the bean; setDataMap likewise keeps
     * the caller's map itself.
     */
    public Map getDataMap() {
        return dataMap;
    }

    public void setDataMap(Map dataMap) {
        this.dataMap = dataMap;
    }

    @Override
    public int describeContents() {
        // Returns 0, no special contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.market);
        dest.writeInt(this.type);
        // Every key and value must be a type Parcel can write, or writing fails.
        dest.writeMap(dataMap);
    }
}
