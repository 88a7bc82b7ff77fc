/*
 * Serializable record of three strings, an app URL, a text and a product name, each with a plain
 * getter and setter.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFUserBuyData implements Serializable {
    /**
     * Stored as given with no URL check; null until set.
     */
    private String appUrl;
    private String text;
    private String productName;

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
