/*
 * Holds four String settings as a plain mutable bean. Each field starts null and changes only
 * through its own setter, with no check, trimming or default, so a getter returns exactly the last
 * value set, or null. No accessor touches another field, so setters can be called in any order.
 */
package com.galmerex.android.common.model.config;

/**
 * 常见问题配置
 * */

public class ConLimaConfig {

	/*************************************************** 通用说明 ********************************************************/
	private String contactNumbers;
	private String contactVersion;
	private String salaryInputHint;
	/***************************************************  我的工资宝配置信息 ********************************************************/
	private String salaryDelDialogHint;
	public String getSalaryDelDialogHint() {
		return salaryDelDialogHint;
	}
	public void setSalaryDelDialogHint(String salaryDelDialogHint) {
		this.salaryDelDialogHint = salaryDelDialogHint;
	}
	public String getContactVersion() {
		return contactVersion;
	}
	public void setContactVersion(String contactVersion) {
		this.contactVersion = contactVersion;
	}
	public String getContactNumbers() {
		return contactNumbers;
	}
	public void setContactNumbers(String contactNumbers) {
		this.contactNumbers = contactNumbers;
	}
	public String getSalaryInputHint() {
		return salaryInputHint;
	}
	public void setSalaryInputHint(String salaryInputHint) {
		this.salaryInputHint = salaryInputHint;
	}
	
	
}
