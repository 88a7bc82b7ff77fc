/*
 * Carries one page of CFFundRankList entries together with an int totalPage; the list is returned
 * by reference and is null until set.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFFundRankData implements Serializable {
    private List<CFFundRankList> funds;
    private int totalPage;

    public List<CFFundRankList> getFunds() {
        return funds;
    }

    public void setFunds(List<CFFundRankList> funds) {
        this.funds = funds;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
