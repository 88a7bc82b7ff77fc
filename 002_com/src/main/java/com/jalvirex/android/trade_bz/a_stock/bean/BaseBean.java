/*
 * Common base for the beans, both Parcelable and Serializable; its writeToParcel writes nothing,
 * so subclasses write all their own fields.
 */
package com.jalvirex.android.trade_bz.a_stock.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BaseBean implements Parcelable, Serializable {

    public BaseBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
