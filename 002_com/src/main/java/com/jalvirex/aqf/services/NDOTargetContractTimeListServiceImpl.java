/*
 * Fetches the contract months and days for one underlying code and market and hands the resulting
 * NDOTargetContractTimeBean list to a caller's ICallBack. setNDOTargetContractTimeListParam must
 * be called with a NDOTargetContractTimeListServiceParam before getDataList is called with type 1.
 * The list method reads that parameter back, sends a Request60009 with a fixed field string
 * through the held activity, and relays either the parsed list or the bundle's errorCode and
 * errorInfo. The cache, refresh and lifecycle hooks here have empty bodies.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.aqf.bean.NDOTargetContractTimeBean;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.bean.parameter.NDOTargetContractTimeListServiceParam;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request60009;
import com.jalvirex.aqf.utils.VerifyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述:    期权合约时间
 */
public class NDOTargetContractTimeListServiceImpl extends BasicListService {

	/**
	 * The only type getDataList handles; other values return without invoking the callback.
	 */
	public static final int NDO_TARGET_CONTRACT_TIME_LIST_TYPE = 1;//期权合约时间

	private String mFragmentName = "期权合约时间";
	private List<String> mModules = null;
	protected BasicServiceParameter _param = null;
	protected TKFragmentActivity mActivity = null;

	public NDOTargetContractTimeListServiceImpl(TKFragmentActivity activity) {
		mActivity = activity;
	}

	@Override
	public void getDataList(int type, final ICallBack uiCallBack) {
		switch (type) {
			case NDO_TARGET_CONTRACT_TIME_LIST_TYPE:
				newNDOTargetContractTimeList(uiCallBack);
				break;
		}
	}

	/**
	 * 期权合约时间
	 */
	private void newNDOTargetContractTimeList(final ICallBack callBack) {

		// Throws ParamterWrongException if no parameter was set, and ClassCastException if the
		// stored one is not a NDOTargetContractTimeListServiceParam.
		NDOTargetContractTimeListServiceParam param = (NDOTargetContractTimeListServiceParam) getNDOTargetContractTimeListParam();
		String query = param.getStockCode();
		String market = param.getMarket();

		// Pairs month with position 0 and day with position 1; Request60009 receives this map
		// together with NDOTargetContractTimeBean.class.
		Map map = new HashMap();
		map.put("month", 0);
		map.put("day", 1);

		Parameter parameter = new Parameter();
		parameter.addParameter("stock_code", query);
		parameter.addParameter("market", market);
		// Only the stock code and market come from the parameter; this field list is a constant
		// sent with every call.
		parameter.addParameter("field", "34:35:2:3:1:39");

		mActivity.startTask(new Request60009(parameter, new ResponseAction() {

			@Override
			protected void onOK(Context context, Bundle bundle) {
				// Reads the list from the key equal to Request60009's simple class name.
				ArrayList list = bundle.getParcelableArrayList(
						Request60009.class.getSimpleName());
				callBack.successCallBack(list);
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
		}, map, NDOTargetContractTimeBean.class));
	}

	/**
	 * Assigning before the null check means a null argument clears the stored parameter and then
	 * throws.
	 */
	public void setNDOTargetContractTimeListParam(BasicServiceParameter param) {
		_param = param;
		if (VerifyUtils.isNull(_param)) {
			throw new ParamterWrongException();
		}
	}

	public BasicServiceParameter getNDOTargetContractTimeListParam() {
		if (null == _param) {
			throw new ParamterWrongException();
		}
		return _param;
	}

	@Override
	public void getDataList(BasicServiceParameter param, ICallBack calBack) {

	}

	@Override
	public void getDataCache(int type, ICallBack uiCallBack) {

	}

	@Override
	public void getDataCache(BasicServiceParameter param, ICallBack calBack) {

	}

	@Override
	public void refreshData(ICallBack uiCallBack) {

	}

	@Override
	public void refreshData(int type, ICallBack uiCallBack) {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onStop() {

	}
}
