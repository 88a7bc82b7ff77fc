/*
 * Requests sector lists of one type (industry 1, concept 2, regional 3) with sort, order and
 * paging, stores each successful page in the local cache under the module name and the type, and
 * reads such pages back from that cache. Each request runs as a Request30004 task on the host
 * activity, and its result or error goes to an ICallBack. When built with a module list, the
 * service also runs one timer per module, keyed by the Integer that getFieldValue returns for the
 * module name. isFirst holds one flag per module at the same index, so the first tick always
 * fetches and later ticks fetch only in refresh time.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.bean.parameter.HSServiceParam;
import com.jalvirex.aqf.bean.parameter.PlateServiceParam;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request30004;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**
 * 板块列表UI接口实现类
 */
public class PlateListServiceImpl extends BasicListService {

	// 行业板块列表
	public static final int INDUSTRY_LIST_TYPE = 1;
	// 概念板块列表
	public static final int CONCEPT_LIST_TYPE = 2;
	// 地域板块
	public static final int REGIONAL_LIST_TYPE = 3;
	
	// 1 涨幅从大到小
	public static final int SORT_BY_UP_PERCENT = 1;

	// 0 降序
	public static final int SORT_DOWN = 0;

	// mFragmentName 模块名称
	private String mFragmentName = "板块";
	// isFirst 是否是首次请求
	private List<Boolean> isFirst = new ArrayList<Boolean>();
	// 模块集合
	private List<String> mModules = null;

	/**
	 * Leaves mModules null and isFirst empty, so refreshData(ICallBack) throws and onResume and
	 * onStop do nothing for a service built this way.
	 */
	public PlateListServiceImpl(TKFragmentActivity mTkFragmentActivity) {
		this.mTkFragmentActivity = mTkFragmentActivity;
	}

	/**
	 * PlateListServiceImpl构造方法
	 * @param mModules 模块
	 */
	public PlateListServiceImpl(TKFragmentActivity mTkFragmentActivity,
			List<String> mModules) {
		this.mTkFragmentActivity = mTkFragmentActivity;
		this.mModules = mModules;
		// Adds one true flag per module, so isFirst.get(i) in onResume lines up with
		// mModules.get(i); a null or empty list leaves isFirst empty.
		if (mModules != null && mModules.size()>0) {
			for (int i = 0; i < mModules.size(); i++) {
				isFirst.add(true);
			}
		}
	}

	/**
	 * serviceType 行业1，概念2， 地域3
	 */
	@Override
	public void getDataList(int serviceType, ICallBack callBack) {
		// Defaults to the first page of 8 rows, sorted by rise percentage in descending order.
		plateList(serviceType, SORT_BY_UP_PERCENT, SORT_DOWN, 1, 8, callBack);
	}

	/**
	 *  行业1，概念2， 地域3
	 *  sortBy 排序规则
	 *  order 大小
	 *  curPage   页码
	 *  rowOfPage  每页条数
	 */
	@Override
	public void getDataList(BasicServiceParameter param,
			ICallBack callBack) {
		// The parameter must be a PlateServiceParam, otherwise the cast throws ClassCastException
		// before any check runs.
		PlateServiceParam plateParam = (PlateServiceParam) param;
		int serviceType = plateParam.getServiceType();
		int sortBy = plateParam.getSortBy();
		int order = plateParam.getOrder();
		int curPage = plateParam.getCurPage();
		int rowOfPage = plateParam.getRowOfPage();
		// Rejects a type of -999, a negative sort or order, and a page or page size of zero or
		// less; for example curPage 0 throws ParamterWrongException and no request is sent.
		if (serviceType == -999 || sortBy < 0 || order < 0 || curPage <= 0
				|| rowOfPage <= 0) {
			throw new ParamterWrongException();
		}
		plateList(serviceType, sortBy, order, curPage, rowOfPage, callBack);
	}

	@Override
	public void getDataCache(int serviceType, ICallBack callBack) {
		// Reads cached page 1 with 5 rows, keyed by the module name and the type as text, for
		// example "2" for concept sectors.
		readFromDataBase(mFragmentName, serviceType + "", "1", "5", callBack);
	}

	@Override
	public void getDataCache(BasicServiceParameter param,
			ICallBack callBack) {
		// This variant casts to HSServiceParam and checks only type, page and page size, not sort
		// or order.
		HSServiceParam hsServiceParam = (HSServiceParam) param;
		int serviceType = hsServiceParam.getServiceType();
		int curPage = hsServiceParam.getCurPage();
		int rowOfPage = hsServiceParam.getRowOfPage();
		if (serviceType == -999 || curPage <= 0 || rowOfPage <= 0) {
			throw new ParamterWrongException();
		}
		readFromDataBase(mFragmentName, serviceType + "", curPage + "",
				rowOfPage + "", callBack);
	}

	private void plateList(final int type, int sort, int order, int curPage,
			int rowOfPage, final ICallBack callBack) {
		// 定义界面上字段对应关系关系
		Map<String, Integer> colsIndexMap = new HashMap<String, Integer>();
		// Five column indexes, 0 to 4, one for each of the five colon-separated entries in the
		// field parameter below, tell the request which row column fills which ListCacheBean
		// property.
		colsIndexMap.put("name", 0);
		colsIndexMap.put("code", 1);
		colsIndexMap.put("type", 2);
		colsIndexMap.put("cacheCol1", 3);
		colsIndexMap.put("cacheCol2", 4);
		Parameter parameter = new Parameter();
		parameter.addParameter("field", "22:24:21:1:38");
		parameter.addParameter("sort", sort + "");
		parameter.addParameter("order", order + "");
		parameter.addParameter("curPage", curPage + "");
		parameter.addParameter("rowOfPage", rowOfPage + "");
		// 板块查询条件
		parameter.addParameter("bkType", type + "");

		mTkFragmentActivity.startTask(new Request30004(parameter,
				new ResponseAction() {
					@Override
					protected void onOK(Context context, Bundle bundle) {
						// The parsed rows are written to the cache under the same type key that
						// getDataCache reads, before the callback hears of success.
						ArrayList<ListCacheBean> mList = bundle
								.getParcelableArrayList("Request30004");
						writeIntoDataBase(mList, mFragmentName, "" + type, null);
						callBack.successCallBack(mList);
					}

					@Override
					protected void onServerError(Context context, Bundle bundle) {
						// Server, network and internal errors all forward the bundle's errorCode
						// and errorInfo to the callback unchanged.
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
				}, colsIndexMap, ListCacheBean.class));
	}

	/**
	 * 刷新数据
	 * @param uiCallBack 回调
	 */
	@Override
	public void refreshData(final ICallBack uiCallBack) throws ParamterWrongException {
		// Only the constructor that takes a module list sets mModules; without it this method has
		// no types to refresh.
		if(mModules == null){
			throw new ParamterWrongException("modules is null can not call this method.please call refreshData(type,uiCallBack)");
		}
		for (int i = 0; i < mModules.size(); i++) {
			// getFieldValue must return an Integer for each module name, since its result is cast
			// and then unboxed for getDataList.
			final Integer type = (Integer) getFieldValue(mModules.get(i));
			getDataList(type, new ICallBack() {
				@Override
				public void successCallBack(Object result) {
					// Observers are updated before uiCallBack, and uiCallBack hears once per
					// module, so three modules can give three success calls.
					notifyDataObserver(type, (ArrayList<ListCacheBean>) result);
					uiCallBack.successCallBack(result);
				}

				@Override
				public void failCallBack(String errorCode, String errorInfo) {
					uiCallBack.failCallBack(errorCode, errorInfo);
				}
			});
		}
	}

	/**
	 * 刷新数据
	 * @param type 模块
	 * @param uiCallBack 回调
	 */
	@Override
	public void refreshData(final int type, final ICallBack uiCallBack) {
		// Fetches the default first page for one type; unlike refreshData(ICallBack) it does not
		// notify data observers.
		getDataList(type, new ICallBack() {
			@Override
			public void successCallBack(Object result) {
				uiCallBack.successCallBack(result);
			}

			@Override
			public void failCallBack(String errorCode, String errorInfo) {
				uiCallBack.failCallBack(errorCode, errorInfo);
			}
		});
	}

	/**
	 *  启动定时器
	 */
	@Override
	public void onResume() {
		if(mModules != null){
			for (int i = 0; i < mModules.size(); i++) {
				// The flag is read again on every tick, so the task sees the value stored by
				// isFirst.set below.
				final Integer type = (Integer) getFieldValue(mModules.get(i));
				final int count = i;
				// Starts one timer per module under its type key, the same key onStop uses; the
				// refreshtime value passed here is read at the moment of each startTimer call.
				startTimer(type, mTkFragmentActivity, "is_trade_date",
						new TimerTask() {
							@Override
							public void run() {
								// The first tick fetches regardless of trading time; later ticks
								// fetch only when DateUtils.isRefreshTime returns true for the
								// current time and "AB".
								if (isFirst.get(count)) {
									getDataList(type, new ICallBack() {
										@Override
										public void successCallBack(
												Object result) {
											notifyDataObserver(type,
													(ArrayList<ListCacheBean>) result);
										}

										// Failures on timer ticks are ignored; only successes
										// reach the observers.
										@Override
										public void failCallBack(
												String errorCode,
												String errorInfo) {
										}
									});
									// refreshtime is a shared field, so the new interval affects
									// only startTimer calls made after this tick, such as those in
									// a later onResume.
									refreshtime = QuotationConfigUtils.sPriceRefreshInterval;
									isFirst.set(count, false);
								} else if (DateUtils.isRefreshTime(System.currentTimeMillis(), "AB")) {
									getDataList(type, new ICallBack() {
										@Override
										public void successCallBack(
												Object result) {
											notifyDataObserver(type,
													(ArrayList<ListCacheBean>) result);
										}
	
										@Override
										public void failCallBack(
												String errorCode,
												String errorInfo) {
										}
									});
								}
							}
						}, refreshtime);
			}
		}
	}

	/**
	 *  停止定时器
	 */
	@Override
	public void onStop() {
		if(mModules != null){
			for (int i = 0; i < mModules.size(); i++) {
				// Stops each module's timer by the same type key used in onResume; with no modules
				// no timer was started.
				Integer type = (Integer) getFieldValue(mModules.get(i));
				stopTimer(type);
			}
		}
	}

}
