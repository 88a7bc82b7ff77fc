/*
 * Fetches a list of instruments through Request60001_QQQH and passes the parsed QQQHBean rows to a
 * callback. Every inherited list and lifecycle method is empty, so getQQQHList is the only call
 * here that sends a request. Nothing is cached or refreshed on a timer.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.aqf.bean.QQQHBean;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request60001_QQQH;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * QQQH列表数据
 *
 */
public class QQQHListServiceImpl extends BasicListService {




	public QQQHListServiceImpl(TKFragmentActivity mTkFragmentActivity){
		this.mTkFragmentActivity = mTkFragmentActivity;
	}
	/**
	 * Empty, so callers using this generic entry point get no callback.
	 */
	@Override
	public void getDataList(int moudle, ICallBack callBack) {

	}

	@Override
	public void getDataList(BasicServiceParameter param, ICallBack callBack) {

	}

	@Override
	public void getDataCache(int moudle, ICallBack callBack) {

	}

	@Override
	public void getDataCache(BasicServiceParameter param, ICallBack callBack) {

	}

	@Override
	public void refreshData(ICallBack callBack) throws ParamterWrongException {

	}

	@Override
	public void refreshData(int moudle, ICallBack callBack) {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onStop() {

	}


	/**
	 * Synchronized on the service instance. Adds the field entry to the Parameter the caller
	 * passes in, then starts the request on the host activity.
	 */
	public synchronized void getQQQHList(Parameter parameter,
								 final ICallBack callBack) {
		// 定义界面上字段对应关系关系
		Map<String, Integer> colsIndexMap = new HashMap<String, Integer>();
		// Five column indexes, 0 to 4, match the five colon-separated entries of the field
		// parameter and map each row column to a QQQHBean property.
		colsIndexMap.put("id", 0);
		colsIndexMap.put("mtype", 1);
		colsIndexMap.put("now", 2);
		colsIndexMap.put("changeValue", 3);
		colsIndexMap.put("changeRatio", 4);
		parameter.addParameter("field", "22:55:9:23:24");
		mTkFragmentActivity.startTask(new Request60001_QQQH(parameter,
				new ResponseAction() {
					@Override
					protected void onOK(Context context, Bundle bundle) {
						ArrayList<QQQHBean> mList = bundle
								.getParcelableArrayList("Request60001_QQQH");
						callBack.successCallBack(mList);
					}

					@Override
					protected void onServerError(Context context, Bundle bundle) {
						callBack.failCallBack(bundle.getString("errorCode"),
								bundle.getString("errorInfo"));
					}

					// Only server errors reach failCallBack; network and internal errors give the
					// callback no call at all.
					@Override
					protected void onNetError(Context context, Bundle bundle) {
					}

					@Override
					protected void onInternalError(Context context, Bundle bundle) {
					}
				}, colsIndexMap, QQQHBean.class));
	}
}
