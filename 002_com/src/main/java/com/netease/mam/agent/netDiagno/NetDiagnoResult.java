/*
 * A mutable bean that NetDiagnoService fills for one diagnosis and DiagnoTask hands to
 * DataCollector. The service resets its ping, traceroute and ns strings to empty before each run
 * and copies all three into the result. Checks that the request type did not select therefore
 * appear as empty strings, not null.
 */
package com.netease.mam.agent.netDiagno;

public class NetDiagnoResult {

    /**
     * 网络诊断开始时间
     */
    private long diagnoseStart;
    /**
     * 网络诊断结束时间
     */
    private long diagnoseEnd;
    /**
     * 本地ns信息
     */
    private String nsinfo;

    /**
     * 网络类型
     */
    private int netEnvironment;

    /**
     * ping结果
     */
    private String pingResult;
    /**
     * traceroute结果
     */
    private String traceRouteResult;
    /**
     * 待诊断的domain
     */
    private String dormain;

    /**
     * 本次诊断的原因
     */
    private String diagnoseReason;

    public long getDiagnoseStart() {
        return diagnoseStart;
    }

    /**
     * Epoch milliseconds taken before the selected checks run, while diagnoseEnd is taken after
     * them. For example, a start of 1000 and an end of 4500 means the checks took 3.5 seconds.
     */
    public void setDiagnoseStart(long diagnoseStart) {
        this.diagnoseStart = diagnoseStart;
    }

    public long getDiagnoseEnd() {
        return diagnoseEnd;
    }

    public void setDiagnoseEnd(long diagnoseEnd) {
        this.diagnoseEnd = diagnoseEnd;
    }

    public String getNsinfo() {
        return nsinfo;
    }

    public void setNsinfo(String nsinfo) {
        this.nsinfo = nsinfo;
    }

    public int getNetEnvironment() {
        return netEnvironment;
    }

    /**
     * NetDiagnoService stores the ordinal of the mobile network-type enum here, so the number
     * depends on that enum's declaration order.
     */
    public void setNetEnvironment(int netEnvironment) {
        this.netEnvironment = netEnvironment;
    }

    public String getPingResult() {
        return pingResult;
    }

    public void setPingResult(String pingResult) {
        this.pingResult = pingResult;
    }

    public String getTraceRouteResult() {
        return traceRouteResult;
    }

    public void setTraceRouteResult(String traceRouteResult) {
        this.traceRouteResult = traceRouteResult;
    }

    public String getDormain() {
        return dormain;
    }

    public void setDormain(String dormain) {
        this.dormain = dormain;
    }

    public String getDiagnoseReason() {
        return diagnoseReason;
    }

    public void setDiagnoseReason(String diagnoseReason) {
        this.diagnoseReason = diagnoseReason;
    }
}
