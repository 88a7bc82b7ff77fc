/*
 * Holds eight String settings in two prefixed sets: treasury and creditor each get a title and a
 * description, and four more entries are treasury-only. Each field has one getter and one setter
 * touching only that field; all start null and are stored without checks. The accessors are
 * declared in a different order from the fields.
 */
package com.galmerex.android.common.model.config;

/**
 * 余额配置文件
 */
public class ConMineBalance {
	
	private String treasuryTitle;
	private String creditorTitle;
	
	private String treasuryDesc;
	private String creditorDesc;
	
	/**
	 * These four treasury fields have no creditor counterpart, so code that treats the two sets
	 * alike must handle them separately or read null.
	 */
	private String treasuryOpen;
	private String treasuryOpenWarn;
	private String treasuryStart;
	private String treasuryStartWarn;
	
	public String getTreasuryOpen() {
		return treasuryOpen;
	}

	public void setTreasuryOpen(String treasuryOpen) {
		this.treasuryOpen = treasuryOpen;
	}

	public String getTreasuryOpenWarn() {
		return treasuryOpenWarn;
	}

	public void setTreasuryOpenWarn(String treasuryOpenWarn) {
		this.treasuryOpenWarn = treasuryOpenWarn;
	}

	public String getTreasuryStart() {
		return treasuryStart;
	}

	public void setTreasuryStart(String treasuryStart) {
		this.treasuryStart = treasuryStart;
	}

	public String getTreasuryStartWarn() {
		return treasuryStartWarn;
	}

	public void setTreasuryStartWarn(String treasuryStartWarn) {
		this.treasuryStartWarn = treasuryStartWarn;
	}

	public String getTreasuryDesc() {
		return treasuryDesc;
	}

	public void setTreasuryDesc(String treasuryDesc) {
		this.treasuryDesc = treasuryDesc;
	}

	public String getCreditorDesc() {
		return creditorDesc;
	}

	public void setCreditorDesc(String creditorDesc) {
		this.creditorDesc = creditorDesc;
	}

	public String getTreasuryTitle() {
		return treasuryTitle;
	}

	public void setTreasuryTitle(String treasuryTitle) {
		this.treasuryTitle = treasuryTitle;
	}

	public String getCreditorTitle() {
		return creditorTitle;
	}

	public void setCreditorTitle(String creditorTitle) {
		this.creditorTitle = creditorTitle;
	}
	
	
	
}
