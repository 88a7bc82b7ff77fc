/*
 * Serializable pair of a product name and a double asset amount, used as the element type of the
 * product list in CFUserAssetsInfo.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFUserProductInfo implements Serializable {
    private String productName;
    /**
     * Defaults to 0.0 and is stored unchanged.
     */
    private double productAsset;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getProductAsset() {
        return productAsset;
    }

    public void setProductAsset(double productAsset) {
        this.productAsset = productAsset;
    }
}
