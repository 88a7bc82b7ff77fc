/*
 * Builds paged, sorted quotation list requests for nine list types and runs them through the host
 * activity. Each parsed ListCacheBean list goes to an ICallBack and is also written to a local
 * cache keyed by mFragmentName and the type number. The getDataList overloads dispatch a type
 * code, either with fixed page sizes or with values from an HSServiceParam. The getDataCache
 * overloads read the same cache keys back without a request. When built with a module list,
 * refreshData fetches every module once, onResume starts one repeating fetch per module that feeds
 * notifyDataObserver, and onStop stops them; isFirst and the inherited refreshtime are shared
 * between onResume and those timer tasks.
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
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request20000;
import com.jalvirex.aqf.requests.Request21000;
import com.jalvirex.aqf.requests.Request21100;
import com.jalvirex.aqf.requests.Request30004;
import com.jalvirex.aqf.requests.Request70001;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**沪深板块成分、指数列表Service
 *
 */
public class HSListServiceImpl extends BasicListService {
	/**
	 * 指数数据
	 */
	public static final int ZS_LIST_TYPE = 1;
	/**
	 * 领涨板块数据
	 */
	public static final int LEADER_UP_PLATE_LIST_TYPE = 2;
	/**
	 * 领涨概念板块数据
	 */
	public static final int LEADER_UP_CONCEPT_LIST_TYPE = 3;
	/**
	 * 领涨股数据
	 */
	public static final int LEADER_UP_STOCK_LIST_TYPE = 4;
	/**
	 * 领跌股数据
	 */
	public static final int LEADER_DOWN_STOCK_LIST_TYPE = 5;
	/**
	 * 资金流出榜
	 */
	public static final int MONEY_OUT_LIST_TYPE = 6;
	/**
	 * 资金流入榜
	 */
	public static final int MONEY_IN_LIST_TYPE = 7;
	/**
	 * 换手率
	 */
	public static final int TURNOVER_TATE_LIST_TYPE = 8;
	/**
	 * 板块成分列表
	 */
	public static final int PLATE_MEMBERS_STOCK=9;
	/**
	 * 升序
	 */
	public static final int SORT_UP = 1;
	/**
	 * 降序
	 */
	public static final int SORT_DOWN = 0;
	/**
	 * The values 0 and 1 match the ioType that getDataList passes to moneyFlowList for
	 * MONEY_OUT_LIST_TYPE and MONEY_IN_LIST_TYPE. The number 1 is also SORT_BY_UP_PERCENT and
	 * SORT_UP, so a sort id only has meaning together with the list type it is sent for.
	 */
	public static final int SORT_BY_FLOW_OUT_PRICE=0;
	/**
	 * 资金流入
	 */
	public static final int SORT_BY_FLOW_IN_PRICE=1;
	public static final int SORT_BY_NOW_PRICE=2;

	/**
	 * 涨跌幅
	 */
	public static final int SORT_BY_UP_PERCENT=1;
	/**
	 * 换手率
	 */
	public static final int SORT_BY_TURNOVER_TATE=8;
	/**
	 * Every readFromDataBase and writeIntoDataBase call in this class passes this as its first
	 * argument, so it and the type number together select a cached list.
	 */
	private String mFragmentName="沪深";
	/**
	 * Module names, each resolved to a list-type number through getFieldValue. This stays null
	 * with the single-argument constructor, which makes refreshData(uiCallBack) throw and makes
	 * onResume and onStop do nothing.
	 */
	private List<String> mModules = null;
	//是否是第一次获取数据
	private List<Boolean> isFirst = new ArrayList<Boolean>();

	/**
	 * Only the type-based and parameter-based calls are usable after this constructor, since
	 * mModules stays null and isFirst stays empty.
	 */
	public HSListServiceImpl(TKFragmentActivity activity) {
		mTkFragmentActivity = activity;
	}
	
	/**
	 * isFirst gets one true per module and is sized only here. onResume reads it by module index,
	 * so if the stored list grows afterwards, isFirst.get(i) throws IndexOutOfBoundsException. The
	 * list reference is stored as given.
	 */
	public HSListServiceImpl(TKFragmentActivity activity,List<String> modules){
		mTkFragmentActivity = activity;
		mModules = modules;
		if(mModules != null && mModules.size()>0){
			for (int i = 0; i < mModules.size(); i++) {
				isFirst.add(true);
			}
		}
	}
	/**
	 * Dispatches each type with fixed first-page sizes: 6 rows for the two plate lists, 10 for the
	 * stock, money and turnover lists, and the three fixed indices for ZS. These are the same
	 * counts getDataCache(int) reads back. Type 9 and unknown types fall to default, so no request
	 * starts and callBack is never called.
	 */
	@Override
	public void getDataList(int type, ICallBack callBack) {
		switch (type) {
		case ZS_LIST_TYPE://1
			ZSList(callBack);
			break;
		case LEADER_UP_PLATE_LIST_TYPE://2
			// SORT_UP is passed in the sortBy slot, so the sort field sent is 1, the same number
			// as SORT_BY_UP_PERCENT; the order sent is 0.
			leaderUpPlateList(SORT_UP, SORT_DOWN, 1, 6, callBack);
			break;
		case LEADER_UP_CONCEPT_LIST_TYPE://3
			leaderUpConceptList(SORT_UP, SORT_DOWN, 1, 6, callBack);
			break;
		case LEADER_UP_STOCK_LIST_TYPE://4
			leaderUpStockList(SORT_UP, SORT_DOWN, 1, 10, callBack);
			break;
		case LEADER_DOWN_STOCK_LIST_TYPE://5
			// The sort field is again 1, but the order is 1 instead of the 0 used for gainers.
			// leaderUpStockList and leaderDownStockList build identical parameters, so this order
			// value is the only difference between the two requests.
			leaderDownStockList(SORT_UP, SORT_UP, 1, 10, callBack);
			break;
		case MONEY_OUT_LIST_TYPE://6,
			// The first argument is ioType: 0 here and 1 in the next case. sortType is 0 in both.
			moneyFlowList(0, 0, 1, 10, callBack);
			break;
		case MONEY_IN_LIST_TYPE://7
			moneyFlowList(1, 0, 1, 10, callBack);
			break;
		case TURNOVER_TATE_LIST_TYPE://8
			turnoverTateList(SORT_BY_TURNOVER_TATE, SORT_DOWN, 1, 10, callBack);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void getDataList(BasicServiceParameter basicServiceParameter, ICallBack callBack) {
		// Any other BasicServiceParameter subtype fails here with ClassCastException before
		// validation runs.
		HSServiceParam param = (HSServiceParam) basicServiceParameter;
		int serviceType = param.getServiceType();
		int sortBy = param.getSortBy();
		int order = param.getOrder();
		int curPage = param.getCurPage();
		int rowOfPage = param.getRowOfPage();
		// Throws before any request for a service type of -999, a negative sortBy or order, or a
		// page or row count below 1. For example, curPage 0 throws, while curPage 1 with rowOfPage
		// 20 proceeds.
		if(serviceType == -999 || sortBy < 0 || order  < 0 || curPage < 1 || rowOfPage < 1){
			throw new ParamterWrongException();
		}
		switch (serviceType) {
		case ZS_LIST_TYPE:
			ZSList(callBack);
			break;
		case LEADER_UP_PLATE_LIST_TYPE:
			leaderUpPlateList(sortBy,order,curPage,rowOfPage,callBack);
			break;
		case LEADER_UP_CONCEPT_LIST_TYPE:
			leaderUpConceptList(sortBy,order,curPage,rowOfPage,callBack);
			break;
		case LEADER_UP_STOCK_LIST_TYPE:
			leaderUpStockList(sortBy,order,curPage,rowOfPage,callBack);
			break;
		case LEADER_DOWN_STOCK_LIST_TYPE:
			leaderDownStockList(sortBy,order,curPage,rowOfPage,callBack);
			break;
		case MONEY_OUT_LIST_TYPE:
			// Money lists ignore sortBy. order is sent as the server's sortType, and the in/out
			// direction comes from the case, not from the parameter.
			moneyFlowList(0,order,curPage,rowOfPage,callBack);
			break;
		case MONEY_IN_LIST_TYPE:
			moneyFlowList(1, order, curPage, rowOfPage, callBack);
			break;
		case TURNOVER_TATE_LIST_TYPE:
			turnoverTateList(sortBy,order,curPage,rowOfPage,callBack);
			break;
		case PLATE_MEMBERS_STOCK:
			// Only this overload reaches plateMembersStock, because the plate code comes only from
			// HSServiceParam.
			plateMembersStock(param.getPlateCode(),sortBy, order, curPage, rowOfPage, callBack);
			break;
		default:
			break;
		}
	}
	/**
	 * Reads the cached first page for each type with the same row counts getDataList(int)
	 * requests. For example, ZS reads 3 rows, matching the three codes in ZSList's stock_list. As
	 * in getDataList(int), there is no case for type 9.
	 */
	@Override
	public void getDataCache(int type, ICallBack callBack) {
		switch (type) {
		case ZS_LIST_TYPE://1
			readFromDataBase(mFragmentName, 1+"", 1+"", 3+"", callBack);
			break;
		case LEADER_UP_PLATE_LIST_TYPE://2
			readFromDataBase(mFragmentName, 2+"", 1+"", 6+"", callBack);
			break;
		case LEADER_UP_CONCEPT_LIST_TYPE://3
			readFromDataBase(mFragmentName, 3+"", 1+"", 6+"", callBack);
			break;
		case LEADER_UP_STOCK_LIST_TYPE://4
			readFromDataBase(mFragmentName, 4+"", 1+"", 10+"", callBack);
			break;
		case LEADER_DOWN_STOCK_LIST_TYPE://5
			readFromDataBase(mFragmentName, 5+"", 1+"", 10+"", callBack);
			break;
		case MONEY_OUT_LIST_TYPE://6,
			readFromDataBase(mFragmentName, 6+"", 1+"", 10+"", callBack);
			break;
		case MONEY_IN_LIST_TYPE://7
			readFromDataBase(mFragmentName, 7+"", 1+"", 10+"", callBack);
			break;
		case TURNOVER_TATE_LIST_TYPE://8
			readFromDataBase(mFragmentName, 8+"", 1+"", 10+"", callBack);
			break;
		default:
			break;
		}
	}

	@Override
	public void getDataCache(BasicServiceParameter basicServiceParameter, ICallBack callBack) {
		HSServiceParam param = (HSServiceParam) basicServiceParameter;
		int serviceType = param.getServiceType();
		int curPage = param.getCurPage();
		int rowOfPage = param.getRowOfPage();
		// Only serviceType and paging are checked here, because sortBy and order are not part of
		// the cache lookup.
		if(serviceType == -999 || curPage < 1 || rowOfPage < 1){
			throw new ParamterWrongException();
		}
		switch (serviceType) {
		case ZS_LIST_TYPE:
			readFromDataBase(mFragmentName, ZS_LIST_TYPE+"", curPage+"", rowOfPage+"", callBack);
			break;
		case LEADER_UP_PLATE_LIST_TYPE:
			readFromDataBase(mFragmentName, LEADER_UP_PLATE_LIST_TYPE+"", curPage+"", rowOfPage+"", callBack);
			break;
		case LEADER_UP_CONCEPT_LIST_TYPE:
			readFromDataBase(mFragmentName, LEADER_UP_CONCEPT_LIST_TYPE+"", curPage+"", rowOfPage+"", callBack);
			break;
		case LEADER_UP_STOCK_LIST_TYPE:
			readFromDataBase(mFragmentName, LEADER_UP_STOCK_LIST_TYPE+"", curPage+"", rowOfPage+"", callBack);
			break;
		case LEADER_DOWN_STOCK_LIST_TYPE:
			readFromDataBase(mFragmentName, LEADER_DOWN_STOCK_LIST_TYPE+"", curPage+"", rowOfPage+"", callBack);
			break;
		case MONEY_OUT_LIST_TYPE:
			readFromDataBase(mFragmentName, MONEY_OUT_LIST_TYPE+"", curPage+"", rowOfPage+"", callBack);
			break;
		case MONEY_IN_LIST_TYPE:
			readFromDataBase(mFragmentName, MONEY_IN_LIST_TYPE+"", curPage+"", rowOfPage+"", callBack);
			break;
		case TURNOVER_TATE_LIST_TYPE:
			readFromDataBase(mFragmentName, TURNOVER_TATE_LIST_TYPE+"", curPage+"", rowOfPage+"", callBack);
			break;
		case PLATE_MEMBERS_STOCK:
			// No plate code is passed, matching plateMembersStock, whose cache write also leaves
			// it out.
			readFromDataBase(mFragmentName, PLATE_MEMBERS_STOCK+"", curPage+"", rowOfPage+"", callBack);
			break;
		default:
			break;
		}
	}

	/**
	 * Requests the members of the plate given by code, paged and sorted by the caller's values.
	 * The seven indices 0 to 6 in fields line up with the seven colon-separated ids in the field
	 * parameter, so adding a column means extending both.
	 */
	private void plateMembersStock(final String code,int sortBy, int order, int curPage, int rowOfPage,
						   final ICallBack callBack) {
		Map<String, Integer> fields = new HashMap<String, Integer>();
		fields.put("name", 0);   //名字
		fields.put("code", 1);   //代码
		fields.put("market", 2);  //市场
		fields.put("type", 3);  //类型
		fields.put("cacheCol1", 4);
		fields.put("cacheCol2", 5);
		fields.put("cacheCol3",6);
		Parameter parameter = new Parameter();
		parameter.addParameter("field", "22:24:23:21:2:3:1");
		parameter.addParameter("sort", sortBy+"");
		parameter.addParameter("order", order+"");
		parameter.addParameter("curPage", curPage +"");
		parameter.addParameter("rowOfPage",rowOfPage+"");
		parameter.addParameter("bk_code",code);
		Request21100 request21100 = new Request21100(parameter, new ResponseAction(){

			@Override
			protected void onOK(Context context, Bundle bundle) {
				// The parsed list is read from the bundle under the request class name. It is
				// written before successCallBack runs, under type 9, and the plate code is not
				// part of that key.
				ArrayList<ListCacheBean> listStock20000 = bundle.getParcelableArrayList("Request21100");
				// 写入数据库
				writeIntoDataBase(listStock20000,mFragmentName,PLATE_MEMBERS_STOCK+"",null);
				callBack.successCallBack(listStock20000);
			}

			@Override
			protected void onServerError(Context context, Bundle bundle) {
				// All three failure handlers forward the bundle's errorCode and errorInfo
				// unchanged. A caller can tell server, network and internal errors apart only by
				// those values.
				callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
			}

			@Override
			protected void onNetError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
			}

			@Override
			protected void onInternalError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
			}
			
		}, fields, ListCacheBean.class);
		mTkFragmentActivity.startTask(request21100);
	}

	/**
	 * 获取指数的行情列表信息
	 * @param callBack
     */
	private void ZSList(final ICallBack callBack) {
		Map<String, Integer> fields = new HashMap<String, Integer>();
		fields.put("name", 0);   //名字
		fields.put("code", 1);   //代码
		fields.put("market", 2);  //市场
		fields.put("type", 3);  //类型
		fields.put("cacheCol1", 4);
		fields.put("cacheCol2", 5);
		fields.put("cacheCol3",6);
		Parameter parameter = new Parameter();
		// A fixed list of three market:code entries separated by |. This count of three is the row
		// count getDataCache uses for ZS_LIST_TYPE. No sort or paging parameters are sent for this
		// request.
		parameter.addParameter("stock_list","SH:000001|SZ:399001|SZ:399006");
		parameter.addParameter("field", "22:24:23:21:2:3:1");
		// 指数的请求接口
		Request20000 request20000 = new Request20000(parameter, new ResponseAction() {

			@Override
			protected void onOK(Context context, Bundle bundle) {
				ArrayList<ListCacheBean> listZS20000 = bundle.getParcelableArrayList("Request20000");
				// 写入数据库
				writeIntoDataBase(listZS20000,mFragmentName,ZS_LIST_TYPE+"",null);
				callBack.successCallBack(listZS20000);
			}

			@Override
			protected void onServerError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
			}

			@Override
			protected void onNetError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
			}

			@Override
			protected void onInternalError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
			}

			}, fields, ListCacheBean.class);
			mTkFragmentActivity.startTask(request20000);
	}
	


	/**
	 * 获取领涨板块列表信息
	 * @param sortBy
	 * @param order
	 * @param curPage
	 * @param rowOfPage
	 * @param callBack
     */
	private void leaderUpPlateList(int sortBy, int order, int curPage, int rowOfPage, final ICallBack callBack){
		// Plate rows have no market entry, so name, code and type take indices 0 to 2 and four
		// cacheCol slots take 3 to 6. Together they again match the seven ids in field.
		Map<String, Integer> fields = new HashMap<String, Integer>();
		fields.put("name", 0);   //名字
		fields.put("code", 1);   //代码
		fields.put("type", 2);  //类型
		fields.put("cacheCol1", 3);
		fields.put("cacheCol2", 4);
		fields.put("cacheCol3", 5);
		fields.put("cacheCol4", 6);
		Parameter parameter = new Parameter();
		parameter.addParameter("field", "22:24:21:1:38:40:39");
		parameter.addParameter("sort", sortBy+"");
		parameter.addParameter("order",order+"");
		parameter.addParameter("curPage", curPage +"");
		parameter.addParameter("rowOfPage",rowOfPage+"");
		// bkType 1 is the only parameter that differs from leaderUpConceptList, which sends 2.
		// Both use Request30004 and read the same bundle key.
		parameter.addParameter("bkType", "1");
		mTkFragmentActivity.startTask(new Request30004(parameter, new ResponseAction() {
			
			@Override
			protected void onOK(Context context, Bundle bundle) {
				ArrayList<ListCacheBean> listLeaderUpPlate = bundle.getParcelableArrayList("Request30004");
				// Unlike ZSList and plateMembersStock, this handler calls the callback before the
				// cache write, so if the callback throws, the write does not happen.
				callBack.successCallBack(listLeaderUpPlate);
				// 写入数据库
				writeIntoDataBase(listLeaderUpPlate,mFragmentName,LEADER_UP_PLATE_LIST_TYPE+"",null);
			}
			
			@Override
			protected void onServerError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
			}
			
			@Override
			protected void onNetError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
			}
			
			@Override
			protected void onInternalError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
			}
		}, fields, ListCacheBean.class));
	}

	/**
	 * Builds the same request as leaderUpPlateList except for bkType 2, and caches the result
	 * under type 3.
	 */
	private void leaderUpConceptList(int sortBy, int order, int curPage, int rowOfPage, final ICallBack callBack) {

		Map<String, Integer> fields = new HashMap<String, Integer>();
		fields.put("name", 0);   //名字
		fields.put("code", 1);   //代码
		fields.put("type", 2);  //类型
		fields.put("cacheCol1", 3);
		fields.put("cacheCol2", 4);
		fields.put("cacheCol3", 5);
		fields.put("cacheCol4", 6);
		Parameter parameter = new Parameter();
		parameter.addParameter("field", "22:24:21:1:38:40:39");
		parameter.addParameter("sort", sortBy+"");
		parameter.addParameter("order",order+"");
		parameter.addParameter("curPage", curPage +"");
		parameter.addParameter("rowOfPage",rowOfPage+"");
		parameter.addParameter("bkType", "2");
		mTkFragmentActivity.startTask(new Request30004(parameter, new ResponseAction() {
			
			@Override
			protected void onOK(Context context, Bundle bundle) {
				ArrayList<ListCacheBean> listLeaderUp = bundle.getParcelableArrayList("Request30004");
				callBack.successCallBack(listLeaderUp);
				// 写入数据库
				writeIntoDataBase(listLeaderUp,mFragmentName,LEADER_UP_CONCEPT_LIST_TYPE+"",null);
			}
			
			@Override
			protected void onServerError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
			}
			
			@Override
			protected void onNetError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
			}
			
			@Override
			protected void onInternalError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
			}
		}, fields, ListCacheBean.class));
	
	}
	/**
	 * Stock ranking via Request21000 with the type filter 0:2:9:18. Whether the list runs up or
	 * down depends only on the sortBy and order passed in.
	 */
	private void leaderUpStockList(int sortBy, int order, int curPage, int rowOfPage, final ICallBack callBack) {
		Map<String, Integer> fields = new HashMap<String, Integer>();
		
		fields.put("name", 0);   //名字
		fields.put("code", 1);   //代码
		fields.put("market", 2);  //市场
		fields.put("type", 3);  //类型
		fields.put("cacheCol1", 4);
		fields.put("cacheCol2", 5);
		fields.put("cacheCol3", 6);
		Parameter parameter = new Parameter();
		parameter.addParameter("type", "0:2:9:18");
		parameter.addParameter("field", "22:24:23:21:2:3:1");
		parameter.addParameter("sort", sortBy+"");
		parameter.addParameter("order",order+"");
		parameter.addParameter("curPage", curPage+"");
		parameter.addParameter("rowOfPage",rowOfPage+"");
		mTkFragmentActivity.startTask(new Request21000(parameter, new ResponseAction() {
			
			@Override
			protected void onOK(Context context, Bundle bundle) {
				ArrayList<ListCacheBean> listLeaderUpStock = bundle.getParcelableArrayList("Request21000");
				callBack.successCallBack(listLeaderUpStock);
				// 写入数据库
				writeIntoDataBase(listLeaderUpStock,mFragmentName,LEADER_UP_STOCK_LIST_TYPE+"",null);
			}
			
			@Override
			protected void onServerError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
				
			}
			
			@Override
			protected void onNetError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
				
			}
			
			@Override
			protected void onInternalError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
				
			}
		}, fields, ListCacheBean.class));
	
	}
	/**
	 * Parameters are built exactly as in leaderUpStockList; only the sort values passed in and the
	 * cache type 5 differ.
	 */
	private void leaderDownStockList(int sortBy, int order, int curPage, int rowOfPage, final ICallBack callBack) {
		Map<String, Integer> fields = new HashMap<String, Integer>();
		fields.put("name", 0);   //名字
		fields.put("code", 1);   //代码
		fields.put("market", 2);  //市场
		fields.put("type", 3);  //类型
		fields.put("cacheCol1", 4);
		fields.put("cacheCol2", 5);
		fields.put("cacheCol3", 6);
		Parameter parameter = new Parameter();
		parameter.addParameter("type", "0:2:9:18");
		parameter.addParameter("field", "22:24:23:21:2:3:1");
		parameter.addParameter("sort", sortBy+"");
		parameter.addParameter("order",order+"");
		parameter.addParameter("curPage", curPage+"");
		parameter.addParameter("rowOfPage",rowOfPage+"");
		
		mTkFragmentActivity.startTask(new Request21000(parameter, new ResponseAction() {
			
			@Override
			protected void onOK(Context context, Bundle bundle) {
				ArrayList<ListCacheBean> listLeaderDownStock = bundle.getParcelableArrayList("Request21000");
				callBack.successCallBack(listLeaderDownStock);
				//写入数据库
				writeIntoDataBase(listLeaderDownStock,mFragmentName,LEADER_DOWN_STOCK_LIST_TYPE+"",null);
			}
			
			@Override
			protected void onServerError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
			}
			
			@Override
			protected void onNetError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
			}
			
			@Override
			protected void onInternalError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
			}
		}, fields, ListCacheBean.class));
	}
	/**
	 * Unlike the other builders, fields maps bean properties to response key names such as
	 * stockname rather than to positions. The paging keys are also lowercase curpage and
	 * rowofpage, so these keys cannot be copied from the other builders.
	 */
	private void moneyFlowList(final int ioType, int sortType, int curPage, int rowOfPage, final ICallBack callBack) {
		Map<String, String> fields = new HashMap<String, String>();
		fields.put("name", "stockname");   //名字
		fields.put("code", "stockcode");   //代码
		fields.put("market", "market");  //市场
		fields.put("type", "stktype");  //类型
		fields.put("cacheCol1", "now");
		fields.put("cacheCol2", "up");
		fields.put("cacheCol3", "net_money_flow");
		Parameter parameter = new Parameter();
		parameter.addParameter("sortType", sortType+"");
		parameter.addParameter("ioType", ioType+"");
		parameter.addParameter("curpage", curPage+"");
		parameter.addParameter("rowofpage", rowOfPage+"");
		mTkFragmentActivity.startTask(new Request70001(parameter, new ResponseAction() {
			
			@Override
			protected void onOK(Context context, Bundle bundle) {
				ArrayList<ListCacheBean> listMoneyFlow = bundle.getParcelableArrayList("Request70001");
				callBack.successCallBack(listMoneyFlow);
				// ioType picks the cache slot: 1 writes under MONEY_IN_LIST_TYPE (7) and 0 under
				// MONEY_OUT_LIST_TYPE (6). Any other value is still delivered to callBack but is
				// not cached.
				if(ioType == 1){//1表示MONEY_IN_LIST_TYPE
					// 写入数据库
					writeIntoDataBase(listMoneyFlow,mFragmentName,MONEY_IN_LIST_TYPE+"",null);
				}else if(ioType == 0){//0表示MONEY_OUT_LIST_TYPE
					writeIntoDataBase(listMoneyFlow,mFragmentName,MONEY_OUT_LIST_TYPE+"",null);
				}
			}
			
			@Override
			protected void onServerError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
			}
			
			@Override
			protected void onNetError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
			}
			
			@Override
			protected void onInternalError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
			}
		}, fields, ListCacheBean.class));
	}
	/**
	 * Differs from the gainer and loser requests in its wider type filter and in its last field
	 * id, 8 instead of 1, which still maps to cacheCol3 at index 6.
	 */
	private void turnoverTateList(int sortBy, int order, int curPage, int rowOfPage, final ICallBack callBack) {
		Map<String, Integer> fields = new HashMap<String, Integer>();
		fields.put("name", 0);   //名字
		fields.put("code", 1);   //代码
		fields.put("market", 2);  //市场
		fields.put("type", 3);  //类型
		fields.put("cacheCol1", 4);
		fields.put("cacheCol2", 5);
		fields.put("cacheCol3", 6);
		Parameter parameter = new Parameter();
		parameter.addParameter("type", "0:1:2:9:10:18");
		parameter.addParameter("field", "22:24:23:21:2:3:8");
		parameter.addParameter("sort", sortBy+"");
		parameter.addParameter("order",order+"");
		parameter.addParameter("curPage", curPage+"");
		parameter.addParameter("rowOfPage",rowOfPage+"");
		mTkFragmentActivity.startTask(new Request21000(parameter, new ResponseAction() {
			
			@Override
			protected void onOK(Context context, Bundle bundle) {
				ArrayList<ListCacheBean> listTurnOverTate = bundle.getParcelableArrayList("Request21000");
				callBack.successCallBack(listTurnOverTate);
				// 写入数据库
				writeIntoDataBase(listTurnOverTate,mFragmentName,TURNOVER_TATE_LIST_TYPE+"",null);
			}
			
			@Override
			protected void onServerError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
			}
			
			@Override
			protected void onNetError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
			}
			
			@Override
			protected void onInternalError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
			}
		}, fields, ListCacheBean.class));
	
	}
	
	
	/**
	 * Fetches every module once; getFieldValue turns each module name into its list type. A null
	 * result would throw NullPointerException when unboxed for getDataList. uiCallBack is called
	 * once per module, so with three modules it can get three successes or a mix, in whatever
	 * order the responses complete.
	 */
	@Override
	public void refreshData(final ICallBack uiCallBack) throws ParamterWrongException {
		if(mModules == null){
			throw new ParamterWrongException("modules is null can not call this method.please call refreshData(type,uiCallBack)");
		}
		for (int i = 0; i < mModules.size(); i++) {
			final Integer type = (Integer) getFieldValue(mModules.get(i));
			getDataList(type, new ICallBack() {
				
				@Override
				public void successCallBack(Object data) {
					// Observers are notified with the same list before the UI callback receives
					// it.
					notifyDataObserver(type, (ArrayList<ListCacheBean>)data);
					uiCallBack.successCallBack(data);
				}
				
				@Override
				public void failCallBack(String errCode, String errInfo) {
					uiCallBack.failCallBack(errCode, errInfo);
				}
			});
		}
		
	}

	/**
	 * Passes the result straight through. Unlike refreshData(uiCallBack), it does not call
	 * notifyDataObserver, so registered observers do not see this result.
	 */
	@Override
	public void refreshData(int type, final ICallBack uiCallBack) {
		getDataList(type, new ICallBack() {
			
			@Override
			public void successCallBack(Object data) {
				uiCallBack.successCallBack(data);
			}
			
			@Override
			public void failCallBack(String errCode, String errInfo) {
				uiCallBack.failCallBack(errCode, errInfo);
			}
		});
	}

	/**
	 * Starts one repeating fetch per module, keyed by its resolved type. The inherited refreshtime
	 * is passed as the interval and is read when each timer is scheduled.
	 */
	@Override
	public void onResume() {
		if(mModules != null){
			for (int i = 0; i < mModules.size(); i++) {
				// The flag is copied when onResume runs, so the task's branch stays fixed for this
				// schedule. isFirst.set below changes only which branch a later onResume picks.
				final boolean isFirstModle = isFirst.get(i);
				final Integer type = (Integer) getFieldValue(mModules.get(i));
				final int count = i;
				startTimer(type, mTkFragmentActivity,"is_trade_date", new TimerTask() {
					@Override
					public void run() {
						// Both branches issue the same getDataList and drop failures silently.
						// Only the first-run branch also changes shared state.
						if(isFirstModle){
							getDataList(type, new ICallBack() {
								
								@Override
								public void successCallBack(Object data) {
									notifyDataObserver(type, (ArrayList<ListCacheBean>)data);
								}
								
								@Override
								public void failCallBack(String errCode, String errInfo) {
								}
							});
							// refreshtime is shared by all modules and read only at scheduling
							// time. This value therefore applies from the next onResume; timers
							// already started keep the interval they were given.
							refreshtime = QuotationConfigUtils.sPriceRefreshInterval;
							// Runs on the timer task and marks this module index as done. count
							// holds i because an anonymous class cannot capture the changing loop
							// variable.
							isFirst.set(count, false);
						}else{
							getDataList(type, new ICallBack() {
								
								@Override
								public void successCallBack(Object data) {
									notifyDataObserver(type, (ArrayList<ListCacheBean>)data);
								}
								
								@Override
								public void failCallBack(String errCode, String errInfo) {
								}
							});
						}
					}
				}, refreshtime);
			}
		}
	
	}

	/**
	 * Stops timers by the type each module resolves to now, so the set stopped matches the set
	 * onResume started only while mModules is unchanged. isFirst is not reset, so a later onResume
	 * never takes the first-run branch again.
	 */
	@Override
	public void onStop() {
		if(mModules != null){
			for (int i = 0; i < mModules.size(); i++) {
				Integer type = (Integer) getFieldValue(mModules.get(i));
				stopTimer(type);
			}
		}
	}

}
