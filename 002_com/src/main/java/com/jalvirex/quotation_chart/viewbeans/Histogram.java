/*
 * Volume bar types: HistogramBean holds one bar's turnover and a signed value whose sign chooses
 * the bar's direction.
 */
package com.jalvirex.quotation_chart.viewbeans;

/**
 * 成交量柱状图：每根柱子的数据
 */
public class Histogram implements ChartView {

	public static class HistogramBean {
		/**
		 * 大于等于0为涨(红)，小于0为跌(绿)
		 */
		private float isUp;
		private float turnover;

		public HistogramBean() {
		}

		public HistogramBean(float isUp, float turnover) {
			this.isUp = isUp;
			this.turnover = turnover;
		}

		public float getIsUp() {
			return isUp;
		}

		/**
		 * Narrows a double to float, so a magnitude too small for float becomes zero and then
		 * reads as up.
		 */
		public void setIsUp(double isUp) {
			this.isUp = (float) isUp;
		}

		public float getTurnover() {
			return turnover;
		}

		public void setTurnover(float turnover) {
			this.turnover = turnover;
		}
	}
}
