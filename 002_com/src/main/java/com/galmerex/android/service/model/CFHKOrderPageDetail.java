package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFHKOrderPageDetail implements Serializable {
    private List<CFHKOrderPageDetailResult> result;
    private String totalPage;
    private String totalCount;

    public List<CFHKOrderPageDetailResult> getResult() {
        return result;
    }

    public void setResult(List<CFHKOrderPageDetailResult> result) {
        this.result = result;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
