/*
 * Searches stock codes and keeps a search history, collecting results in the shared list
 * mSearchList. Search pages are appended to that list, while loading history replaces its
 * contents, so callers clear it before starting a new search. getSearchList compares today's date
 * with the "lastUpdateTime" preference to choose a local database search or a Request21007 network
 * search. It also falls back to the network when the local search finds nothing.
 * updateStockIncrementally applies server-side code-table changes to the local database on a
 * worker thread.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.android.thinkive.framework.util.PreferencesUtil;
import com.jalvirex.aqf.bean.CodeTableBean;
import com.jalvirex.aqf.bean.HistoryBean;
import com.jalvirex.aqf.bean.UpdateCodeTableBean;
import com.jalvirex.aqf.db.manager.CodeTableDBManager;
import com.jalvirex.aqf.db.manager.HistoryDBManager;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request21007;
import com.jalvirex.aqf.requests.Request60003;
import com.jalvirex.aqf.requests.RequestSearchDataBase;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能:搜索、历史搜索服务<br/>
 */
public class StockCodeSearchServiceImpl {

	/**
	 * History rows, read by the count and list methods and written by insertHistory and
	 * clearHistoryAll.
	 */
	private HistoryDBManager mHistoryDBManager;
	/**
	 * Opened on the file named by the DATABASE_FILE_NAME config value; serves local searches and
	 * incremental updates.
	 */
	private CodeTableDBManager mCodeTableDBManager;
	/**
	 * The single list object returned to callers, so later appends or clears show up in any
	 * reference they hold.
	 */
	private ArrayList<CodeTableBean> mSearchList;
	/**
	 * Only read and changed through its accessors; getSearchList takes its page number as an
	 * argument instead.
	 */
	private int mCurrentPage = 1;
	private int mPageSize = 20;
	// 搜索沪市
	public final static int SEARCH_HS = 1;
	// 搜索港市
	public final static int SEARCH_HK = 2;
	// 优先搜索沪市，然后是港市
	public final static int SEARCH_HS_HK = 4;
	// 优先搜索港市，然后是沪市
	public final static int SEARCH_HK_HS = 3;

	public TKFragmentActivity mTkFragmentActivity;

	public StockCodeSearchServiceImpl(TKFragmentActivity activity) {
		mTkFragmentActivity = activity;
		initObject();
	}

	/**
	 * 功能:初始化对象<br/>
	 */
	private void initObject() {
		mSearchList = new ArrayList<CodeTableBean>();
		mHistoryDBManager = HistoryDBManager.getInstance(mTkFragmentActivity);
		mCodeTableDBManager = CodeTableDBManager.getInstance(mTkFragmentActivity, QuotationConfigUtils
				.getConfigValue("DATABASE_FILE_NAME"));

	}

	/**
	 * 功能:获得搜索历史总数<br/>
	 */
	public final int getHistoryListCount() {
		// Reads every history row just to count them.
		return ((ArrayList<HistoryBean>) mHistoryDBManager.query()).size();
	}

	/**
	 * 功能:获得分页显示历史数据<br/>
	 */
	public final ArrayList<CodeTableBean> getHistoryList() {
		// Replaces mSearchList with the history rows and returns the same list object. This
		// compiles only because HistoryBean is a CodeTableBean subtype.
		historyAddSearchList((ArrayList<HistoryBean>) mHistoryDBManager
				.query());
		return mSearchList;
	}

	/**
	 * 功能:逐页添加到当前列表<br/>
	 */
	public final void pageAddSearchList(ArrayList<CodeTableBean> mCodeTableList) {
		// Appends without clearing, so successive pages accumulate in mSearchList.
		for (int i = 0; i < mCodeTableList.size(); i++) {
			mSearchList.add(mCodeTableList.get(i));
		}
	}

	/**
	 * 功能:过滤不需要的类型<br/>
	 */
	private ArrayList<CodeTableBean> filter(ArrayList<CodeTableBean> mCodeTableList, String[] filterTypeStr) {
		// Removes matching rows in place and returns the same list, comparing getType() as a
		// string. i-- rechecks the element that shifts into the freed slot, e.g. types [1,1,2]
		// with filter {"1"} end as [2]. A null filter removes nothing.
		for (int i = 0; i < mCodeTableList.size(); i++) {
			if (filterTypeStr != null && Arrays.asList(filterTypeStr).contains(mCodeTableList.get(i).getType() + "")) {
				mCodeTableList.remove(i);
				i--;
			}
		}
		return mCodeTableList;
	}

	/**
	 * 功能:根据当前更新时间判断是从网络还是本地获得数据<br/>
	 */
	public final void getSearchList(final String key, int currentPage, final int rowOfPage, final boolean isFilter, final String[] filterTypeStr, final int marketType, final ICallBack uiCallBack) {
		// Today's date as yyyyMMdd. If the stored "lastUpdateTime" differs or is missing, the
		// local table is treated as stale and the network path is used; that path is not given
		// currentPage.
		SimpleDateFormat mFormat = new SimpleDateFormat("yyyyMMdd");
		String date = mFormat.format(new Date());
		if (!date.equals(PreferencesUtil.getString(mTkFragmentActivity, "lastUpdateTime"))) {
			getNetworkQuery(key, isFilter, rowOfPage, filterTypeStr, marketType, uiCallBack);
		} else {
			Parameter mParameter = new Parameter();
			mParameter.addParameter("key", key);
			mParameter.addParameter("currentpage", String.valueOf(currentPage));
			mParameter.addParameter("rowofpage", String.valueOf(rowOfPage));
			// 先从本地数据库搜索
			mTkFragmentActivity.startTask(new RequestSearchDataBase(mParameter, new ResponseAction() {

				@Override
				protected void onInternalError(Context context, Bundle data) {
					uiCallBack.failCallBack(data.getString("errorCode"), data
							.getString("errorInfo"));
				}

				@Override
				protected void onOK(Context context, Bundle data) {
					// An empty local page triggers a network query. A page that becomes empty only
					// after filtering is still reported as success.
					ArrayList<CodeTableBean> mCodeTableList = data.getParcelableArrayList("stockCachSearchRequest");
					if (mCodeTableList.size() == 0) {
						// 本地数据库无结果，改为网络查询
						getNetworkQuery(key, isFilter, rowOfPage, filterTypeStr, marketType, uiCallBack);
					} else {
						if (isFilter) {
							mCodeTableList = filter(mCodeTableList, filterTypeStr);
						}
						pageAddSearchList(mCodeTableList);
						uiCallBack.successCallBack(mSearchList);
					}
				}

				@Override
				protected void onNetError(Context context, Bundle data) {
					uiCallBack.failCallBack(data.getString("errorCode"), data
							.getString("errorInfo"));
				}

				@Override
				protected void onServerError(Context context, Bundle data) {
					uiCallBack.failCallBack(data.getString("errorCode"), data
							.getString("errorInfo"));
				}
			}, mCodeTableDBManager));
		}
	}

	/**
	 * 功能:更新股票代码表<br/>
	 * @param startDate 起始日期
	 * @param uiCallBack 回调接口
	 */
	public void updateStockIncrementally(String startDate, final ICallBack uiCallBack){
		// Rows changed since startDate come back with an update type. The keyMap maps each field
		// to its response column, and column 4 is left unmapped.
		Parameter mParameter = new Parameter();
		mParameter.addParameter("startDate", startDate);
		Map<String, Object> keyMap = new HashMap<String, Object>();
		keyMap.put("abbreviation", 0);
		keyMap.put("name", 1);
		keyMap.put("market", 2);
		keyMap.put("code", 5);
		keyMap.put("type", 3);
		keyMap.put("updateType", 6);

		mTkFragmentActivity.startTask(new Request60003(mParameter, new ResponseAction() {
			@Override
			protected void onInternalError(Context context, Bundle data) {
				// Request failures are only logged; uiCallBack is not called in these cases.
				Log.e("SERVICE", "更新码表请求出错");
			}

			@Override
			protected void onOK(Context context, final Bundle data) {
				// Database writes run on a new thread so the response callback is not blocked.
				// successCallBack(null) then fires on that worker thread, so callers touching
				// views must switch to the main thread.
				new Thread() {
					@Override
					public void run() {
						List<UpdateCodeTableBean> mList = data.getParcelableArrayList("Request60003");
						// An empty change list skips the database but still reports success.
						if (!mList.isEmpty()) {
							updateData(mList);
						}
						uiCallBack.successCallBack(null);
					}
				}.start();

			}

			@Override
			protected void onNetError(Context context, Bundle data) {
				Log.e("SERVICE", "更新码表请求出错");
			}

			@Override
			protected void onServerError(Context context, Bundle data) {
				Log.e("SERVICE", "更新码表请求出错");
			}
		}, keyMap, UpdateCodeTableBean.class));
	}

	/**
	 * 功能:更新数据库<br/>
	 * @param mList 需要更新的数据列表
	 */
	private void updateData(List<UpdateCodeTableBean> mList){
		// Update type 0 deletes by market and code, 1 updates, and 2 inserts. Any other value is
		// ignored.
		for(UpdateCodeTableBean mBean : mList){
			switch (mBean.getUpdateType()){
				// 从数据库删除
				case 0:
					mCodeTableDBManager.delete(mBean.getMarket(), mBean.getCode());
					break;
				// 更新数据
				case 1:
					mCodeTableDBManager.update(mBean);
					break;
				// 插入数据
				case 2:
					mCodeTableDBManager.insert(mBean);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 功能:从网络获取股票列表<br/>
	 *
	 */
	private void getNetworkQuery(final String stockCode, final boolean isFilter, final int rowOfPage, final String[] filterTypeStr, final int marketType, final ICallBack uiCallBack) {
		// Maps five response columns to bean fields, in the same order as the five ids in the
		// "field" parameter.
		Map<String, Object> keyMap = new HashMap<String, Object>();
		keyMap.put("name", 0);
		keyMap.put("code", 1);
		keyMap.put("market", 2);
		keyMap.put("abbreviation", 3);
		keyMap.put("type", 4);

		Parameter mParameter = new Parameter();
		mParameter.addParameter("q", stockCode);
		// count carries rowOfPage, and is_start is always "0". No page offset is sent on this
		// path.
		mParameter.addParameter("count", rowOfPage + "");
		mParameter.addParameter("is_start", "0");
		mParameter.addParameter("field", "22:24:23:28:21");
		mParameter.addParameter("type", "99:0:1:2:3:4:5:6:7:9:10:11:12:13:14:15:17:18:19:20:21:22:23:24:25:26:27:64:65:66:30:31:32:33:34:35:36:8:16");
		mParameter.addParameter("marketType", marketType + "");
		mTkFragmentActivity.startTask(new Request21007(mParameter, new ResponseAction() {

			@Override
			protected void onInternalError(Context context, Bundle data) {
				uiCallBack.failCallBack(data.getString("errorCode"), data
						.getString("errorInfo"));
			}

			@Override
			protected void onOK(Context context, Bundle data) {
				// Filtered and appended the same way as local results, but with no fallback when
				// the list is empty.
				ArrayList<CodeTableBean> mCodeTableList = data.getParcelableArrayList("Request21007");
				if (isFilter) {
					mCodeTableList = filter(mCodeTableList, filterTypeStr);
				}
				pageAddSearchList(mCodeTableList);
				uiCallBack.successCallBack(mSearchList);
			}

			@Override
			protected void onNetError(Context context, Bundle data) {
				uiCallBack.failCallBack(data.getString("errorCode"), data
						.getString("errorInfo"));
			}

			@Override
			protected void onServerError(Context context, Bundle data) {
				uiCallBack.failCallBack(data.getString("errorCode"), data
						.getString("errorInfo"));
			}


		}, keyMap, CodeTableBean.class));
	}

	/**
	 * 功能:把已搜索的数据存入历史数据库<br/>
	 */
	public final void insertHistory(int index) {
		// index refers to the current mSearchList, so it must be valid for whatever list is
		// showing. An out-of-range value throws IndexOutOfBoundsException.
		CodeTableBean mCodeTableBean = mSearchList.get(index);
		HistoryBean mSearchHistoryBean = mHistoryDBManager.query(mCodeTableBean.getName(), mCodeTableBean.getMarket(),
				mCodeTableBean.getCode());
		// A history row is inserted only when no row with the same name, market and code exists,
		// which keeps duplicates out.
		if (mSearchHistoryBean == null) {
			HistoryBean mBean = new HistoryBean();
			mBean.setCode(mCodeTableBean.getCode());
			mBean.setMarket(mCodeTableBean.getMarket());
			mBean.setName(mCodeTableBean.getName());
			mBean.setType(mCodeTableBean.getType());
			mHistoryDBManager.insert(mBean);
		}
	}

	/**
	 * 功能:清除所有历史<br/>
	 */
	public final void clearHistoryAll() {
		mHistoryDBManager.deleteAll();
	}

	/**
	 * 功能:得到当前页码<br/>
	 */
	public int getmCurrentPage() {
		return mCurrentPage;
	}

	/**
	 * 功能:累积页码<br/>
	 *
	 */
	public final void addCurrentPage() {
		mCurrentPage++;
	}

	/**
	 * 功能:设置页码<br/>
	 */
	public void setCurrentPage(int page) {
		mCurrentPage = page;
	}

	/**
	 * 功能:设置页容量<br/>
	 *
	 */
	public final void setPageSize(int pageSize) {
		mPageSize = pageSize;
	}

	/**
	 * 功能:获得页容量<br/>
	 */
	public final int getPageSize() {
		return mPageSize;
	}

	/**
	 * 功能:得到当前显示的列表数据<br/>
	 */
	public final ArrayList<CodeTableBean> getSearchList() {
		return mSearchList;
	}

	/**
	 * 功能:清除当前列表数据<br/>
	 */
	public final void clearSearchList() {
		// Needed before a fresh search, because search results are only ever appended.
		mSearchList.clear();
	}

	/**
	 * 功能:把历史数据放在搜索列表数据源里<br/>
	 */
	private void historyAddSearchList(ArrayList<HistoryBean> historyList) {
		// Clearing first makes add(i, …) equivalent to appending in history order.
		mSearchList.clear();
		for (int i = 0; i < historyList.size(); i++) {
			mSearchList.add(i, historyList.get(i));
		}
	}

}
