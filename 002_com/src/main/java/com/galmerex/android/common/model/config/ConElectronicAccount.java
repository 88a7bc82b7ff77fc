/*
 * Pairs two String values behind plain accessors; the link value is kept as text with no URL
 * parsing or check, and either may be null until set.
 */
package com.galmerex.android.common.model.config;

/**
 * 存管升级相关文案
 */
public class ConElectronicAccount {

    public String getElectronic_desc() {
        return electronic_desc;
    }

    public void setElectronic_desc(String electronic_desc) {
        this.electronic_desc = electronic_desc;
    }

    public String getElectronic_url() {
        return electronic_url;
    }

    public void setElectronic_url(String electronic_url) {
        this.electronic_url = electronic_url;
    }

    private String electronic_desc;//升级描述
    private String electronic_url;//网页链接
}
