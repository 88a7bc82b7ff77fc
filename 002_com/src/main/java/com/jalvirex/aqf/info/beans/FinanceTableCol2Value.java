/*
 * Holds one per-season entry of a financial-indicator table: the strings tableSeason and mark, and
 * a list of cell strings in col2. Instances sit in FinanceTable's valueList and are serialized
 * along with it, so this class has to implement Serializable for the table to serialize.
 */
package com.jalvirex.aqf.info.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 每个季度的财务指标表格
 */
public class FinanceTableCol2Value  implements Parcelable,Serializable {

    private String tableSeason;
    private String mark;
    private ArrayList<String> col2;

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<String> getCol2() {
        return col2;
    }

    public String getMark() {
        return mark;
    }

    public String getTableSeason() {
        return tableSeason;
    }

    public void setCol2(ArrayList<String> col2) {
        this.col2 = col2;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setTableSeason(String tableSeason) {
        this.tableSeason = tableSeason;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
