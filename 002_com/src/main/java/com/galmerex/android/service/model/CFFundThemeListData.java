/*
 * Wraps the list of theme groups as its only field, held and returned by reference.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

/**
 * 基金理财首页主题列表数据
 */

public class CFFundThemeListData implements Serializable {
		
		/**
		 * 基金理财首页列表
		 */
		private List<CFFundThemeList> themelist;

		public void setThemelist(List<CFFundThemeList> themelist){
		this.themelist = themelist;
		}
		public List<CFFundThemeList> getThemelist(){
		return this.themelist;
		}

}
