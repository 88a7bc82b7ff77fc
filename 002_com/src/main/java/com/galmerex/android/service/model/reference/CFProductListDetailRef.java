/*
 * Wraps a product list entry with three values computed once in the constructor: the buy start
 * time as text, a formatted yearly return rate, and a whole-number percentage of the financed
 * total already bought.
 */
package com.galmerex.android.service.model.reference;

import android.annotation.SuppressLint;

import com.common.util.AppUtils;
import com.common.util.MoneyMath;
import com.galmerex.android.service.model.CFProductListDetail;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CFProductListDetailRef {
	
	private CFProductListDetail mCfProductListDetail;
	
	private String startTime;
	
	private String returnRate;
	
	private int progress;
	
	public CFProductListDetailRef(CFProductListDetail mCfProductListDetail) {
		super();
		this.mCfProductListDetail = mCfProductListDetail;
		this.startTime = formatDate(mCfProductListDetail.getBuyStartTime());
		this.returnRate = AppUtils.formatRate(mCfProductListDetail.getYearReturnRate());
		
		this.progress = getProgress(mCfProductListDetail);		
	}	
	
	/**
	 * The bought amount is the total minus what can still be bought. The ratio is floored to two
	 * decimals and then scaled to a percentage. For example, a total of 10000 with 3350 still
	 * buyable gives 6650 bought, a ratio of 0.66 (floored from 0.665) and progress 66.
	 */
	private int getProgress(CFProductListDetail mCfProductListDetail)
	{
		int productprogress;
		double allAmount = mCfProductListDetail.getFinanceTotalAmount();
		double realBoughtAmount = MoneyMath.subtract(allAmount, mCfProductListDetail.getCanBuyAmount());
		double progress = div(realBoughtAmount, allAmount);
		productprogress = (int) MoneyMath.multiply(progress, 100.0);
		return   productprogress;
	}
	
	/**
	 * Both values pass through Double.toString, so the division works on their printed decimal
	 * digits. ROUND_FLOOR rounds toward negative infinity at two places. A zero divisor throws
	 * ArithmeticException, so a product with a zero total cannot be constructed.
	 */
	public  double div(double div1,double div2) {
		BigDecimal b1 = new BigDecimal(Double.toString(div1));
		BigDecimal b2 = new BigDecimal(Double.toString(div2));
		return b1.divide(b2,2,BigDecimal.ROUND_FLOOR).doubleValue();
    }
	
	@SuppressLint("SimpleDateFormat") 
	private static String formatDate(long date) {

		Date d = new Date(date);
		DateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm");
		return formatter.format(d);
	}

	public String getStartTime() {
		return startTime;
	}
	
	/**
	 * Returns the cached percentage, which the private overload with a parameter computes.
	 */
	public int getProgress() {
		return progress;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getReturnRate() {
		return returnRate;
	}

	public void setReturnRate(String returnRate) {
		this.returnRate = returnRate;
	}

	public CFProductListDetail getmCfProductListDetail() {
		return mCfProductListDetail;
	}

	public void setmCfProductListDetail(CFProductListDetail mCfProductListDetail) {
		this.mCfProductListDetail = mCfProductListDetail;
	}
	
	
}
