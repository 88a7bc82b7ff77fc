/*
 * Holds one errorTimes value as a String, so any numeric use needs parsing by the caller.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFUpdateTradePassword implements Serializable {
    /**
     * Null until set; a non-numeric text is stored as readily as a number.
     */
    private String errorTimes;


    public void setErrorTimes(String errorTimes) {
        this.errorTimes = errorTimes;
    }

    public String getErrorTimes() {
        return errorTimes;
    }
}
