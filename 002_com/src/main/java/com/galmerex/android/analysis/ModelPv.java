/*
 * Plain holder for three String fields and two long fields with pass-through getters and setters.
 * Nothing is validated: the Strings start null and both longs start at 0 until set.
 */
package com.galmerex.android.analysis;

/**
 * 一次页面访问
 */
public class ModelPv {

    private String na;
    private String al;
    private String ex;
    private long be;
    private long en;

    public String getNa() {
        return na;
    }

    public void setNa(String na) {
        this.na = na;
    }

    public String getAl() {
        return al;
    }

    public void setAl(String al) {
        this.al = al;
    }

    public String getEx() {
        return ex;
    }

    public void setEx(String ex) {
        this.ex = ex;
    }

    public long getBe() {
        return be;
    }

    public void setBe(long be) {
        this.be = be;
    }

    public long getEn() {
        return en;
    }

    public void setEn(long en) {
        this.en = en;
    }
}
