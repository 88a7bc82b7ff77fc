/*
 * Fetches a paged, sorted index quotation list through Request21000, stores each successful result
 * in the local cache and hands it to a callback, and drives periodic refreshes for a set of
 * modules. getDataList checks its arguments and routes type 1 to IndexQuotationList, whose success
 * handler writes the list under mFragmentName before calling back; getDataCache reads that same
 * cache entry. When module names are supplied, refreshData, onResume and onStop resolve each name
 * to a service type via getFieldValue and then fetch, start a timer, or stop the timer for that
 * type. With the first constructor mModules stays null, so refreshData(ICallBack) throws and
 * onResume/onStop do nothing.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.bean.parameter.IndexServiceParam;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request21000;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

public class IndexListServiceImpl extends BasicListService {

	/** 指数行情报价列表（包括实时报价列表（包括所有市场类型的股票、基金、指数、期货、债券、权证、港股，并且实时更新））*/
	public static final int INDEX_QUOTATION_LIST_TYPE = 1;
	/** 正排序 */
	public static final int SORT_UP = 1;
	/** 逆排序 */
	public static final int SORT_DOWN = 0;
	/** 默认排序 */
	public static final int SORT_NORMAL = 2;
	/** 按涨幅排序 */
	public static final int SORT_BY_UP_PERCENT = 1;
	/** 按现价排序 */
	public static final int SORT_BY_NOW_PRICE = 2;

	/**
	 * Cache key for both writeIntoDataBase and readFromDataBase, so cache reads return what
	 * IndexQuotationList last stored.
	 */
	private String mFragmentName = "指数";
	/**
	 * Module names, or null when the single-argument constructor is used; each name is turned into
	 * a service type with getFieldValue.
	 */
	private List<String> mModules = null;

	public IndexListServiceImpl(TKFragmentActivity mTkFragmentActivity) {
		this.mTkFragmentActivity = mTkFragmentActivity;
	}
	
	public IndexListServiceImpl(TKFragmentActivity mTkFragmentActivity ,List<String> modules) {
		this.mTkFragmentActivity = mTkFragmentActivity;
		this.mModules = modules;
	}

	@Override
	public void getDataList(int type, ICallBack callBack) {
		switch (type) {
		case INDEX_QUOTATION_LIST_TYPE://默认排序类型接口--包含all数据
			// Default request: sort by rise percentage, descending (SORT_DOWN = 0), page 1, 20
			// rows, the same page and row count that getDataCache(int, ...) reads back.
			IndexQuotationList(SORT_BY_UP_PERCENT, SORT_DOWN, 1, 20, callBack);              
			break;
		default:
			break;
		}
	}

	@Override
	public void getDataList(BasicServiceParameter parameter, ICallBack callBack) {
		IndexServiceParam indexServiceParam = (IndexServiceParam) parameter;
		int type = indexServiceParam.getServiceType();
		int sort = indexServiceParam.getSortBy();
		int order = indexServiceParam.getOrder();
		int curPage = indexServiceParam.getCurPage();
		int rowOfPage = indexServiceParam.getRowOfPage();
		// Rejects type -999, negative sort or order, and non-positive page or row count before any
		// request; for example curPage 0 throws at once.
		if (type == -999 || sort < 0 || order < 0 || curPage <= 0 || rowOfPage <= 0) {
			throw new ParamterWrongException();
		}
		// Any type other than 1 falls into default, so no request is sent and the callback is
		// never invoked.
		switch (type) {
		case INDEX_QUOTATION_LIST_TYPE:
			IndexQuotationList(sort, order, curPage, rowOfPage, callBack);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void getDataCache(int type, ICallBack callback) {
		switch (type) {
		case INDEX_QUOTATION_LIST_TYPE:
			this.readFromDataBase(mFragmentName, "1", "1","20", callback);
			break;

		default:
			break;
		}
	}

	@Override
	public void getDataCache(BasicServiceParameter parameter, ICallBack callback) {
		IndexServiceParam indexServiceParam = (IndexServiceParam) parameter;
		int type = indexServiceParam.getServiceType();
		int curPage = indexServiceParam.getCurPage();
		int rowOfPage = indexServiceParam.getRowOfPage();
		// Sort and order are not checked here because the cache read takes only page and row
		// count.
		if (type == -999 || curPage <= 0 || rowOfPage <= 0){
			throw new ParamterWrongException();
		}
		switch (type) {
		case INDEX_QUOTATION_LIST_TYPE:
			readFromDataBase(mFragmentName, "1", ""+curPage, ""+rowOfPage,callback);
			break;

		default:
			break;
		}				
	}
	/**
	 * 指数行情报价列表（包括实时报价列表（包括所有市场类型的股票、基金、指数、期货、债券、权证、港股，并且实时更新））
	 * @param sort 排序字段
	 * @param order 正逆序
	 * @param curPage 当前页码
	 * @param rowOfPage 本页记录数
	 */
	private void IndexQuotationList(int sort, int order, int curPage,
			int rowOfPage, final ICallBack callBack) {
		// Also the bundle key under which onOK reads the result list.
		String code = "Request21000";
		// Maps seven ListCacheBean keys to positions 0–6, one for each of the seven
		// colon-separated codes sent in "field"; keep the two in step when adding columns.
		Map<String, Integer> dataSetend = new HashMap<String, Integer>();
		dataSetend.put("name", 0);
		dataSetend.put("code", 1);
		dataSetend.put("market", 2);
		dataSetend.put("type", 3);
		dataSetend.put("cacheCol1", 4);
		dataSetend.put("cacheCol2", 5);
		dataSetend.put("cacheCol3", 6);
		Parameter parameter = new Parameter();
		parameter.addParameter("field", "22:24:23:21:2:3:1");
		parameter.addParameter("type", "7:15");
		parameter.addParameter("sort", sort+"");
		parameter.addParameter("order", order+"");
		parameter.addParameter("curPage", curPage+"");
		parameter.addParameter("rowOfPage", rowOfPage+"");

		mTkFragmentActivity.startTask(new Request21000(parameter,
				new ResponseAction() {
					@Override
					protected void onOK(Context context, Bundle data) {
						ArrayList<ListCacheBean> resultList = data.getParcelableArrayList(code);
						// The cache is written before the callback runs, so a cache read started
						// inside successCallBack already sees this page.
						writeIntoDataBase(resultList, mFragmentName, "1", null);
						callBack.successCallBack(resultList);
					}

					@Override
					protected void onServerError(Context context, Bundle bundle) {
						// Server, network and internal errors are all reported the same way,
						// forwarding errorCode and errorInfo from the bundle.
						callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
					}

					@Override
					protected void onNetError(Context context, Bundle bundle) {
						callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
					}

					@Override
					protected void onInternalError(Context context,
							Bundle bundle) {
						callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
					}
				}, dataSetend, ListCacheBean.class));

	}

	@Override
	public void refreshData(final ICallBack uiCallBack) throws ParamterWrongException{
		if(mModules==null){
			throw new ParamterWrongException("modules is null can not call this method.please call refreshData(type,uiCallBack)");
		}
		for (int i = 0; i <mModules.size(); i++) {
			//根据模块的名字取到服务类型
			final Integer type = (Integer) getFieldValue(mModules.get(i));
			// One request is sent per module, so uiCallBack can fire once per module; with three
			// modules it may be called three times.
			getDataList(type, new ICallBack() {
				@Override
				public void successCallBack(Object object) {
					/**
					 * 通知该模块更新数据
					 */
					notifyDataObserver(type,(ArrayList<ListCacheBean>) object);
					uiCallBack.successCallBack(object);
				}
				@Override
				public void failCallBack(String errorCode, String errorInfo) {
					uiCallBack.failCallBack(errorCode, errorInfo);
				}
			});
		}
	}

	@Override
	public void refreshData(final int type, final ICallBack uiCallBack) {
		// Unlike the module-based overload, this path does not notify data observers.
		getDataList(type, new ICallBack() {
			
			@Override
			public void successCallBack(Object obj) {
				uiCallBack.successCallBack(obj);
			}
			
			@Override
			public void failCallBack(String errorCode, String errorInfo) {
				uiCallBack.failCallBack(errorCode, errorInfo);
			}
		});
	}

	@Override
	public void onResume() {
		if(mModules!=null){
			for (int i = 0; i <mModules.size(); i++) {
				//根据模块的名字取到服务类型
				final Integer type = (Integer) getFieldValue(mModules.get(i));
				// Each module gets its own timer keyed by its type, and refreshtime is read at the
				// moment each timer is scheduled.
				startTimer(type, mTkFragmentActivity, "is_trade_date", new TimerTask() {
					private boolean first = true;

					@Override
					public void run() {
						if(first){
							getDataList(type, new ICallBack() {
								
								@Override
								public void successCallBack(Object object) {
									/*
									 * 通知该模块更新数据
									 */
									notifyDataObserver(type, (ArrayList<ListCacheBean>)object);
								}
								
								@Override
								public void failCallBack(String errorCode, String errorInfo) {
									
								}
							});
							// Sets the shared refreshtime field to the configured price interval,
							// which later startTimer calls then use.
							refreshtime = QuotationConfigUtils.sPriceRefreshInterval;
							// Each module's timer has its own flag, so every module takes this
							// branch once per onResume.
							first = false;
						}else{
							// After the first tick a fetch happens only when
							// DateUtils.isRefreshTime accepts the current time for "AB"; failures
							// are ignored.
							if(DateUtils.isRefreshTime(System.currentTimeMillis(), "AB")){
								getDataList(type, new ICallBack() {
									@Override
									public void successCallBack(Object object) {
										/**
										 * 通知该模块更新数据
										 */
										notifyDataObserver(type,  (ArrayList<ListCacheBean>)object);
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
		}
		
	}
	
	@Override
	public void onStop() {
		if(mModules!=null){
			for (int i = 0; i <mModules.size(); i++) {
				//根据模块的名字取到服务类型
				Integer type = (Integer) getFieldValue(mModules.get(i));
				// Stops each timer using the same type key that onResume started it with.
				stopTimer(type);
			}
		}
		
	}

}
