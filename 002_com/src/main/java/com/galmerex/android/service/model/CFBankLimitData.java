/*
 * Serializable wrapper holding only the list of CFBankLimitDetail entries under banks; the list is
 * null until set.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFBankLimitData implements Serializable {
    private List<CFBankLimitDetail> banks;

    public List<CFBankLimitDetail> getBanks() {
        return banks;
    }

    public void setBanks(List<CFBankLimitDetail> banks) {
        this.banks = banks;
    }
}
