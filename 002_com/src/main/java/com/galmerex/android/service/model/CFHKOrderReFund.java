/*
 * Carries one refund or withdrawal record as a mutable serializable bean. Each setter stores its
 * argument as given and the matching getter returns it unchanged, with no validation and no
 * required order of calls.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFHKOrderReFund implements Serializable{

    private String cardNo;
    /**
     * fee and withdrawMoney are primitive doubles, so a value that was never set reads as 0.0 and
     * cannot be told apart from a real zero.
     */
    private double fee;
    /**
     * Unlike the double amounts, holdingAmount is kept as a String, so a caller has to parse it
     * before doing arithmetic with fee or withdrawMoney.
     */
    private String holdingAmount;
    private String orderId;
    private String productName;
    private double withdrawMoney;
    private String withdrawOrderId;

    public void setCardNo(String cardNo){
        this.cardNo = cardNo;
    }
    public String getCardNo(){
        return this.cardNo;
    }
    public void setFee(double fee){
        this.fee = fee;
    }
    public double getFee(){
        return this.fee;
    }
    public void setHoldingAmount(String holdingAmount){
        this.holdingAmount = holdingAmount;
    }
    public String getHoldingAmount(){
        return this.holdingAmount;
    }
    public void setOrderId(String orderId){
        this.orderId = orderId;
    }
    public String getOrderId(){
        return this.orderId;
    }
    public void setProductName(String productName){
        this.productName = productName;
    }
    public String getProductName(){
        return this.productName;
    }
    public void setWithdrawMoney(double withdrawMoney){
        this.withdrawMoney = withdrawMoney;
    }
    public double getWithdrawMoney(){
        return this.withdrawMoney;
    }
    public void setWithdrawOrderId(String withdrawOrderId){
        this.withdrawOrderId = withdrawOrderId;
    }
    public String getWithdrawOrderId(){
        return this.withdrawOrderId;
    }

}
