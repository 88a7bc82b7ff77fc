/*
 * Serializable page of balance trade records: a list of CFBalanceTradeRecord entries and the total
 * page count. Both are set from outside and returned exactly as stored.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFBalanceTradeRecordData implements Serializable {
    private int totalPage;
    private List<CFBalanceTradeRecord> result;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<CFBalanceTradeRecord> getResult() {
        return result;
    }

    public void setResult(List<CFBalanceTradeRecord> result) {
        this.result = result;
    }
}
