/*
 * Risk questionnaire paper: an id, a description, two int question counters and a list of paper
 * items.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

/**
 * 风险评估试卷
 */

public class CFRiskPaperData implements Serializable {

    /**
     * chosen_question and curquestion are ints that default to 0. This class does not keep them
     * within the size of riskpaper.
     */
    private int chosen_question;

    private int curquestion;

    private String paperDesc;

    private int paperId;

    /**
     * Returned as the same list that was set, so changes to it are seen through this object. It is
     * null before setRiskpaper is called.
     */
    private List<CFRiskPaperList> riskpaper;

    public void setChosen_question(int chosen_question) {
        this.chosen_question = chosen_question;
    }

    public int getChosen_question() {
        return chosen_question;
    }

    public void setCurquestion(int curquestion) {
        this.curquestion = curquestion;
    }

    public int getCurquestion() {
        return curquestion;
    }

    public void setPaperDesc(String paperDesc) {
        this.paperDesc = paperDesc;
    }

    public String getPaperDesc() {
        return paperDesc;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public int getPaperId() {
        return paperId;
    }

    public void setRiskpaper(List<CFRiskPaperList> riskpaper) {
        this.riskpaper = riskpaper;
    }

    public List<CFRiskPaperList> getRiskpaper() {
        return riskpaper;
    }
}
