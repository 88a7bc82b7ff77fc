/*
 * Holds the evalution type, description and id together with a canOverRiskBuy flag and a title and
 * desc pair of strings, all set and read through plain accessors.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFFundRiskDetailData implements Serializable {
    /**
     * Field and accessor names keep the spelling evalution throughout, so searches for them must
     * use that spelling.
     */
    private String evalutionType;
    private String evalutionDesc;
    private int evalutionId;
    /**
     * Defaults to false, and evalutionId to 0, when the setters are never called; nothing in the
     * class ties the flag to the other fields.
     */
    private boolean canOverRiskBuy;
    private String title;
    private String desc;

    public String getEvalutionType() {
        return evalutionType;
    }

    public void setEvalutionType(String evalutionType) {
        this.evalutionType = evalutionType;
    }

    public String getEvalutionDesc() {
        return evalutionDesc;
    }

    public void setEvalutionDesc(String evalutionDesc) {
        this.evalutionDesc = evalutionDesc;
    }

    public int getEvalutionId() {
        return evalutionId;
    }

    public void setEvalutionId(int evalutionId) {
        this.evalutionId = evalutionId;
    }

    public boolean isCanOverRiskBuy() {
        return canOverRiskBuy;
    }

    public void setCanOverRiskBuy(boolean canOverRiskBuy) {
        this.canOverRiskBuy = canOverRiskBuy;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
