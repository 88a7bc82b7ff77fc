/*
 * Wraps a product detail with a formatted buy start time and a status code. The code is worked out
 * once at construction from the product's status, remaining time, buy end time and amounts.
 * Neither replacing the product nor the passing of time updates it, so initStatusCode must be
 * called again.
 */
package com.galmerex.android.service.model.reference;

import android.annotation.SuppressLint;

import com.galmerex.android.service.model.CFProductDetail;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CFProductDetailRef
{
	private CFProductDetail mCFProductDetail;

	private int statusCode;
	
	private String startTime;

	public CFProductDetailRef(CFProductDetail mCFProductDetail)
	{
		super();
		this.mCFProductDetail = mCFProductDetail;
		setStartTime(formatDate(mCFProductDetail.getBuyStartTime()));
		initStatusCode();
	}

	/**
	 * The checks run in order and the first match wins. Status 5 or 6 gives 3, and a positive
	 * remaining time gives 0. If the end time has passed, the result is 3. Otherwise, when the
	 * total exceeds the amount already bought, a positive buyable amount gives 1, while zero or
	 * less gives 2 for product type 0 and 3 for other types. If the total does not exceed the
	 * bought amount, the result is 3. Example: total 10000, bought 4000, buyable 0, type 0 and an
	 * end time still ahead gives 2.
	 */
	public void initStatusCode()
	{
		long endTime = mCFProductDetail.getBuyEndTime();
		double canBuyAmount = mCFProductDetail.getCanBuyAmount();
		double alreadyBuyAmount = mCFProductDetail.getAlreadyBuyAmount();
		double finaceTotalAmount = mCFProductDetail.getFinanceTotalAmount();		
		long remainTime = mCFProductDetail.getRemainTime();
		int productState = mCFProductDetail.getStatus();
		if(productState == 5 || productState == 6)
		{
			statusCode = 3;
			return;
		}
		if (remainTime > 0)
		{
			// 购买未开始
			statusCode = 0;
			return;
		} 
		else
		{
			// 购买已开始,判断购买截止时间与当前时间难比较
			if(endTime >= System.currentTimeMillis())
			{
				// 购买未结束,判断可投金额与已投金额比较
				if(finaceTotalAmount > alreadyBuyAmount && canBuyAmount > 0)
				{
					// aa,可投金额大于已投金额
					statusCode = 1;
					return;
				}
				else if(finaceTotalAmount > alreadyBuyAmount && canBuyAmount <= 0)
				{
					// ab,剩余可买金额为0 无法投资
					if(mCFProductDetail.getProductType() == 0)
					{
						statusCode = 2;//标 即将投满
						return;
					}
					statusCode = 3;// 理财 已投满
					return;
				}
				else
				{
					statusCode = 3;
					return;
				}
			} 
			else {
				// 购买已结束
				statusCode = 3;
				return;
			}
		}
	}
	
	@SuppressLint("SimpleDateFormat") 
	private static String formatDate(long date) {

		Date d = new Date(date);
		// The formatter uses the device's default time zone and locale. A new one is built on
		// every call, so no SimpleDateFormat instance is shared.
		DateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm");
		return formatter.format(d);
	}
	public CFProductDetail getmCFProductDetail()
	{
		return mCFProductDetail;
	}

	public void setmCFProductDetail(CFProductDetail mCFProductDetail)
	{
		this.mCFProductDetail = mCFProductDetail;
	}

	public int getStatusCode()
	{
		return statusCode;
	}

	public void setStatusCode(int statusCode)
	{
		this.statusCode = statusCode;
	}
	
	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

}
