/*
 * Adds an update-type integer to a code table entry and carries the entry across an Android
 * Parcel. writeToParcel writes name, code, market, type, abbreviation and updateType in that
 * order, and the Parcel constructor, reached through CREATOR, must read them back in exactly that
 * order.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateCodeTableBean extends CodeTableBean {

    /**
     * Holds -1 until setUpdateType is called, and that value comes through a parcel round trip
     * unchanged.
     */
    protected int updateType = -1;

    public UpdateCodeTableBean() {
    }

    public UpdateCodeTableBean(Parcel in) {
        name = in.readString();
        code = in.readString();
        market = in.readString();
        type = in.readInt();
        abbreviation = in.readString();
        updateType = in.readInt();
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int update) {
        this.updateType = update;
    }

    public static final Parcelable.Creator<UpdateCodeTableBean> CREATOR = new Parcelable.Creator<UpdateCodeTableBean>() {
        @Override
        public UpdateCodeTableBean createFromParcel(Parcel in) {
            return new UpdateCodeTableBean(in);
        }

        @Override
        public UpdateCodeTableBean[] newArray(int size) {
            return new UpdateCodeTableBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 6;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(market);
        dest.writeInt(type);
        dest.writeString(abbreviation);
        dest.writeInt(updateType);
    }
}
