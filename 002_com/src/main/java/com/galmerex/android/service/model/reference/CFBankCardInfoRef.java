/*
 * Wraps a bank card record with a cardholder name and an int logo value, and caches the last four
 * characters of the card number when it is built. Replacing the card with setCfBankCardInfo does
 * not update the cached digits, so initLast4Id must be called again afterwards.
 */
package com.galmerex.android.service.model.reference;

import com.galmerex.android.service.model.CFBankCardInfo;

public class CFBankCardInfoRef {

	CFBankCardInfo cfBankCardInfo;
	
	String cardholderName;
	
	String last4No;
	int bankLogo;
	
	public CFBankCardInfoRef(CFBankCardInfo cfBankCardInfo, String cardholderName, int bankLogo) {
		super();
		this.cfBankCardInfo = cfBankCardInfo;
		this.cardholderName = cardholderName;
		this.bankLogo = bankLogo;
		
		initLast4Id();
	}
	
	public void initLast4Id()
	{
		String bankCardNo = cfBankCardInfo.getBankCardNo();
		// This needs a non-null card whose number has at least four characters; otherwise
		// substring throws. For example, "6222000011112345" gives "2345".
		last4No = bankCardNo.substring(bankCardNo.length() - 4);
	}

	public CFBankCardInfo getCfBankCardInfo() {
		return cfBankCardInfo;
	}

	public void setCfBankCardInfo(CFBankCardInfo cfBankCardInfo) {
		this.cfBankCardInfo = cfBankCardInfo;
	}

	public String getCardholderName() {
		return cardholderName;
	}

	public void setCardholderName(String cardholderName) {
		this.cardholderName = cardholderName;
	}

	public int getBankLogo() {
		return bankLogo;
	}

	public void setBankLogo(int bankLogo) {
		this.bankLogo = bankLogo;
	}

	public String getLast4No() {
		return last4No;
	}

	public void setLast4No(String last4No) {
		this.last4No = last4No;
	}
	
}
