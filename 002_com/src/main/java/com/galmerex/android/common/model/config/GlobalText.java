/*
 * Gathers a version number and thirty section objects into one root, among them
 * ConUserCreditorDetail, ConUserInsuranceDetail, FamilyRelatedAccountConfig and FundsConfig, so a
 * caller holding a GlobalText reaches a value by calling a section getter and then that section's
 * own getter. Every member is a plain getter and setter pair with no checks, defaults or copying,
 * so a section that was never set reads as null and callers must guard before reading into it.
 * Nothing ties the sections to each other; each can be replaced on its own and in any order.
 */
package com.galmerex.android.common.model.config;

public class GlobalText {
	/**
	 * An int, unlike the String values inside the sections, so it can be compared numerically; an
	 * unset version reads as 0, which a caller cannot tell apart from an explicit 0.
	 */
	private int fileVersion;//全局文件版本

	private ConUserCreditor userCreditor;
	private ConUserCreditorDetail userCreditorDetail;
	private ConUserInsuranceDetail userInsuranceDetail;
	private ConResultFail resultFail;
	private ConResultSuccess resultSuccess;
	private ConMainIndex mainIndex;
	private ConMainCreditor mainCreditor;
	private ConMainUser mainUser;
	private ConCreditorDetail creditorDetail;
	private ConInsuranceDetail insuranceDetail;
	private ConBuyGushou buyGushou;
	private ConBuyHuoqi buyHuoqi;
	private ConPayGushou payGushou;
	private ConPayHuoqi payHuoqi;
	/**
	 * The field and its accessors keep this snake-case spelling, unlike most sibling sections;
	 * renaming it means changing every caller of getElectronic_account and setElectronic_account.
	 */
	private ConElectronicAccount electronic_account;
	private ConSalingProduct salingProduct;
	private CommonConsts commonConsts; //公共字段
	private ConMineMore mineMore;//更多
	private ConIdCardAuthentication idCardAuthentication;
	/**
	 * Like electronic_account, this snake-case name is reused verbatim in getJinku_auto_in and
	 * setJinku_auto_in.
	 */
	private ConJinkuAutoIn jinku_auto_in;
	private CouponListConfig couponListConfig;
	private FundsConfig fundsConfig;

	private ConBuyHalfyear buyHalfYear;//半年期购买
	private ConExp expPlgin;//利买赚包含EXP的字段
	private ConBuyYue buyYue;
	private ConBuyBank buyBank;

	private ConLimaConfig limaConfig;

	private ConMineBalance mineBalance;
	private FamilyRelatedAccountConfig familyRelatedAccountConfig;
	private FamilyManagementEntrustConfig familyManagementEntrustConfig;

	public CouponListConfig getCouponListConfig() {
		return couponListConfig;
	}

	public void setCouponListConfig(CouponListConfig couponListConfig) {
		this.couponListConfig = couponListConfig;
	}

	/**
	 * Returns the held FundsConfig itself, not a copy, so calling setFundsCategory on the result
	 * changes what every later getFundsConfig call sees.
	 */
	public FundsConfig getFundsConfig() {
		return fundsConfig;
	}

	/**
	 * Stores the given reference, null included, and replaces any earlier section outright;
	 * categories are not merged.
	 */
	public void setFundsConfig(FundsConfig fundsConfig) {
		this.fundsConfig = fundsConfig;
	}

	public ConBuyHalfyear getBuyHalfYear() {
		return buyHalfYear;
	}



	public void setBuyHalfYear(ConBuyHalfyear buyHalfYear) {
		this.buyHalfYear = buyHalfYear;
	}



	/**
	 * The field and both accessors use the spelling Plgin, so search for that spelling when
	 * tracing uses of this section.
	 */
	public ConExp getExpPlgin() {
		return expPlgin;
	}



	public void setExpPlgin(ConExp expPlgin) {
		this.expPlgin = expPlgin;
	}



	public ConBuyYue getBuyYue() {
		return buyYue;
	}



	public void setBuyYue(ConBuyYue buyYue) {
		this.buyYue = buyYue;
	}




	public ConResultSuccess getResultSuccess() {
		return resultSuccess;
	}


	public void setResultSuccess(ConResultSuccess resultSuccess) {
		this.resultSuccess = resultSuccess;
	}


	public ConUserCreditor getUserCreditor() {
		return userCreditor;
	}


	public void setUserCreditor(ConUserCreditor userCreditor) {
		this.userCreditor = userCreditor;
	}


	/**
	 * Returns null until setUserCreditorDetail is called; a caller reading, for example,
	 * getToday_earn must check both this result and the String it returns.
	 */
	public ConUserCreditorDetail getUserCreditorDetail() {
		return userCreditorDetail;
	}


	public void setUserCreditorDetail(ConUserCreditorDetail userCreditorDetail) {
		this.userCreditorDetail = userCreditorDetail;
	}


	/**
	 * Also null until set, so the same two-level null check applies before reading any of the
	 * section's ten values.
	 */
	public ConUserInsuranceDetail getUserInsuranceDetail() {
		return userInsuranceDetail;
	}


	public void setUserInsuranceDetail(ConUserInsuranceDetail userInsuranceDetail) {
		this.userInsuranceDetail = userInsuranceDetail;
	}


	public ConResultFail getResultFail() {
		return resultFail;
	}


	public void setResultFail(ConResultFail resultFail) {
		this.resultFail = resultFail;
	}


	public ConMainIndex getMainIndex() {
		return mainIndex;
	}


	public void setMainIndex(ConMainIndex mainIndex) {
		this.mainIndex = mainIndex;
	}


	public ConMainCreditor getMainCreditor() {
		return mainCreditor;
	}


	public void setMainCreditor(ConMainCreditor mainCreditor) {
		this.mainCreditor = mainCreditor;
	}


	public ConMainUser getMainUser() {
		return mainUser;
	}


	public void setMainUser(ConMainUser mainUser) {
		this.mainUser = mainUser;
	}


	public ConCreditorDetail getCreditorDetail() {
		return creditorDetail;
	}


	public void setCreditorDetail(ConCreditorDetail creditorDetail) {
		this.creditorDetail = creditorDetail;
	}


	public ConInsuranceDetail getInsuranceDetail() {
		return insuranceDetail;
	}


	public void setInsuranceDetail(ConInsuranceDetail insuranceDetail) {
		this.insuranceDetail = insuranceDetail;
	}


	public ConBuyGushou getBuyGushou() {
		return buyGushou;
	}


	public void setBuyGushou(ConBuyGushou buyGushou) {
		this.buyGushou = buyGushou;
	}


	public ConBuyHuoqi getBuyHuoqi() {
		return buyHuoqi;
	}


	public void setBuyHuoqi(ConBuyHuoqi buyHuoqi) {
		this.buyHuoqi = buyHuoqi;
	}


	public ConPayGushou getPayGushou() {
		return payGushou;
	}


	public void setPayGushou(ConPayGushou payGushou) {
		this.payGushou = payGushou;
	}


	public ConPayHuoqi getPayHuoqi() {
		return payHuoqi;
	}


	public void setPayHuoqi(ConPayHuoqi payHuoqi) {
		this.payHuoqi = payHuoqi;
	}


	public ConElectronicAccount getElectronic_account() {
		return electronic_account;
	}


	public void setElectronic_account(ConElectronicAccount electronic_account) {
		this.electronic_account = electronic_account;
	}


	public ConSalingProduct getSalingProduct() {
		return salingProduct;
	}


	public void setSalingProduct(ConSalingProduct salingProduct) {
		this.salingProduct = salingProduct;
	}


	public CommonConsts getCommonConsts() {
		return commonConsts;
	}


	public void setCommonConsts(CommonConsts commonConsts) {
		this.commonConsts = commonConsts;
	}


	public ConMineMore getMineMore() {
		return mineMore;
	}

	public void setMineMore(ConMineMore mineMore) {
		this.mineMore = mineMore;
	}

	public ConIdCardAuthentication getIdCardAuthentication() {
		return idCardAuthentication;
	}

	public void setIdCardAuthentication(ConIdCardAuthentication idCardAuthentication) {
		this.idCardAuthentication = idCardAuthentication;
	}



	public ConJinkuAutoIn getJinku_auto_in() {
		return jinku_auto_in;
	}

	public void setJinku_auto_in(ConJinkuAutoIn jinku_auto_in) {
		this.jinku_auto_in = jinku_auto_in;
	}

	public int getFileVersion() {
		return fileVersion;
	}

	/**
	 * Accepts any int, including zero and negatives; nothing here compares the new value against
	 * the one it replaces.
	 */
	public void setFileVersion(int fileVersion) {
		this.fileVersion = fileVersion;
	}



	public ConBuyBank getBuyBank() {
		return buyBank;
	}



	public void setBuyBank(ConBuyBank buyBank) {
		this.buyBank = buyBank;
	}



	public ConLimaConfig getLimaConfig() {
		return limaConfig;
	}



	public void setLimaConfig(ConLimaConfig limaConfig) {
		this.limaConfig = limaConfig;
	}

	public ConMineBalance getMineBalance() {
		return mineBalance;
	}

	public void setMineBalance(ConMineBalance mineBalance) {
		this.mineBalance = mineBalance;
	}

	/**
	 * Null until set; once a section is present, its three strings come back exactly as they were
	 * stored.
	 */
	public FamilyRelatedAccountConfig getFamilyRelatedAccountConfig() {
		return familyRelatedAccountConfig;
	}

	public void setFamilyRelatedAccountConfig(FamilyRelatedAccountConfig familyRelatedAccountConfig) {
		this.familyRelatedAccountConfig = familyRelatedAccountConfig;
	}

	public FamilyManagementEntrustConfig getFamilyManagementEntrustConfig() {
		return familyManagementEntrustConfig;
	}

	/**
	 * The last assignment wins, and passing null clears the section so that the next getter call
	 * returns null.
	 */
	public void setFamilyManagementEntrustConfig(FamilyManagementEntrustConfig familyManagementEntrustConfig) {
		this.familyManagementEntrustConfig = familyManagementEntrustConfig;
	}
}
