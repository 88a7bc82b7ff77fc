/*
 * Serializable record of one recommended product: type, id, name, note, annual return rate, term
 * in days and a newcomer flag. Each value is set and read on its own, and the class derives
 * nothing from them.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * 推荐产品实体类
 */

public class CFRecommendProduct implements Serializable {

    /**
     * Type and newcomer flag are plain ints with no named constants here, so this class does not
     * define their allowed values.
     */
    private int    productType;   //产品类型
    private String id;            //产品id
    private String name;          //产品名称
    private String specialNote;   //特别说明
    /**
     * Stored as a double; this class does not fix whether it holds a percent number or a fraction.
     */
    private double yearReturnRate;//年化收益
    private int    investementDays;//理财期限
    private int    isForNewer;    //是否新手专享
    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setInvestementDays(int investementDays) {
        this.investementDays = investementDays;
    }

    public int getInvestementDays() {
        return investementDays;
    }

    public void setIsForNewer(int isForNewer) {
        this.isForNewer = isForNewer;
    }

    public int getIsForNewer() {
        return isForNewer;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public int getProductType() {
        return productType;
    }

    public void setSpecialNote(String specialNote) {
        this.specialNote = specialNote;
    }

    public String getSpecialNote() {
        return specialNote;
    }

    public void setYearReturnRate(double yearReturnRate) {
        this.yearReturnRate = yearReturnRate;
    }

    public double getYearReturnRate() {
        return yearReturnRate;
    }
}
