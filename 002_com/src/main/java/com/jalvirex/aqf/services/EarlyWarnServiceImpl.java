/*
 * Sends price-alert requests (register, cancel, query) for one stock and fetches that stock's
 * quote, each as a task started on the activity, with results reported through an ICallBack. Every
 * request method reads the parameter stored by setDetailParam and casts it to EarlyWarnParam, so
 * setDetailParam must be called first. A protocol flag read once in the constructor decides
 * whether Hong Kong codes are sent with a leading "0". onResume starts a named timer whose first
 * tick fetches the quote unconditionally. Later ticks fetch only when DateUtils.isRefreshTime
 * allows it for "HK", and each result goes to notifyDataObserver under type 0; onStop cancels the
 * timer.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.aqf.bean.EarlyWarnBean;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.bean.parameter.EarlyWarnParam;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.openudid.OpenUDID;
import com.jalvirex.aqf.requests.Request20000;
import com.jalvirex.aqf.requests.Request50000;
import com.jalvirex.aqf.requests.Request600600;
import com.jalvirex.aqf.requests.Request600601;
import com.jalvirex.aqf.requests.Request600603;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.VerifyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

public class EarlyWarnServiceImpl extends BasicQuntationService {
	/**
	 * The same name is passed to startTimer and stopTimer, so onStop cancels exactly the timer
	 * that onResume started.
	 */
	private static final String WARNSERVICE_TIMER = "WARNSERVICE_TIMER";
	/**
	 * Cleared by the first timer tick and never set back to true, so a later onResume after onStop
	 * goes straight to the time-gated refresh path.
	 */
	private boolean isFirst = true;
	/**
	 * Every request method casts this to EarlyWarnParam, so storing another BasicServiceParameter
	 * subclass makes those casts fail at call time.
	 */
	private BasicServiceParameter _param = null;
	/** true 是C请求，false 是安s请求 */
	private boolean isCrequest = false;

	public EarlyWarnServiceImpl(TKFragmentActivity mTkFragmentActivity) {
		this.mTkFragmentActivity = mTkFragmentActivity;
		// Only the config value "1" selects the C protocol; "0", a missing value or any other text
		// leaves isCrequest false.
		if ("1".equals(QuotationConfigUtils
				.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL"))) {
			isCrequest = true;
		} else if ("0".equals(QuotationConfigUtils
				.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL"))) {
			isCrequest = false;
		} else {
			isCrequest = false;
		}
	}

	/**
	 * 外部传参
	 * 
	 * @param parameter
	 */
	public final void setDetailParam(BasicServiceParameter parameter) {
		// The value is stored before the check, so even when the check throws, the rejected value
		// stays in _param.
		_param = parameter;
		if (VerifyUtils.isNull(_param)) {
			throw new ParamterWrongException();
		}
	}

	/**
	 * 从外部获取设置的参数
	 * 
	 * @return
	 */
	private BasicServiceParameter getDetailParam() {
		// Throwing here makes each request method fail before any request is built when
		// setDetailParam has not been called.
		if (_param != null) {
			return _param;
		} else {
			throw new ParamterWrongException();
		}
	}

	/**
	 * 预警股票
	 * 
	 */
	public final void registerWarn(final ICallBack callBack) {
		// Builds the register request from the device token, the stock code, market, alert type
		// and alert value, then runs it as Request600600.
		EarlyWarnParam detailParam = (EarlyWarnParam) getDetailParam();
		Parameter parameter = new Parameter();
		parameter.addParameter("token", OpenUDID.getUdid());
		// Under the C protocol, an HK code gets a "0" prefix, so code "1234" is sent as "01234";
		// getMarket() must not be null or the equals call throws.
		if (isCrequest) {
			if (detailParam.getMarket().equals("HK")) {
				parameter.addParameter("stock_code", "0"
						+ detailParam.getStockCode());
			} else {
				parameter.addParameter("stock_code", detailParam.getStockCode());
			}
		} else {
			parameter.addParameter("stock_code", detailParam.getStockCode());
		}
		// The market value is sent twice, under both up_type and market.
		parameter.addParameter("up_type", detailParam.getMarket());
		parameter.addParameter("market", detailParam.getMarket());
		parameter.addParameter("type", detailParam.getWarnType());
		parameter.addParameter("value", detailParam.getWarnValue());
		// No column mapping entries are supplied here, unlike queryWarn and stockDetail.
		mTkFragmentActivity.startTask(new Request600600(parameter,
				new ResponseAction() {
					@Override
					protected void onOK(Context context, Bundle bundle) {
						// Success carries no data; the caller learns only that registration
						// completed.
						callBack.successCallBack(null);
					}

					@Override
					protected void onServerError(Context context, Bundle bundle) {
						// The server's own errorCode and errorInfo from the bundle are passed on
						// unchanged.
						callBack.failCallBack(bundle.getString("errorCode"),
								bundle.getString("errorInfo"));
					}

					// Network and internal errors of this request are reported to the callback as
					// failures.
					@Override
					protected void onNetError(Context context, Bundle bundle) {
						callBack.failCallBack(bundle.getString("errorCode"),
								bundle.getString("errorInfo"));
					}

					@Override
					protected void onInternalError(Context context,
							Bundle bundle) {
						callBack.failCallBack(bundle.getString("errorCode"),
								bundle.getString("errorInfo"));
					}
				}, new HashMap<String, Object>(), EarlyWarnBean.class));
	}

	/**
	 * 取消预警
	 * 
	 */
	public final void cancelWarn(final ICallBack callBack) {
		// The alert to cancel is identified only by code_market and the device token; no stock
		// code, type or value is sent.
		EarlyWarnParam detailParam = (EarlyWarnParam) getDetailParam();
		Parameter parameter = new Parameter();
		parameter.addParameter("token", OpenUDID.getUdid());
		parameter.addParameter("code_market", detailParam.getCodeMarket());
		mTkFragmentActivity.startTask(new Request600601(parameter,
				new ResponseAction() {
					@Override
					protected void onOK(Context context, Bundle bundle) {
						callBack.successCallBack(null);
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
					protected void onInternalError(Context context,
							Bundle bundle) {
						callBack.failCallBack(bundle.getString("errorCode"),
								bundle.getString("errorInfo"));
					}
				}, new HashMap<String, Object>(), EarlyWarnBean.class));
	}

	/**
	 * 查询预警
	 * 
	 */
	public final void queryWarn(final ICallBack callBack) {
		EarlyWarnParam detailParam = (EarlyWarnParam) getDetailParam();
		// Unlike the index map in stockDetail, the values here are names; the second put on
		// warnType replaces the first with the same value, leaving two entries.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("warnValue", "value");
		map.put("warnType", "type");
		map.put("warnType", "type");
		Parameter parameter = new Parameter();
		parameter.addParameter("token", OpenUDID.getUdid());
		parameter.addParameter("market", detailParam.getMarket());
		// Same HK "0"-prefix rule as registerWarn, keyed on getMarket().
		if (isCrequest) {
			if (detailParam.getMarket().equals("HK")) {
				parameter.addParameter("stock_code", "0"
						+ detailParam.getStockCode());
			} else {
				parameter.addParameter("stock_code", detailParam.getStockCode());
			}
		} else {
			parameter.addParameter("stock_code", detailParam.getStockCode());
		}
		mTkFragmentActivity.startTask(new Request600603(parameter,
				new ResponseAction() {
					@Override
					protected void onOK(Context context, Bundle bundle) {
						// On success the caller receives the list the request stored under the key
						// "Request600603", which may be null if that key is absent.
						callBack.successCallBack(bundle
								.getParcelableArrayList("Request600603"));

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
					protected void onInternalError(Context context,
							Bundle bundle) {
						callBack.failCallBack(bundle.getString("errorCode"),
								bundle.getString("errorInfo"));
					}
				}, map, EarlyWarnBean.class));

	}

	/**
	 * 获取详情数据
	 * 
	 */
	public final void getDataList(ICallBack back) {
		// Only entry point for the quote fetch; the timer in onResume calls it on each refresh.
		stockDetail(back);
	}

	/**
	 * 个股行情详情接口
	 */
	private void stockDetail(final ICallBack callBack) {
		// Unlike registerWarn and queryWarn, the HK test here uses getCodeMarket() and ignores
		// case.
		EarlyWarnParam detailParam = (EarlyWarnParam) getDetailParam();
		Map<String, Object> map = new HashMap<String, Object>();
		// The column map assigns now to 0 and changeRatio to 1, and the same map is used for both
		// the HK and the other branch.
		map.put("now", 0);
		map.put("changeRatio", 1);
		Parameter parameter = new Parameter();
		parameter.addParameter("field", "2:1");
		// For HK under the C protocol, stock_list is "<codeMarket>:0<code>", e.g. "HK:01234";
		// otherwise only the bare code is sent, and the request is Request50000.
		if ("HK".equalsIgnoreCase(detailParam.getCodeMarket())) {// 港股
			if (isCrequest) {
				parameter.addParameter("stock_list", detailParam
						.getCodeMarket()
						+ ":" + "0" + detailParam.getStockCode());
			} else {
				parameter.addParameter("stock_list", detailParam.getStockCode());
			}
			mTkFragmentActivity.startTask(new Request50000(parameter,
					new ResponseAction() {

						@Override
						protected void onOK(Context context, Bundle bundle) {
							// Results are read under the key matching the request class name,
							// "Request50000".
							ArrayList list = bundle
									.getParcelableArrayList("Request50000");
							callBack.successCallBack(list);
						}

						@Override
						protected void onServerError(Context context,
								Bundle bundle) {
							callBack.failCallBack(bundle.getString("errorCode"),
									bundle.getString("errorInfo"));
						}

						@Override
						protected void onNetError(Context context, Bundle bundle) {
							// As with the alert requests, every failure kind here is reported to
							// the callback.
							callBack.failCallBack(bundle.getString("errorCode"),
									bundle.getString("errorInfo"));
						}

						@Override
						protected void onInternalError(Context context,
								Bundle bundle) {
							callBack.failCallBack(bundle.getString("errorCode"),
									bundle.getString("errorInfo"));
						}

					}, map, EarlyWarnBean.class));
		} else {// 沪深股
			// Other markets always send "<codeMarket>:<code>", e.g. "SH:600000", with no zero
			// prefix under either protocol, and use Request20000.
			parameter.addParameter("stock_list", detailParam.getCodeMarket()
					+ ":" + detailParam.getStockCode());
			mTkFragmentActivity.startTask(new Request20000(parameter,
					new ResponseAction() {

						@Override
						protected void onOK(Context context, Bundle bundle) {
							ArrayList list = bundle
									.getParcelableArrayList("Request20000");
							callBack.successCallBack(list);
						}

						@Override
						protected void onServerError(Context context,
								Bundle bundle) {
							callBack.failCallBack(bundle.getString("errorCode"),
									bundle.getString("errorInfo"));
						}

						@Override
						protected void onNetError(Context context, Bundle bundle) {
							callBack.failCallBack(bundle.getString("errorCode"),
									bundle.getString("errorInfo"));
						}

						@Override
						protected void onInternalError(Context context,
								Bundle bundle) {
							callBack.failCallBack(bundle.getString("errorCode"),
									bundle.getString("errorInfo"));
						}

					}, map, EarlyWarnBean.class));

		}
	}

	// 开启定时器
	@Override
	public void onResume() {
		// The interval passed is the value of refreshtime at this call; the first tick changes the
		// field afterwards, which affects only later startTimer calls.
		startTimer(WARNSERVICE_TIMER, mTkFragmentActivity, "is_trade_date",
				new TimerTask() {
					@Override
					public void run() {
						// The first tick fetches regardless of the time of day so the screen gets
						// data at once.
						if (isFirst) {
							getDataList(new ICallBack() {

								@Override
								public void successCallBack(Object data) {
									// The raw list from the callback is forwarded to observers
									// under the fixed type 0.
									notifyDataObserver(0,
											(ArrayList) data);
								}

								// Tick failures are dropped; observers get nothing and the next
								// tick tries again.
								@Override
								public void failCallBack(String errorCode,
										String errorMsg) {
								}
							});
							refreshtime = QuotationConfigUtils.sPriceRefreshInterval;
							isFirst = false;
						} else {
							// After the first tick, a fetch happens only when isRefreshTime
							// returns true for the current time and "HK".
							if (DateUtils.isRefreshTime(
									System.currentTimeMillis(), "HK")) {
								getDataList(new ICallBack() {

									@Override
									public void successCallBack(Object data) {
										notifyDataObserver(
												0,
												(ArrayList) data);
									}

									@Override
									public void failCallBack(String errorCode,
											String errorMsg) {
									}
								});
							}
						}
					}
				}, refreshtime);
	}

	/**
	 * 停止定时器
	 */
	@Override
	public void onStop() {
		// Stops the timer by the name used in onResume; isFirst stays false.
		stopTimer(WARNSERVICE_TIMER);
	}
}
