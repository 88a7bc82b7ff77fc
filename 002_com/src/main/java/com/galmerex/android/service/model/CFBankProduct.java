/*
 * Serializable page of bank products: a list of CFProductListDetail and the total page count.
 * CFBankProductListData holds it as a nested object.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFBankProduct implements Serializable {
    private List<CFProductListDetail> productList;
    private int totalPage;

    public List<CFProductListDetail> getProductList() {
        return productList;
    }

    public void setProductList(List<CFProductListDetail> productList) {
        this.productList = productList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
