/*
 * Pairs accumulated-profit data with one fund's detail, both as object references returned exactly
 * as set. Either may be null, and both types must be Serializable for this object to serialize
 * while they are non-null.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFUserFundDetailData implements Serializable {
    /**
     * Independent of the fund field; setting one leaves the other unchanged.
     */
    private CFFundAccumulatedProfits accumulatedProfits;
    private CFFundDetailUserFund fund;

    public void setAccumulatedProfits(CFFundAccumulatedProfits accumulatedProfits) {
        this.accumulatedProfits = accumulatedProfits;
    }

    public CFFundAccumulatedProfits getAccumulatedProfits() {
        return accumulatedProfits;
    }

    public void setFund(CFFundDetailUserFund fund) {
        this.fund = fund;
    }

    public CFFundDetailUserFund getFund() {
        return fund;
    }
}
