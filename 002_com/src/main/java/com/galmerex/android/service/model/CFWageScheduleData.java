/*
 * Gathers the data for setting up a wage plan: a re-login flag, the card node, fund info, the
 * protocol node, the schedule returned on publishing and the minimum amount. Each nested node
 * stays null until set, and none is derived from another.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFWageScheduleData implements Serializable {
    /**
     * Int flag, 0 until set; CFUserInfo spells its own flag atSigin, so the accessor names differ
     * between the two classes.
     */
    private int atSign;//是否需要重新登入
    private CFWageScheduleCard cards;//卡片节点
    private CFWageScheduleJsFund jsFund;//JS基金信息
    private CFWageScheduleProtocol protocol;//协议
    private CFWageDetailSchedule schedule;//发布薪计划时返回信息
    /**
     * Held as a double; comparing an entered amount against it with a plain less-than is subject
     * to floating-point rounding.
     */
    private double tradeInMinAmount;//最低定投金额

    public void setAtSign(int atSign) {
        this.atSign = atSign;
    }

    public int getAtSign() {
        return atSign;
    }

    public void setCards(CFWageScheduleCard cards) {
        this.cards = cards;
    }

    public CFWageScheduleCard getCards() {
        return cards;
    }

    public void setJsFund(CFWageScheduleJsFund jsFund) {
        this.jsFund = jsFund;
    }

    public CFWageScheduleJsFund getJsFund() {
        return jsFund;
    }

    public void setProtocol(CFWageScheduleProtocol protocol) {
        this.protocol = protocol;
    }

    public CFWageScheduleProtocol getProtocol() {
        return protocol;
    }

    public void setSchedule(CFWageDetailSchedule schedule) {
        this.schedule = schedule;
    }

    public CFWageDetailSchedule getSchedule() {
        return schedule;
    }

    public void setTradeInMinAmount(double tradeInMinAmount) {
        this.tradeInMinAmount = tradeInMinAmount;
    }

    public double getTradeInMinAmount() {
        return tradeInMinAmount;
    }

}
