/*
 * Carries three independent String values, each null until its setter runs and read back unchanged
 * by its getter; the numeric suffixes only tell the fields apart and imply no order of use.
 */
package com.galmerex.android.common.model.config;

public class ConBuyBank {
    public String getSelectHint3() {
        return selectHint3;
    }

    public void setSelectHint3(String selectHint3) {
        this.selectHint3 = selectHint3;
    }

    private String selectHint3;
    public String getSelectHint1() {
        return selectHint1;
    }

    public void setSelectHint1(String selectHint1) {
        this.selectHint1 = selectHint1;
    }

    public String getSelectHint2() {
        return selectHint2;
    }

    public void setSelectHint2(String selectHint2) {
        this.selectHint2 = selectHint2;
    }

    private String selectHint1;
    private String selectHint2;
}
