/*
 * Describes the wage plan introduction: whether the user has already applied, an intro picture
 * URL, a list of intro text pieces and the URL of the application page.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFWagePlanInfoData implements Serializable {
    /**
     * An int flag rather than a boolean, so any nonzero value passes through unchanged.
     */
    private int hasAppliedWagePlan;//是否已申请薪计划
    private String introPicUrl;//介绍图片
    /**
     * Each element is one piece of text; the list is held by reference and null until set.
     */
    private List<String> introText;//文字说明
    private String nextStepUrl; //申请页面url链接

    public void setHasAppliedWagePlan(int hasAppliedWagePlan) {
        this.hasAppliedWagePlan = hasAppliedWagePlan;
    }

    public int getHasAppliedWagePlan() {
        return hasAppliedWagePlan;
    }

    public void setIntroPicUrl(String introPicUrl) {
        this.introPicUrl = introPicUrl;
    }

    public String getIntroPicUrl() {
        return introPicUrl;
    }

    public void setIntroText(List<String> introText) {
        this.introText = introText;
    }

    public List<String> getIntroText() {
        return introText;
    }

    public void setNextStepUrl(String nextStepUrl) {
        this.nextStepUrl = nextStepUrl;
    }

    public String getNextStepUrl() {
        return nextStepUrl;
    }

}
