/*
 * Groups what a wage plan detail needs into one object: the schedule, its deduction records, a
 * success count, the total transferred amount, the plan configuration and the wall. Nested objects
 * and the list are held by reference and stay null until set, so readers should check each before
 * use.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFWageDetailData implements Serializable {
    private CFWageDetailSchedule schedule;//薪计划详情
    private List<CFWageDetailScheduleRecord> scheduleRecords;//薪计划扣款记录
    /**
     * Not computed from scheduleRecords; the two are set separately and can disagree if the list
     * is partial.
     */
    private int successCount;//成功次数
    /**
     * A double total, 0 until set, with no link to the record amounts.
     */
    private double totalTransferAmount;//累计转入金额
    private CFWageDetailPlan wagePlan;//薪计划的配置信息
    private CFWageWall wall;//此薪计划的背景墙信息

    public void setSchedule(CFWageDetailSchedule schedule) {
        this.schedule = schedule;
    }

    public CFWageDetailSchedule getSchedule() {
        return schedule;
    }

    public void setScheduleRecords(List<CFWageDetailScheduleRecord> scheduleRecords) {
        this.scheduleRecords = scheduleRecords;
    }

    public List<CFWageDetailScheduleRecord> getScheduleRecords() {
        return scheduleRecords;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void setTotalTransferAmount(double totalTransferAmount) {
        this.totalTransferAmount = totalTransferAmount;
    }

    public double getTotalTransferAmount() {
        return totalTransferAmount;
    }

    public void setWagePlan(CFWageDetailPlan wagePlan) {
        this.wagePlan = wagePlan;
    }

    public CFWageDetailPlan getWagePlan() {
        return wagePlan;
    }

    public void setWall(CFWageWall wall) {
        this.wall = wall;
    }

    public CFWageWall getWall() {
        return wall;
    }

}
