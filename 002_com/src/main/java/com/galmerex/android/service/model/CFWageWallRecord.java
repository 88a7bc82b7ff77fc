/*
 * One entry in a wall's record list, with the same five fields as CFWageAwardWall: award amount,
 * consecutive months, month, wall id and status.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFWageWallRecord implements Serializable {
    private double awardAmount;//奖励金额
    private int contMonth;//连续参加的月份数
    private String execMonth;//执行哪个月份
    /**
     * The two classes are separate types with no shared code, so a change to one is not carried
     * over to the other.
     */
    private long id;//周年背景墙id，领取的是哪个背景墙的id
    private int status;//周年背景墙状态

    public void setAwardAmount(double awardAmount) {
        this.awardAmount = awardAmount;
    }

    public double getAwardAmount() {
        return awardAmount;
    }

    public void setContMonth(int contMonth) {
        this.contMonth = contMonth;
    }

    public int getContMonth() {
        return contMonth;
    }

    public void setExecMonth(String execMonth) {
        this.execMonth = execMonth;
    }

    public String getExecMonth() {
        return execMonth;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

}
