/*
 * Plain holder for one table row: an optional pin bitmap and the list of per-column ItemData
 * values. It is not parceled, and both fields stay null until set.
 */
package com.jalvirex.aqf.bean;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class RowItemData{

    /**
     * 图钉bitmap
     */
    private Bitmap bitmap;

    /**
     * 每一行的列数据
     */
    private ArrayList<ItemData> itemDataList;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public ArrayList<ItemData> getItemDataList() {
        return itemDataList;
    }

    public void setItemDataList(ArrayList<ItemData> itemDataList) {
        this.itemDataList = itemDataList;
    }
}
