/*
 * Holds the list of red dot entries. The list is stored and returned as given, so it may be null.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

/**
 * 小红点信息
 */

public class CFRedDotData implements Serializable {

    private List<CFRedDotDetail> redDotList;

    public void setRedDotList(List<CFRedDotDetail> redDotList) {
        this.redDotList = redDotList;
    }

    public List<CFRedDotDetail> getRedDotList() {
        return redDotList;
    }
}
