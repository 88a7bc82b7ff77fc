/*
 * Collects the result of a user-status check: a protocol text, a list of mobile entries, a list of
 * province entries and two int codes. Every value is independent of the others. Setters keep the
 * references they are given, and the ints default to 0.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFFundCheckUserStatusData  implements Serializable {

    private String bindCardProtocols;

    private List<CFFundCheckMobileList> mobileList;

    private List<CFFundCheckProvinceList> provinceList;

    /**
     * status and vrfyCodeSendStat are raw ints with no constants or range checks here, so any int
     * is stored, and the meaning of each value rests with whoever fills and reads this object.
     */
    private int status;

    private int vrfyCodeSendStat;

    public void setBindCardProtocols(String bindCardProtocols) {
        this.bindCardProtocols = bindCardProtocols;
    }
    public String getBindCardProtocols() {
        return this.bindCardProtocols;
    }

    public void setMobileList(List<CFFundCheckMobileList> mobileList) {
        this.mobileList = mobileList;
    }
    public List<CFFundCheckMobileList> getMobileList() {
        return this.mobileList;
    }

    public void setProvinceList(List<CFFundCheckProvinceList> provinceList) {
        this.provinceList = provinceList;
    }
    public List<CFFundCheckProvinceList> getProvinceList() {
        return this.provinceList;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    public int getStatus() {
        return this.status;
    }

    public void setVrfyCodeSendStat(int vrfyCodeSendStat) {
        this.vrfyCodeSendStat = vrfyCodeSendStat;
    }
    public int getVrfyCodeSendStat() {
        return this.vrfyCodeSendStat;
    }

}
