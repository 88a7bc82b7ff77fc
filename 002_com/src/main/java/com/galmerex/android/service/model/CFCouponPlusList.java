/*
 * Holds one record of the kind CFCouponPlusData carries in its plusList, as plain fields with
 * setters and getters and no other behaviour. It repeats 23 field names of CFCouponPlusCodeList.
 * In place of that class's code amount, limits and remainDays, it has plusPercent, plusDesc,
 * plusCouponId, name and plusDays. With no declared serialVersionUID, changing its fields changes
 * the computed stream identity, so instances serialized earlier no longer load.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * Setters accept any value without checks. Until set, numbers read 0 and strings read null, and
 * nothing distinguishes a real 0 from an unset field.
 */
public class CFCouponPlusList implements Serializable{
	private String id;
	private String mobile;
	private String orderId;
	/**
	 * plusPercent is stored and returned unchanged, with no conversion between a fraction and a
	 * percentage anywhere in this class.
	 */
	private double plusPercent;
	private String plusDesc;
	private long assignTime;
	private long invalidTime;
	/**
	 * validDay, plusDays and the time fields are independent and none is computed from another, so
	 * updating invalidTime does not adjust validDay.
	 */
	private int validDay;
	private int type;
	/**
	 * plusCouponId is an int while id is a String, and the class never relates the two.
	 */
	private int plusCouponId;
	private String name;
	private int plusDays;
	private int status;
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
	 * The investDay pair and the unit limit pair are never compared, so a lower value above its
	 * upper one is kept as is.
	 */
	private int investDayUpper;
	private int investDayLower;
	private long startTime;
	private int unitUpperLimit;
	private int unitFloorLimit;
	private int noticeStatus;

	//Setters
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public void setAssignTime(long assignTime) {
		this.assignTime = assignTime;
	}
	public void setChannel(String channel) {
		this.channel = channel;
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
	public void setName(String name) {
		this.name = name;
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
	public void setPlusCouponId(int plusCouponId) {
		this.plusCouponId = plusCouponId;
	}
	public void setPlusDays(int plusDays) {
		this.plusDays = plusDays;
	}
	public void setPlusDesc(String plusDesc) {
		this.plusDesc = plusDesc;
	}
	public void setPlusPercent(double plusPercent) {
		this.plusPercent = plusPercent;
	}
	public void setProductUseScope(int productUseScope) {
		this.productUseScope = productUseScope;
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
	public String getChannel() {
		return channel;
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
	public String getName() {
		return name;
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
	public int getPlusCouponId() {
		return plusCouponId;
	}
	public int getPlusDays() {
		return plusDays;
	}
	public String getPlusDesc() {
		return plusDesc;
	}
	public double getPlusPercent() {
		return plusPercent;
	}
	public int getProductUseScope() {
		return productUseScope;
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
