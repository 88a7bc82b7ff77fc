/*
 * Serializable settings bag of amounts, switches and limits, each read and written through a plain
 * getter and setter with no validation. Field initializers give a newly constructed instance its
 * defaults: 1000 for the first two amounts, 100 for the next two, 600 for the order-day limit and
 * true for index_dingqi_visible, while every other boolean starts false. toString prints all
 * twelve fields.
 */
package com.galmerex.android.common.model;

import java.io.Serializable;

/**
 * The fixed serialVersionUID keeps stored instances readable across builds; changing it makes
 * earlier serialized forms fail with InvalidClassException.
 */
@SuppressWarnings("unused")
public class CFAppbiConfig implements Serializable {
    /** 版本唯一ID */
    private static final long serialVersionUID = 4916438860526946658L;
    /** 定期理财默认值 */
    private double dqlq = 1000;
    /** 定期余额 */
    private double dqye = 1000;
    /** 活期理财默认值 */
    private double hqlq = 100;
    /** 活期余额 */
    private double hqye = 100;
    /** 活期界面开放入口，不设置默认关闭 */
    private boolean show_stock_at_invest;
    /** 会话时长 */
    private long sessionInterval = 30000;
    /** 订单天数限制，默认600天 */
    private int days_orderlist_show_endtime = 600;
    /** 首次进入的标签 */
    private int licaiTabPage;
    /** 个人中心是否显示认证气泡 */
    private boolean showMineAuthenticationBubble;
    /** 定期理财开关 */
    private boolean index_dingqi_visible = true;

    /**
     * 基金开关：false关闭、true打开
     */
    private boolean showJijin = false;


    /** 网络诊断 */
    private String netDiagno;

    public double getDqlq() {
        return dqlq;
    }

    public void setDqlq(double dqlq) {
        this.dqlq = dqlq;
    }

    public double getDqye() {
        return dqye;
    }

    public void setDqye(double dqye) {
        this.dqye = dqye;
    }

    public double getHqlq() {
        return hqlq;
    }

    public void setHqlq(double hqlq) {
        this.hqlq = hqlq;
    }

    public double getHqye() {
        return hqye;
    }

    public void setHqye(double hqye) {
        this.hqye = hqye;
    }

    public boolean isShow_stock_at_invest() {
        return show_stock_at_invest;
    }

    public void setShow_stock_at_invest(boolean show_stock_at_invest) {
        this.show_stock_at_invest = show_stock_at_invest;
    }

    public long getSessionInterval() {
        return sessionInterval;
    }

    /**
     * Any long is accepted, zero or negative included; the unit is not set here, and the default
     * stays 30000 until this is called.
     */
    public void setSessionInterval(long sessionInterval) {
        this.sessionInterval = sessionInterval;
    }

    public String getNetDiagno() {
        return netDiagno;
    }

    public void setNetDiagno(String netDiagno) {
        this.netDiagno = netDiagno;
    }

    public int getDays_orderlist_show_endtime() {
        return days_orderlist_show_endtime;
    }

    /**
     * No lower bound is enforced; the default of 600 stays until this is called.
     */
    public void setDays_orderlist_show_endtime(int days_orderlist_show_endtime) {
        this.days_orderlist_show_endtime = days_orderlist_show_endtime;
    }

    public int getLicaiTabPage() {
        return licaiTabPage;
    }

    /**
     * Defaults to 0 when never set.
     */
    public void setLicaiTabPage(int licaiTabPage) {
        this.licaiTabPage = licaiTabPage;
    }

    public void setShowMineAuthenticationBubble(boolean show) {
        this.showMineAuthenticationBubble = show;
    }

    public boolean isShowMineAuthenticationBubble() {
        return showMineAuthenticationBubble;
    }

    public boolean isIndex_dingqi_visible() {
        return index_dingqi_visible;
    }

    /**
     * Unlike the other switches this one starts true, so it stays on unless explicitly set false.
     */
    public void setIndex_dingqi_visible(boolean index_dingqi_visible) {
        this.index_dingqi_visible = index_dingqi_visible;
    }

    public boolean isShowJijin() {
        return showJijin;
    }

    public void setShowJijin(boolean showJijin) {
        this.showJijin = showJijin;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order; doubles print with a decimal, e.g. 1000.0, and a
        // null netDiagno prints as 'null' inside the quotes.
        return "CFAppbiConfig{" +
                "dqlq=" + dqlq +
                ", dqye=" + dqye +
                ", hqlq=" + hqlq +
                ", hqye=" + hqye +
                ", show_stock_at_invest=" + show_stock_at_invest +
                ", sessionInterval=" + sessionInterval +
                ", days_orderlist_show_endtime=" + days_orderlist_show_endtime +
                ", licaiTabPage=" + licaiTabPage +
                ", showMineAuthenticationBubble=" + showMineAuthenticationBubble +
                ", index_dingqi_visible=" + index_dingqi_visible +
                ", showJijin=" + showJijin +
                ", netDiagno='" + netDiagno + '\'' +
                '}';
    }
}
