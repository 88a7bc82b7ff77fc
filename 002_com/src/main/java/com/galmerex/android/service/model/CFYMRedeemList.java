package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFYMRedeemList implements Serializable {
    private List<CFYMRedeemListResult> result;
    private String totalCount;

    public List<CFYMRedeemListResult> getResult() {
        return result;
    }

    public void setResult(List<CFYMRedeemListResult> result) {
        this.result = result;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
