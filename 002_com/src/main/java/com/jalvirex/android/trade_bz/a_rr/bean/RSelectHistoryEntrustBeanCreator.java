/*
 * Rebuilds RSelectHistoryEntrustBean records from Parcels through the bean's protected constructor
 * and allocates typed arrays for Android's Parcelable handling.
 */
package com.jalvirex.android.trade_bz.a_rr.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class RSelectHistoryEntrustBeanCreator implements Parcelable.Creator<RSelectHistoryEntrustBean> {
	@Override
	public RSelectHistoryEntrustBean createFromParcel(Parcel in) {
		return new RSelectHistoryEntrustBean(in);
	}

	@Override
	public RSelectHistoryEntrustBean[] newArray(int size) {
		return new RSelectHistoryEntrustBean[size];
	}
}
