/*
 * Fetches the option contracts for one underlying code and market, filtered by deadline month and
 * the ispc value, and hands the resulting NDOContractBean list to a caller's ICallBack. The caller
 * must first pass a NDOTargetContractListServiceParam to setNDOTargetContractTimeListParam.
 * getDataList or refreshData with type 1 then reads that parameter back, builds a Parameter and
 * starts a Request60002 task on the held activity. The response handler delivers the parsed list
 * on success, and the bundle's errorCode and errorInfo on a server, network or internal error.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.aqf.bean.NDOContractBean;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.bean.parameter.NDOTargetContractListServiceParam;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request60002;
import com.jalvirex.aqf.utils.VerifyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述:    期权合约（期权合约列表）
 */
public class NDOTargetContractListServiceImpl extends BasicListService {

	/**
	 * The only type value that getDataList and refreshData act on; any other type returns without
	 * ever invoking the callback.
	 */
	public static final int NDO_TARGET_CONTRACT_LIST_TYPE = 1;//期权合约列表

	private String mFragmentName = "期权合约时间";
	private List<String> mModules = null;
	protected BasicServiceParameter _param = null;
	protected TKFragmentActivity mActivity = null;

	public NDOTargetContractListServiceImpl(TKFragmentActivity activity) {
		mActivity = activity;
	}

	@Override
	public void getDataList(int type, final ICallBack uiCallBack) {
		switch (type) {
			case NDO_TARGET_CONTRACT_LIST_TYPE:
				newNDOTargetContractList(uiCallBack);
				break;
		}
	}

	/**
	 * Stores the parameter before checking it, so a null argument both clears any earlier
	 * parameter and throws ParamterWrongException.
	 */
	public void setNDOTargetContractTimeListParam(BasicServiceParameter param) {
		_param = param;
		if (VerifyUtils.isNull(_param)) {
			throw new ParamterWrongException();
		}
	}

	/**
	 * Throws ParamterWrongException when no parameter is held, which is what a list request made
	 * before a successful set call runs into.
	 */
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
		getDataList(type, uiCallBack);
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onStop() {

	}

	/**
	 * 期权合约列表
	 */
	private void newNDOTargetContractList(final ICallBack callBack) {

		// The cast requires the stored parameter to be a NDOTargetContractListServiceParam; any
		// other BasicServiceParameter subclass fails here with ClassCastException.
		NDOTargetContractListServiceParam param = (NDOTargetContractListServiceParam) getNDOTargetContractTimeListParam();
		String query = param.getStockCode();
		String market = param.getMarket();
		String deadlineMonth = param.getDeadlineMonth();
		String ispc = param.getIspc();

		// Six names paired with positions 0 to 5, handed to Request60002 together with
		// NDOContractBean.class.
		Map map = new HashMap();
		map.put("code", 0);
		map.put("executePrice", 1);
		map.put("currentPrice", 2);
		map.put("changeAmount", 3);
		map.put("changeRatio", 4);
		map.put("name", 5);

		Parameter parameter = new Parameter();
		parameter.addParameter("stock_code", query);
		parameter.addParameter("market", market);
		parameter.addParameter("deadlineMonth", deadlineMonth);
		parameter.addParameter("ispc", ispc);

		mActivity.startTask(new Request60002(parameter, new ResponseAction() {

			@Override
			protected void onOK(Context context, Bundle bundle) {
				// The result list sits in the bundle under the request class's simple name, so
				// this key has to match the request type started above.
				ArrayList list = bundle.getParcelableArrayList(
						Request60002.class.getSimpleName());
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
		}, map, NDOContractBean.class));
	}
}
