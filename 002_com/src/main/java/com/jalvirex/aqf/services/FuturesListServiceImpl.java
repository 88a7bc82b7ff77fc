/*
 * Loads futures quote lists for four categories (types 1 to 4) through Request60001_QQQH, writes
 * each result to the inherited list cache and reads cached pages back. getDataList(int) sends
 * fixed values (sort 0, order 24, page 1, 8 rows), while the parameter version validates a
 * FuturesServiceParam and passes its values through. The module constructor takes names that
 * getFieldValue turns into category types, with one first-load flag per module at the same index.
 * onResume starts one timer per module, keyed by that type. Each timer fetches on its first tick,
 * then only when DateUtils.isRefreshTime allows it for "AB", and passes results to
 * notifyDataObserver; onStop stops those timers.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.bean.parameter.FuturesServiceParam;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request60001_QQQH;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**
 * 期权/期货 一级(列表)页面 Service实现类<br>
 * 支持股指期货的行情查询 <br>
 * 提供获取对应数据的接口 <br>
 */
public class FuturesListServiceImpl extends BasicListService {
	/** 按涨幅排序 */
	public static final int SORT_BY_UP_PERCENT = 1;
	/** 按现价排序 */
	public static final int SORT_BY_NOW_PRICE = 2;
	/** 从小到大 */
	public static final int SORT_DOWN = 0;
	/** 从大到小 */
	public static final int SORT_UP = 1;
	/** 股指期货-中金所 */
	public static final int STOCK_INDEX_FUTURES_ZJS = 1;
	/** 股指期货-上海 */
	public static final int STOCK_INDEX_FUTURES_SH = 2;
	/** 股指期货-大连 */
	public static final int STOCK_INDEX_FUTURES_DL = 3;
	/** 股指期货-郑州 */
	public static final int STOCK_INDEX_FUTURES_ZZ = 4;
	/** 是否为初始加载 */
	private List<Boolean> isFirst = new ArrayList<Boolean>();
	/**
	 * Cache name shared by all four categories; the category number as a string tells their rows
	 * apart.
	 */
	private String mFragmentName = "期权";
	/**
	 * Stays null with the single-argument constructor, in which case refreshData(ICallBack) throws
	 * and onResume and onStop do nothing.
	 */
	private List<String> mModules = null;

	public FuturesListServiceImpl(TKFragmentActivity mTkFragmentActivity) {
		this.mTkFragmentActivity = mTkFragmentActivity;
	}

	/**
	 * 初始化模块（带模块的构造函数）
	 * 
	 * @param mTkFragmentActivity
	 * @param modules
	 * @param refreshtime
	 */
	public FuturesListServiceImpl(TKFragmentActivity mTkFragmentActivity,
			List<String> modules, long refreshtime) {
		// One true flag is added per module so isFirst index i matches mModules index i; a null or
		// empty module list leaves isFirst empty.
		this.mTkFragmentActivity = mTkFragmentActivity;
		mModules = modules;
		if (modules != null && modules.size() > 0) {
			for (int i = 0; i < modules.size(); i++) {
				isFirst.add(true);
			}
		}
	}

	/**
	 * 获取列表数据
	 * 
	 */
	@Override
	public void getDataList(int type, ICallBack uiCallBack) {
		// All four categories send the same fixed paging values; any other type falls to default
		// and the callback is never called.
		switch (type) {
		// 股指期货-中金所
		case STOCK_INDEX_FUTURES_ZJS:
			futuresStockList(0, 24, 1, 8,
					STOCK_INDEX_FUTURES_ZJS, uiCallBack);
			break;
		// 股指期货-上海
		case STOCK_INDEX_FUTURES_SH:
			futuresStockList(0, 24, 1, 8,
					STOCK_INDEX_FUTURES_SH, uiCallBack);
			break;
		// 股指期货-大连
		case STOCK_INDEX_FUTURES_DL:
			futuresStockList(0, 24, 1, 8,
					STOCK_INDEX_FUTURES_DL, uiCallBack);
			break;
		// 股指期货-郑州
		case STOCK_INDEX_FUTURES_ZZ:
			futuresStockList(0, 24, 1, 8,
					STOCK_INDEX_FUTURES_ZZ, uiCallBack);
			break;

		default:
			break;
		}
	}

	@Override
	public void getDataList(BasicServiceParameter parameter, ICallBack uiCallBack) {
		FuturesServiceParam futuresServiceParam = (FuturesServiceParam) parameter;
		int type = futuresServiceParam.getServiceType();
		int sort = futuresServiceParam.getSortBy();
		int order = futuresServiceParam.getOrder();
		int curPage = futuresServiceParam.getCurPage();
		int rowOfPage = futuresServiceParam.getRowOfPage();
		int stockType = futuresServiceParam.getType();
		// Rejects a serviceType of -999, a negative sort or order, and a page or row count of zero
		// or less; a type that passes but matches no case does nothing.
		if (type == -999 || sort < 0 || order < 0 || curPage <= 0
				|| rowOfPage <= 0) {
			throw new ParamterWrongException();
		}
		switch (type) {
		// 股指期货-中金所
		case STOCK_INDEX_FUTURES_ZJS:
			// The switch uses serviceType, but the category sent to the server and used as cache
			// key is getType(), so the two can differ.
			futuresStockList(sort, order, curPage, rowOfPage, stockType,
					uiCallBack);
			break;
		// 股指期货-上海
		case STOCK_INDEX_FUTURES_SH:
			futuresStockList(sort, order, curPage, rowOfPage, stockType,
					uiCallBack);
			break;
		// 股指期货-大连
		case STOCK_INDEX_FUTURES_DL:
			futuresStockList(sort, order, curPage, rowOfPage, stockType,
					uiCallBack);
			break;
		// 股指期货-郑州
		case STOCK_INDEX_FUTURES_ZZ:
			futuresStockList(sort, order, curPage, rowOfPage, stockType,
					uiCallBack);
			break;
		}
	}

	@Override
	public void getDataCache(int type, ICallBack uiCallBack) {
		switch (type) {
		// 股指期货-中金所
		case STOCK_INDEX_FUTURES_ZJS:
			// Reads page "1" with 8 rows, matching the fixed page size used by getDataList(int);
			// the category string matches the key futuresStockList writes.
			readFromDataBase(mFragmentName, "1", "1", "8",
					uiCallBack);
			break;
		// 股指期货-上海
		case STOCK_INDEX_FUTURES_SH:
			readFromDataBase(mFragmentName, "2", "1", "8",
					uiCallBack);
			break;
		// 股指期货-大连
		case STOCK_INDEX_FUTURES_DL:
			readFromDataBase(mFragmentName, "3", "1", "8",
					uiCallBack);
			break;
		// 股指期货-郑州
		case STOCK_INDEX_FUTURES_ZZ:
			readFromDataBase(mFragmentName, "4", "1", "8",
					uiCallBack);
			break;
		default:
			break;
		}
	}

	@Override
	public void getDataCache(BasicServiceParameter parameter,
			ICallBack uiCallBack) {
		FuturesServiceParam futuresServiceParam = (FuturesServiceParam) parameter;
		int type = futuresServiceParam.getServiceType();
		int curPage = futuresServiceParam.getCurPage();
		int rowOfPage = futuresServiceParam.getRowOfPage();
		// Only type and paging are checked here, since a cache read takes no sort or order.
		if (type == -999 || curPage <= 0 || rowOfPage <= 0) {
			throw new ParamterWrongException();
		}
		switch (type) {
		// 股指期货-中金所
		case STOCK_INDEX_FUTURES_ZJS:
			readFromDataBase(mFragmentName, "1", "" + curPage, "" + rowOfPage,
					uiCallBack);
			break;
		// 股指期货-上海
		case STOCK_INDEX_FUTURES_SH:
			readFromDataBase(mFragmentName, "2", "" + curPage, "" + rowOfPage,
					uiCallBack);
			break;
		// 股指期货-大连
		case STOCK_INDEX_FUTURES_DL:
			readFromDataBase(mFragmentName, "3", "" + curPage, "" + rowOfPage,
					uiCallBack);
			break;
		// 股指期货-郑州
		case STOCK_INDEX_FUTURES_ZZ:
			readFromDataBase(mFragmentName, "4", "" + curPage, "" + rowOfPage,
					uiCallBack);
			break;
		default:
			break;
		}
	}

	/**
	 * 股指期货
	 * 
	 * @param sort
	 *            排序字段
	 * @param type
	 *            升降序
	 * @param curpage
	 *            当前页下标
	 * @param rownumber
	 *            一页的行数
	 * @param futruesService
	 *            股指期货类型
	 * @param callBack
	 *            回调
	 */
	private void futuresStockList(final int sort, final int type,
			final int curpage, final int rownumber, final int futruesService,
			final ICallBack callBack) {
		// Maps ListCacheBean field names to positions 0 to 4; the map is handed to the request
		// together with the bean class.
		Map<String, Object> columnMap = new HashMap<String, Object>();
		columnMap.put("name", 0);
		columnMap.put("code", 1);
		columnMap.put("cacheCol1", 2);
		columnMap.put("cacheCol2", 3);
		columnMap.put("cacheCol3", 4);
		Parameter parameter = new Parameter();
		// Every value is sent as a string, so getDataList(int) sends order "24" and rowOfPage "8".
		parameter.addParameter("sort", "" + sort);
		parameter.addParameter("order", "" + type);
		parameter.addParameter("curPage", "" + curpage);
		parameter.addParameter("rowOfPage", "" + rownumber);
		parameter.addParameter("type", "" + futruesService);
		final Request60001_QQQH request = new Request60001_QQQH(parameter,
				new ResponseAction() {

					@Override
					protected void onOK(Context context, Bundle bundle) {
						ArrayList<ListCacheBean> baseBeans = bundle
								.getParcelableArrayList("Request60001_QQQH");
						// Each bean is tagged with the category and market "SPIF"; a bean whose
						// name is "" takes its code as its name, and getName() must not return
						// null.
						for (ListCacheBean bean : baseBeans) {
							bean.setType(futruesService);
							bean.setMarket("SPIF");
							if (bean.getName().equals("")) {
								bean.setName(bean.getCode());
							}
						}
						// Rows are written under mFragmentName and the category string, the key
						// getDataCache reads, before the caller gets the list.
						writeIntoDataBase(baseBeans, mFragmentName, ""
								+ futruesService, null);
						callBack.successCallBack(baseBeans);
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
				}, columnMap, ListCacheBean.class);
		mTkFragmentActivity.startTask(request);
	}

	@Override
	public void refreshData(ICallBack uiCallBack) throws ParamterWrongException {
		// Needs the module list from the three-argument constructor.
		if (mModules == null) {
			throw new ParamterWrongException(
					"modules is null can not call this method.please call refreshData(type,uiCallBack)");
		}
		for (int i = 0; i < mModules.size(); i++) {
			// Each module name is turned into a type by getFieldValue, which must return an
			// Integer or the cast fails.
			final Integer type = (Integer) this.getFieldValue(mModules.get(i));
			getDataList(type, new ICallBack() {

				@Override
				public void successCallBack(Object data) {
					// Each module's result goes to observers and then to uiCallBack, so uiCallBack
					// can be called once per module.
					notifyDataObserver(type,
							(ArrayList<ListCacheBean>) data);
					uiCallBack.successCallBack(data);
				}

				@Override
				public void failCallBack(String errorCode, String errorMsg) {
					uiCallBack.failCallBack(errorCode, errorMsg);
				}
			});
		}
	}

	@Override
	public void refreshData(int type, final ICallBack uiCallBack) {
		// Passes results straight through without notifying observers, unlike
		// refreshData(ICallBack).
		getDataList(type, new ICallBack() {

			@Override
			public void successCallBack(Object data) {
				uiCallBack.successCallBack(data);
			}

			@Override
			public void failCallBack(String errorCode, String errorMsg) {
				uiCallBack.failCallBack(errorCode, errorMsg);
			}
		});
	}

	/**
	 * 开启定时器
	 */
	@Override
	public void onResume() {
		if (mModules != null) {
			for (int i = 0; i < mModules.size(); i++) {
				// Captured per loop pass so each TimerTask reads and clears only its own module's
				// flag.
				final int position = i;
				// The first-load flag is read again on every tick, so the task sees the value
				// stored by isFirst.set below.
				final Integer type = (Integer) this.getFieldValue(mModules.get(i));
				// The timer is keyed by the category type, the same key onStop uses to stop it.
				startTimer(type, mTkFragmentActivity, "is_trade_date",
						new TimerTask() {
							@Override
							public void run() {
								// The first tick fetches regardless of the time of day so the list
								// fills at once.
								if (isFirst.get(position)) {
									getDataList(type,
											new ICallBack() {

												@Override
												public void successCallBack(
														Object data) {
													notifyDataObserver(type,
															(ArrayList<ListCacheBean>) data);
												}

												// Tick failures are ignored, and the next tick tries
												// again.
												@Override
												public void failCallBack(
														String errorCode,
														String errorMsg) {
												}
											});
									// Updates refreshtime to the configured price interval for
									// timers started later; the flag is read on the next tick.
									refreshtime = QuotationConfigUtils.sPriceRefreshInterval;
									isFirst.set(position, false);
								} else {
									// Later ticks fetch only when isRefreshTime returns true for
									// the current time and "AB".
									if (DateUtils.isRefreshTime(
											System.currentTimeMillis(), "AB")) {
										getDataList(type,
												new ICallBack() {

													@Override
													public void successCallBack(
															Object data) {
														notifyDataObserver(type,
																(ArrayList<ListCacheBean>) data);
													}

													@Override
													public void failCallBack(
															String errorCode,
															String errorMsg) {
													}
												});
									}
								}
							}
						}, refreshtime);
			}
		}
	}

	/**
	 * 停止定时器
	 */
	@Override
	public void onStop() {
		// Stops each module's timer by type; the first-load flags stay false, so a later onResume
		// starts in the time-gated mode.
		if (mModules != null) {
			for (int i = 0; i < mModules.size(); i++) {
				Integer type = (Integer) this.getFieldValue(mModules.get(i));
				stopTimer(type);
			}
		}
	}
}
