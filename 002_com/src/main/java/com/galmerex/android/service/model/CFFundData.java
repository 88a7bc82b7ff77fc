/*
 * Pairs a latest revenue figure with a list of net value entries. The revenue is stored as set and
 * is not computed from the list, and the list reference is kept as passed.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFFundData  implements Serializable {

    private double latestRevenue;

    private List<CFMfNetValueListData> mfNetValueList;

    public void setLatestRevenue(double latestRevenue) {
        this.latestRevenue = latestRevenue;
    }
    public double getLatestRevenue() {
        return this.latestRevenue;
    }

    public void setMfNetValueList(List<CFMfNetValueListData> mfNetValueList) {
        this.mfNetValueList = mfNetValueList;
    }
    public List<CFMfNetValueListData> getMfNetValueList() {
        return this.mfNetValueList;
    }

}
