/*
 * Holds one user's account profile as plain mutable state: identity and verification data, bank
 * card data, risk assessment results, purchase and signing flags, and a nested trustee object.
 * Each field is written and read only through its own setter and getter, with no checks and no
 * defaults beyond Java's own (null for objects, 0 for numbers), so a flag the source never set
 * reads the same as an explicit 0. Being Serializable lets a whole instance travel through Java
 * serialization, which works only if the card list elements and the trustee object are
 * serializable too.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFUserInfo implements Serializable {

    private String accountId;
    private String accountName;
    // android app第二次登录成功后的标识 0 代表否1代表是
    private int atSigin;
    private String bankCardNo;
    private String bankName;
    /**
     * The list reference is stored and handed out as given, so changes made through the getter's
     * result show up here and in any other holder of the same list; it stays null until
     * setCardList runs.
     */
    private List<CFUserCardDetail> cardList;
    private String certNo;
    /**
     * An int flag that reads 0 until set, the same as an explicit "no".
     */
    private int changeSign; // 是否修改过登录名
    private String commonPhone;

    // e签宝状态 0为未签约，1为请求签约中，2为请求签约完成，3为请求签约失败，4代表签约成功
    private int eSign;
    /**
     * 客户邮箱地址
     */
    private String email;
    /**
     * Kept as free text alongside evalutionResult; neither value is derived from the other here,
     * so the two can disagree if only one is set.
     */
    private String evalutionDesc; // 用户风险测评结果描述
    private String evalutionResult;// 用户风险测评结果
    private int familyFlag; // 是否开启家庭账户
    /**
     * A long that stays 0 until set, which a caller cannot tell apart from a real zero time.
     */
    private long firstBindTime;
    private String firstCardNo;
    private int fixPurchased; // 是否买过定期产品
    private String fundEvalutionDesc; // 基金风险测评描述
    private String fundEvalutionType; // 基金风险测评类型
    private int hasPurchased; // 是否买过基金
    /**
     * Text paired with idCardStatus; the two are set separately, so a reason can linger after the
     * status changes unless the caller clears it.
     */
    private String idCardFailReason; // 身份证认证失败信息
    private int idCardStatus; // 身份证认证状态
    private String lmlcPhone;
    private int mfSign; // 是否设置过交易密码 0否 1可以
    private String nickName;
    private String payPassword;
    /**
     * Int flag like hasPurchased and fixPurchased, 0 until set; no code here keeps it consistent
     * with hasPurchased.
     */
    private int purchasedMoreThanOnce;
    /**
     * A long like the scheduleId fields of the wage schedule models, and 0 until set.
     */
    private long scheduleId; // 薪计划ID
    private String target;

    private String userPic;// 头像地址

    /**
     * Null until setTrusteeInfo runs, so callers must check before reading its fields.
     */
    private CFTrusteeInfo trusteeInfo; // 托管信息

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

    /**
     * @param atSigin the atSigin to set
     */
    public void setAtSigin(int atSigin) {
        this.atSigin = atSigin;
    }

    /**
     * @return the atSigin
     */
    public int getAtSigin() {
        return atSigin;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankName() {
        return bankName;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setCardList(List<CFUserCardDetail> cardList) {
        this.cardList = cardList;
    }

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public List<CFUserCardDetail> getCardList() {
        return cardList;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getCertNo() {
        return certNo;
    }

    /**
     * @param changeSign the changeSign to set
     */
    public void setChangeSign(int changeSign) {
        this.changeSign = changeSign;
    }

    /**
     * @return the changeSign
     */
    public int getChangeSign() {
        return changeSign;
    }

    public void setCommonPhone(String commonPhone) {
        this.commonPhone = commonPhone;
    }

    public String getCommonPhone() {
        return commonPhone;
    }

    /**
     * @param eSign the eSign to set
     */
    public void seteSign(int eSign) {
        this.eSign = eSign;
    }

    /**
     * @return the eSign
     */
    public int geteSign() {
        return eSign;
    }

    /**
     * @param email the email to set
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * @return the email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @param evalutionDesc the evalutionDesc to set
     */
    public void setEvalutionDesc(String evalutionDesc) {
        this.evalutionDesc = evalutionDesc;
    }

    /**
     * @return the evalutionDesc
     */
    public String getEvalutionDesc() {
        return evalutionDesc;
    }

    public void setEvalutionResult(String evalutionResult) {
        this.evalutionResult = evalutionResult;
    }

    public String getEvalutionResult() {
        return evalutionResult;
    }

    /**
     * @param familyFlag the familyFlag to set
     */
    public void setFamilyFlag(int familyFlag) {
        this.familyFlag = familyFlag;
    }

    /**
     * @return the familyFlag
     */
    public int getFamilyFlag() {
        return familyFlag;
    }

    public void setFirstBindTime(long firstBindTime) {
        this.firstBindTime = firstBindTime;
    }

    public long getFirstBindTime() {
        return firstBindTime;
    }

    public void setFirstCardNo(String firstCardNo) {
        this.firstCardNo = firstCardNo;
    }

    public String getFirstCardNo() {
        return firstCardNo;
    }

    /**
     * @param fixPurchased the fixPurchased to set
     */
    public void setFixPurchased(int fixPurchased) {
        this.fixPurchased = fixPurchased;
    }

    /**
     * @return the fixPurchased
     */
    public int getFixPurchased() {
        return fixPurchased;
    }

    /**
     * @param fundEvalutionDesc the fundEvalutionDesc to set
     */
    public void setFundEvalutionDesc(String fundEvalutionDesc) {
        this.fundEvalutionDesc = fundEvalutionDesc;
    }

    /**
     * @return the fundEvalutionDesc
     */
    public String getFundEvalutionDesc() {
        return fundEvalutionDesc;
    }

    /**
     * @param fundEvalutionType the fundEvalutionType to set
     */
    public void setFundEvalutionType(String fundEvalutionType) {
        this.fundEvalutionType = fundEvalutionType;
    }

    /**
     * @return the fundEvalutionType
     */
    public String getFundEvalutionType() {
        return fundEvalutionType;
    }

    /**
     * @param hasPurchased the hasPurchased to set
     */
    public void setHasPurchased(int hasPurchased) {
        this.hasPurchased = hasPurchased;
    }

    /**
     * @return the hasPurchased
     */
    public int getHasPurchased() {
        return hasPurchased;
    }

    /**
     * @param idCardFailReason the idCardFailReason to set
     */
    public void setIdCardFailReason(String idCardFailReason) {
        this.idCardFailReason = idCardFailReason;
    }

    /**
     * @return the idCardFailReason
     */
    public String getIdCardFailReason() {
        return idCardFailReason;
    }

    public void setIdCardStatus(int idCardStatus) {
        this.idCardStatus = idCardStatus;
    }

    public int getIdCardStatus() {
        return idCardStatus;
    }

    public void setLmlcPhone(String lmlcPhone) {
        this.lmlcPhone = lmlcPhone;
    }

    public String getLmlcPhone() {
        return lmlcPhone;
    }

    /**
     * @param mfSign the mfSign to set
     */
    public void setMfSign(int mfSign) {
        this.mfSign = mfSign;
    }

    /**
     * @return the mfSign
     */
    public int getMfSign() {
        return mfSign;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    /**
     * Returns the stored string unchanged, or null if never set.
     */
    public String getPayPassword() {
        return payPassword;
    }

    public void setPurchasedMoreThanOnce(int purchasedMoreThanOnce) {
        this.purchasedMoreThanOnce = purchasedMoreThanOnce;
    }

    public int getPurchasedMoreThanOnce() {
        return purchasedMoreThanOnce;
    }

    /**
     * @param scheduleId the scheduleId to set
     */
    public void setScheduleId(long scheduleId) {
        this.scheduleId = scheduleId;
    }

    /**
     * @return the scheduleId
     */
    public long getScheduleId() {
        return scheduleId;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }

    /**
     * @param trusteeInfo the trusteeInfo to set
     */
    public void setTrusteeInfo(CFTrusteeInfo trusteeInfo) {
        this.trusteeInfo = trusteeInfo;
    }

    /**
     * @return the trusteeInfo
     */
    public CFTrusteeInfo getTrusteeInfo() {
        return trusteeInfo;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getUserPic() {
        return userPic;
    }

    /** 风险等级 (a number, as text) */
    private String riskLevel;
    /** 银行卡类型 */
    private String cardType;

    /**
     * Returns the raw string it was set with; any numeric parsing is left to the caller, and it is
     * null until setRiskLevel runs.
     */
    public String getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    /**
     * Returns the card type text as set, or null if never set.
     */
    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
