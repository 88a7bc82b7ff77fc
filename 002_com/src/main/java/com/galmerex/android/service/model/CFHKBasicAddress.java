/*
 * Collects contact details as five strings: phone, email, addr, and the province and city codes
 * declared further down.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFHKBasicAddress implements Serializable {
    private String phone;
    private String email;
    /**
     * addr is free text kept apart from province and city; the class never checks that they agree,
     * and each is null until set.
     */
    private String addr;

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

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    /** 省份编号 */
    private String province;
    /** 城市编号 */
    private String city;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
