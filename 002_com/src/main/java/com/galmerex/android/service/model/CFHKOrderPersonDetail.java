/*
 * Carries eight strings about a person, recognizee, beneficiary, name, certNo, phone, email, area
 * and address, plus an int confirmStatus, each behind one getter and one setter.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFHKOrderPersonDetail implements Serializable {
    /**
     * recognizee and beneficiary are plain strings beside name, so the class keeps no link between
     * them and the other fields, and any of them may be null.
     */
    private String recognizee;
    private String beneficiary;
    private String name;
    private String certNo;
    private String phone;
    private String email;
    private String area;
    private String address;
    /**
     * confirmStatus is an int the class never checks and which defaults to 0; the class itself
     * gives no meaning to its values.
     */
    private int confirmStatus;

    public String getRecognizee() {
        return recognizee;
    }

    public void setRecognizee(String recognizee) {
        this.recognizee = recognizee;
    }

    public String getBeneficiary() {
        return beneficiary;
    }

    public void setBeneficiary(String beneficiary) {
        this.beneficiary = beneficiary;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getConfirmStatus() {
        return confirmStatus;
    }

    public void setConfirmStatus(int confirmStatus) {
        this.confirmStatus = confirmStatus;
    }
}
