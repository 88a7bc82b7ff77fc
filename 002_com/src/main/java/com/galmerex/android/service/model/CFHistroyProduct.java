/*
 * Describes one page of CFProductListDetail entries, carrying pageNo, totalPage and totalCount
 * beside the list and a productDesc string.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFHistroyProduct implements Serializable {
    /**
     * The list is returned by reference; the three int counters default to 0, and nothing keeps
     * them consistent with each other or with the list's size.
     */
    private List<CFProductListDetail> result;
    private int totalCount;
    private String productDesc;
    private int pageNo;
    private int totalPage;

    public List<CFProductListDetail> getResult() {
        return result;
    }

    public void setResult(List<CFProductListDetail> result) {
        this.result = result;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
