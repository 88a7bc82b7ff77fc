/*
 * Serializable bean holding the inputs for a transfer application: default, minimum and maximum
 * transfer rates, a fee rate, a tax, an int protocol-checked flag, a list of CFProtoco entries,
 * and two description strings. The class stores these values as given and computes nothing from
 * them.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

/**
 * 申请转让的数据
 */
public class CFTransferData implements Serializable {
	// 默认转让比例
	private double defaultRate;
	// 手续费比例
	private double feeRate;
	// 周期结束的描述
	private String fundReturnTip;
	// 最大的转让比例
	private double maxTransferRate;
	// 最小的转让比例
	private double minTransferRate;
	// 是否勾选协议
	private int protocolChecked;
	// 协议列表
	private List<CFProtoco> protocols;
	// 转让所需的步骤的描述
	private String steps;
	// 税率
	private double tax;

	/**
	 * defaultRate is not checked against minTransferRate or maxTransferRate here, so a value
	 * outside that range is kept as is.
	 */
	public void setDefaultRate(double defaultRate) {
		this.defaultRate = defaultRate;
	}

	public double getDefaultRate() {
		return defaultRate;
	}

	public void setFeeRate(double feeRate) {
		this.feeRate = feeRate;
	}

	public double getFeeRate() {
		return feeRate;
	}

	public void setFundReturnTip(String fundReturnTip) {
		this.fundReturnTip = fundReturnTip;
	}

	public String getFundReturnTip() {
		return fundReturnTip;
	}

	public void setMaxTransferRate(double maxTransferRate) {
		this.maxTransferRate = maxTransferRate;
	}

	public double getMaxTransferRate() {
		return maxTransferRate;
	}

	public void setMinTransferRate(double minTransferRate) {
		this.minTransferRate = minTransferRate;
	}

	public double getMinTransferRate() {
		return minTransferRate;
	}

	/**
	 * protocolChecked is an int rather than a boolean, so what values other than 0 mean is left to
	 * callers; it reads 0 until set.
	 */
	public void setProtocolChecked(int protocolChecked) {
		this.protocolChecked = protocolChecked;
	}

	public int getProtocolChecked() {
		return protocolChecked;
	}

	public void setProtocols(List<CFProtoco> protocols) {
		this.protocols = protocols;
	}

	public List<CFProtoco> getProtocols() {
		return protocols;
	}

	public void setSteps(String steps) {
		this.steps = steps;
	}

	public String getSteps() {
		return steps;
	}

	public void setTax(double tax) {
		this.tax = tax;
	}

	public double getTax() {
		return tax;
	}

}
