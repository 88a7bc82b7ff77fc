/*
 * Data types for a candlestick chart. The callback interface is what the chart calls after a zoom
 * or move, to recompute coordinates or to load more candles at the left edge. CandleLineBean is a
 * plain mutable holder for one candle's prices, volume fields and time text.
 */
package com.jalvirex.quotation_chart.viewbeans;

/**
 * K线(蜡烛线)：数据bean与缩放、移动的回调
 */
public class CandleLine implements ChartView {

	/**
	 * 缩放或移动K线时的回调
	 */
	public interface CandleZoomMoveCallBack {
		/**
		 * 显示的K线变化后重新计算坐标
		 */
		void calacCoordinates();

		/**
		 * 移到最左端时加载更多K线
		 */
		void pageLoadChart();
	}

	/**
	 * Every field is 0 or null until set. The bean checks nothing between its prices, so no order
	 * among low, open, close and heightPrice is enforced.
	 */
	public static class CandleLineBean {
		/**
		 * Set by callers; the bean does not keep it in step with any list position.
		 */
		private int index;
		private float heightPrice;
		private float lowPrice;
		private float openPrice;
		private float closePrice;
		private float lastClose;
		private float turnover;
		private float amount;
		private float zd;
		private float zdf;
		private float flux;
		/**
		 * Kept as plain text; no parsing or format is applied here.
		 */
		private String candleTime;

		public CandleLineBean() {
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public float getHeightPrice() {
			return heightPrice;
		}

		public void setHeightPrice(float heightPrice) {
			this.heightPrice = heightPrice;
		}

		public float getLowPrice() {
			return lowPrice;
		}

		public void setLowPrice(float lowPrice) {
			this.lowPrice = lowPrice;
		}

		public float getOpenPrice() {
			return openPrice;
		}

		public void setOpenPrice(float openPrice) {
			this.openPrice = openPrice;
		}

		public float getClosePrice() {
			return closePrice;
		}

		public void setClosePrice(float closePrice) {
			this.closePrice = closePrice;
		}

		public float getLastClose() {
			return lastClose;
		}

		public void setLastClose(float lastClose) {
			this.lastClose = lastClose;
		}

		public float getTurnover() {
			return turnover;
		}

		public void setTurnover(float turnover) {
			this.turnover = turnover;
		}

		public float getAmount() {
			return amount;
		}

		public void setAmount(float amount) {
			this.amount = amount;
		}

		public float getZd() {
			return zd;
		}

		public void setZd(float zd) {
			this.zd = zd;
		}

		public float getZdf() {
			return zdf;
		}

		public void setZdf(float zdf) {
			this.zdf = zdf;
		}

		public float getFlux() {
			return flux;
		}

		public void setFlux(float flux) {
			this.flux = flux;
		}

		public String getCandleTime() {
			return candleTime;
		}

		public void setCandleTime(String candleTime) {
			this.candleTime = candleTime;
		}
	}
}
