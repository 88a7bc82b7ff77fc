/*
 * Keeps a current-question index with both a getter and a setter, and a description and
 * CFFundRiskPaperList list that have getters only.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

/**
 * 基金风险评估试卷
 */

public class CFFundRiskPaperData implements Serializable {

    /**
     * curQuestion defaults to 0 and is the only field here with a setter; paperDesc and riskpaper
     * can only be read through this class.
     */
    private int curQuestion;

    private String paperDesc;

    private List<CFFundRiskPaperList> riskpaper;

    public void setCurQuestion(int curQuestion) {
        this.curQuestion = curQuestion;
    }

    public int getCurQuestion() {
        return curQuestion;
    }

    public String getPaperDesc() {
        return paperDesc;
    }

    public List<CFFundRiskPaperList> getRiskpaper() {
        return riskpaper;
    }
}
