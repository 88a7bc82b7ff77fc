/*
 * Holds the binds list of CFFamilyTrusteeBinds, a seriesList of CFFamilyTrusteeAssetSeriesList and
 * a double totalAsset. The lists are kept by reference, and totalAsset is not computed from them.
 * Each field reads null or 0 until set.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFFamilyTrusteeDetailData implements Serializable {

	private List<CFFamilyTrusteeBinds> binds;
	private List<CFFamilyTrusteeAssetSeriesList> seriesList;
	private double totalAsset;

	public void setBinds(List<CFFamilyTrusteeBinds> binds) {
		this.binds = binds;
	}

	public List<CFFamilyTrusteeBinds> getBinds() {
		return binds;
	}

	public void setSeriesList(List<CFFamilyTrusteeAssetSeriesList> seriesList) {
		this.seriesList = seriesList;
	}

	public List<CFFamilyTrusteeAssetSeriesList> getSeriesList() {
		return seriesList;
	}

	public void setTotalAsset(double totalAsset) {
		this.totalAsset = totalAsset;
	}

	public double getTotalAsset() {
		return totalAsset;
	}
}
