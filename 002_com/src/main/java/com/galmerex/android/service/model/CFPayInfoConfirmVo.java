/*
 * Carries card, identity and phone details for a payment confirmation as six strings, each stored
 * and returned unchanged through its own setter and getter; fields never set read null.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * Holds only strings, so an instance can be serialized whole; CFPayOrderInfo keeps one in its
 * infoConfirmVo field.
 */
public class CFPayInfoConfirmVo implements Serializable {

    private String bankCardId; //风控标识id
    /**
     * No masking is applied here: getBankCardNo and getCertNo return exactly what was set.
     */
    private String bankCardNo; //银行卡号
    private String bankName; //银行名称(招商银行 工商银行等)
    private String certNo;//证件号码
    private String infoConfirmPhone;//信息确认提示【确认短信】 预留手机号
    private String name; //用户名

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }

    public String getBankCardId() {
        return bankCardId;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setInfoConfirmPhone(String infoConfirmPhone) {
        this.infoConfirmPhone = infoConfirmPhone;
    }

    public String getInfoConfirmPhone() {
        return infoConfirmPhone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
