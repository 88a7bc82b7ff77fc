/*
 * A plain holder that NetDiagno.diagno creates and queues; DiagnoTask takes it from the queue and
 * passes it to NetDiagnoService.diagno.
 */
package com.netease.mam.agent.netDiagno;

/**
 * 向诊断队列中插入的数据，包含需要诊疗的domain、本次诊疗的原因以及本次诊疗要进行的动作（traceroute、ping、nsinfo 或者全部一起）
 */
public class DiagnoInfo {
    public String host;
    public String reason;
    public NetDiagno.DiagnoType type;

    public DiagnoInfo(String host, String reason, NetDiagno.DiagnoType type) {
        this.host = host;
        this.reason = reason;
        this.type = type;
    }

}
