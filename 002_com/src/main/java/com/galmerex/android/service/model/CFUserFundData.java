/*
 * Bundles a list of user funds, an int count and a summary object for passing around together. The
 * list and summary are held by reference and handed back as is, and serializing the object also
 * serializes them, so their element and list types must be Serializable.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFUserFundData implements Serializable {
    /**
     * The getter returns this same list, not a copy, so adding to it elsewhere changes what this
     * object holds.
     */
    private List<CFInvestUserFund> funds;
    /**
     * Not computed from the list size; it keeps whatever value was set.
     */
    private int recordModCount;
    private CFUserFundSummary summary;

    public void setFunds(List<CFInvestUserFund> funds) {
        this.funds = funds;
    }

    public List<CFInvestUserFund> getFunds() {
        return funds;
    }

    public void setRecordModCount(int recordModCount) {
        this.recordModCount = recordModCount;
    }

    public int getRecordModCount() {
        return recordModCount;
    }

    public void setSummary(CFUserFundSummary summary) {
        this.summary = summary;
    }

    public CFUserFundSummary getSummary() {
        return summary;
    }
}
