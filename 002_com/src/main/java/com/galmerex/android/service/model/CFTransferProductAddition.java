/*
 * Holds the extra descriptive and numeric settings of a transfer product as plain private fields,
 * each read and written only through its own getter and setter, with no logic linking one field to
 * another. No call order is required; any field left unset reads as null for Strings and zero for
 * numbers. The class can go through Java serialization as a whole, and with no serialVersionUID
 * declared the JVM derives one from the class structure, so adding, removing or retyping a field
 * makes older serialized instances unreadable.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFTransferProductAddition implements Serializable {
    /**
     * Kept as a free String; nothing here checks it against a product id held in any other object.
     */
    private String productId;

    private String administrator;

    private String administratorTitle;

    private String appProductDesc;
    private String appBuyDesc;

    /**
     * Nothing enforces min <= max: setting min to 30 and max to 7 is stored as given, and both
     * stay 0 until set.
     */
    private int minInvestementDays;
    private int maxInvestementDays;

    /**
     * Held as long with no unit checked here; the two bounds are set independently, so a caller
     * must keep min before max itself.
     */
    private long minInterestEndTime;
    private long maxInterestEndTime;

    private String faq;

    /**
     * The numeric id and its description are separate fields set separately, so they can disagree;
     * neither is derived from the other.
     */
    private int riskLevelId;
    private String riskLevelDesc;

    /**
     * Same pairing as the risk level: an int code plus its own text, with no lookup between them.
     */
    private int fitInvestorId;
    private String fitInvestorDesc;

    /**
     * An int whose values are not defined in this class; 0 is both the default and a storable
     * value, so unset cannot be told apart.
     */
    private int prepaymentStatus;
    /**
     * Stored exactly as passed, with no rounding or range check, so negative values or NaN are
     * kept too.
     */
    private double assetYearReturnRate;
    private double taxAdditional;
    private double taxValueAdd;

    private String issuer;

    private String productFeatureDesc;
    private String interestDesc;

    private String taxDesc;

    private String cooperationAgency;
    private String guaranterAgency;

    /**
     * Held as one String; any list or document structure inside it is left to callers to build and
     * parse.
     */
    private String productContracts;
    private String purchaseAgreement;

    private String redeemNotice;
    private String buyNotice;

    /**
     * Plain int code with no meaning assigned here; reads 0 until set.
     */
    private int settlePeriodType;

    /**
     * Every setter in this class only assigns its argument, so a null String is stored and later
     * returned by the matching getter.
     */
    public void setAdministrator(String administrator) {
        this.administrator = administrator;
    }

    public String getAdministrator() {
        return administrator;
    }

    public void setAdministratorTitle(String administratorTitle) {
        this.administratorTitle = administratorTitle;
    }

    public String getAdministratorTitle() {
        return administratorTitle;
    }

    public void setAppBuyDesc(String appBuyDesc) {
        this.appBuyDesc = appBuyDesc;
    }

    public String getAppBuyDesc() {
        return appBuyDesc;
    }

    public void setAppProductDesc(String appProductDesc) {
        this.appProductDesc = appProductDesc;
    }

    public String getAppProductDesc() {
        return appProductDesc;
    }

    public void setAssetYearReturnRate(double assetYearReturnRate) {
        this.assetYearReturnRate = assetYearReturnRate;
    }

    public double getAssetYearReturnRate() {
        return assetYearReturnRate;
    }

    public void setBuyNotice(String buyNotice) {
        this.buyNotice = buyNotice;
    }

    public String getBuyNotice() {
        return buyNotice;
    }

    public void setCooperationAgency(String cooperationAgency) {
        this.cooperationAgency = cooperationAgency;
    }

    public String getCooperationAgency() {
        return cooperationAgency;
    }

    public void setFaq(String faq) {
        this.faq = faq;
    }

    public String getFaq() {
        return faq;
    }

    public void setFitInvestorDesc(String fitInvestorDesc) {
        this.fitInvestorDesc = fitInvestorDesc;
    }

    public String getFitInvestorDesc() {
        return fitInvestorDesc;
    }

    public void setFitInvestorId(int fitInvestorId) {
        this.fitInvestorId = fitInvestorId;
    }

    public int getFitInvestorId() {
        return fitInvestorId;
    }

    public void setGuaranterAgency(String guaranterAgency) {
        this.guaranterAgency = guaranterAgency;
    }

    public String getGuaranterAgency() {
        return guaranterAgency;
    }

    public void setInterestDesc(String interestDesc) {
        this.interestDesc = interestDesc;
    }

    public String getInterestDesc() {
        return interestDesc;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setMaxInterestEndTime(long maxInterestEndTime) {
        this.maxInterestEndTime = maxInterestEndTime;
    }

    public long getMaxInterestEndTime() {
        return maxInterestEndTime;
    }

    public void setMaxInvestementDays(int maxInvestementDays) {
        this.maxInvestementDays = maxInvestementDays;
    }

    public int getMaxInvestementDays() {
        return maxInvestementDays;
    }

    public void setMinInterestEndTime(long minInterestEndTime) {
        this.minInterestEndTime = minInterestEndTime;
    }

    public long getMinInterestEndTime() {
        return minInterestEndTime;
    }

    public void setMinInvestementDays(int minInvestementDays) {
        this.minInvestementDays = minInvestementDays;
    }

    public int getMinInvestementDays() {
        return minInvestementDays;
    }

    public void setPrepaymentStatus(int prepaymentStatus) {
        this.prepaymentStatus = prepaymentStatus;
    }

    public int getPrepaymentStatus() {
        return prepaymentStatus;
    }

    public void setProductContracts(String productContracts) {
        this.productContracts = productContracts;
    }

    public String getProductContracts() {
        return productContracts;
    }

    public void setProductFeatureDesc(String productFeatureDesc) {
        this.productFeatureDesc = productFeatureDesc;
    }

    public String getProductFeatureDesc() {
        return productFeatureDesc;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public void setPurchaseAgreement(String purchaseAgreement) {
        this.purchaseAgreement = purchaseAgreement;
    }

    public String getPurchaseAgreement() {
        return purchaseAgreement;
    }

    public void setRedeemNotice(String redeemNotice) {
        this.redeemNotice = redeemNotice;
    }

    public String getRedeemNotice() {
        return redeemNotice;
    }

    public void setRiskLevelDesc(String riskLevelDesc) {
        this.riskLevelDesc = riskLevelDesc;
    }

    public String getRiskLevelDesc() {
        return riskLevelDesc;
    }

    public void setRiskLevelId(int riskLevelId) {
        this.riskLevelId = riskLevelId;
    }

    public int getRiskLevelId() {
        return riskLevelId;
    }

    public void setSettlePeriodType(int settlePeriodType) {
        this.settlePeriodType = settlePeriodType;
    }

    public int getSettlePeriodType() {
        return settlePeriodType;
    }

    public void setTaxAdditional(double taxAdditional) {
        this.taxAdditional = taxAdditional;
    }

    public double getTaxAdditional() {
        return taxAdditional;
    }

    public void setTaxDesc(String taxDesc) {
        this.taxDesc = taxDesc;
    }

    public String getTaxDesc() {
        return taxDesc;
    }

    public void setTaxValueAdd(double taxValueAdd) {
        this.taxValueAdd = taxValueAdd;
    }

    public double getTaxValueAdd() {
        return taxValueAdd;
    }


}
