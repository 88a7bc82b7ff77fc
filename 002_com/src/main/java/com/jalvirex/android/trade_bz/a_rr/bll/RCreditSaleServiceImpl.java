/*
 * Drives the credit sell-to-repay order screen: it fetches a stock's quote and five-level order
 * book, asks the server for linkage data such as the maximum sellable amount, then the usable
 * balance, and finally submits the order. Each method builds a string map and sends it through a
 * request object. That object's IRequestAction callback receives a Bundle, and the formatted
 * results go back to the fragment this service was built with. A successful quote lookup chains
 * into the order-book request, and successful linkage data chains into the balance query. Price
 * precision for the quote and the book is chosen by mCount.
 */
package com.jalvirex.android.trade_bz.a_rr.bll;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.bean.RStockLinkBean;
import com.jalvirex.android.trade_bz.a_rr.fragment.RCreditSaleFragment;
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

public class RCreditSaleServiceImpl extends BasicServiceImpl {

	RCreditSaleFragment mFragment = null ;
    /**
     * Built in the constructor and shown only while the order request is in flight; both of its
     * callbacks hide it.
     */
    LoadingDialogUtil loadingDialogUtil ;
    /**
     * Application context from ThinkiveInitializer, used for the toast when the market check
     * fails; the callbacks use the context they are given instead.
     */
    private Context mContext ;
    
    
    /**
     * Decimal places for prices: 2 sends quote and order-book prices through formatDouble2, and
     * any other value (3 by default) sends them through formatDouble3.
     */
    public int mCount = 3;
    
    public RCreditSaleServiceImpl(RCreditSaleFragment mFragment) {
		this.mFragment = mFragment ;
		// The fragment must be attached to an activity at construction time, since the dialog is
		// built from getActivity().
		loadingDialogUtil = new LoadingDialogUtil(mFragment.getActivity()) ;
		
		mContext = ThinkiveInitializer.getInstance( ).getContext( );
	}


	/**
	 * Lifecycle overrides left empty: this service has no listeners or timers to start or stop.
	 */
	@Override
	public void onResume() {

	}
	
	@Override
	public void onStop() {

	}

	
    /**
     * 查询股票行情数据
    * @Title: request20000ForHqData 
    * @param @param stockCode
    * @param @param marketCode
    * @return void    返回类型 
    * @throws
     */
    public void request20000ForHqData( final String stockCode , final String marketCode){
        //参数
        HashMap<String, String> map = new HashMap<String, String>();

        //验证stock_code
        if(marketCode.equals("SZ") || marketCode.equals("SH")){}else{
            // Only the SZ and SH markets are accepted; anything else shows a data-error toast and
            // sends no request. A null marketCode throws on the equals call.
            ToastUtils.toast( mContext , mContext.getResources().getString(R.string.toast_data_error) );
            return;
        }
        
        map.put("version","1");
        // stock_list takes a market:code pair, e.g. SH and 600000 give "SH:600000".
        map.put("stock_list", marketCode + ":" + stockCode);
        map.put("field", "22:23:24:45:46:48:21:2");
        
        new RequestHQ20000(map, new IRequestAction( ) {
            @Override
            public void onSuccess( Context mContext,  Bundle bundle) {
                CodeTableBean data = (CodeTableBean) bundle.getSerializable("RequestHQ20000");
                
                //-- 判断是否停牌
                if(data.getIssuspend().equals("1")){
                    // An Issuspend of "1" is treated as a suspended stock: the fragment gets only
                    // its name and code, and no order book is requested. Values other than "1" or
                    // "2" are ignored.
                    ToastUtils.toast(mContext, mContext.getResources().getString(R.string.trade_stock_has_suspend));
                    mFragment.onGetSuspendStock(data.getName(), data.getCode());
                    
                }else if(data.getIssuspend().equals("2")){
                    //-- 数据小数位处理
                    if(mCount != 2){
                        // The limits and the current price are rounded to three decimals unless
                        // mCount is 2; the same rule governs the order-book prices in
                        // requestStockWuDangPan.
                        data.setDownLimit( TradeUtils.formatDouble3( data.getDownLimit()));//跌停价
                        data.setUpLimit(TradeUtils.formatDouble3( data.getUpLimit() ));//涨停价
                        data.setNow( TradeUtils.formatDouble3( data.getNow() ));//当前价格
                    }else{
                        data.setDownLimit( TradeUtils.formatDouble2( data.getDownLimit() ));//跌停价
                        data.setUpLimit(TradeUtils.formatDouble2( data.getUpLimit() ));//涨停价
                        data.setNow( TradeUtils.formatDouble2( data.getNow() ));//当前价格
                    }
                    // For a tradable stock the quote is shown first. The order book is then
                    // fetched with isSetText true, using the code, market and exchange type
                    // returned by the quote.
                    mFragment.onGetHqData(data);
                    requestStockWuDangPan( data.getCode(), data.getMarket() , data.getExchange_type() , true);

                }else{
                    //-- do nothing
                }
            }
            
            @Override
            public void onFailed( Context mContext,  Bundle bundle) { 
                ToastUtils.toast(mContext, bundle.getString("error_info"));
            }
        }).request();
    }
    
    /**
     * 卖券还款请求
    * @Title: requestBuyOrSell 
    * @return void    返回类型 
    * @throws
     */
    public void  requestBuyOrSell(){
    	// Shown before the request is built; each callback hides it, so a request that never calls
    	// back leaves it on screen.
    	loadingDialogUtil.showLoadingDialog( 0 ) ;
    	HashMap<String, String> map = new HashMap<String, String>();
    	
    	// Exchange type, account and code come from the linkage bean the fragment last received,
    	// so requestLinkageData must have delivered one first. Price and amount are read from the
    	// fragment's inputs.
    	RStockLinkBean bean = mFragment.getStockLinkageBean() ;
    	// requestLinkageData sends the same entrust_bs and entrust_type values, so the linkage
    	// query and the order describe the same kind of trade.
    	map.put( "entrust_bs" , "1" ) ;
    	map.put( "entrust_type" , "7" ) ;
    	map.put( "exchange_type" , bean.getExchange_type() ) ;
    	map.put( "stock_account" , bean.getStock_account() ) ;
    	map.put( "stock_code" , bean.getStock_code() ) ;
    	map.put( "entrust_price" , mFragment.getEntrustPrice() ) ;
    	map.put( "entrust_amount" , mFragment.getEntrustAmount() ) ;
    	
    	new Request303001(map , new IRequestAction() {
            public void onSuccess(Context  mContext, Bundle bundle) {
            	loadingDialogUtil.hideDialog() ;
                
                // The inputs are cleared before the result message is shown, and then the fragment
                // moves to the entrust page.
                mFragment.clearDataInViews();

                mFragment.onSuccessEntrustTrade( bundle.getString("Request303001") );
                //-- 跳转至委托页
                mFragment.jumpToRevotion();
            }

            @Override
            public void onFailed(Context  mContext, Bundle bundle) {
            	loadingDialogUtil.hideDialog() ;
            	// The inputs are cleared on failure as well as on success, before the server's
            	// error text is shown.
            	mFragment.clearDataInViews();
                ToastUtils.toast(mContext, bundle.getString("error_info"));
                
            }
        }).request();
    }
    
    
    /**
     * 获取联动业务数据
    * @Title: requestLinkageData 
    * @param @param stock_code
    * @param @param entrust_price
    * @param @param exchangeType
    * @param @param market
    * @return void    返回类型 
    * @throws
     */
    public void requestLinkageData( final String stock_code , String entrust_price , final String exchangeType, final String market ){
        // Picks the credit account by exchange type: 0 or 1 uses the Shenzhen login info, and 2 or
        // 3 uses the Shanghai one. Any other value sends an empty stock_account.
        String currentAccount = "";
        if(exchangeType.equals("0") || exchangeType.equals("1")){//深
            currentAccount = TradeLoginManager.sCreditUserInfo_shen.getStock_account( );
        }else if(exchangeType.equals("2") || exchangeType.equals("3")){//沪
            currentAccount = TradeLoginManager.sCreditUserInfo_hu.getStock_account();
        }

        HashMap<String, String> m = new HashMap<String, String>();
        m.put("entrust_bs", "1");
        m.put("entrust_type", "7");
        m.put("stock_code", stock_code);
        m.put("exchange_type", exchangeType);
        m.put("stock_account", currentAccount);
        
        // A missing or non-positive price is sent as an empty string, e.g. "0" or "-1" become "",
        // while "12.50" is kept. Text that is not a number makes parseFloat throw.
        if(entrust_price == null || TextUtils.isEmpty( entrust_price ) || Float.parseFloat( entrust_price ) <= 0 ){
            entrust_price = "";
        }
        
        m.put("entrust_price", entrust_price);
        
        
        
        new Request303000(m, new IRequestAction() {
            public void onSuccess(Context mContext, Bundle bundle) {
                RStockLinkBean bean = (RStockLinkBean) bundle.getSerializable("Request303000_key") ;

                // A null bean ends the chain quietly, with no fragment update and no balance
                // query.
                if(bean != null){
                    // The maximum sellable amount is rounded with formatDouble0. Exchange type and
                    // market are copied from the arguments; requestBuyOrSell later reads the
                    // exchange type from this bean.
                    bean.setStock_max_amount( TradeUtils.formatDouble0( bean.getStock_max_amount() ) );
                    bean.setExchange_type(exchangeType);
                    bean.setMarket(market);
                    // The balance query runs only after the fragment has received the linkage
                    // data.
                    mFragment.onGetStockLinkAgeData(bean);

                    //-- 获取可用资金
                    requestMoneyData();
                }
            }

            @Override
            public void onFailed( Context mContext,Bundle bundle) {
                // The server's error text is appended to a localized failure message.
                ToastUtils.toast( mContext,  mContext.getResources().getString( R.string.trade_get_linkage_stock_failed  ) + bundle.getString("error_info"));
                mFragment.clearDataInViewsExpectStockCodeEd();
            }
        }).request();
        
    }
    
    
    private void requestMoneyData(){
        HashMap<String, String> m = new HashMap<String, String>();
        // Sends no parameters.
        new Request303004(m, new IRequestAction() {

            @Override
            public void onSuccess(Context mContext, Bundle bundle) {
                MoneySelectBean bean = (MoneySelectBean) bundle.getSerializable("Request303004_result");
                // Shows the enable balance with a 元 suffix, e.g. 1000.00 becomes "1000.00 元".
                mFragment.onGetCanUseBalance(bean.getEnable_balance()+" 元");
            }

            @Override
            public void onFailed(Context mContext, Bundle bundle) {
                ToastUtils.toast(mContext, bundle.getString("error_info"));
            }
            
        }).request();
    }
    
    
    /**
     * 请求盘口数据
    * @Title: requestStockWuDangPan 
    * @param @param stock_code
    * @param @param market
    * @param @param exchangeType
    * @param @param isSetText
    * @return void    返回类型 
    * @throws
     */
    public void requestStockWuDangPan ( final String stock_code , final String market, final String exchangeType , final boolean isSetText ){
        HashMap<String, String> map = new HashMap<String, String>();
        // Unlike request20000ForHqData, this method does not check the market before sending.
        map.put("stock_list", market + ":" + stock_code);
        map.put("version", "1");
        
        new RequestHQ20003(map, new IRequestAction() {
            
            @Override
            public void onSuccess(Context mContext, Bundle bundle) {
                
                StockBuySellDish bean = (StockBuySellDish) bundle.getSerializable("RequestHQ20003_wudang_result");
                String nowPrice = bundle.getString("RequestHQ20003_now_price");
                String increase_amount = bundle.getString("RequestHQ20003_increase_amount");
                
                if (bean != null) {
                    // The list is edited in place and must hold at least 20 entries. Indexes 0–4
                    // and 10–14 are prices rounded like the quote, and indexes 5–9 and 15–19 are
                    // volumes passed through formateDataWithQUnit.
                    ArrayList<String> valueBuySale = bean.getValueBuySale();
                    for (int i = 0; i <= 4; i++) {
                        if(mCount != 2){
                            valueBuySale.set(i, TradeUtils.formatDouble3(valueBuySale.get(i)));
                        }else{
                            valueBuySale.set(i, TradeUtils.formatDouble2( valueBuySale.get(i)));
                        }
                    }
                    for (int j = 5; j <= 9; j++) {
                        valueBuySale.set(j, TradeUtils.formateDataWithQUnit(valueBuySale.get(j) ));
                    }
                    for (int i = 10; i <= 14; i++) {
                        if(mCount != 2){
                            valueBuySale.set(i, TradeUtils.formatDouble3(valueBuySale.get(i)));
                        }else{
                            valueBuySale.set(i, TradeUtils.formatDouble2( valueBuySale.get(i)));
                        }
                    }
                    for (int j = 15; j <= 19; j++) {
                        valueBuySale.set(j, TradeUtils.formateDataWithQUnit( valueBuySale.get(j)  ));
                    }

                    // The current price and increase amount are passed on unformatted from the
                    // bundle, together with the caller's isSetText flag.
                    mFragment.onGetWuDangDishData( bean , market , exchangeType , isSetText , nowPrice , increase_amount );
                }
            }
            @Override
            public void onFailed(Context mContext, Bundle bundle) {
                ToastUtils.toast(mContext, bundle.getString("error_info"));
            }
            
        }).request();
    }
}
