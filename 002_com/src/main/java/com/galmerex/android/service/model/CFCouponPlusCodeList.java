/*
 * Holds one coupon record as plain fields that setters write and getters read, with nothing
 * computed in between. CFCouponPlusData keeps a list of these beside a list of CFCouponPlusList
 * records. The two classes share 23 field names but have no common supertype, so a field added or
 * renamed in one does not reach the other. As a Serializable class with no declared
 * serialVersionUID, its stream identity is computed from its structure, so changing its fields
 * makes instances serialized earlier fail to load.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * No setter checks its argument, so negative amounts or counts and null strings are stored as
 * given. Until a setter runs, numeric fields read 0 and String fields read null. A 0 from a getter
 * therefore cannot be told apart from a value that was never set.
 */
public class CFCouponPlusCodeList implements Serializable{
	private String id;
	private String mobile;
	private String orderId;
	private String couponDesc;
	private double codeAmount;
	/**
	 * assignTime and invalidTime are independent of validDay and remainDays, and nothing here
	 * derives one from another. Setting invalidTime leaves remainDays as it was.
	 */
	private long assignTime;
	private long invalidTime;
	private String codeName;
	/**
	 * couponId is an int while id is a String, and the class never relates the two.
	 */
	private int couponId;
	private int buyCountLimit;
	private double buyAmountLimit;
	private int type;
	private int status;
	private int validDay;
	private String channel;
	private int useScope;
	private int productUseScope;
	private long updateTime;
	private String accountId;
	private String deviceId;
	private long createTime;
	private long useTime;
	private String note;
	/**
	 * Neither the investDay pair nor the unit limit pair is compared, so a lower value above its
	 * upper one is kept.
	 */
	private int investDayUpper;
	private int investDayLower;
	private long startTime;
	private int unitUpperLimit;
	private int unitFloorLimit;
	private int noticeStatus;
	private int remainDays;

	//Setters
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public void setAssignTime(long assignTime) {
		this.assignTime = assignTime;
	}
	public void setBuyAmountLimit(double buyAmountLimit) {
		this.buyAmountLimit = buyAmountLimit;
	}
	public void setBuyCountLimit(int buyCountLimit) {
		this.buyCountLimit = buyCountLimit;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public void setCodeAmount(double codeAmount) {
		this.codeAmount = codeAmount;
	}
	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}
	public void setCouponDesc(String couponDesc) {
		this.couponDesc = couponDesc;
	}
	public void setCouponId(int couponId) {
		this.couponId = couponId;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setInvalidTime(long invalidTime) {
		this.invalidTime = invalidTime;
	}
	public void setInvestDayLower(int investDayLower) {
		this.investDayLower = investDayLower;
	}
	public void setInvestDayUpper(int investDayUpper) {
		this.investDayUpper = investDayUpper;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public void setNoticeStatus(int noticeStatus) {
		this.noticeStatus = noticeStatus;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setProductUseScope(int productUseScope) {
		this.productUseScope = productUseScope;
	}
	public void setRemainDays(int remainDays) {
		this.remainDays = remainDays;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUnitFloorLimit(int unitFloorLimit) {
		this.unitFloorLimit = unitFloorLimit;
	}
	public void setUnitUpperLimit(int unitUpperLimit) {
		this.unitUpperLimit = unitUpperLimit;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	public void setUseScope(int useScope) {
		this.useScope = useScope;
	}
	public void setUseTime(long useTime) {
		this.useTime = useTime;
	}
	public void setValidDay(int validDay) {
		this.validDay = validDay;
	}

	//Getters
	public String getAccountId() {
		return accountId;
	}
	public long getAssignTime() {
		return assignTime;
	}
	public double getBuyAmountLimit() {
		return buyAmountLimit;
	}
	public int getBuyCountLimit() {
		return buyCountLimit;
	}
	public String getChannel() {
		return channel;
	}
	public double getCodeAmount() {
		return codeAmount;
	}
	public String getCodeName() {
		return codeName;
	}
	public String getCouponDesc() {
		return couponDesc;
	}
	public int getCouponId() {
		return couponId;
	}
	public long getCreateTime() {
		return createTime;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public String getId() {
		return id;
	}
	public long getInvalidTime() {
		return invalidTime;
	}
	public int getInvestDayLower() {
		return investDayLower;
	}
	public int getInvestDayUpper() {
		return investDayUpper;
	}
	public String getMobile() {
		return mobile;
	}
	public String getNote() {
		return note;
	}
	public int getNoticeStatus() {
		return noticeStatus;
	}
	public String getOrderId() {
		return orderId;
	}
	public int getProductUseScope() {
		return productUseScope;
	}
	public int getRemainDays() {
		return remainDays;
	}
	public long getStartTime() {
		return startTime;
	}
	public int getStatus() {
		return status;
	}
	public int getType() {
		return type;
	}
	public int getUnitFloorLimit() {
		return unitFloorLimit;
	}
	public int getUnitUpperLimit() {
		return unitUpperLimit;
	}
	public long getUpdateTime() {
		return updateTime;
	}
	public int getUseScope() {
		return useScope;
	}
	public long getUseTime() {
		return useTime;
	}
	public int getValidDay() {
		return validDay;
	}
}
