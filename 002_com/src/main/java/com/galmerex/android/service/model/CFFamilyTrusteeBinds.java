/*
 * Holds one entry of the binds list in CFFamilyTrusteeDetailData: an asset description, the
 * entrust account id, nickname and phone, a name and an int status. All fields are stored as given
 * and returned unchanged.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFFamilyTrusteeBinds implements Serializable {

	private String assetDesc;
	private String entrustAccountId;
	private String entrustNickname;
	private String entrustPhone;
	private String name;
	/**
	 * status is an int that defaults to 0 before setStatus runs, so 0 is also what an unset entry
	 * reports.
	 */
	private int status;

	public void setAssetDesc(String assetDesc) {
		this.assetDesc = assetDesc;
	}

	public String getAssetDesc() {
		return assetDesc;
	}

	public void setEntrustAccountId(String entrustAccountId) {
		this.entrustAccountId = entrustAccountId;
	}

	public String getEntrustAccountId() {
		return entrustAccountId;
	}

	public void setEntrustNickname(String entrustNickname) {
		this.entrustNickname = entrustNickname;
	}

	public String getEntrustNickname() {
		return entrustNickname;
	}

	public void setEntrustPhone(String entrustPhone) {
		this.entrustPhone = entrustPhone;
	}

	public String getEntrustPhone() {
		return entrustPhone;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
