/*
 * Wraps one list of title strings that stays null until setTitleDataList is called and is returned
 * as stored, not copied.
 */
package com.jalvirex.aqf.bean;

import java.util.ArrayList;

public class TitleItemData {

    ArrayList<String> titleDataList;
    public TitleItemData() {
    }
    public ArrayList<String> getTitleDataList() {
        return titleDataList;
    }

    public void setTitleDataList(ArrayList<String> titleDataList) {
        this.titleDataList = titleDataList;
    }
}
