/*
 * Holds one fund search hit: its full name, its windcode string and a selection flag, each behind
 * a plain accessor pair.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 *搜索结果基金列表数据
 */

public class CFFundSearchResult implements Serializable {
		
		private String fullname;
		
		private boolean isSelected;
		
		private String windcode;

		public void setFullname(String fullname){
		this.fullname = fullname;
		}
		public String getFullname(){
		return this.fullname;
		}
		/**
		 * The flag starts false and changes only through this setter.
		 */
		public void setIsSelected(boolean isSelected){
		this.isSelected = isSelected;
		}
		public boolean isIsSelected(){
		return this.isSelected;
		}
		public void setWindcode(String windcode){
		this.windcode = windcode;
		}
		public String getWindcode(){
		return this.windcode;
		}

}
