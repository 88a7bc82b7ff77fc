/*
 * Serializable holder for a single long systime value, which is 0 until setSystime is called.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFSystemTime implements Serializable {
	private long systime;

	public void setSystime(long systime) {
		this.systime = systime;
	}

	public long getSystime() {
		return systime;
	}

}
