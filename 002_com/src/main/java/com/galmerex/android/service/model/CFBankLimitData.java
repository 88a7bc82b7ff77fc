package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFBankLimitData implements Serializable {
    private List banks;

    public List getBanks() {
        return banks;
    }

    public void setBanks(List banks) {
        this.banks = banks;
    }
}
