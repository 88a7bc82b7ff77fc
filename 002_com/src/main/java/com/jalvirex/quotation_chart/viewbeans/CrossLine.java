/*
 * Declares the crosshair callbacks: one when it is shown at a data index and one when it is
 * hidden.
 */
package com.jalvirex.quotation_chart.viewbeans;

/**
 * 十字线：显示、隐藏时回调
 */
public class CrossLine implements ChartView {

	public interface CrossLineCallBack {
		/**
		 * @param index 十字线所在数据的下标
		 */
		void crossLineShowCallBack(int index);

		void crossLineHideCallBack();
	}
}
