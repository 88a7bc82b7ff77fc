package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFMfNetValueListData implements Serializable {
    private String annualRate7ds;

    public String getAnnualRate7ds() {
        return annualRate7ds;
    }

    public void setAnnualRate7ds(String annualRate7ds) {
        this.annualRate7ds = annualRate7ds;
    }
}
