/*
 * Serializable summary of three double totals and a list of CFUserProductInfo entries.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFUserAssetsInfo implements Serializable {
    /**
     * Stored as given; it is not computed from the product list, so it need not equal the sum of
     * each productAsset.
     */
    private double totalAsset;
    private double todayInterest;
    private double totalInterest;
    /**
     * Null until set; the getter shares the stored list rather than copying it.
     */
    private List<CFUserProductInfo> product;

    public double getTotalAsset() {
        return totalAsset;
    }

    public void setTotalAsset(double totalAsset) {
        this.totalAsset = totalAsset;
    }

    public double getTodayInterest() {
        return todayInterest;
    }

    public void setTodayInterest(double todayInterest) {
        this.todayInterest = todayInterest;
    }

    public double getTotalInterest() {
        return totalInterest;
    }

    public void setTotalInterest(double totalInterest) {
        this.totalInterest = totalInterest;
    }

    public List<CFUserProductInfo> getProduct() {
        return product;
    }

    public void setProduct(List<CFUserProductInfo> product) {
        this.product = product;
    }
}
