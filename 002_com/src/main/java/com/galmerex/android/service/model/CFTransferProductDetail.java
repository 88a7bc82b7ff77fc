/*
 * Carries the state of a single transfer listing, covering amounts, times, day limits, notices and
 * a nested product object, as private fields behind one getter and setter each. The class computes
 * nothing, so related values such as amounts and day limits must be kept consistent by whoever
 * fills it. Serializing an instance also serializes the nested product object, so that type must
 * itself be Serializable whenever the field is non-null, or writing fails with
 * NotSerializableException.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFTransferProductDetail implements Serializable {
    private String id;
    private String name;
    private String productId;
    /**
     * Stored as given with no scaling or rounding applied.
     */
    private double yearReturnRate;

    /**
     * These amounts are independent fields: with a total of 1000 and 400 already bought,
     * canBuyAmount is not set to 600 here and must be set by the caller.
     */
    private double financeTotalAmount;
    private double alreadyBuyAmount;
    private double returnAmount;

    private String accountId;
    /**
     * An int code with no values defined in this class; defaults to 0.
     */
    private int status;

    /**
     * Held as long in an unstated unit; each reads 0 until its setter is called.
     */
    private long transferEndTime;
    private long createTime;

    private String purchaseAgreement;
    private String redeemNotice;
    private String transferNotice;

    /**
     * investementDays is not checked against the min and max, so a value outside that range is
     * kept as given.
     */
    private int maxInvestementDays;
    private int minInvestementDays;
    private int investementDays;

    /**
     * An int rather than a boolean, so any number can be stored; this class attaches no meaning to
     * it.
     */
    private int isSelected;
    private double canBuyAmount;

    private double fee;

    private String faq;
    private String appProductDesc;
    private String buyNotice;

    /**
     * The only object-typed field; the getter hands back the same instance that was set, so
     * changes made through it are seen by every holder of this object.
     */
    private CFProductFacade productFacade;

    private String transferContracts;
    private double taxBuyer;
    private String orderId;

    /**
     * Start and end are set separately and never compared, so the class does not guarantee start
     * before end.
     */
    private long interestStartTime;
    private long interestEndTime;


    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAlreadyBuyAmount(double alreadyBuyAmount) {
        this.alreadyBuyAmount = alreadyBuyAmount;
    }

    public double getAlreadyBuyAmount() {
        return alreadyBuyAmount;
    }

    public void setAppProductDesc(String appProductDesc) {
        this.appProductDesc = appProductDesc;
    }

    public String getAppProductDesc() {
        return appProductDesc;
    }

    public void setBuyNotice(String buyNotice) {
        this.buyNotice = buyNotice;
    }

    public String getBuyNotice() {
        return buyNotice;
    }

    public void setCanBuyAmount(double canBuyAmount) {
        this.canBuyAmount = canBuyAmount;
    }

    public double getCanBuyAmount() {
        return canBuyAmount;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setFaq(String faq) {
        this.faq = faq;
    }

    public String getFaq() {
        return faq;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public double getFee() {
        return fee;
    }

    public void setFinanceTotalAmount(double financeTotalAmount) {
        this.financeTotalAmount = financeTotalAmount;
    }

    public double getFinanceTotalAmount() {
        return financeTotalAmount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setInterestEndTime(long interestEndTime) {
        this.interestEndTime = interestEndTime;
    }

    public long getInterestEndTime() {
        return interestEndTime;
    }

    public void setInterestStartTime(long interestStartTime) {
        this.interestStartTime = interestStartTime;
    }

    public long getInterestStartTime() {
        return interestStartTime;
    }

    public void setInvestementDays(int investementDays) {
        this.investementDays = investementDays;
    }

    public int getInvestementDays() {
        return investementDays;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setMaxInvestementDays(int maxInvestementDays) {
        this.maxInvestementDays = maxInvestementDays;
    }

    public int getMaxInvestementDays() {
        return maxInvestementDays;
    }

    public void setMinInvestementDays(int minInvestementDays) {
        this.minInvestementDays = minInvestementDays;
    }

    public int getMinInvestementDays() {
        return minInvestementDays;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Passing null clears the nested product, and later getProductFacade calls return null.
     */
    public void setProductFacade(CFProductFacade productFacade) {
        this.productFacade = productFacade;
    }

    public CFProductFacade getProductFacade() {
        return productFacade;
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

    public void setReturnAmount(double returnAmount) {
        this.returnAmount = returnAmount;
    }

    public double getReturnAmount() {
        return returnAmount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setTaxBuyer(double taxBuyer) {
        this.taxBuyer = taxBuyer;
    }

    public double getTaxBuyer() {
        return taxBuyer;
    }

    public void setTransferContracts(String transferContracts) {
        this.transferContracts = transferContracts;
    }

    public String getTransferContracts() {
        return transferContracts;
    }

    public void setTransferEndTime(long transferEndTime) {
        this.transferEndTime = transferEndTime;
    }

    public long getTransferEndTime() {
        return transferEndTime;
    }

    public void setTransferNotice(String transferNotice) {
        this.transferNotice = transferNotice;
    }

    public String getTransferNotice() {
        return transferNotice;
    }

    public void setYearReturnRate(double yearReturnRate) {
        this.yearReturnRate = yearReturnRate;
    }

    public double getYearReturnRate() {
        return yearReturnRate;
    }
}
