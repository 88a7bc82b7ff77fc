/*
 * Fetches quote-panel data for one stock and refreshes it on a timer, posting results to data
 * observer 0. setDetailParam must be called first; it checks that the stock code and market are
 * non-empty and stores them. Hong Kong stocks go through Request50000 and all other markets
 * through Request20000. The constructor reads the protocol config, which decides how the Hong Kong
 * stock_list is formatted. After the first tick, refreshes happen only while
 * DateUtils.isRefreshTime allows them.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.aqf.bean.StockDetailPanKouBean;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.bean.parameter.StockDetailPanKouServiceParam;
import com.jalvirex.aqf.constants.FieldType;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request20000;
import com.jalvirex.aqf.requests.Request50000;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.VerifyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**
 * 功能:个股详情-盘口详情实现类<br/>
 */
public class StockPanKouServiceImpl extends BasicDetailService implements FieldType {

	/**
	 * Same key as in QQQHPanKouServiceImpl; startTimer and stopTimer look tasks up by this name.
	 */
	private static final String PANKOU_TIMER_NAME = "StockDetailPanKouServiceImplTimer";

	/** 是否是第一次刷新行情数据 */
	private boolean isFirst = true;

	/**
	 * Empty until setDetailParam succeeds.
	 */
	private String _stockCode = "";

	private String _stockMarket = "";

	// 是否使用C协议行情
	private boolean isCrequest = false;

	/**
	 * 功能:StockPanKouServiceImpl类构造方法<br/>
	 */

	public StockPanKouServiceImpl(TKFragmentActivity activity) {
		// Only the config value "1" enables the C protocol. "0", any other value, or a missing
		// entry leaves it off.
		mTkFragmentActivity = activity;

		// 根据配置文件选择请求接口
		if ("1".equals(QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL"))) {
			isCrequest = true;
		} else if ("0".equals(QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL"))) {
			isCrequest = false;
		} else {
			isCrequest = false;
		}
	}

	/**
	 * 
	 * 功能:普通数据加载<br/>
	 * 
	 * @param callBack
	 */
	@Override
	public void getDataList(ICallBack callBack) {
		stockDetail(callBack);
	}

	/**
	 * 
	 * 功能:普通数据加载<br/>
	 * 
	 * @param mBasicServiceParameter
	 * @param callBack
	 */
	@Override
	public void getDataList(BasicServiceParameter mBasicServiceParameter, final ICallBack callBack) {

	}

	/**
	 * 
	 * 功能:获取个股盘口详情<br/>
	 * 
	 * @param callBack
	 */
	private void stockDetail(final ICallBack callBack) {

		// Field positions start at 4 because columns 0–3 hold name, code, market and type,
		// requested as the fixed prefix "22:24:23:21". For example, ids [A, B] give field
		// "A:4,B:5" and a request field of "22:24:23:21:A:B".
		List fieldList = ((StockDetailPanKouServiceParam) getDetailParam()).getFieldList();
		String field = "";
		String fieldone = "";
		for (int i = 0; i < fieldList.size(); i++) {
			field += fieldList.get(i) + ":" + (i + 4) + ",";
			fieldone += ":" + fieldList.get(i);
		}
		if (field.length() > 0) {
			int index_comma = field.lastIndexOf(",");
			if (index_comma != -1) {
				field = field.substring(0, index_comma);
			}
		}
		Map<String, Object> keyMap = new HashMap<String, Object>();
		keyMap.put("name", 0);
		keyMap.put("code", 1);
		keyMap.put("market", 2);
		keyMap.put("type", 3);
		keyMap.put("dataMap", field);

		Parameter mParameter = new Parameter();
		// The market match ignores case, so "hk" also takes the Hong Kong request.
		if ("HK".equalsIgnoreCase(_stockMarket)) {

			mParameter.addParameter("field", "22:24:23:21" + fieldone);
			if (isCrequest) {
				// C协议下的港股代码格式
				mParameter.addParameter("stock_list", _stockMarket + ":0" + _stockCode);
			} else {
				// Without the C protocol, the code is sent alone, without a market prefix.
				mParameter.addParameter("stock_list", _stockCode);
			}

			mTkFragmentActivity.startTask(new Request50000(mParameter, new ResponseAction() {

				@SuppressWarnings("unchecked")
				@Override
				protected void onOK(Context context, Bundle data) {

					ArrayList<StockDetailPanKouBean> mListBeans = data
							.getParcelableArrayList("Request50000");
					callBack.successCallBack(mListBeans);
				}

				@Override
				protected void onServerError(Context context, Bundle data) {
					callBack.failCallBack(data.getString("errorCode"), data
							.getString("errorInfo"));
				}

				@Override
				protected void onNetError(Context context, Bundle data) {
					callBack.failCallBack(data.getString("errorCode"), data
							.getString("errorInfo"));
				}

				@Override
				protected void onInternalError(Context context, Bundle data) {
					callBack.failCallBack(data.getString("errorCode"), data
							.getString("errorInfo"));
				}

			}, keyMap, StockDetailPanKouBean.class));

		} else {

			mParameter.addParameter("field", "22:24:23:21" + fieldone);
			// Non-Hong Kong stocks are always sent as "market:code".
			mParameter.addParameter("stock_list", _stockMarket + ":" + _stockCode);
			mTkFragmentActivity.startTask(new Request20000(mParameter, new ResponseAction() {

				@SuppressWarnings("unchecked")
				@Override
				protected void onOK(Context context, Bundle data) {

					ArrayList<StockDetailPanKouBean> mListBeans = data
							.getParcelableArrayList("Request20000");
					// Exceptions thrown by the caller's success handler are printed here instead
					// of propagating; the Hong Kong branch has no such guard.
					try {
						callBack.successCallBack(mListBeans);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				@Override
				protected void onServerError(Context context, Bundle data) {
					callBack.failCallBack(data.getString("errorCode"), data
							.getString("errorInfo"));
				}

				@Override
				protected void onNetError(Context context, Bundle data) {
					callBack.failCallBack(data.getString("errorCode"), data
							.getString("errorInfo"));
				}

				@Override
				protected void onInternalError(Context context, Bundle data) {
					callBack.failCallBack(data.getString("errorCode"), data
							.getString("errorInfo"));
				}

			}, keyMap, StockDetailPanKouBean.class));

		}
	}

	/**
	 * 功能:设置数据参数<br/>
	 * 
	 * @param detailParam
	 */
	@Override
	public void setDetailParam(BasicServiceParameter detailParam) {
		super.setDetailParam(detailParam);
		// The parameter is read from the inherited _param that super has just set. Either check
		// throws before anything is stored, so earlier code and market values stay in place.
		StockDetailPanKouServiceParam mDetailParam = (StockDetailPanKouServiceParam) _param;
		if (VerifyUtils.isEmptyStr(mDetailParam.getStockCode())) {
			throw new ParamterWrongException("错误的股票代码,股票代码不能为空");
		}
		if (VerifyUtils.isEmptyStr(mDetailParam.getStockMarket())) {
			throw new ParamterWrongException("错误的股票市场,股票市场不能为空");
		}
		_stockCode = mDetailParam.getStockCode();
		_stockMarket = mDetailParam.getStockMarket();
	}

	/**
	 * 功能:启动定时刷新<br/>
	 */
	@Override
	public void onResume() {

		startTimer(PANKOU_TIMER_NAME, mTkFragmentActivity, "is_trade_date", new TimerTask() {

			@SuppressWarnings("unchecked")
			@Override
			public void run() {

				// 如果是第一次加载，加载后重置刷新时间间隔
				if (isFirst) {
					// The first tick always fetches, whatever the time of day.
					getDataList(new ICallBack() {

						@Override
						public void successCallBack(Object result) {
							notifyDataObserver(0, (ArrayList) result);

						}

						@Override
						public void failCallBack(String errorCode, String errorMsg) {

						}

					});
					// From here on, the timer uses the configured price interval, and isFirst
					// keeps this switch to a single time.
					refreshtime = QuotationConfigUtils.sPriceRefreshInterval;
					isFirst = false;
				} else {

					// 休市后不更新最新价等盘口数据
					if (DateUtils.isRefreshTime(System.currentTimeMillis(), "HK")) {
						getDataList(new ICallBack() {

							@Override
							public void successCallBack(Object result) {
								notifyDataObserver(0, (ArrayList) result);

							}

							@Override
							public void failCallBack(String errorCode, String errorMsg) {

							}

						});
					}
				}

			}

		}, refreshtime);

	}

	@Override
	public void onStop() {
		// Cancels the refresh task started in onResume.
		stopTimer(PANKOU_TIMER_NAME);

	}

}
