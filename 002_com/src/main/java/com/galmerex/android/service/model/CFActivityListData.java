package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFActivityListData implements Serializable {
    private List<CFActivityDetail> result;
    private String totalCount;

    public List<CFActivityDetail> getResult() {
        return result;
    }

    public void setResult(List<CFActivityDetail> result) {
        this.result = result;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
