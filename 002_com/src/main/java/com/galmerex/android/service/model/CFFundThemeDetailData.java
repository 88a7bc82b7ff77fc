/*
 * Groups a theme's own data with the list of funds under it; both are stored and returned by
 * reference without checks.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

/**
 * 主题详情接口的数据
 */

public class CFFundThemeDetailData implements Serializable {
		
		/*主题下的基金列表*/
		private List<CFFundThemeDetailFund> funds;
		
		/*主题详情接口的主题数据*/
		private CFFundThemeDetailTheme theme;

		public void setFunds(List<CFFundThemeDetailFund> funds){
		this.funds = funds;
		}
		public List<CFFundThemeDetailFund> getFunds(){
		return this.funds;
		}
		public void setTheme(CFFundThemeDetailTheme theme){
		this.theme = theme;
		}
		public CFFundThemeDetailTheme getTheme(){
		return this.theme;
		}

}
