/*
 * Carries one K-line series for a chart: candles, dates, moving-average series, bar lists and
 * indicator arrays, on top of the price and scale fields it inherits. writeToParcel and the
 * private Parcel constructor must keep the same order, because the parcel stores no field names;
 * CREATOR calls that constructor. Only part of the state goes through a parcel: the indicator
 * arrays, macdTurnoversList, rightScale and the inherited nowPrice, averagePrice, date and volume
 * are not written. clone returns a copy whose candles and most lists can be edited apart from the
 * original.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.jalvirex.quotation_chart.viewbeans.CandleLine;
import com.jalvirex.quotation_chart.viewbeans.Histogram;
import java.util.ArrayList;
import java.util.List;

/**
 * K线数据：蜡烛线、均线、成交量与各项技术指标
 */
public class KLineBean extends StockDetailChartBean implements Cloneable {
	/**
	 * Created empty here so the parcel constructor can append candles to it; a setter replaces it
	 * with the caller's own list, which is then shared.
	 */
	private List<CandleLine.CandleLineBean> candleLineDataList = new ArrayList<CandleLine.CandleLineBean>();
	private List<String> dates = new ArrayList<String>();
	private List<String> ma5DataList = new ArrayList<String>();
	private List<String> ma10DataList = new ArrayList<String>();
	private List<String> ma20DataList = new ArrayList<String>();
	private List<String> ma60DataList = new ArrayList<String>();
	private List<Histogram.HistogramBean> macdTurnoversList = new ArrayList<Histogram.HistogramBean>();
	/**
	 * Kept as a String and returned by isSame(); it is the last scalar written before the string
	 * lists.
	 */
	private String same;
	/**
	 * The indicator arrays start null and change only through their setters; none is parceled, and
	 * clone leaves the copy pointing at the same arrays.
	 */
	private String[] K;
	private String[] D;
	private String[] J;
	private String[] DIF;
	private String[] EMA;
	private String[] MACD;
	private String[] up;
	private String[] middle;
	private String[] down;
	private String[] rsi6;
	private String[] rsi12;
	private String[] rsi24;
	private String[] wr;
	private String[] pdi;
	private String[] mdi;
	private String[] adx;
	private String[] adxr;
	private String[] obv;

	public List<CandleLine.CandleLineBean> getCandleLineDataList() {
		return candleLineDataList;
	}

	public void setCandleLineDataList(List<CandleLine.CandleLineBean> candleLineDataList) {
		this.candleLineDataList = candleLineDataList;
	}

	public List<String> getDates() {
		return dates;
	}

	public void setDates(List<String> dates) {
		this.dates = dates;
	}

	public List<String> getMa5DataList() {
		return ma5DataList;
	}

	public void setMa5DataList(List<String> ma5DataList) {
		this.ma5DataList = ma5DataList;
	}

	public List<String> getMa10DataList() {
		return ma10DataList;
	}

	public void setMa10DataList(List<String> ma10DataList) {
		this.ma10DataList = ma10DataList;
	}

	public List<String> getMa20DataList() {
		return ma20DataList;
	}

	public void setMa20DataList(List<String> ma20DataList) {
		this.ma20DataList = ma20DataList;
	}

	public List<String> getMa60DataList() {
		return ma60DataList;
	}

	public void setMa60DataList(List<String> ma60DataList) {
		this.ma60DataList = ma60DataList;
	}

	public List<Histogram.HistogramBean> getMacdTurnoversList() {
		return macdTurnoversList;
	}

	public void setMacdTurnoversList(List<Histogram.HistogramBean> macdTurnoversList) {
		this.macdTurnoversList = macdTurnoversList;
	}

	public String isSame() {
		return same;
	}

	public void setSame(String same) {
		this.same = same;
	}

	public String[] getK() {
		return K;
	}

	public void setK(String[] K) {
		this.K = K;
	}

	public String[] getD() {
		return D;
	}

	public void setD(String[] D) {
		this.D = D;
	}

	public String[] getJ() {
		return J;
	}

	public void setJ(String[] J) {
		this.J = J;
	}

	public String[] getDIF() {
		return DIF;
	}

	public void setDIF(String[] DIF) {
		this.DIF = DIF;
	}

	public String[] getEMA() {
		return EMA;
	}

	public void setEMA(String[] EMA) {
		this.EMA = EMA;
	}

	public String[] getMACD() {
		return MACD;
	}

	public void setMACD(String[] MACD) {
		this.MACD = MACD;
	}

	public String[] getUp() {
		return up;
	}

	public void setUp(String[] up) {
		this.up = up;
	}

	public String[] getMiddle() {
		return middle;
	}

	public void setMiddle(String[] middle) {
		this.middle = middle;
	}

	public String[] getDown() {
		return down;
	}

	public void setDown(String[] down) {
		this.down = down;
	}

	public String[] getRsi6() {
		return rsi6;
	}

	public void setRsi6(String[] rsi6) {
		this.rsi6 = rsi6;
	}

	public String[] getRsi12() {
		return rsi12;
	}

	public void setRsi12(String[] rsi12) {
		this.rsi12 = rsi12;
	}

	public String[] getRsi24() {
		return rsi24;
	}

	public void setRsi24(String[] rsi24) {
		this.rsi24 = rsi24;
	}

	public String[] getWr() {
		return wr;
	}

	public void setWr(String[] wr) {
		this.wr = wr;
	}

	public String[] getPdi() {
		return pdi;
	}

	public void setPdi(String[] pdi) {
		this.pdi = pdi;
	}

	public String[] getMdi() {
		return mdi;
	}

	public void setMdi(String[] mdi) {
		this.mdi = mdi;
	}

	public String[] getAdx() {
		return adx;
	}

	public void setAdx(String[] adx) {
		this.adx = adx;
	}

	public String[] getAdxr() {
		return adxr;
	}

	public void setAdxr(String[] adxr) {
		this.adxr = adxr;
	}

	public String[] getObv() {
		return obv;
	}

	public void setObv(String[] obv) {
		this.obv = obv;
	}


	/**
	 * Returns 0 because only strings, ints and floats are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(code);
		dest.writeString(market);
		dest.writeInt(type);
		dest.writeString(yesterday);
		dest.writeString(YMaxPrice);
		dest.writeString(YMinPrice);
		dest.writeString(YMaxTurnover);
		dest.writeString(YMinTurnover);
		dest.writeString(same);
		dest.writeStringList(dates);
		dest.writeStringList(ma5DataList);
		dest.writeStringList(ma10DataList);
		dest.writeStringList(ma20DataList);
		dest.writeStringList(ma60DataList);
		dest.writeStringList(leftScale);
		dest.writeStringList(bottomScale);
		// size() is called on these lists, so candleLineDataList and turnovers must not have been
		// set to null.
		dest.writeInt(candleLineDataList.size());
		for (CandleLine.CandleLineBean bean : candleLineDataList) {
			dest.writeFloatArray(new float[]{bean.getOpenPrice(), bean.getHeightPrice(), bean.getLowPrice(),
					bean.getClosePrice(), bean.getLastClose(), bean.getTurnover(), bean.getZd(), bean.getZdf()});
			dest.writeString(bean.getCandleTime());
		}
		dest.writeInt(turnovers.size());
		for (Histogram.HistogramBean bean : turnovers) {
			dest.writeFloat(bean.getIsUp());
			dest.writeFloat(bean.getTurnover());
		}
	}

	/**
	 * Reads back in exactly the write order; the field initializers have already created the
	 * lists, so readStringList fills them in place and the loops append to them.
	 */
	private KLineBean(Parcel in) {
		name = in.readString();
		code = in.readString();
		market = in.readString();
		type = in.readInt();
		yesterday = in.readString();
		YMaxPrice = in.readString();
		YMinPrice = in.readString();
		YMaxTurnover = in.readString();
		YMinTurnover = in.readString();
		same = in.readString();
		in.readStringList(dates);
		in.readStringList(ma5DataList);
		in.readStringList(ma10DataList);
		in.readStringList(ma20DataList);
		in.readStringList(ma60DataList);
		in.readStringList(leftScale);
		in.readStringList(bottomScale);
		// Counts down from the stored size, so a count of 0 reads no candles; v[0] to v[7] follow
		// the order of the array built in writeToParcel.
		for (int i = in.readInt(); i > 0; i--) {
			float[] v = in.createFloatArray();
			CandleLine.CandleLineBean bean = new CandleLine.CandleLineBean();
			bean.setOpenPrice(v[0]);
			bean.setHeightPrice(v[1]);
			bean.setLowPrice(v[2]);
			bean.setClosePrice(v[3]);
			bean.setLastClose(v[4]);
			bean.setTurnover(v[5]);
			bean.setZd(v[6]);
			bean.setZdf(v[7]);
			bean.setCandleTime(in.readString());
			candleLineDataList.add(bean);
		}
		for (int i = in.readInt(); i > 0; i--) {
			// Java evaluates arguments left to right, so the first float read, the one written
			// from getIsUp, is passed first and the turnover second.
			turnovers.add(new Histogram.HistogramBean(in.readFloat(), in.readFloat()));
		}
	}

	public KLineBean() {
	}

	/**
	 * 复权计算改的是副本：蜡烛线逐根复制，其余列表复制一份
	 */
	@Override
	public KLineBean clone() throws CloneNotSupportedException {
		// Cloneable is implemented, so super.clone succeeds and copies every field by reference;
		// the lines below replace the references that must not be shared.
		KLineBean bean = (KLineBean) super.clone();
		bean.candleLineDataList = new ArrayList<CandleLine.CandleLineBean>();
		for (CandleLine.CandleLineBean candle : candleLineDataList) {
			// Each candle is rebuilt from its getters, including index, amount and flux, which the
			// parcel path drops.
			CandleLine.CandleLineBean copy = new CandleLine.CandleLineBean();
			copy.setIndex(candle.getIndex());
			copy.setOpenPrice(candle.getOpenPrice());
			copy.setHeightPrice(candle.getHeightPrice());
			copy.setLowPrice(candle.getLowPrice());
			copy.setClosePrice(candle.getClosePrice());
			copy.setLastClose(candle.getLastClose());
			copy.setTurnover(candle.getTurnover());
			copy.setAmount(candle.getAmount());
			copy.setZd(candle.getZd());
			copy.setZdf(candle.getZdf());
			copy.setFlux(candle.getFlux());
			copy.setCandleTime(candle.getCandleTime());
			bean.candleLineDataList.add(copy);
		}
		// New list objects hold the same String elements; strings cannot change, so editing a
		// copied list leaves the original intact.
		bean.dates = new ArrayList<String>(dates);
		bean.ma5DataList = new ArrayList<String>(ma5DataList);
		bean.ma10DataList = new ArrayList<String>(ma10DataList);
		bean.ma20DataList = new ArrayList<String>(ma20DataList);
		bean.ma60DataList = new ArrayList<String>(ma60DataList);
		// Only the list is new: the HistogramBean elements are the same objects, so changing a bar
		// through the clone also changes it in the original. macdTurnoversList and rightScale are
		// not re-created and stay fully shared.
		bean.turnovers = new ArrayList<Histogram.HistogramBean>(turnovers);
		bean.leftScale = new ArrayList<String>(leftScale);
		bean.bottomScale = new ArrayList<String>(bottomScale);
		return bean;
	}

	/**
	 * Lets Parcel rebuild beans through the private constructor and create arrays of them.
	 */
	public static final Parcelable.Creator<KLineBean> CREATOR = new Parcelable.Creator<KLineBean>() {
		@Override
		public KLineBean createFromParcel(Parcel in) {
			return new KLineBean(in);
		}

		@Override
		public KLineBean[] newArray(int size) {
			return new KLineBean[size];
		}
	};

}
