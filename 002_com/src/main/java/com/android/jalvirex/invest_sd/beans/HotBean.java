/*
 * Holds one product entry read from JSON by Jackson 1.x: each field is a String with a getter and
 * setter, and JsonProperty annotations tie snake_case keys such as "product_id" to the camelCase
 * fields. Every value, including yields, profit, dates and the sort key, stays text, so callers
 * that compare or compute must parse it themselves and handle null for keys the JSON omits.
 */
package com.android.jalvirex.invest_sd.beans;

import org.codehaus.jackson.annotate.JsonProperty;

public class HotBean {
    /**
     * There is no annotation here, so the JSON key must match the property name "assortment" as it
     * stands.
     */
    private String assortment;
    /**
     * Without this annotation the property would be named "assortmentId", and a snake_case payload
     * key would not match this field.
     */
    @JsonProperty("assortment_id")
    private String assortmentId;
    @JsonProperty("est_type")
    private String estType;
    /**
     * Estimated yield kept as text in whatever form the server sends, with no numeric range
     * enforced here.
     */
    @JsonProperty("est_yield")
    private String estYield;
    @JsonProperty("product_code")
    private String productCode;
    @JsonProperty("product_depict")
    private String productDepict;
    @JsonProperty("product_id")
    private String productId;
    @JsonProperty("product_link_type")
    private String productLinkType;
    @JsonProperty("product_name")
    private String productName;
    @JsonProperty("product_profit")
    private String productProfit;
    /**
     * Sell date kept as raw text, with no date parsing or validation in this class.
     */
    @JsonProperty("product_sell_date")
    private String productSellDate;
    @JsonProperty("product_type")
    private String productType;
    @JsonProperty("sell_time")
    private String sellTime;
    @JsonProperty("sell_type")
    private String sellType;
    /**
     * Like assortment, slogan has no annotation and binds from a key of the same name.
     */
    private String slogan;
    /**
     * The sort key is a String, so sorting on it directly compares text and "10" orders before "9"
     * unless it is parsed first.
     */
    @JsonProperty("sort_id")
    private String sortId;

    public String getAssortment() {
        return this.assortment;
    }

    public String getAssortmentId() {
        return this.assortmentId;
    }

    public String getEstType() {
        return this.estType;
    }

    public String getEstYield() {
        return this.estYield;
    }

    public String getProductCode() {
        return this.productCode;
    }

    public String getProductDepict() {
        return this.productDepict;
    }

    public String getProductId() {
        return this.productId;
    }

    public String getProductLinkType() {
        return this.productLinkType;
    }

    public String getProductName() {
        return this.productName;
    }

    public String getProductProfit() {
        return this.productProfit;
    }

    public String getProductSellDate() {
        return this.productSellDate;
    }

    public String getProductType() {
        return this.productType;
    }

    public String getSellTime() {
        return this.sellTime;
    }

    public String getSellType() {
        return this.sellType;
    }

    public String getSlogan() {
        return this.slogan;
    }

    public String getSortId() {
        return this.sortId;
    }

    public void setAssortment(String assortment) {
        this.assortment = assortment;
    }

    public void setAssortmentId(String assortmentId) {
        this.assortmentId = assortmentId;
    }

    public void setEstType(String estType) {
        this.estType = estType;
    }

    public void setEstYield(String estYield) {
        this.estYield = estYield;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductDepict(String productDepict) {
        this.productDepict = productDepict;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductLinkType(String productLinkType) {
        this.productLinkType = productLinkType;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductProfit(String productProfit) {
        this.productProfit = productProfit;
    }

    public void setProductSellDate(String productSellDate) {
        this.productSellDate = productSellDate;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setSellTime(String sellTime) {
        this.sellTime = sellTime;
    }

    public void setSellType(String sellType) {
        this.sellType = sellType;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }
}
