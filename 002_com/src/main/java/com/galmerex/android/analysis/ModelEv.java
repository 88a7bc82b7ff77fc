/*
 * Plain holder for two String fields and one long field, each with a getter and setter that pass
 * the value through unchanged. The Strings start null and the long starts at 0.
 */
package com.galmerex.android.analysis;

/**
 * 一个事件
 */
public class ModelEv {

    private String id;
    private String ex;
    private long be;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
