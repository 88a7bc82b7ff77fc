/*
 * Wraps one boolean account-type flag, false until set; under JavaBeans naming its getter and
 * setter map to the property isUrsPhoneAccount.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFPhoneAccountTypeData implements Serializable {

    private boolean isUrsPhoneAccount;

    public void setIsUrsPhoneAccount(boolean isUrsPhoneAccount) {
        this.isUrsPhoneAccount = isUrsPhoneAccount;
    }

    public boolean isIsUrsPhoneAccount() {
        return isUrsPhoneAccount;
    }
}
