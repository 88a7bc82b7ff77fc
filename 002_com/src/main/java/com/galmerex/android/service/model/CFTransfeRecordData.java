/*
 * Serializable wrapper for a list of CFTransfeRecordDetail entries, which is stored and returned
 * by reference and is null until set.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFTransfeRecordData implements Serializable {
	private List<CFTransfeRecordDetail> list;

	public void setList(List<CFTransfeRecordDetail> list) {
		this.list = list;
	}

	public List<CFTransfeRecordDetail> getList() {
		return list;
	}

}
