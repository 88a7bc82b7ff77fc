/*
 * Serializable bean pairing a double balance with a list of CFBankCardDetail entries; balance
 * reads 0.0 and the list null until their setters run.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFTradeCardIn implements Serializable {
	private double balance;
	private List<CFBankCardDetail> bankCardList;

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public double getBalance() {
		return balance;
	}

	public void setBankCardList(List<CFBankCardDetail> bankCardList) {
		this.bankCardList = bankCardList;
	}

	public List<CFBankCardDetail> getBankCardList() {
		return bankCardList;
	}

}
