package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFBalanceTradeRecordData implements Serializable {
    private String totalPage;
    private List<CFBalanceTradeRecord> result;

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public List<CFBalanceTradeRecord> getResult() {
        return result;
    }

    public void setResult(List<CFBalanceTradeRecord> result) {
        this.result = result;
    }
}
