/*
 * Groups the account and display details of a trustee as seven String fields, each with a plain
 * getter and setter. Each field starts as null and holds whatever is last assigned, with no checks
 * or formatting, and the whole object can be passed through Java serialization.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFTrusteeInfo implements Serializable {
    /**
     * No check ties accountId to accountName; the two are set separately.
     */
    private String accountId;
    private String accountName;
    private String entrustNickname;
    private String lmlcPhone;
    private String nickName;
    private String target;
    private String userPic;


    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setEntrustNickname(String entrustNickname) {
        this.entrustNickname = entrustNickname;
    }

    public String getEntrustNickname() {
        return entrustNickname;
    }

    /**
     * Stored as a raw String with no format check, so any text or null is kept.
     */
    public void setLmlcPhone(String lmlcPhone) {
        this.lmlcPhone = lmlcPhone;
    }

    public String getLmlcPhone() {
        return lmlcPhone;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getUserPic() {
        return userPic;
    }
}
