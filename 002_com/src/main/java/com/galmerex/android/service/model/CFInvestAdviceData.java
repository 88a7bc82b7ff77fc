/*
 * Holds the advice header, the content text, a tab title and a list of promoted
 * CFProductListDetail items in a serializable bean whose setters store their arguments as given.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

/**
 * 资产诊断的详情
 * 
 */
public class CFInvestAdviceData implements Serializable{

	private String assetAnalyseAdviceContent;
	private String assetAnalyseAdviceHeader;
	/**
	 * The promotion list is kept by reference, and getPromotionProductList hands back the very
	 * list passed to the setter, so edits made through either side are visible here. A list that
	 * was never set reads as null, not as an empty list.
	 */
	private List<CFProductListDetail> promotionProductList;
	private String tabTitle;

	public void setAssetAnalyseAdviceContent(String assetAnalyseAdviceContent) {
		this.assetAnalyseAdviceContent = assetAnalyseAdviceContent;
	}

	public String getAssetAnalyseAdviceContent() {
		return this.assetAnalyseAdviceContent;
	}

	public void setAssetAnalyseAdviceHeader(String assetAnalyseAdviceHeader) {
		this.assetAnalyseAdviceHeader = assetAnalyseAdviceHeader;
	}

	public String getAssetAnalyseAdviceHeader() {
		return this.assetAnalyseAdviceHeader;
	}

	public void setPromotionProductList(
			List<CFProductListDetail> promotionProductList) {
		this.promotionProductList = promotionProductList;
	}

	public List<CFProductListDetail> getPromotionProductList() {
		return this.promotionProductList;
	}

	public void setTabTitle(String tabTitle) {
		this.tabTitle = tabTitle;
	}

	public String getTabTitle() {
		return this.tabTitle;
	}

}
