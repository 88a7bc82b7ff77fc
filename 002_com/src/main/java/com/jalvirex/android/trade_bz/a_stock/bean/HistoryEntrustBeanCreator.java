/*
 * Rebuilds a HistoryEntrustBean through its protected Parcel constructor and makes typed arrays;
 * it is used through HistoryEntrustBean.CREATOR.
 */
package com.jalvirex.android.trade_bz.a_stock.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class HistoryEntrustBeanCreator implements Parcelable.Creator<HistoryEntrustBean> {
    @Override
    public HistoryEntrustBean createFromParcel(Parcel source) {
        return new HistoryEntrustBean(source);
    }

    @Override
    public HistoryEntrustBean[] newArray(int size) {
        return new HistoryEntrustBean[size];
    }
}
