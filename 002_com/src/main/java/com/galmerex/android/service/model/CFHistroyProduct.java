package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFHistroyProduct implements Serializable {
    private List<CFProductListDetail> result;
    private String totalCount;
    private String productDesc;
    private String pageNo;
    private String totalPage;

    public List<CFProductListDetail> getResult() {
        return result;
    }

    public void setResult(List<CFProductListDetail> result) {
        this.result = result;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }
}
