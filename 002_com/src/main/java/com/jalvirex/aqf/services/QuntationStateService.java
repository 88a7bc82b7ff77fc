/*
 * Queries the server's quotation status through a Request29999 task and hands the parsed
 * QuntationStateBean list to the caller. The lifecycle hooks are empty, so nothing refreshes on
 * its own.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.aqf.bean.QuntationStateBean;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request29999;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能:查询行情状态<br/>
 */
public class QuntationStateService extends BasicQuntationService {
	public QuntationStateService(TKFragmentActivity activity) {
		this.mTkFragmentActivity = activity;
	}

	/**
	 * 功能:获取行情状态<br/>
	 */
	public final void getQutationTime(final ICallBack callBack) {
		// Maps each bean field name to its column position in a response row, 0 through 5.
		Map<String, Object> keyMap = new HashMap<String, Object>();
		keyMap.put("stockAmount", 0);
		keyMap.put("quntationTime", 1);
		keyMap.put("trancMachineTime", 2);
		keyMap.put("llDBFTime", 3);
		keyMap.put("llHQServerTime", 4);
		keyMap.put("llGGTTime", 5);

		// The request is sent with an empty Parameter.
		Parameter mParameter = new Parameter();
		mTkFragmentActivity.startTask(new Request29999(mParameter, new ResponseAction() {

			@Override
			protected void onInternalError(Context context, Bundle data) {
			}

			@Override
			protected void onOK(Context context, Bundle data) {
				// Only this success path calls the callback; error outcomes never reach the
				// caller.
				ArrayList<QuntationStateBean> mListStateBeans = data.getParcelableArrayList("Request29999");
				callBack.successCallBack(mListStateBeans);
			}

			@Override
			protected void onNetError(Context context, Bundle data) {
			}

			@Override
			protected void onServerError(Context context, Bundle data) {
			}

		}, keyMap, QuntationStateBean.class));

	}

	/**
	 * There is no timer to start or stop for this one-shot query.
	 */
	@Override
	public void onResume() {
	}

	@Override
	public void onStop() {
	}

}
