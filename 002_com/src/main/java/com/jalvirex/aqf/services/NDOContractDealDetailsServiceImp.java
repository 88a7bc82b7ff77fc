/*
 * Loads either five-level quote data or trade-detail data for one contract, chosen by the service
 * type in the detail parameter, and polls it between onResume and onStop. getDataList takes the
 * HandicapDetailsParam from getDetailParam and sends Request60005, whose bundle entry goes
 * straight to the callback, or Request60004, whose JSON array parseDetailsData turns into a
 * DealDetailsBean. The timer task shares the isFirst flag with the instance: the first tick always
 * fetches and switches refreshtime to the configured interval, and later ticks fetch only during
 * refresh time.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.aqf.bean.DealDetailsBean;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.bean.parameter.HandicapDetailsParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request60004;
import com.jalvirex.aqf.requests.Request60005;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.HashMap;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 合约 交易明细 服务层逻辑
 * 
 */
public class NDOContractDealDetailsServiceImp extends BasicDetailService {
	/** 合约交易明细的定时器 */
	private static final String DEALDETAILS_TIMER = "NDO_CONTRACT_DEALDETAILS_TIMER";

	/** 合约交易明细  ----    五档 */
	public static final int GET_DEAL_FIVE = 0;
	/** 合约交易明细  ----    交易明细 */
	public static final int GET_DEAL_DETAILS = 1;

	/**
	 * Set to false after the first timer tick and never set back, so after onStop and a later
	 * onResume every tick is gated by the refresh-time check.
	 */
	private boolean isFirst = true;

	public NDOContractDealDetailsServiceImp(TKFragmentActivity tkFragmentActivity) {
		this.mTkFragmentActivity = tkFragmentActivity;
	}

	/**
	 * Does nothing and never calls the callback; this service reads its arguments from
	 * getDetailParam() through the other overload.
	 */
	@Override
	public void getDataList(BasicServiceParameter parameter, ICallBack callBack) {

	}

	@Override
	public void getDataList(ICallBack callBack) {
		// The detail parameter must be a HandicapDetailsParam, or this cast throws
		// ClassCastException.
		HandicapDetailsParam handicapDetailsParam = (HandicapDetailsParam) getDetailParam();
		int serviceType = handicapDetailsParam.getServiceType();
		switch (serviceType) {
			case GET_DEAL_FIVE:
				getHandicapData(callBack, handicapDetailsParam.getStockCode());
				break;
			case GET_DEAL_DETAILS:
				getDetailsData(callBack, handicapDetailsParam.getStockCode());
				break;
			// Any other service type sends nothing and never calls the callback.
			default:
				break;
		}
	}

	/** 五档数据 */
	private void getHandicapData(final ICallBack callBack, String stock) {
		// The mapping and DealDetailsBean.class are passed to Request60005 together.
		HashMap<String, String> dataset = new HashMap<String, String>();
		dataset.put("dealPriceList", "10,9,8,7,6,1,2,3,4,5");
		dataset.put("dealAmountList", "20,19,18,17,16,15,14,13,12,11");
		dataset.put("yesterdayPrice", "21");

		Parameter parameter = new Parameter();
		parameter.addParameter("SecurityID", stock);

		mTkFragmentActivity.startTask(new Request60005(parameter, new ResponseAction() {
			@Override
			protected void onInternalError(Context context, Bundle data) {
				callBack.failCallBack(data.getString("errorCode"), data.getString("errorInfo"));
			}

			@Override
			protected void onOK(Context context, Bundle data) {
				// Whatever object the request stored under its own name is passed on unchanged.
				callBack.successCallBack(data.get("Request60005"));
			}

			@Override
			protected void onNetError(Context context, Bundle data) {
				callBack.failCallBack(data.getString("errorCode"), data.getString("errorInfo"));
			}

			@Override
			protected void onServerError(Context context, Bundle data) {
				callBack.failCallBack(data.getString("errorCode"), data.getString("errorInfo"));
			}
		}, dataset, DealDetailsBean.class));
	}

	/** 交易明细 */
	private void getDetailsData(ICallBack callBack, String stock) {
		Parameter parameter = new Parameter();
		parameter.addParameter("SecurityID", stock);

		mTkFragmentActivity.startTask(new Request60004(parameter, new ResponseAction() {
			@Override
			protected void onOK(Context context, Bundle data){
				try {
					// The detail response arrives as a JSON string under "Request60004"; a parse
					// failure is reported with code "-999" and the exception message.
					JSONArray jArray = new JSONArray(data.getString("Request60004"));
					parseDetailsData(jArray, callBack);
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.failCallBack("-999", "解析成交明细数据失败," + e.getMessage());
				}
			}

			@Override
			protected void onInternalError(Context context, Bundle data) {
				callBack.failCallBack(data.getString("errorCode"), data.getString("errorInfo"));
			}

			@Override
			protected void onNetError(Context context, Bundle data) {
				callBack.failCallBack(data.getString("errorCode"), data.getString("errorInfo"));
			}

			@Override
			protected void onServerError(Context context, Bundle data) {
				callBack.failCallBack(data.getString("errorCode"), data.getString("errorInfo"));
			}
		}));
	}

	/** 解析成交明细数据 */
	private void parseDetailsData(JSONArray jArray, ICallBack callBack) throws JSONException {
		DealDetailsBean dealDetailsBean = new DealDetailsBean();
		JSONArray inJA;
		// Each element is an inner array of time, price, hand amount, mark and yesterday price;
		// the opt getters give "", NaN or 0 for missing entries instead of throwing.
		for (int i = 0; i < jArray.length(); i++) {
			inJA = jArray.getJSONArray(i);
			dealDetailsBean.getDealTimeList().add(inJA.optString(0));
			dealDetailsBean.getDealPriceList().add(inJA.optDouble(1));
			dealDetailsBean.getDealHandAmountList().add(inJA.optLong(2));
			dealDetailsBean.getDealMarkList().add(inJA.optInt(3));
		}
		// Yesterday's price comes only from the first row; for [["09:30",10.5,3,1,10.2]] each list
		// holds one entry and the yesterday price is 10.2, while an empty array leaves the lists
		// empty and the price unset.
		if (jArray.length() > 0) {
			dealDetailsBean.setYesterdayPrice(jArray.getJSONArray(0).optDouble(4));
		}
		callBack.successCallBack(dealDetailsBean);
	}

	@Override
	public void onResume() {
		startTimer(DEALDETAILS_TIMER, mTkFragmentActivity, "is_trade_date", new TimerTask() {
			@Override
			public void run() {
				if (isFirst) {
					getDataList(new ICallBack() {
						@Override
						public void successCallBack(Object object) {
							// Results for both service types are announced under the GET_DEAL_FIVE
							// key.
							notifyDataObserver(GET_DEAL_FIVE, object);
						}

						@Override
						public void failCallBack(String errorCode, String errorInfo) {

						}
					});
					// Changes the shared refreshtime, which later startTimer calls use.
					refreshtime = QuotationConfigUtils.sPriceRefreshInterval;
					isFirst = false;
				} else {
					if (DateUtils.isRefreshTime(System.currentTimeMillis(), "AB")) {
						getDataList(new ICallBack() {
							@Override
							public void successCallBack(Object object) {
								notifyDataObserver(GET_DEAL_FIVE, object);
							}

							@Override
							public void failCallBack(String errorCode, String errorInfo) {

							}
						});
					}
				}
			}
		}, refreshtime);
	}

	@Override
	public void onStop() {
		// Uses the same timer name that onResume started.
		stopTimer(DEALDETAILS_TIMER);
	}
}
