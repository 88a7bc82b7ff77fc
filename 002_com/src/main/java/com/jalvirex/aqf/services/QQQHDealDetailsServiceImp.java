/*
 * Fetches market data for one instrument, either its five bid and five ask price and amount levels
 * or a list of 14 trades, and hands a filled DealDetailsBean to the callback. getDataList stores
 * the parameter and picks the request by service type, and each request's success handler parses
 * the JSON reply before calling back. onResume starts one timer that repeats getDataList with the
 * stored parameter and notifies observers under its service type, so getDataList must be called
 * before onResume. onStop stops that timer.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.aqf.bean.DealDetailsBean;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.bean.parameter.HandicapDetailsParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request60002_QQQH;
import com.jalvirex.aqf.requests.Request60010_QQQH;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 盘口及成交明细数据
 *
 */
public class QQQHDealDetailsServiceImp extends BasicDetailService {

	/**
	 * Service type values that getDataList switches on; any other value sends no request.
	 */
	public static final int GET_DEAL_FIVE = 0;
	public static final int GET_QUANTITATIVE_DEAL_DETAILS = 1;
	/**
	 * Last parameter passed to getDataList, reused by each timer tick and read for its service
	 * type in onResume.
	 */
	private BasicServiceParameter _Param;
	/**
	 * True until the first timer tick; nothing in this class sets it back to true.
	 */
	private boolean isFirst = true;
	private static final String DEALFIVE_TIMER = "QQQH_DEALFIVE_TIMER";
	private static final String DEALDETAILS_TIMER = "QQQH_DEALDETAILS_TIMER";

	public QQQHDealDetailsServiceImp(TKFragmentActivity mTkFragmentActivity) {
		this.mTkFragmentActivity = mTkFragmentActivity;
	}

	@Override
	public void getDataList(BasicServiceParameter param, final ICallBack callBack) {
		// Stored before dispatch so the timer repeats exactly this request; the parameter must be
		// a HandicapDetailsParam.
		_Param = param;
		HandicapDetailsParam dealFiveParam = (HandicapDetailsParam) param;
		int serviceType = dealFiveParam.getServiceType();
		switch (serviceType) {
		case GET_DEAL_FIVE:
			getHandicapData(callBack,dealFiveParam.getId());
			break;
		case GET_QUANTITATIVE_DEAL_DETAILS:
			getQuantitativeDetailsData(callBack,dealFiveParam.getId());
			break;
		}
	}

	/**
	 * 获取盘口买卖数据
	 *
	 * @param callBack
	 * @param id
	 */
	private void getHandicapData(final ICallBack callBack,String id) {
		Parameter param = new Parameter();
		param.addParameter("instrumentID", id);
		Request60002_QQQH request = new Request60002_QQQH(param,
				new ResponseAction() {
					@Override
					protected void onOK(Context context, Bundle savedInstanceState) {
						try {
							// The reply is a JSON array held as a string, and its first element is
							// the row that getDealDetailsBeanForJson splits; a parse error is only
							// printed, so callBack gets no call.
							JSONArray jsonArray = new JSONArray((String) savedInstanceState.get("Request60002_QQQH"));
							if (jsonArray != null) {
								JSONArray innerArr = jsonArray.optJSONArray(0);
								getDealDetailsBeanForJson(innerArr, callBack);
							} else {
								callBack.failCallBack("-999", "无法获取数据");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					// No error of any kind is passed on here, so callBack gets no call when this
					// request fails.
					@Override
					protected void onServerError(Context context, Bundle bundle) {
					}

					@Override
					protected void onNetError(Context context, Bundle bundle) {
					}

					@Override
					protected void onInternalError(Context context, Bundle bundle) {
					}
				});
		mTkFragmentActivity.startTask(request);

	}

	/**
	 * 获取定量成交明细数据
	 *
	 * @param callBack
	 *            回调接口
	 */
	private void getQuantitativeDetailsData(final ICallBack callBack,String id) {
		Parameter parameter = new Parameter();
		parameter.addParameter("instrumentID", id);
		// Asks for 14 trades, the same number of slots parseDetailsData fills.
		parameter.addParameter("count", "14");


		// 请求的响应
		Request60010_QQQH request = new Request60010_QQQH(parameter,
				new ResponseAction() {
					@Override
					protected void onOK(Context context, Bundle bundle) {
						try {
							JSONObject jsonValue = new JSONObject(bundle.getString("Request60010_QQQH"));

							double yesterdayPrice = 0;

							// Prefers yesterdayClose, then fLastClose; when neither key exists
							// optDouble returns NaN.
							if (jsonValue.has("yesterdayClose")) {
								yesterdayPrice = jsonValue.optDouble("yesterdayClose");
							} else if (jsonValue.has("fLastClose")) {
								yesterdayPrice = jsonValue.optDouble("fLastClose");
							} else {
								yesterdayPrice = jsonValue.optDouble("yesterdayClose");
							}

							JSONArray jsonArray = jsonValue.optJSONArray("results");
							// A missing results array is treated as empty, so parseDetailsData
							// fills all 14 slots with -1 placeholders.
							if (jsonArray == null) {
								jsonArray = new JSONArray();
							}
							parseDetailsData(jsonArray, callBack, yesterdayPrice);

						} catch (JSONException e) {
							e.printStackTrace();
							// Parse errors in this reply reach the callback with code -999 and the
							// exception message.
							callBack.failCallBack("-999", "解析定量成交明细数据失败,"+e.getMessage());
						}
					}

					@Override
					protected void onServerError(Context context, Bundle bundle) {
						callBack.failCallBack(bundle.getString("errorCode"),
								bundle.getString("errorInfo"));
					}

					@Override
					protected void onNetError(Context context, Bundle bundle) {
						callBack.failCallBack(bundle.getString("errorCode"),
								bundle.getString("errorInfo"));
					}

					@Override
					protected void onInternalError(Context context, Bundle bundle) {
						callBack.failCallBack(bundle.getString("errorCode"),
								bundle.getString("errorInfo"));
					}
				});
		mTkFragmentActivity.startTask(request);
	}


	/**
	 * 解析盘口买卖数据
	 *
	 * @param innerArr
	 * @param callBack
	 * @throws JSONException
	 */
	private void getDealDetailsBeanForJson(JSONArray innerArr, ICallBack callBack) throws JSONException {
		// Positions 1-5 and 11-15 of the row are prices, 6-10 and 16-20 are amounts, and 21 is the
		// previous close; position 0 and anything past 21 are ignored.
		DealDetailsBean bean = new DealDetailsBean();
		for (int i = 0; i < innerArr.length(); i++) {
			switch (i) {
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
					bean.getDealPriceList().add(innerArr.getDouble(i));
					break;
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
					bean.getDealAmountList().add(innerArr.getDouble(i));
					break;
				case 21:
					bean.setYesterdayPrice(innerArr.getDouble(i));
					break;
			}
		}
		// Worked example for prices: collected as p1..p5,p11..p15 and reversed to p15..p11,p5..p1.
		// The loop below sends list positions 0-4 (p15..p11) to the bid list and 5-9 (p5..p1) to
		// the ask list. Reversing the ask list gives the final order
		// p15,p14,p13,p12,p11,p1,p2,p3,p4,p5, and amounts follow the same pattern.
		Collections.reverse(bean.getDealPriceList());
		Collections.reverse(bean.getDealAmountList());

		List<Double> measuredAskPriceList = new ArrayList<Double>();
		List<Double> measuredAskAmountList = new ArrayList<Double>();
		List<Double> measuredBidPriceList = new ArrayList<Double>();
		List<Double> measuredBidAmountList = new ArrayList<Double>();
		for (int i = 0; i < bean.getDealPriceList().size(); i++) {
			// The split is by list position, so a row that stops at position 5 gives only p5..p1,
			// and all five go to the bid list.
			if (i == 5 || i == 6 || i == 7 || i == 8 || i == 9){
				measuredAskPriceList.add(bean.getDealPriceList().get(i));
			}else if (i == 0 || i == 1 || i == 2 || i == 3 || i == 4){
				measuredBidPriceList.add(bean.getDealPriceList().get(i));
			}
		}

		for (int i = 0; i < bean.getDealAmountList().size(); i++) {
			if (i == 5 || i == 6 || i == 7 || i == 8 || i == 9){
				measuredAskAmountList.add(bean.getDealAmountList().get(i));
			}else if (i == 0 || i == 1 || i == 2 || i == 3 || i == 4){
				measuredBidAmountList.add(bean.getDealAmountList().get(i));
			}
		}


		Collections.reverse(measuredAskPriceList);
		Collections.reverse(measuredAskAmountList);
		// The bean's own lists are cleared and refilled with the bid entries first, then the ask
		// entries.
		bean.getDealPriceList().clear();
		bean.getDealAmountList().clear();
		bean.getDealPriceList().addAll(measuredBidPriceList);
		bean.getDealPriceList().addAll(measuredAskPriceList);
		bean.getDealAmountList().addAll(measuredBidAmountList);
		bean.getDealAmountList().addAll(measuredAskAmountList);


		callBack.successCallBack(bean);
	}


	/**
	 * Always aims at 14 entries per list. With 14 or more rows arrLength stays -1 and the first 14
	 * rows are read directly. With fewer rows the missing count is padded at the front: for 10
	 * rows, 14-10 = 4, so positions 0-3 get -1 placeholders and positions 4-13 read rows 0-9.
	 */
	private void parseDetailsData(JSONArray jsonArray, ICallBack callBack,
								  double yesterdayPrice) throws JSONException {
		DealDetailsBean bean = new DealDetailsBean();
		int itemLen = 14; // 需要解析14条数据
		int arrLength = -1;
		if (jsonArray.length() < itemLen) {
			arrLength = jsonArray.length();
		}
		int arrayLength = 14;
		boolean isHave = false;
		for (int i = 0; i < arrayLength; i++) {
			// isHave turns true at the first real row when padding is used, so it ends true only
			// for 1 to 13 rows; with 0 rows, or with 14 or more, it stays false.
			if (arrayLength - arrLength == i) {
				isHave = true;
			}
			if (arrLength == -1) {
				JSONArray arr = jsonArray.optJSONArray(i);
				// A row that is not a JSON array is skipped, which leaves that list shorter than
				// 14.
				if (arr != null) {
					bean.getDealTimeList().add(
							arr.optString(0));
					bean.getDealPriceList().add(
							arr.optDouble(1));
					bean.getDealHandAmountList().add(
							arr.optLong(2));
					bean.getDealMarkList().add(arr.optInt(3));
				}
			} else {
				if (!isHave) {
					// A value of -1 in every list marks a padded slot.
					bean.getDealTimeList().add("-1");
					bean.getDealPriceList().add((double) -1);
					bean.getDealHandAmountList().add((long) -1);
					bean.getDealMarkList().add((int) -1);
				} else {
					JSONArray arr = jsonArray.optJSONArray(i
							- (arrayLength - arrLength));
					if (arr != null) {
						bean.getDealTimeList(
						).add(arr.optString(0));
						bean.getDealPriceList().add(
								arr.optDouble(1));
						bean.getDealHandAmountList().add(
								arr.optLong(2));
						bean.getDealMarkList().add(
								arr.optInt(3));
					}
				}

			}
		}
		bean.setYesterdayPrice(yesterdayPrice);

		bean.setIsHave(isHave);

		callBack.successCallBack(bean);

	}




	/**
	 * Does nothing; requests go through getDataList(BasicServiceParameter, ICallBack).
	 */
	@Override
	public void getDataList(ICallBack callBack) {

	}

	@Override
	public void onResume() {
		// The cast of _Param here needs getDataList to have been called first.
		Log.i("uuu","期货 刷新 ++++++++++++"+((HandicapDetailsParam)_Param).getServiceType());

			// Uses the single DEALFIVE_TIMER key whatever the service type, so onStop stops this
			// timer either way.
			startTimer(DEALFIVE_TIMER,mTkFragmentActivity, "is_trade_date",new TimerTask() {
				@Override
				public void run() {
					Log.i("uuu","期货 刷新 ++++++++++++"+((HandicapDetailsParam)_Param).getServiceType());

					// Both branches send the same request. The first tick also clears isFirst and
					// sets refreshtime, which changes only the value passed to later startTimer
					// calls.
					if(isFirst){
						getDataList(_Param,new ICallBack() {
							@Override
							public void successCallBack(Object result) {
								// Observers are notified under the stored service type; refresh
								// failures are ignored.
								notifyDataObserver(((HandicapDetailsParam)_Param).getServiceType(), result);
							}

							@Override
							public void failCallBack(String errorCode, String errorInfo) {

							}
						});

						isFirst=false;
						refreshtime = QuotationConfigUtils.sPriceRefreshInterval;
					}else {
						getDataList(_Param,new ICallBack() {
							@Override
							public void successCallBack(Object result) {
								notifyDataObserver(((HandicapDetailsParam)_Param).getServiceType(), result);
							}

							@Override
							public void failCallBack(String errorCode, String errorInfo) {

							}
						});
					}

				}
			}, refreshtime);
		}


	@Override
	public void onStop() {
		stopTimer(DEALFIVE_TIMER);
	}

}
