/*
 * Serializable bean that records a package name with two long time values, selledTime and sysTime;
 * both longs read 0 until set, and no method relates or converts one to the other.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFSellHistoryRecord implements Serializable {
	private String packageName;
	private long selledTime;
	private long sysTime;

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setSelledTime(long selledTime) {
		this.selledTime = selledTime;
	}

	public long getSelledTime() {
		return selledTime;
	}

	public void setSysTime(long sysTime) {
		this.sysTime = sysTime;
	}

	public long getSysTime() {
		return sysTime;
	}

}
