/*
 * Describes one anniversary award wall entry of a wage plan: award amount, consecutive month
 * count, execution month, id and status, each in a plain field behind a setter and getter.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFWageAwardWall implements Serializable {
    /**
     * Held as a double, so adding several awards can pick up binary rounding error.
     */
    private double awardAmount;//奖励金额
    private int contMonth;//连续参加的月份数
    /**
     * Month kept as text; no format is enforced here.
     */
    private String execMonth;//执行的月份
    private long id;//周年背景墙id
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
