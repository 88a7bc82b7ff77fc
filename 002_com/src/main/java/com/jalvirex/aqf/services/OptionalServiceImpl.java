/*
 * Keeps a device's watch list of stocks in a local database and syncs it with a server and with
 * live quote requests. Every local read and write is keyed by OpenUDID.getUdid(), and each add or
 * delete pushes the whole list back to the server when an activation key is stored. A refresh
 * sends one quote request for non-HK codes and one for HK codes. Each response is written into the
 * database on a background task, and the re-read sorted list is returned through the caller's
 * ICallBack. The sort column and direction held here decide the ORDER BY used by every list read.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.compatible.TaskScheduler;
import com.android.thinkive.framework.util.PreferencesUtil;
import com.jalvirex.aqf.bean.OptionalBean;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.db.manager.OptionalDBManager;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.openudid.OpenUDID;
import com.jalvirex.aqf.requests.Request20000;
import com.jalvirex.aqf.requests.Request50000;
import com.jalvirex.aqf.requests.Request802300;
import com.jalvirex.aqf.requests.Request802301;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class OptionalServiceImpl extends BasicListService {
	/**
	 * Lets the first timer tick in onResume load the list at once; only the timer sets it to
	 * false, and nothing here sets it back to true.
	 */
	private boolean isFirst = true;
	public static final int OPTIONAL_LIST_TYPE = 1;
	private OptionalDBManager mOptionalDBManager;
	private TaskScheduler mTaskScheduler;
	private int mSortDirection = 0;
	/**
	 * -100 matches none of the column constants, so getSqlSortCol falls back to "_stock_sort"
	 * until setSortCol is called.
	 */
	private int mSortCol = -100;
	/**
	 * Index 0 is for the non-HK quote request and index 1 for the HK one. Each turns true on OK or
	 * on a server error and never goes back to false, so ifRefreshComplete stays false while a
	 * list type has never been requested.
	 */
	private boolean[] mIfRequestSuccess = {false, false};
	private Context mContext;
	/**
	 * Selectors for generateStockCodesForSync: 0 collects non-HK beans and 1 collects beans whose
	 * market is "HK".
	 */
	public static final int HS_TYPE = 0;
	public static final int HK_TYPE = 1;
	public static final int SORT_DIRECTION_NORMAL = 0;
	public static final int SORT_DIRECTION_DESC = 1;
	public static final int SORT_DIRECTION_ASC = 2;
	/**
	 * Column ids taken by setSortCol and mapped to database column names in getSqlSortCol. SORT
	 * (-1) selects the stored "_stock_sort" order.
	 */
	public static final int ZDF = 0;
	public static final int ZDE = 1;
	public static final int ZSZ = 2;
	public static final int NOW_PRICE = 3;
	public static final int CODE = 4;
	public static final int SORT = -1;
	public static final String ASC = "ASC";
	public static final String DESC = "DESC";

	public OptionalServiceImpl(Context context) {
		mContext = context;
		initObject();
	}

	public OptionalServiceImpl(Context context, List<String> list) {
		mContext = context;
		initObject();
	}

	private void initObject() {
		mOptionalDBManager = OptionalDBManager.getInstance(mContext);
		mTaskScheduler = ThinkiveInitializer.getInstance().getScheduler();
		String addTag = "isFirstAdd";
		// When the stored flag reads false, the configured default stocks are inserted once, and
		// then the flag is set to true so later instances skip it.
		boolean isFirstAdd = PreferencesUtil.getBoolean(mContext, addTag);
		if (!isFirstAdd) {
			addDefaultOptional();
			PreferencesUtil.putBoolean(mContext, addTag, true);
		}
	}

	/**
	 * 添加默认的自选股
	 */
	private void addDefaultOptional() {
		// Groups are split on "_" and fields on ":", and the fields are passed on in the order 2,
		// 3, 0, 1. For example, "a:b:c:d" gives market c, name d, code a and stock type b. An item
		// with fewer than four fields throws ArrayIndexOutOfBoundsException, and each insert also
		// starts a server sync.
		String value = QuotationConfigUtils.getConfigValue("OPTION_DEFAULT_ADD_STOCK");
		if (StringUtils.isNotEmptyAsString(value)) {
			String[] groupStocks = value.split("_");
			for (String item : groupStocks) {
				String[] stockInfo = item.split(":");
				this.addOptional(stockInfo[2], stockInfo[3], stockInfo[0], stockInfo[1], 0);
			}
		}
	}

	@Override
	@Deprecated
	public void refreshData(int type, ICallBack callBack) {
	}

	@Override
	@Deprecated
	public void getDataList(BasicServiceParameter paramter, ICallBack uiCallBack) {
	}

	@Override
	@Deprecated
	public void getDataCache(BasicServiceParameter paramter, ICallBack uiCallBack) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getDataCache(int type, final ICallBack uiCallBack) {
		// Only OPTIONAL_LIST_TYPE is handled; any other type does nothing, and the callback is
		// never called.
		switch (type) {
			case OPTIONAL_LIST_TYPE:
				readFromDataBase(uiCallBack);
				break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getDataList(int type, final ICallBack uiCallBack) {
		switch (type) {
			case OPTIONAL_LIST_TYPE:
				getOptionalList(uiCallBack);
				break;
		}
	}

	public final boolean isAddOptional(String market, String name, String code) {
		// Returns true when a row exists for this market, name and code under the current device
		// id.
		OptionalBean optionalBean = mOptionalDBManager.query(market, name, code, OpenUDID.getUdid());
		return optionalBean == null ? false : true;
	}

	public final void deleteOptional(String market, String name, String code) {
		mOptionalDBManager.delete(market, name, code, OpenUDID.getUdid());
		// Sends the whole remaining list so the server copy matches the local one.
		updateServerOptional();
	}

	public final void deleteAllOptional() {
		// Walks the current sorted list and calls deleteOptional for each bean, so each call also
		// triggers its own server sync.
		ArrayList<OptionalBean> dataList = getDataList();
		for (OptionalBean optionalBean : dataList) {
			deleteOptional(optionalBean.getName(), optionalBean.getMarket(), optionalBean.getCode());
		}
	}

	public final void insertClickedCount(String market, String name, String code) {
		// The click count stored here is later sent to the server as the fourth field of each
		// entry in updateServerOptional.
		mOptionalDBManager.insertClickCount(market, name, code, OpenUDID.getUdid());
	}

	public final void addOptional(String market, String name, String code, String stockType, int sort) {
		mOptionalDBManager.insert(market, name, code, stockType, sort, OpenUDID.getUdid());
		updateServerOptional();
	}

	public final void updateOptionalUserId(String newUserId) {
		mOptionalDBManager.updateOptionalId(newUserId);
	}

	public final void queryServerOptional(final ICallBack callBack) {
		// Without a stored activation key, no server request is made and the callback is never
		// called.
		if (StringUtils.isEmptyAsString(PreferencesUtil.getString(mContext, "KEY_ACTIVATE_PHOEN"))) {
			return;
		}
		Map param = new HashMap();
		param.put("marketCodeName", "stockcode");
		Parameter mParameter = new Parameter();
		String clientid = null;
		try {
			clientid = PreferencesUtil.getString(mContext, "KEY_ACTIVATE_PHOEN");
		} catch (Exception e) {
			e.printStackTrace();
		}
		mParameter.addParameter("clientid", clientid);
		// On success the server's list is merged into the database by writeIntoDataBase, which
		// then syncs back and calls the callback. Net and internal errors are silent and leave the
		// callback uncalled.
		mTaskScheduler.start(new Request802300(mParameter, new ResponseAction() {
			@Override
			protected void onOK(Context context, Bundle bundle) {
				ArrayList<OptionalBean> netOptionalList = bundle.getParcelableArrayList("Request802300");
				writeIntoDataBase(netOptionalList, callBack);
			}

			@Override
			protected void onServerError(Context context, Bundle bundle) {
				Log.d("服务器自选股查询失败", bundle.getString("errorCode") + bundle.getString("errorInfo"));
			}

			@Override
			protected void onNetError(Context context, Bundle bundle) {
			}

			@Override
			protected void onInternalError(Context context, Bundle bundle) {
			}
		}, param, OptionalBean.class));
	}

	public final void updateServerOptional() {
		if (StringUtils.isEmptyAsString(PreferencesUtil.getString(mContext, "KEY_ACTIVATE_PHOEN"))) {
			return;
		}
		ArrayList<OptionalBean> dataList = getDataList();
		StringBuilder builder = new StringBuilder();
		// Walks the list backwards and writes market|code|name|clickedCount|type for each entry,
		// ending every entry with a comma. For example, rows SH/600000/M/2/1 then SZ/000001/N/0/1
		// give "SZ|000001|N|0|1,SH|600000|M|2|1,".
		for (int i = dataList.size()-1; i >=0; i--) {
			builder.append(dataList.get(i).getMarket()).append("|");
			builder.append(dataList.get(i).getCode()).append("|");
			builder.append(dataList.get(i).getName()).append("|");
			builder.append("" + dataList.get(i).getClickedCount()).append("|");
			builder.append(dataList.get(i).getType()).append(",");
		}
		Map param = new HashMap();
		Parameter mParameter = new Parameter();
		String clientid = null;
		try {
			clientid = PreferencesUtil.getString(mContext, "KEY_ACTIVATE_PHOEN");
		} catch (Exception e) {
			e.printStackTrace();
		}
		mParameter.addParameter("clientid", clientid);
		try {
			// URLDecoder.decode turns '+' into a space and %xx sequences into characters before
			// sending. Only UnsupportedEncodingException is caught here.
			mParameter.addParameter("stockcode", URLDecoder.decode(builder.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		mTaskScheduler.start(new Request802301(mParameter, new ResponseAction() {
			@Override
			protected void onOK(Context context, Bundle bundle) {
				Log.d("服务器自选股更新成功", bundle.getString("errorCode") + bundle.getString("errorInfo"));
			}

			@Override
			protected void onServerError(Context context, Bundle bundle) {
				Log.d("服务器自选股更新失败", bundle.getString("errorCode") + bundle.getString("errorInfo"));
			}

			@Override
			protected void onNetError(Context context, Bundle bundle) {
			}

			@Override
			protected void onInternalError(Context context, Bundle bundle) {
			}
		}, param, OptionalBean.class));
	}

	private void getOptionalList(final ICallBack callBack) {
		// Ten name-to-index entries, matching the ten ids in the "field" string below. The same
		// map is passed to both the non-HK and the HK quote request.
		Map param = new HashMap();
		param.put("name", 0);
		param.put("market", 1);
		param.put("code", 2);
		param.put("now", 3);
		param.put("changeRatio", 4);
		param.put("type", 5);
		param.put("open", 6);
		param.put("changeValue", 7);
		param.put("totalValue", 8);
		param.put("isSuspend", 9);
		// Gives "market:code|" for each non-HK bean. The trailing "|" is cut off, and an empty
		// result means no non-HK request is sent.
		String set = this.generateStockCodesForSync(this.getDataList(), HS_TYPE);
		if (set.endsWith("|")) {
			set = set.substring(0, set.length() - 1);
		}
		if (!set.equals("")) {
			Parameter parameter = new Parameter();
			parameter.addParameter("field", "22:23:24:2:1:21:9:3:31:48");
			parameter.addParameter("stock_list", set);
			// With both requests sent, callBack can receive two success or failure calls, one per
			// market group. Net and internal errors produce no callback.
			mTaskScheduler.start(new Request20000(parameter, new ResponseAction() {
				@Override
				protected void onOK(Context context, Bundle bundle) {
					mIfRequestSuccess[0] = true;
					ArrayList<OptionalBean> resultList = bundle.getParcelableArrayList("Request20000");
					writeIntoDataBaseUpdate(resultList, callBack);
				}

				@Override
				protected void onServerError(Context context, Bundle bundle) {
					mIfRequestSuccess[0] = true;
					callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
				}

				@Override
				protected void onNetError(Context context, Bundle bundle) {
				}

				@Override
				protected void onInternalError(Context context, Bundle bundle) {
				}
			}, param, OptionalBean.class));
		}

		// With no HK beans this is empty, the endsWith check fails, and no HK request is sent.
		final String hkSet = this.generateStockCodesForSync(this.getDataList(), HK_TYPE);

		if (hkSet.endsWith("|")) {
			String newHk = hkSet.substring(0, hkSet.length() - 1);
			if (!newHk.equals("")) {
				Parameter params = new Parameter();
				params.addParameter("field", "22:23:24:2:1:21:9:3:31:48");
				params.addParameter("stock_list", newHk);
				mTaskScheduler.start(new Request50000(params, new ResponseAction() {
					@Override
					protected void onOK(Context context, Bundle bundle) {
						mIfRequestSuccess[1] = true;
						ArrayList<OptionalBean> resultList = bundle.getParcelableArrayList("Request50000");
						for (OptionalBean optionalBean : resultList) {
							// The HK request sends codes with a leading "0" when protocol "1" is
							// configured. Six-character codes in the reply drop their first
							// character before the update, for example "012345" becomes "12345",
							// so they match the stored five-character codes.
							if (optionalBean.getCode().length() == 6) {
								optionalBean.setCode(optionalBean.getCode().substring(1, 6));
							}
						}
						writeIntoDataBaseUpdate(resultList, callBack);
					}

					@Override
					protected void onServerError(Context context, Bundle bundle) {
						mIfRequestSuccess[1] = true;
						callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
					}

					@Override
					protected void onNetError(Context context, Bundle bundle) {
					}

					@Override
					protected void onInternalError(Context context, Bundle bundle) {
					}
				}, param, OptionalBean.class));
			}

		}
	}

	/**
	 * Beans whose type, as a string, appears in groups are skipped only when removable is true and
	 * groups is not null. For example, groups {"2"} drops every type-2 bean. Any exception stops
	 * the loop and returns the items built so far.
	 */
	public final JSONArray getHotDataList(boolean removable, String[] groups) {
		JSONArray result = new JSONArray();
		try {
			ArrayList<OptionalBean> hotOptionList = (ArrayList<OptionalBean>) (ArrayList) mOptionalDBManager.queryHot(OpenUDID.getUdid());
			for (OptionalBean optionalBean : hotOptionList) {
				if (removable && groups != null && Arrays.asList(groups).contains(optionalBean.getType() + "")) {
					continue;
				}
				JSONObject item = new JSONObject();
				item.put("code", optionalBean.getCode());
				item.put("name", optionalBean.getName());
				item.put("market", optionalBean.getMarket());
				result.put(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Uses the same filter as getHotDataList but reads the sorted watch list and adds "type" to
	 * each item.
	 */
	public final JSONArray getDataList(boolean removable, String[] groups) {
		JSONArray result = new JSONArray();
		try {
			ArrayList<OptionalBean> dataList = getDataList();
			for (OptionalBean optionalBean : dataList) {
				if (removable && groups != null && Arrays.asList(groups).contains(optionalBean.getType() + "")) {
					continue;
				}
				JSONObject item = new JSONObject();
				item.put("code", optionalBean.getCode());
				item.put("name", optionalBean.getName());
				item.put("market", optionalBean.getMarket());
				item.put("type", optionalBean.getType());
				result.put(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public final ArrayList<OptionalBean> getDataList() {
		// The sort column and direction come from the current mSortCol and mSortDirection, so a
		// read reflects whatever setSortCol and setSortDirection last set.
		return (ArrayList<OptionalBean>) mOptionalDBManager.query(OpenUDID.getUdid(), getSqlSortCol(), getSqlSortDirection());
	}

	private void writeIntoDataBaseUpdate(final ArrayList<OptionalBean> optionallist, final ICallBack callBack) {
		new AsyncTask<Object, Object, ArrayList<OptionalBean>>() {
			@Override
			protected ArrayList<OptionalBean> doInBackground(Object[] params) {
				// The database work and the re-read run off the UI thread; onPostExecute then
				// hands the fresh sorted list to the callback on the UI thread.
				mOptionalDBManager.updateData(optionallist);
				return getDataList();
			}

			@Override
			protected void onPostExecute(ArrayList<OptionalBean> result) {
				if (callBack != null) {
					callBack.successCallBack(result);
				}
				super.onPostExecute(result);
			}

			@Override
			protected void onCancelled() {
				if (callBack != null) {
					callBack.failCallBack("-999", "用户取消操作");
				}
			}
		}.execute();
	}

	private void writeIntoDataBase(final ArrayList<OptionalBean> optionallist, final ICallBack callBack) {
		new AsyncTask<Object, Object, ArrayList<OptionalBean>>() {
			@Override
			protected ArrayList<OptionalBean> doInBackground(Object[] params) {
				// Merges the server list with the current local list. The local list then goes
				// back to the server in onPostExecute, before the callback runs.
				mOptionalDBManager.insert(optionallist, getDataList(), OpenUDID.getUdid());
				return getDataList();
			}

			@Override
			protected void onPostExecute(ArrayList<OptionalBean> result) {
				updateServerOptional();
				if (callBack != null) {
					callBack.successCallBack(result);
				}
				super.onPostExecute(result);
			}

			@Override
			protected void onCancelled() {
				if (callBack != null) {
					callBack.failCallBack("-999", "操作失败");
				}
			}
		}.execute();
	}

	/**
	 * Only reads the sorted list in the background, with no network call, which serves the cached
	 * data path.
	 */
	private void readFromDataBase(final ICallBack callBack) {
		AsyncTask<Object, Object, ArrayList<OptionalBean>> asyncTask = new AsyncTask<Object, Object, ArrayList<OptionalBean>>() {
			@Override
			protected ArrayList<OptionalBean> doInBackground(Object[] params) {
				return getDataList();
			}

			@Override
			protected void onPostExecute(ArrayList<OptionalBean> result) {
				if (callBack != null) {
					callBack.successCallBack(result);
				}
				super.onPostExecute(result);
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
				if (callBack != null) {
					callBack.failCallBack("-999", "用户取消操作");
				}
			}
		};
		asyncTask.execute();
	}

	/**
	 * Returns true only when both entries are true, meaning both the non-HK and the HK request
	 * have answered with success or a server error at least once.
	 */
	public final boolean ifRefreshComplete() {
		for (boolean success : mIfRequestSuccess) {
			if (!success) {
				return false;
			}
		}
		return true;
	}

	public final int getOptionalCount() {
		// Counts through the database manager with no device id passed, unlike the list queries.
		return mOptionalDBManager.count();
	}

	public final void setSortCol(int sortCol) {
		// Picking a different column resets the direction to NORMAL. For example, going from ZDF
		// to ZDE drops a DESC order until setSortDirection is called again.
		if (sortCol != mSortCol) {
			mSortDirection = SORT_DIRECTION_NORMAL;
		}
		mSortCol = sortCol;
	}

	public final void setSortDirection(int direction) {
		// NORMAL also resets the column to SORT, so the list goes back to the stored "_stock_sort"
		// order.
		if (direction == SORT_DIRECTION_NORMAL) {
			mSortCol = SORT;
		}
		mSortDirection = direction;
	}

	public int getSortDirection() {
		return mSortDirection;
	}

	public int getSortCol() {
		return mSortCol;
	}

	private String generateStockCodesForSync(ArrayList<OptionalBean> list, int type) {
		StringBuilder sb = new StringBuilder();
		int size = list.size();
		OptionalBean item;
		switch (type) {
			// hs stock
			case 0:
				for (int i = 0; i < size; i++) {
					item = list.get(i);
					if (item == null) {
						continue;
					}
					if (!"HK".equals(item.getMarket())) {
						sb.append(item.getMarket()).append(":").append(item.getCode()).append("|");
					}
				}
				break;

			// hk stock
			case 1:
				for (int i = 0; i < size; i++) {
					item = list.get(i);
					if (item == null) {
						continue;
					}
					// With protocol "1", each HK code is sent as "HK:0" plus the code, for example
					// "12345" becomes "HK:012345|"; otherwise only the bare code and "|" are
					// appended.
					if ("1".equals(QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL"))) {
						if ("HK".equals(item.getMarket())) {
							sb.append(item.getMarket()).append(":").append("0" + item.getCode()).append("|");
						}
					} else {
						if ("HK".equals(item.getMarket())) {
							sb.append(item.getCode()).append("|");
						}

					}
				}
				break;
		}

		return sb.toString();
	}

	private String generateStockCodesForSync(ArrayList<OptionalBean> list) {
		StringBuilder sb = new StringBuilder();
		for (OptionalBean optionalBean : list) {
			if (optionalBean == null) {
				continue;
			}
			sb.append(optionalBean.getMarket()).append(":").append(optionalBean.getCode()).append("|");
		}
		// Drops the last character, the trailing "|". With no non-null beans the builder is empty,
		// and substring(0, -1) throws StringIndexOutOfBoundsException.
		return sb.toString().substring(0, sb.toString().length() - 1);
	}

	private String getSqlSortCol() {
		// ZDF, ZDE, ZSZ, NOW_PRICE and CODE map to their own columns; SORT and any other value,
		// including the starting -100, map to "_stock_sort".
		return mSortCol == ZDF ? "_stock_change_ratio" : (mSortCol == ZDE ? "_stock_change_value" : (mSortCol == ZSZ ? "_stock_total_value" : (mSortCol == SORT ? "_stock_sort" : (mSortCol == NOW_PRICE ? "_stock_now"
			: mSortCol == CODE ? "_stock_code" : "_stock_sort"))));

	}

	private String getSqlSortDirection() {
		String sortDerection;
		// NORMAL and unknown values give an empty direction, so the database manager receives ""
		// rather than ASC or DESC.
		switch (mSortDirection) {
			case SORT_DIRECTION_NORMAL:
				sortDerection = "";
				break;
			case SORT_DIRECTION_DESC:
				sortDerection = DESC;
				break;
			case SORT_DIRECTION_ASC:
				sortDerection = ASC;
				break;
			default:
				sortDerection = "";
				break;
		}
		return sortDerection;
	}

	@Override
	public void onResume() {
		// Timer id 1 is the one stopped in onStop. The first tick always loads the list, then sets
		// refreshtime to the configured price refresh interval.
		startTimer(1, mContext, "is_trade_date", new TimerTask() {
			@Override
			public void run() {
				if (isFirst) {
					getDataList(OPTIONAL_LIST_TYPE, new ICallBack() {
						@SuppressWarnings("unchecked")
						@Override
						public void successCallBack(Object result) {
							notifyDataObserver(1, (ArrayList<OptionalBean>) result);
						}

						@Override
						public void failCallBack(String errorCode, String errorInfo) {
						}
					});
					refreshtime = QuotationConfigUtils.sPriceRefreshInterval;
					isFirst = false;
				} else {
					// After the first tick, a refresh runs only when DateUtils.isRefreshTime
					// reports true for the current time and "HK". Failures are ignored.
					boolean isRefreshTime = DateUtils.isRefreshTime(System.currentTimeMillis(), "HK");
					if (isRefreshTime) {
						getDataList(OPTIONAL_LIST_TYPE, new ICallBack() {
							@SuppressWarnings("unchecked")
							@Override
							public void successCallBack(Object result) {
								notifyDataObserver(1, (ArrayList<OptionalBean>) result);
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

	@Override
	public void onStop() {
		stopTimer(1);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void refreshData(final ICallBack uiCallBack) {
		// Each result goes both to the registered data observers under id 1 and to uiCallBack.
		// Since two quote requests may answer, uiCallBack can be called twice.
		getDataList(OPTIONAL_LIST_TYPE, new ICallBack() {
			@Override
			public void successCallBack(Object result) {
				notifyDataObserver(1, (ArrayList<OptionalBean>) result);
				uiCallBack.successCallBack(result);
			}

			@Override
			public void failCallBack(String errorCode, String errorInfo) {
				uiCallBack.failCallBack(errorCode, errorInfo);
			}
		});
	}
}
