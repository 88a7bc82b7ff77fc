/*
 * Serializable page of trade products: a list of CFTradeProductDetail items, a CFPageInfo for
 * paging, a description, a long transferProductBackTime and a flag that disables transfer.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFTradeProductListData implements Serializable {
	private String desc;
	private List<CFTradeProductDetail> list;
	private CFPageInfo pageInfo;
	/**
	 * This long value has no unit given here, and it reads 0 until set.
	 */
	private long transferProductBackTime;
	// 转让是否禁用
	private boolean transferProductDisabled;

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}

	public void setList(List<CFTradeProductDetail> list) {
		this.list = list;
	}

	public List<CFTradeProductDetail> getList() {
		return list;
	}

	public void setPageInfo(CFPageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	public CFPageInfo getPageInfo() {
		return pageInfo;
	}

	public void setTransferProductBackTime(long transferProductBackTime) {
		this.transferProductBackTime = transferProductBackTime;
	}

	public long getTransferProductBackTime() {
		return transferProductBackTime;
	}

	/**
	 * The boolean field uses an is-prefixed getter; it defaults to false, so a fresh instance
	 * reports transfer as not disabled until the flag is set true.
	 */
	public void setTransferProductDisabled(boolean transferProductDisabled) {
		this.transferProductDisabled = transferProductDisabled;
	}

	public boolean isTransferProductDisabled() {
		return transferProductDisabled;
	}

}
