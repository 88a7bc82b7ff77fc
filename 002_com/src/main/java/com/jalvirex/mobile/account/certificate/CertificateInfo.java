package com.jalvirex.mobile.account.certificate;

import java.util.Date;

/**
 * Plain holder with no validation or derivation: every field stays null until its setter is
 * called, and any value, including null or an empty string, is stored as given.
 */
public class CertificateInfo {
	/** 版本 */
	private String version;
	/** 主题,首选名 */
	private String dn;
	/** 颁发者 */
	private String issuerDN;
	/** 序列号 */
	private String serialNumber;
	/** 签名算法名字 */
	private String sigAlgName;
	/** 证书有效期起始日期 */
	private Date notBefore;
	/** 证书有效期结束日期 */
	private Date notAfter;
	/** base64格式证书字符串 */
	private String base64CertString;
	/**
	 * 获取版本
	 * @return 版本
	 */
	public String getVersion() {
		return version;
	}
	/**
	 * 获取主体(首选名)
	 * @return 主体(首选名)
	 */
	public String getDn() {
		return dn;
	}
	/**
	 * 获取颁发者
	 * @return 颁发者
	 */
	public String getIssuerDN() {
		return issuerDN;
	}
	/**
	 * 获取序列号
	 * @return 序列号
	 */
	public String getSerialNumber() {
		return serialNumber;
	}
	/**
	 * 获取签名算法
	 * @return 签名算法
	 */
	public String getSigAlgName() {
		return sigAlgName;
	}
	/**
	 * 获取证书有效期起始日期
	 * @return 证书有效期起始日期
	 */
	public Date getNotBefore() {
		// Same as the end date: mutating the returned Date changes the stored start date.
		return notBefore;
	}
	/**
	 * 获取证书有效期结束日期
	 * @return 证书有效期结束日期
	 */
	public Date getNotAfter() {
		// The stored Date object itself is returned, not a copy, so a caller that mutates it
		// changes this certificate's end date too.
		return notAfter;
	}
	/**
	 * 返回证书base64字符串
	 * @return 证书base64格式字符串
	 */
	public String getBase64CertString() {
		return base64CertString;
	}
	
	/**
	 * 设置版本号
	 * @param version 版本号
	 */
	public void setVersion(String version) {
		this.version = version;
	}
	/**
	 * 设置主体(首选名)
	 * @param dn 主体(首选名)
	 */
	public void setDn(String dn) {
		this.dn = dn;
	}
	/**
	 * 设置颁发者
	 * @param issuerDN 颁发者
	 */
	public void setIssuerDN(String issuerDN) {
		this.issuerDN = issuerDN;
	}
	/**
	 * 设置序列号
	 * @param serialNumber 序列号
	 */
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	/** 
	 * 设置签名算法
	 * @param sigAlgName 签名算法
	 */
	public void setSigAlgName(String sigAlgName) {
		this.sigAlgName = sigAlgName;
	}
	/**
	 * 设置证书有效期起始日期
	 * @param notBefore 证书有效期起始日期
	 */
	public void setNotBefore(Date notBefore) {
		// Keeps the caller's Date reference, so later changes the caller makes to it show up here.
		this.notBefore = notBefore;
	}
	/**
	 * 设置证书有效期结束日期
	 * @param notAfter 证书有效期结束日期
	 */
	public void setNotAfter(Date notAfter) {
		this.notAfter = notAfter;
	}
	/**
	 * 设置证书base64格式字符串
	 * @param base64CertString 证书base64格式字符串
	 */
	public void setBase64CertString(String base64CertString) {
		this.base64CertString = base64CertString;
	}
	
	
}
