/*
 * Serializable record of the newest shown message id and four start times, one per message
 * category, with getLatestStartTime picking the largest of the four.
 */
package com.galmerex.android.common.model;

import java.io.Serializable;

@SuppressWarnings("unused")
public class CFMessageInfo implements Serializable {

    /** 已展示信息的最新Id */
    private int latestShowedMsgId;
    /**  动态的起始时间  */
    private long startTimeDongTai;
    /** 活动的起始时间 */
    private long startTimeHuoDong;
    /** 公告的起始时间 */
    private long startTimeGongGao;
    /** 投资的起始时间 */
    private long startTimeTouZi;

    public int getLatestShowedMsgId() {
        return latestShowedMsgId;
    }

    public void setLatestShowedMsgId(int latestShowedMsgId) {
        this.latestShowedMsgId = latestShowedMsgId;
    }

    public long getStartTimeDongTai() {
        return startTimeDongTai;
    }

    /**
     * Whatever the parameter name suggests, any long is stored as given, and none of the setters
     * checks it against the other times.
     */
    public void setStartTimeDongTai(long currentTime) {
        this.startTimeDongTai = currentTime;
    }

    public long getStartTimeHuoDong() {
        return startTimeHuoDong;
    }

    public void setStartTimeHuoDong(long currentTime) {
        this.startTimeHuoDong = currentTime;
    }

    public long getStartTimeGongGao() {
        return startTimeGongGao;
    }

    public void setStartTimeGongGao(long currentTime) {
        this.startTimeGongGao = currentTime;
    }

    public long getStartTimeTouZi() {
        return startTimeTouZi;
    }

    public void setStartTimeTouZi(long currentTime) {
        this.startTimeTouZi = currentTime;
    }

    /**
     * Takes the larger of DongTai and GongGao, then the larger of HuoDong and TouZi, then the
     * larger of those two; e.g. 5, 9, 7, 3 for DongTai, GongGao, HuoDong, TouZi gives 9 against 7,
     * so 9. A fresh instance returns 0.
     */
    public long getLatestStartTime(){
        return (startTimeDongTai > startTimeGongGao ? startTimeDongTai : startTimeGongGao) >
                (startTimeHuoDong > startTimeTouZi ? startTimeHuoDong : startTimeTouZi) ?
                (startTimeDongTai > startTimeGongGao ? startTimeDongTai : startTimeGongGao)
                :(startTimeHuoDong > startTimeTouZi ? startTimeHuoDong : startTimeTouZi);
    }
}
