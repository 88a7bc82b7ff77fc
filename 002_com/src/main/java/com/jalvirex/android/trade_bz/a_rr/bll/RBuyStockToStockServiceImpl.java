/*
 * Drives a stock buy-order screen. It builds parameter maps from the fragment's fields and the
 * login state, sends numbered trade and quote requests, and pushes formatted results back into the
 * fragment through its callbacks. The quote path runs in a chain: request20000ForHqData checks
 * suspension, formats prices to mCount decimals, hands the quote over and then calls
 * requestStockWuDangPan. requestLinkageData fetches linkage data and, only on a non-null result,
 * chains a balance query. requestBuyOrSell takes exchange, account and code from the fragment's
 * linkage bean.
 */
package com.jalvirex.android.trade_bz.a_rr.bll;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.bean.RChooseContractBean;
import com.jalvirex.android.trade_bz.a_rr.bean.RStockLinkBean;
import com.jalvirex.android.trade_bz.a_rr.fragment.RBuyStockToStockFragment;
import com.jalvirex.android.trade_bz.a_stock.bean.CodeTableBean;
import com.jalvirex.android.trade_bz.a_stock.bean.MoneySelectBean;
import com.jalvirex.android.trade_bz.a_stock.bean.StockBuySellDish;
import com.jalvirex.android.trade_bz.a_stock.bll.BasicServiceImpl;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.others.tools.TradeLoginManager;
import com.jalvirex.android.trade_bz.request.Request303000;
import com.jalvirex.android.trade_bz.request.Request303001;
import com.jalvirex.android.trade_bz.request.Request303004;
import com.jalvirex.android.trade_bz.request.RequestHQ20000;
import com.jalvirex.android.trade_bz.request.RequestHQ20003;
import com.jalvirex.android.trade_bz.utils.LoadingDialogUtil;
import com.jalvirex.android.trade_bz.utils.ToastUtils;
import com.jalvirex.android.trade_bz.utils.TradeUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Service behind RBuyStockToStockFragment; every callback writes its result back into mFragment.
 */
public class RBuyStockToStockServiceImpl extends BasicServiceImpl{

	/**
	 * Acts both as the input source (price, amount, linkage bean) and as the target of every
	 * result.
	 */
	RBuyStockToStockFragment mFragment=null;
    //价格显示的小数位数：2为两位，否则三位
    public int mCount=3;
    
    /**
     * Built from the fragment's activity in the constructor and used only around the order
     * request.
     */
    LoadingDialogUtil loadingDialogUtil;
	public RBuyStockToStockServiceImpl(RBuyStockToStockFragment fragment) {
		super();
		this.mFragment = fragment;
		loadingDialogUtil = new LoadingDialogUtil(fragment.getActivity());
		
		// Application context used for the market-check toast; inside callbacks the mContext
		// parameter shadows this field.
		mContext = ThinkiveInitializer.getInstance().getContext();
	}
	
	 private Context mContext;
	
	/**
	 * 库存交易委托
	 */
	public void requestBuyOrSell(String entrust_bs, String isRequestIowOrHigh, String entrust_bs_xj){
		// Both onSuccess and onFailed hide this dialog, so it cannot stay open after a reply.
		loadingDialogUtil.showLoadingDialog(0);
		//委托
		HashMap<String, String> map = new HashMap<String, String>();
		// Must be non-null, because the map-building steps below call its getters.
		RStockLinkBean stockLinAgeBean = mFragment.getStockLinkageBean();
		//0 买  1 卖
		map.put("entrust_bs","0");
		// "1".equals also handles a null flag; entrust_bs_xj is sent only when the flag is exactly
		// "1".
		if("1".equals(isRequestIowOrHigh)){
			map.put("entrust_bs_xj",entrust_bs_xj);
		}
		//entrust_type固定为7
		map.put("entrust_type","7");
		map.put("exchange_type",stockLinAgeBean.getExchange_type());
		map.put("stock_account",stockLinAgeBean.getStock_account());
		map.put("stock_code",stockLinAgeBean.getStock_code());
		map.put("entrust_price",mFragment.getEntrustPrice());
		map.put("entrust_amount",mFragment.getEntrustAmount());
		Request303001 request = new Request303001(map,new IRequestAction() {
			@Override
			public void onSuccess(Context mContext, Bundle b) {
				loadingDialogUtil.hideDialog();
				// Steps run in this order: report the result string, clear the inputs, then switch
				// screens.
				mFragment.onSuccessEntrustTrade(b.getString("Request303001"));
				mFragment.clearDataInViews();
				mFragment.jumpToRevotion();
			}
			@Override
			public void onFailed(Context mContext, Bundle b) {
				loadingDialogUtil.hideDialog();
				// Inputs are cleared on failure too, so the entered price and amount are lost
				// either way.
				mFragment.clearDataInViews();
				ToastUtils.toast(mContext, b.getString("error_info"));
			}
		});
		request.request();
		
	}

	public void request20000ForHqData(final String stock_code,final String markey){
		HashMap<String, String> map = new HashMap<String, String>();
		//这里的market写死了
		if(!markey.equals("SZ") && !markey.equals("SH")){
			ToastUtils.toast(mContext, mContext.getResources().getString(R.string.toast_data_error));
			return;
		}
		map.put("version","1");
		// Market comes first, so "SZ" and "000001" give "SZ:000001".
		map.put("stock_list",markey+":"+stock_code);
		map.put("field","22:23:24:45:46:48:21:2");
		RequestHQ20000 request = new RequestHQ20000(map, new IRequestAction() {
			@Override
			public void onSuccess(Context mContext, Bundle b) {
				CodeTableBean rcType = (CodeTableBean) b.getSerializable("RequestHQ20000");
				//避免当前停牌无法交易的时候仍然去查询五档
				if(rcType.getIssuspend().equals("1")){
					ToastUtils.toast(mContext,mContext.getResources().getString(R.string.trade_stock_has_suspend));
					mFragment.onGetSuspendStock(rcType.getName(), rcType.getCode());
					return;
				}else if(rcType.getIssuspend().equals("2")){
					// Limits and last price are rewritten to two decimals when mCount is 2 and
					// three otherwise, before the fragment sees them.
					if(mCount==2){
						rcType.setDownLimit(TradeUtils.formatDouble2(rcType.getDownLimit()));
						rcType.setUpLimit(TradeUtils.formatDouble2(rcType.getUpLimit()));
						rcType.setNow(TradeUtils.formatDouble2(rcType.getNow()));
					}else{
						rcType.setDownLimit(TradeUtils.formatDouble3(rcType.getDownLimit()));
						rcType.setUpLimit(TradeUtils.formatDouble3(rcType.getUpLimit()));
						rcType.setNow(TradeUtils.formatDouble3(rcType.getNow()));
					}
					mFragment.onGetHqData(rcType);
					// restart is always true here; the code, market and exchange type come from
					// the quote itself.
					requestStockWuDangPan(rcType.getCode(), rcType.getMarket(), rcType.getExchange_type(), true);
				}
				
			}
			@Override
			public void onFailed(Context mContext, Bundle b) {
				ToastUtils.toast(mContext, b.getString("error_info"));
			}
		});
		request.request();
	}
	
	
	/**
	 * 请求连动数据
	 */
	public void requestLinkageData(String mStock_code,String mEntrust_price,final String mExchangeType,final String mMarket){
		String mStock_account = "";
		// Types "0" and "1" use the Shenzhen account and "2" and "3" use the Shanghai one; any
		// other type sends an empty account.
		if(mExchangeType.equals("0") || mExchangeType.equals("1")){
			//从全局类中获取深沪账号
			mStock_account = TradeLoginManager.sCreditUserInfo_shen.getStock_account();
		}else if(mExchangeType.equals("2") || mExchangeType.equals("3")){
			mStock_account = TradeLoginManager.sCreditUserInfo_hu.getStock_account();
		}

		//委托
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("entrust_bs","0");
		map.put("entrust_type","7");
		map.put("stock_code",mStock_code);
		map.put("exchange_type",mExchangeType);
		map.put("stock_account",mStock_account);
		//价格为空或不大于0时传空
		String entrust_price = "";
		// Null, empty or non-positive prices go out as "", so "0" or "-2" both become "" while
		// "10.5" is kept; non-numeric text throws from parseFloat.
		if(mEntrust_price!=null && !TextUtils.isEmpty(mEntrust_price)){
			entrust_price = mEntrust_price;
			if(Float.parseFloat(mEntrust_price)<=0){
				entrust_price = "";
			}
		}
		map.put("entrust_price",entrust_price);
		Request303000 request = new Request303000(map, new IRequestAction() {
			@Override
			public void onSuccess(Context mContext, Bundle b) {
				//获取得到当前得股票连动页面的成员数据
				RStockLinkBean stockLinkBean = (RStockLinkBean) b.getSerializable("Request303000_key");
				// A null bean ends the chain silently, with no balance request and no message.
				if(stockLinkBean!=null){
					// The quantity is formatted with zero decimals, and the caller's exchange type
					// and market replace whatever the response carried.
					stockLinkBean.setStock_max_amount(TradeUtils.formatDouble0(stockLinkBean.getStock_max_amount()));
					stockLinkBean.setExchange_type(mExchangeType);
					stockLinkBean.setMarket(mMarket);
					mFragment.onGetStockLinkAgeData(stockLinkBean);
					
					// The balance query is sent with an empty map and only after linkage succeeds;
					// the result is shown with " 元" appended.
					HashMap<String, String> map = new HashMap<String, String>();
					Request303004 request =new Request303004(map, new IRequestAction() {
						@Override
						public void onSuccess(Context mContext, Bundle b) {
							MoneySelectBean result = (MoneySelectBean)b.getSerializable("Request303004_result");
							
							mFragment.onGetCanUseBalance(result.getEnable_balance()+" 元");
						}
						@Override
						public void onFailed(Context mContext, Bundle b) {
							ToastUtils.toast(mContext, b.getString("error_info"));
						}
					});
					request.request();

				}
			}
			@Override
			public void onFailed(Context mContext, Bundle b) {
				// Clears everything except the stock code so the user can retry.
				ToastUtils.toast(mContext,mContext.getResources().getString(R.string.trade_get_linkage_stock_failed)+b.getString("error_info"));
				mFragment.clearDataInViewsExpectStockCodeEd();
			}
		});
		
		request.request();
		
	}
	
	/**
	 * 获取股票5档数据
	 */
	public void requestStockWuDangPan(final String nowStock, final String mfieldCode, final String mExchangeType, final boolean restart){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("stock_list", mfieldCode+":"+nowStock);
		map.put("version", "1");
		RequestHQ20003 stockWuDangPan = new RequestHQ20003(map, new IRequestAction() {

			@Override
			public void onSuccess(Context mContext, Bundle bundle) {
				StockBuySellDish dish = (StockBuySellDish) bundle.getSerializable("RequestHQ20003_wudang_result");
				String now_price = bundle.getString("RequestHQ20003_now_price");
				String increase_amount = bundle.getString("RequestHQ20003_increase_amount");
				// The list must hold at least 20 entries: indices 0-4 and 10-14 are formatted as
				// prices, and 5-9 and 15-19 as amounts with a unit.
				if(dish!=null){
					ArrayList<String> valueBuySale = dish.getValueBuySale();
					for(int i=0;i<=4;i++){
						String formatBuyFive = "";
						if(mCount==2){
							formatBuyFive = TradeUtils.formatDouble2(valueBuySale.get(i));
						}else{
							formatBuyFive = TradeUtils.formatDouble3(valueBuySale.get(i));
						}
						valueBuySale.set(i, formatBuyFive);
					}
					for(int i=5;i<=9;i++){
						String formatStockAmoutFive = TradeUtils.formateDataWithQUnit(valueBuySale.get(i));
						valueBuySale.set(i, formatStockAmoutFive);
					}
					for(int i=10;i<=14;i++){
						String formatBuyFive = "";
						if(mCount==2){
							formatBuyFive = TradeUtils.formatDouble2(valueBuySale.get(i));
						}else{
							formatBuyFive = TradeUtils.formatDouble3(valueBuySale.get(i));
						}
						valueBuySale.set(i, formatBuyFive);
					}
					for(int i=15;i<=19;i++){
						String formatStockAmoutFive = TradeUtils.formateDataWithQUnit(valueBuySale.get(i));
						valueBuySale.set(i, formatStockAmoutFive);
					}
					
					// now_price and increase_amount are passed through unformatted.
					mFragment.onGetWuDangDishData(dish, mfieldCode, mExchangeType, restart, now_price, increase_amount);
				}
				
			}		
			@Override
			public void onFailed(Context mContext, Bundle b) {
				ToastUtils.toast(mContext,b.getString("error_info"));
			}
		});
		stockWuDangPan.request();
	}
	
	/**
	 * 把选中合约的编号用"|"拼接起来
	 */
	private String getCompactIdForMate(ArrayList<RChooseContractBean> mLinkageList){
		// Joins the ids of checked contracts with "|", so checked ids A and B give "A|B"; a null
		// or empty list, or no checked item, gives "".
		StringBuilder compactId = new StringBuilder();
		String compactId1 = "";
		if(mLinkageList!=null && mLinkageList.size()>0){
			for (RChooseContractBean rChooseContractBean: mLinkageList) {
				if(rChooseContractBean.isChecked()){
					compactId.append(rChooseContractBean.getCompact_id()+"|");
				}
			}
			// The trailing "|" left by the loop is removed, and TextUtils accepts the
			// StringBuilder as a CharSequence.
			compactId1 = !TextUtils.isEmpty(compactId) && compactId.length()>0?compactId.deleteCharAt(compactId.lastIndexOf("|")).toString():"";
		}
		return compactId1;
	}



	/**
	 * Does nothing; requests already sent still deliver their callbacks.
	 */
	@Override
	public void onResume() {
		
	}

	@Override
	public void onStop() {
		
	}
	
	
	

}
