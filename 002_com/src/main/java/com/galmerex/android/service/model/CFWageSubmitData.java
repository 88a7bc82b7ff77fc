/*
 * Result of submitting a wage plan: two execution time descriptions, the schedule id, content for
 * sharing and a footer tip, each set and read independently.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFWageSubmitData implements Serializable {
    private String execTimeFirstStr; //执行时间描述
    /**
     * Second part of the execution time description, paired with execTimeFirstStr; both are plain
     * text and null until set.
     */
    private String execTimeSecondStr;
    private long scheduleId; //扣款计划ID
    /**
     * Null until set, so callers should check before reading its fields.
     */
    private CFWageSubmitShareContent shareContent; //分享内容
    private String tips; //底部提示语

    public void setExecTimeFirstStr(String execTimeFirstStr) {
        this.execTimeFirstStr = execTimeFirstStr;
    }

    public String getExecTimeFirstStr() {
        return execTimeFirstStr;
    }

    public void setExecTimeSecondStr(String execTimeSecondStr) {
        this.execTimeSecondStr = execTimeSecondStr;
    }

    public String getExecTimeSecondStr() {
        return execTimeSecondStr;
    }

    public void setScheduleId(long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public long getScheduleId() {
        return scheduleId;
    }

    public void setShareContent(CFWageSubmitShareContent shareContent) {
        this.shareContent = shareContent;
    }

    public CFWageSubmitShareContent getShareContent() {
        return shareContent;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTips() {
        return tips;
    }

}
