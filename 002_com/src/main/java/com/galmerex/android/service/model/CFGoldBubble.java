/*
 * Holds a single int flag for the gold bubble; it is an int, not a boolean, so callers compare
 * numbers, and it reads 0 until set.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * 黄金理财气泡信息
 */

public class CFGoldBubble implements Serializable {
		
		/**
		 * 是否首次且值不为零
		 */
		private int isFirstAndValueNotZero;

		public void setIsFirstAndValueNotZero(int isFirstAndValueNotZero){
		this.isFirstAndValueNotZero = isFirstAndValueNotZero;
		}
		public int getIsFirstAndValueNotZero(){
		return this.isFirstAndValueNotZero;
		}

}
