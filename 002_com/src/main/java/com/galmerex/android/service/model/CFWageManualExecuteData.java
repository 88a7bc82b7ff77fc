/*
 * Bundles the three values a manual deduction needs: a bank card id, a phone number and the id of
 * the schedule record to run.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFWageManualExecuteData implements Serializable {
    private String bankCardId;//银行卡id
    private String phone;//手机号码
    /**
     * A long that defaults to 0, so an unset record id looks the same as id 0.
     */
    private long scheduleRecordId;//手动执行扣款id

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }

    public String getBankCardId() {
        return bankCardId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setScheduleRecordId(long scheduleRecordId) {
        this.scheduleRecordId = scheduleRecordId;
    }

    public long getScheduleRecordId() {
        return scheduleRecordId;
    }
}
