/*
 * Pairs a list of theme entries with an int display type; the class itself does not interpret the
 * type.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

/**
 * 基金理财首页对应的主题列表
 */

public class CFFundThemeList implements Serializable {
		
		/**
		 * 主题类型列表
		 */
		private List<CFFundThemeListDetail> themes;
		
		/**
		 * 展示类型
		 */
		private int type;

		public void setThemes(List<CFFundThemeListDetail> themes){
		this.themes = themes;
		}
		public List<CFFundThemeListDetail> getThemes(){
		return this.themes;
		}
		/**
		 * The type reads 0 until this setter is called.
		 */
		public void setType(int type){
		this.type = type;
		}
		public int getType(){
		return this.type;
		}

}
