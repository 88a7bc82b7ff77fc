/*
 * Serializable bean pairing a double balance with a list of CFBankCardDetailCash entries.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFTradeCard implements Serializable {

	private double balance;
	/**
	 * The list reference is stored and returned as is, so edits made to that list show through
	 * this object.
	 */
	private List<CFBankCardDetailCash> bankCardList;

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public double getBalance() {
		return balance;
	}

	public void setBankCardList(List<CFBankCardDetailCash> bankCardList) {
		this.bankCardList = bankCardList;
	}

	public List<CFBankCardDetailCash> getBankCardList() {
		return bankCardList;
	}

}
