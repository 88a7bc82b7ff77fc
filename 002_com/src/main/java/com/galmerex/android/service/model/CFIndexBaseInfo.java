/*
 * Collects configuration values for the index screen in one serializable bean: rates, amounts,
 * image and contract strings, time strings and nested lists. Each accessor pair is a direct store
 * and return with no parsing, so the time strings stay text and the lists are shared by reference.
 * Serializing it requires any non-null CFBankConfig elements and the CFIndexIcons object to be
 * serializable as well.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFIndexBaseInfo implements Serializable{

	/**
	 * The field and its accessor pair both use the spelling acitvityIcon, so any binding by field
	 * or property name must use this exact spelling for the value to land here.
	 */
	private String acitvityIcon;
	/**
	 * The rate fields are doubles that default to 0.0 when absent. No unit or scale is applied
	 * here, so each value comes back exactly as it was set.
	 */
	private double annualRate7ds;
	private String anonymousImg;
	private List<CFBankConfig> bankConfig;
	private double bankInterestRate;
	private double bbInterestRate;
	private String bondContractUrl;
	private String cardImg;
	/**
	 * fixedProductBuyAmountLower is an int, unlike the double amounts around it, so it cannot hold
	 * a fractional amount.
	 */
	private int fixedProductBuyAmountLower;
	private CFIndexIcons homeIcons;
	private double maxYearReturnRate;
	private double minChargeAmount;
	/**
	 * online8888 is a boolean that defaults to false. Its getter uses the is- prefix, so bean
	 * introspection exposes it as the property online8888.
	 */
	private boolean online8888;
	private String pullRefreshPic;
	/**
	 * The list set here is returned as the same object, so adding or removing strings through the
	 * getter changes this bean's state.
	 */
	private List<String> pullRefreshStrings;
	private String stockContractUrl;
	/**
	 * The transfer product start and end times are kept as raw strings, so any comparison or
	 * parsing into time values has to happen outside this class.
	 */
	private String transferProductEndTime;
	private String transferProductStartTime;
	private String warnMsg;
	private String warnMsgUrl;
	public void setAcitvityIcon(String acitvityIcon){
		this.acitvityIcon = acitvityIcon;
	}
	public String getAcitvityIcon(){
		return this.acitvityIcon;
	}
	public void setAnnualRate7ds(double annualRate7ds){
		this.annualRate7ds = annualRate7ds;
	}
	public double getAnnualRate7ds(){
		return this.annualRate7ds;
	}
	public void setAnonymousImg(String anonymousImg){
		this.anonymousImg = anonymousImg;
	}
	public String getAnonymousImg(){
		return this.anonymousImg;
	}
	public void setBankConfig(List<CFBankConfig> bankConfig){
		this.bankConfig = bankConfig;
	}
	public List<CFBankConfig> getBankConfig(){
		return this.bankConfig;
	}
	public void setBankInterestRate(double bankInterestRate){
		this.bankInterestRate = bankInterestRate;
	}
	public double getBankInterestRate(){
		return this.bankInterestRate;
	}
	public void setBbInterestRate(double bbInterestRate){
		this.bbInterestRate = bbInterestRate;
	}
	public double getBbInterestRate(){
		return this.bbInterestRate;
	}
	public void setBondContractUrl(String bondContractUrl){
		this.bondContractUrl = bondContractUrl;
	}
	public String getBondContractUrl(){
		return this.bondContractUrl;
	}
	public void setCardImg(String cardImg){
		this.cardImg = cardImg;
	}
	public String getCardImg(){
		return this.cardImg;
	}
	public void setFixedProductBuyAmountLower(int fixedProductBuyAmountLower){
		this.fixedProductBuyAmountLower = fixedProductBuyAmountLower;
	}
	public int getFixedProductBuyAmountLower(){
		return this.fixedProductBuyAmountLower;
	}
	public void setHomeIcons(CFIndexIcons homeIcons){
		this.homeIcons = homeIcons;
	}
	public CFIndexIcons getHomeIcons(){
		return this.homeIcons;
	}
	public void setMaxYearReturnRate(double maxYearReturnRate){
		this.maxYearReturnRate = maxYearReturnRate;
	}
	public double getMaxYearReturnRate(){
		return this.maxYearReturnRate;
	}
	public void setMinChargeAmount(double minChargeAmount){
		this.minChargeAmount = minChargeAmount;
	}
	public double getMinChargeAmount(){
		return this.minChargeAmount;
	}
	public void setOnline8888(boolean online8888){
		this.online8888 = online8888;
	}
	public boolean isOnline8888(){
		return this.online8888;
	}
	public void setPullRefreshPic(String pullRefreshPic){
		this.pullRefreshPic = pullRefreshPic;
	}
	public String getPullRefreshPic(){
		return this.pullRefreshPic;
	}
	public void setPullRefreshStrings(List<String> pullRefreshStrings){
		this.pullRefreshStrings = pullRefreshStrings;
	}
	public List<String> getPullRefreshStrings(){
		return this.pullRefreshStrings;
	}
	public void setStockContractUrl(String stockContractUrl){
		this.stockContractUrl = stockContractUrl;
	}
	public String getStockContractUrl(){
		return this.stockContractUrl;
	}
	public void setTransferProductEndTime(String transferProductEndTime){
		this.transferProductEndTime = transferProductEndTime;
	}
	public String getTransferProductEndTime(){
		return this.transferProductEndTime;
	}
	public void setTransferProductStartTime(String transferProductStartTime){
		this.transferProductStartTime = transferProductStartTime;
	}
	public String getTransferProductStartTime(){
		return this.transferProductStartTime;
	}
	public void setWarnMsg(String warnMsg){
		this.warnMsg = warnMsg;
	}
	public String getWarnMsg(){
		return this.warnMsg;
	}
	public void setWarnMsgUrl(String warnMsgUrl){
		this.warnMsgUrl = warnMsgUrl;
	}
	public String getWarnMsgUrl(){
		return this.warnMsgUrl;
	}

}
