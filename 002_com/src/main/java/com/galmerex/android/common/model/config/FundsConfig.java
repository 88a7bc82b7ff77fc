/*
 * Holds a list of category entries, each pairing a title string, an integer type and a status key
 * string; the setter stores the list reference as given, and the getter returns null if it was
 * never set.
 */
package com.galmerex.android.common.model.config;

import java.util.List;

/**
 * 资金明细配置文案
 */
public class FundsConfig {

	private List<FundsCategory> fundsCategory;

	public List<FundsCategory> getFundsCategory() {
		return fundsCategory;
	}

	public void setFundsCategory(List<FundsCategory> fundsCategory) {
		this.fundsCategory = fundsCategory;
	}

	/**
	 * Static nested, so entries can be created without an enclosing FundsConfig; fundsType reads
	 * as 0 until it is set.
	 */
	public static class FundsCategory {
		// 标题名称
		private String titleName;
		// 资金类型
		private int fundsType;
		// 状态的key
		private String outStatusKey;

		public String getTitleName() {
			return titleName;
		}

		public void setTitleName(String titleName) {
			this.titleName = titleName;
		}

		public int getFundsType() {
			return fundsType;
		}

		public void setFundsType(int fundsType) {
			this.fundsType = fundsType;
		}

		public String getOutStatusKey() {
			return outStatusKey;
		}

		public void setOutStatusKey(String outStatusKey) {
			this.outStatusKey = outStatusKey;
		}
	}
}
