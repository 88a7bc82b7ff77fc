/*
 * Searches the local code table rather than the network. handler reads a search key and paging
 * values from the Parameter and asks CodeTableDBManager for fuzzy matches. It then regroups the
 * hits by their type and returns them under BUNDLE_KEY with ACTION_OK to the stored
 * ResponseAction.
 */
package com.jalvirex.aqf.requests;

import android.os.Bundle;

import com.android.thinkive.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.jalvirex.aqf.bean.CodeTableBean;
import com.jalvirex.aqf.db.manager.CodeTableDBManager;

import java.util.ArrayList;
import java.util.List;

public class RequestSearchDataBase implements CallBack.SchedulerCallBack {
	public static final String BUNDLE_KEY = "stockCachSearchRequest";
	private ResponseAction action;
	private CodeTableDBManager mCodeTableDBManager;
	private Parameter param = null;

	public RequestSearchDataBase(Parameter param, ResponseAction action, CodeTableDBManager dbManager) {
		this.param = param;
		this.action = action;
		this.mCodeTableDBManager = dbManager;
	}

	@Override
	public void handler(MessageAction messageAction) {
		try {
			// The key is encoded with the platform default charset and then decoded as UTF-8. A
			// missing key throws here and is caught below.
			String key = new String(param.getString("key").getBytes(), "UTF-8");
			String currentPage = param.getString("currentpage");
			String rowofpage = param.getString("rowofpage");
			// currentpage and rowofpage must be numeric strings. A null or non-numeric value
			// throws NumberFormatException, and no callback is sent.
			int curpage = Integer.valueOf(currentPage) ;
			int rpp = Integer.valueOf(rowofpage);
			List<CodeTableBean> queryList = mCodeTableDBManager.fuzzyQuery(key, curpage, rpp);
			ArrayList<CodeTableBean> codeList = sortStocksfirst(queryList);
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList(BUNDLE_KEY, codeList);
			messageAction.transferAction(MessageAction.ACTION_OK, bundle, this.action);
		} catch (Exception e) {
			// Any failure is only printed, so the ResponseAction never hears about it.
			e.printStackTrace();
		}
	}

	/**
	 * Puts each bean in a bucket by its integer type, keeping the original order within each
	 * bucket, then joins the buckets in a fixed order. For example, hits typed [1, -2, 7, 3] come
	 * out as [-2, 7, 1, 3], and a hit typed 8 is not returned.
	 */
	private ArrayList<CodeTableBean> sortStocksfirst(List<CodeTableBean> stockList) {
		// Results are grouped by type; types not listed below are dropped
		ArrayList<CodeTableBean> listStock = new ArrayList<CodeTableBean>();
		ArrayList<CodeTableBean> listKzz = new ArrayList<CodeTableBean>();
		ArrayList<CodeTableBean> listZS = new ArrayList<CodeTableBean>();
		ArrayList<CodeTableBean> listQz = new ArrayList<CodeTableBean>();
		ArrayList<CodeTableBean> listJj = new ArrayList<CodeTableBean>();
		ArrayList<CodeTableBean> listSZZS = new ArrayList<CodeTableBean>();
		ArrayList<CodeTableBean> listHSZS = new ArrayList<CodeTableBean>();
		ArrayList<CodeTableBean> sortData = new ArrayList<CodeTableBean>();

		for (int i = 0; i < stockList.size(); i++) {
			CodeTableBean stockObj = stockList.get(i);
			int type = stockObj.getType();
			if (-2 == type) {
				listKzz.add(stockObj);
			} else if (7 == type||15==type) {
				listZS.add(stockObj);
			} else if (0 == type || 1 == type || 2 == type || 9 == type
					|| 10 == type || 17 == type || 18 == type||66==type) {
				listStock.add(stockObj);
			} else if (3 == type || 4 == type || 11 == type || 12 == type
					|| 19 == type || 20 == type|| 20 == type) {
				listSZZS.add(stockObj);
			} else if (5 == type || 14 == type || 6 == type || 26 == type
					|| 25 == type || 27 == type || 30 == type || 22 == type
					|| 21 == type || 23 == type || 24 == type || 13 == type) {
				listHSZS.add(stockObj);
			}
		}
		// The order of these addAll calls sets the order in which the groups appear in the result.
		sortData.addAll(listKzz);
		sortData.addAll(listZS);
		sortData.addAll(listStock);
		sortData.addAll(listSZZS);
		sortData.addAll(listHSZS);
		sortData.addAll(listJj);
		return sortData;
	}



}
