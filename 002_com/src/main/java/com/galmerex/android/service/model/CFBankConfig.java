/*
 * Serializable display config for a bank: its name, an icon, and a background colour for the card
 * page, all kept as Strings. The colour is not parsed here, so its format is left to the code that
 * applies it.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFBankConfig implements Serializable {
    private String bankName;
    private String myCardPageIcon;
    private String myCardPageBgColor;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getMyCardPageIcon() {
        return myCardPageIcon;
    }

    public void setMyCardPageIcon(String myCardPageIcon) {
        this.myCardPageIcon = myCardPageIcon;
    }

    public String getMyCardPageBgColor() {
        return myCardPageBgColor;
    }

    public void setMyCardPageBgColor(String myCardPageBgColor) {
        this.myCardPageBgColor = myCardPageBgColor;
    }
}
