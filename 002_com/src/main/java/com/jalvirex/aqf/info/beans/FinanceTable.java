/*
 * Holds one financial-indicator table as a list of strings in col1 and a list of
 * FinanceTableCol2Value entries. The table handlers get it from buildFinanceTable and put it in a
 * Bundle with putSerializable, so it travels by Java serialization.
 */
package com.jalvirex.aqf.info.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 财务指标表格
 */
public class FinanceTable implements Parcelable, Serializable {

    private ArrayList<String> col1;
    /**
     * Every element must stay Serializable, as FinanceTableCol2Value is, or serializing the
     * enclosing table fails.
     */
    private ArrayList<FinanceTableCol2Value> valueList;

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<String> getCol1() {
        return col1;
    }

    public ArrayList<FinanceTableCol2Value> getValueList() {
        return valueList;
    }

    public void setCol1(ArrayList<String> col1) {
        this.col1 = col1;
    }

    public void setValueList(ArrayList<FinanceTableCol2Value> valueList) {
        this.valueList = valueList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

}
