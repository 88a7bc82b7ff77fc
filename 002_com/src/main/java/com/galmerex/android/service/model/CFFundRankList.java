/*
 * Describes one ranked fund: a name, a fund code, a double fNavUnit, a long latestUpdatedDate and
 * nine pctChange strings covering periods from 1d through 3y plus since found. Each field has one
 * getter and one setter that store and return the value as given, with no parsing or formatting.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFFundRankList implements Serializable {
    private String name;
    private String fundCode;
    private double fNavUnit;
    /**
     * latestUpdatedDate is a long whose unit this class does not state; it defaults to 0 when
     * never set.
     */
    private long latestUpdatedDate;
    /**
     * The change values are kept as strings, so the class neither checks nor normalises their
     * format; a caller doing arithmetic must parse them and handle null, which is each field's
     * default.
     */
    private String pctChange1d;
    private String pctChange1w;
    private String pctChange1m;
    private String pctChange3m;
    private String pctChange6m;
    private String pctChange1y;
    private String pctChange2y;
    private String pctChange3y;
    private String pctChangeSinceFound;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFundCode() {
        return fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    /**
     * The getter uses a lowercase f, getfNavUnit, while the setter is setFNavUnit.
     */
    public double getfNavUnit() {
        return fNavUnit;
    }

    public void setFNavUnit(double fNavUnit) {
        this.fNavUnit = fNavUnit;
    }

    public long getLatestUpdatedDate() {
        return latestUpdatedDate;
    }

    public void setLatestUpdatedDate(long latestUpdatedDate) {
        this.latestUpdatedDate = latestUpdatedDate;
    }

    public String getPctChange1d() {
        return pctChange1d;
    }

    public void setPctChange1d(String pctChange1d) {
        this.pctChange1d = pctChange1d;
    }

    public String getPctChange1w() {
        return pctChange1w;
    }

    public void setPctChange1w(String pctChange1w) {
        this.pctChange1w = pctChange1w;
    }

    public String getPctChange1m() {
        return pctChange1m;
    }

    public void setPctChange1m(String pctChange1m) {
        this.pctChange1m = pctChange1m;
    }

    public String getPctChange3m() {
        return pctChange3m;
    }

    public void setPctChange3m(String pctChange3m) {
        this.pctChange3m = pctChange3m;
    }

    public String getPctChange6m() {
        return pctChange6m;
    }

    public void setPctChange6m(String pctChange6m) {
        this.pctChange6m = pctChange6m;
    }

    public String getPctChange1y() {
        return pctChange1y;
    }

    public void setPctChange1y(String pctChange1y) {
        this.pctChange1y = pctChange1y;
    }

    public String getPctChange2y() {
        return pctChange2y;
    }

    public void setPctChange2y(String pctChange2y) {
        this.pctChange2y = pctChange2y;
    }

    public String getPctChange3y() {
        return pctChange3y;
    }

    public void setPctChange3y(String pctChange3y) {
        this.pctChange3y = pctChange3y;
    }

    public String getPctChangeSinceFound() {
        return pctChangeSinceFound;
    }

    public void setPctChangeSinceFound(String pctChangeSinceFound) {
        this.pctChangeSinceFound = pctChangeSinceFound;
    }
}
