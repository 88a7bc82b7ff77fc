/*
 * Serializable data for a product update pushed over the socket. It carries a timestamp, the
 * products that progressed, a total count and a flag for products added outside the queue list.
 */
package com.galmerex.android.service.serviceother.model;

import java.io.Serializable;
import java.util.List;

public class CFProductSocketData implements Serializable{

    private long time; //时间
    private List<CFProductSocketDetail> progressedProducts;
    /**
     * Kept as a String, not a boolean, so callers compare its text value.
     */
    private String isProductAdded; //是否有新产品不在排队列表内
    /**
     * Stays 0 when the payload omits the field.
     */
    private int totalCount;

    public long getTime() {
        return time;
    }
    public int getTotalCount(){return totalCount;}
    public List<CFProductSocketDetail> getProgressedProducts() {
        return progressedProducts;
    }
    public void setTime(long time) {
        this.time = time;
    }
    public void setProgressedProducts(List<CFProductSocketDetail> progressedProducts) {
        this.progressedProducts = progressedProducts;
    }
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getIsProductAdded() {
        return isProductAdded;
    }

    public void setIsProductAdded(String isProductAdded) {
        this.isProductAdded = isProductAdded;
    }
}
