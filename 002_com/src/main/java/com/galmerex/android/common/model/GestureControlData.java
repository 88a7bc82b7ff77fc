/*
 * Mutable per-user record of gesture-lock fields: a user name, a status code, three strings and a
 * reset time, plus two parallel groups A and B, each pairing a long with an int.
 */
package com.galmerex.android.common.model;

public class GestureControlData {

    /**
     * String fields start as "" rather than null, so getters return "" until set; setters store
     * whatever is passed, null included.
     */
    private String ursName = "";
    private int status;
    private String psdNJS = "";
    private String psdSGE = "";
    private String lockPattern = "";
    /**
     * Numeric fields start at 0.
     */
    private long resetTime;
    /**
     * The A and B fields are independent; nothing here keeps one group in step with the other.
     */
    private long shitTimeA;
    private int leftChoiceA;
    private long shitTimeB;
    private int leftChoiceB;

    /**
     * Leaves ursName as ""; the other constructor sets only the name and leaves every other field
     * at its default.
     */
    public GestureControlData() {
    }

    public GestureControlData(String userName) {
        this.ursName = userName;
    }

    public String getUrsName() {
        return ursName;
    }

    public void setUrsName(String ursName) {
        this.ursName = ursName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPsdNJS() {
        return psdNJS;
    }

    public void setPsdNJS(String psdNJS) {
        this.psdNJS = psdNJS;
    }

    public String getPsdSGE() {
        return psdSGE;
    }

    public void setPsdSGE(String psdSGE) {
        this.psdSGE = psdSGE;
    }

    public String getLockPattern() {
        return lockPattern;
    }

    public void setLockPattern(String lockPattern) {
        this.lockPattern = lockPattern;
    }

    public long getResetTime() {
        return resetTime;
    }

    public void setResetTime(long resetTime) {
        this.resetTime = resetTime;
    }

    public long getShitTimeA() {
        return shitTimeA;
    }

    public void setShitTimeA(long shitTimeA) {
        this.shitTimeA = shitTimeA;
    }

    public int getLeftChoiceA() {
        return leftChoiceA;
    }

    public void setLeftChoiceA(int leftChoiceA) {
        this.leftChoiceA = leftChoiceA;
    }

    public long getShitTimeB() {
        return shitTimeB;
    }

    public void setShitTimeB(long shitTimeB) {
        this.shitTimeB = shitTimeB;
    }

    public int getLeftChoiceB() {
        return leftChoiceB;
    }

    public void setLeftChoiceB(int leftChoiceB) {
        this.leftChoiceB = leftChoiceB;
    }


}
