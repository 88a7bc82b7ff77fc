/*
 * Holds one performance entry: the ints congenericSum, rank and timeSpan, and a percent change
 * kept as a String.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFFundPerformances  implements Serializable {

    private int congenericSum;

    private String pctChange;

    /**
     * rank and congenericSum are not checked against each other, so a rank of 12 with a sum of 10
     * is stored as is.
     */
    private int rank;

    private int timeSpan;

    public void setCongenericSum(int congenericSum) {
        this.congenericSum = congenericSum;
    }
    public int getCongenericSum() {
        return this.congenericSum;
    }

    public void setPctChange(String pctChange) {
        this.pctChange = pctChange;
    }
    public String getPctChange() {
        return this.pctChange;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
    public int getRank() {
        return this.rank;
    }

    public void setTimeSpan(int timeSpan) {
        this.timeSpan = timeSpan;
    }
    public int getTimeSpan() {
        return this.timeSpan;
    }

}
