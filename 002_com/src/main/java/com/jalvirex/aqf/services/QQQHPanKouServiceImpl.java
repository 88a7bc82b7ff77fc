/*
 * Fetches quote-panel rows for options and futures through a Request60003_QQQH task and, once the
 * timer is running, pushes each result to data observer 0. A caller must first supply a detail
 * param whose field list picks the requested fields, and a Parameter through setmParameter or a
 * direct stockDetail call. onResume registers a repeating task under PANKOU_TIMER_NAME and onStop
 * cancels it. The first tick also switches the inherited refreshtime to the configured price
 * interval.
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
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request60003_QQQH;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**
 * 期权期货
 */
public class QQQHPanKouServiceImpl extends BasicDetailService implements FieldType {
	

	/**
	 * Key under which startTimer registers the refresh task and stopTimer cancels it. The string
	 * is identical to the one StockPanKouServiceImpl uses.
	 */
	private static final String PANKOU_TIMER_NAME = "StockDetailPanKouServiceImplTimer";

	/**
	 * 是否是第一次刷新行情数据
	 */
	private boolean isFirst = true;
	/**
	 * Request parameters reused by every refresh. stockDetail adds its "field" entry to this same
	 * object on each call.
	 */
	private Parameter mParameter ;
	public QQQHPanKouServiceImpl(TKFragmentActivity mTkFragmentActivity) {
		this.mTkFragmentActivity = mTkFragmentActivity;
	}

	/**
	 *
	 * 功能:普通数据加载<br/>
	 */
	@Override
	public void getDataList(ICallBack callBack) {
		// Relies on mParameter already being set, because stockDetail calls addParameter on it.
		stockDetail(mParameter, callBack);
	}

	/**
	 *
	 * 功能:普通数据加载<br/>
	 *
	 */
	@Override
	public void getDataList(BasicServiceParameter mBasicServiceParameter,
			final ICallBack callBack) {

	}

	/**
	 * Builds two strings from the field list, e.g. ids [A, B] give field "A:0,B:1" for the
	 * response mapping and fieldone "A:B:" for the request; fieldone keeps its trailing colon.
	 * getDetailParam must return a StockDetailPanKouServiceParam, or the cast throws.
	 */
	public void stockDetail(final Parameter mParameter,final ICallBack callBack) {
		this.mParameter = mParameter;
		List fieldList = ((StockDetailPanKouServiceParam) getDetailParam())
				.getFieldList();
		String field = "";
		String fieldone = "";
		for (int i = 0; i < fieldList.size(); i++) {
			field += fieldList.get(i) + ":" + i + ",";
			fieldone += fieldList.get(i) + ":";
		}
		// Strips the trailing comma left by the loop; an empty field list leaves field as "".
		if (field.length() > 0) {
			int index_comma = field.lastIndexOf(",");
			if (index_comma != -1) {
				field = field.substring(0, index_comma);
			}
		}
		Map<String, Object> keyMap = new HashMap<String, Object>();

		keyMap.put("dataMap", field);
		mParameter.addParameter("field", fieldone);
		// The request runs asynchronously and reports back only through the ResponseAction methods
		// below.
		mTkFragmentActivity.startTask(new Request60003_QQQH(mParameter, new ResponseAction() {

			@Override
			protected void onInternalError(Context context, Bundle data) {

			}

			@Override
			protected void onOK(Context context, Bundle data) {
				// Parsed beans come back under the request's own class name as the bundle key.
				ArrayList<StockDetailPanKouBean> mListBeans = data.getParcelableArrayList("Request60003_QQQH");
				callBack.successCallBack(mListBeans);

			}

			@Override
			protected void onNetError(Context context, Bundle data) {

			}

			@Override
			protected void onServerError(Context context, Bundle data) {
				// Only server errors reach the caller's failCallBack; the other failure hooks are
				// empty.
				callBack.failCallBack(
						data.getString("errorCode"),
						data.getString("errorInfo"));
			}

		}, keyMap,  StockDetailPanKouBean.class));
	}
	@Override
	public void setDetailParam(BasicServiceParameter detailParam) {
		super.setDetailParam(detailParam);

	}

	public void setmParameter(Parameter mParameter) {
		this.mParameter = mParameter;
	}

	public Parameter getmParameter() {
		return mParameter;
	}

	/**
	 *
	 * 功能:启动定时刷新<br/>
	 *
	 */
	@Override
	public void onResume() {
		// Each tick re-runs stockDetail with the stored mParameter and posts a successful result
		// to observer index 0.
		startTimer(PANKOU_TIMER_NAME, mTkFragmentActivity, "is_trade_date",
				new TimerTask() {

					@Override
					public void run() {
						//如果是第一次加载，加载后重置刷新时间间隔
							if (isFirst) {
								stockDetail(mParameter, new ICallBack() {
									@Override
									public void successCallBack(Object result) {
										notifyDataObserver(0, (ArrayList) result);
									}

									@Override
									public void failCallBack(String errorCode, String errorMsg) {

									}
								});
								// After the first fetch, refreshtime takes the configured
								// interval. isFirst makes this happen once per instance.
								refreshtime = QuotationConfigUtils.sPriceRefreshInterval;
								isFirst = false;
							} else{
								stockDetail(mParameter, new ICallBack() {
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

				}, refreshtime);

	}

	@Override
	public void onStop() {
		// Cancels the task registered in onResume under the same name.
		stopTimer(PANKOU_TIMER_NAME);
	}
}
