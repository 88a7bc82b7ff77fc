/*
 * Describes a wage plan's wall: the anniversary award wall, the current month, whether the current
 * award has been received, the per-month records and a tip.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFWageWall implements Serializable {
    private CFWageAwardWall awardWall;//周年背景墙
    private String currMonth;//当前月份
    /**
     * Named hasRecieve, so its accessors are setHasRecieve and isHasRecieve; the spelling is part
     * of the property name.
     */
    private boolean hasRecieve;//记录当前状态，是否已被领取
    /**
     * Held by reference and null until set.
     */
    private List<CFWageWallRecord> records;//周年背景墙记录
    private String tip;//提示

    public void setAwardWall(CFWageAwardWall awardWall) {
        this.awardWall = awardWall;
    }

    public CFWageAwardWall getAwardWall() {
        return awardWall;
    }

    public void setCurrMonth(String currMonth) {
        this.currMonth = currMonth;
    }

    public String getCurrMonth() {
        return currMonth;
    }

    public void setHasRecieve(boolean hasRecieve) {
        this.hasRecieve = hasRecieve;
    }

    public boolean isHasRecieve() {
        return hasRecieve;
    }

    public void setRecords(List<CFWageWallRecord> records) {
        this.records = records;
    }

    public List<CFWageWallRecord> getRecords() {
        return records;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }

}
