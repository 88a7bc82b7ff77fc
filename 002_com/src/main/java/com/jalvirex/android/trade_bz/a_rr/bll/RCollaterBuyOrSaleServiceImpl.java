/*
 * Runs the network calls behind a collateral buy/sell screen and hands every result back to the
 * fragment given at construction. request20000ForHqData fetches a quote for an SZ or SH code; if
 * the stock is trading, it formats the prices and chains into requestStockWuDangPan to load the
 * order book. requestLinkageData picks a shareholder account by exchange type, runs the linkage
 * query, and on success asks for the usable balance. requestBuyOrSell places the order from the
 * fragment's linkage bean and entry fields. The shared field mCount selects two-decimal formatting
 * when it equals 2, and three-decimal formatting otherwise.
 */
package com.jalvirex.android.trade_bz.a_rr.bll;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.bean.RStockLinkBean;
import com.jalvirex.android.trade_bz.a_rr.fragment.RCollaterBuyOrSellFragment;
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

public class RCollaterBuyOrSaleServiceImpl extends BasicServiceImpl {

    /**
     * Receives every callback result; set once in the constructor and never null afterwards.
     */
    RCollaterBuyOrSellFragment mFragment = null;
    /**
     * Created once from the fragment's activity, so the fragment must already have an activity
     * when this service is built; only requestBuyOrSell shows it.
     */
    LoadingDialogUtil loadingDialogUtil;
    /**
     * Public formatting switch read by both the quote and order-book callbacks: 2 uses
     * formatDouble2, and any other value, including this initial 3, uses formatDouble3.
     */
    public int mCount = 3;
    /**
     * Application-wide context, used for the toast on an unsupported market, where no callback
     * context exists.
     */
    private Context mContext;

    public RCollaterBuyOrSaleServiceImpl(RCollaterBuyOrSellFragment fragment){
        mFragment = fragment;
        loadingDialogUtil = new LoadingDialogUtil(fragment.getActivity());
        mContext = ThinkiveInitializer.getInstance().getContext();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    /**
     * 根据股票代码，根据市场值
     */
    public void request20000ForHqData(String stockCode, String market){
        HashMap<String, String> map = new HashMap<>();
        // market must be non-null, because equals is called on it; any market other than SZ or SH
        // sends no request and only shows a data-error toast.
        if(market.equals("SZ") || market.equals("SH")){
            map.put("version", "1");
            map.put("stock_list", market + ":" + stockCode);
            map.put("field", "22:23:24:45:46:48:21:2");

            new RequestHQ20000(map, new IRequestAction() {
                @Override
                public void onFailed(Context context, Bundle bundle) {
                    ToastUtils.toast(context, bundle.getString("error_info"));
                }

                @Override
                public void onSuccess(Context context, Bundle bundle) {
                    CodeTableBean codeTableBean = (CodeTableBean) bundle.getSerializable("RequestHQ20000");

                    // "1" means suspended and "2" means trading; any other value, such as "0",
                    // updates nothing, and a null value would throw here.
                    String isSuspend = codeTableBean.getIssuspend();

                    if(isSuspend.equals("1")){
                        ToastUtils.toast(context, context.getResources().getString(R.string.trade_stock_has_suspend));

                        // Only the name and code reach the fragment for a suspended stock, with no
                        // prices and no order-book request.
                        mFragment.onGetSuspendStock(codeTableBean.getName(), codeTableBean.getCode());

                    }else if(isSuspend.equals("2")){  //股票没有停牌
                            // Down limit, up limit and current price are rewritten in place on the
                            // bean before the fragment sees it.
                            if(mCount != 2){
                                codeTableBean.setDownLimit(TradeUtils.formatDouble3(codeTableBean.getDownLimit()));
                                codeTableBean.setUpLimit(TradeUtils.formatDouble3(codeTableBean.getUpLimit()));
                                codeTableBean.setNow(TradeUtils.formatDouble3(codeTableBean.getNow()));
                            }else {
                                codeTableBean.setDownLimit(TradeUtils.formatDouble2(codeTableBean.getDownLimit()));
                                codeTableBean.setUpLimit(TradeUtils.formatDouble2(codeTableBean.getUpLimit()));
                                codeTableBean.setNow(TradeUtils.formatDouble2(codeTableBean.getNow()));
                            }

                        mFragment.onGetHqData(codeTableBean);
                        // Uses the code, market and exchange type echoed back in the quote bean,
                        // with isSetText true so the order-book result may also set the price.
                        requestStockWuDangPan(codeTableBean.getCode(), codeTableBean.getMarket(), codeTableBean.getExchange_type(), true);
                    }

                }
            }).request();
        }else {
            ToastUtils.toast(mContext, mContext.getResources().getString(R.string.toast_data_error));
        }
    }

    /**
     * 查询联动接口
     * @param stockcode
     * @param now
     * @param exchange_type 交易市场
     * @param market 股票代码前面的SH/SZ
     */
    public void requestLinkageData(String stockcode, String now, final String exchange_type, final String market, String entrustBs){
        // Stays empty when exchange_type is not 0–3, and is then sent as an empty stock_account.
        String mStockAccountFromHttp = "";

        //根据交易市场，不同，来判断股东账号
        if(exchange_type.equals("0") || exchange_type.equals("1")){
            // The static credit user info for this market must already be populated, because a
            // null value here throws before any request is built.
            mStockAccountFromHttp = TradeLoginManager.sCreditUserInfo_shen.getStock_account();

        }else if(exchange_type.equals("2") || exchange_type.equals("3")){
            mStockAccountFromHttp = TradeLoginManager.sCreditUserInfo_hu.getStock_account();
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("entrust_bs", entrustBs);             //买入or卖出 1：买入   2：卖出
        map.put("entrust_type", "0");                 //0： 限价entrust_type    1：市价
        map.put("stock_code", stockcode);                 //股票代码
        map.put("exchange_type", exchange_type);
        map.put("stock_account", mStockAccountFromHttp);   //股东账号

        // A missing, empty or non-positive price is sent as an empty entrust_price, so the server
        // gets no price for the linkage query. A string that is not a number (a lone decimal
        // point) sends no request.
        if(now != null && !TextUtils.isEmpty(now)) {
            try {
                // Only the check parses the value; the original string is sent unchanged, so
                // "12.30" goes out as "12.30", while "0" or "-1" becomes "".
                if (Float.parseFloat(now) <= 0) {
                    now = "";
                }
            } catch (NumberFormatException e) {
                // This return is silent: no toast appears and the fragment fields are left as they
                // were.
                return;
            }
        }else{
            now = "";
        }

        map.put("entrust_price", now);

        new Request303000(map, new IRequestAction() {
            @Override
            public void onFailed(Context context, Bundle bundle) {
                ToastUtils.toast(context, context.getResources().getString(R.string.trade_get_linkage_stock_failed) + bundle.getString("error_info"));

                //仅清除部分editText的内容
                mFragment.clearDataInViewsExpectStockCodeEd();
            }

            @Override
            public void onSuccess(Context context, Bundle bundle) {
                // A null bean ends the chain quietly, and the balance request is then never made.
                final RStockLinkBean stockLinkBean = (RStockLinkBean) bundle.getSerializable("Request303000_key");
                if(stockLinkBean != null) {
                    // Max amount is normalised with formatDouble0 before display.
                    stockLinkBean.setStock_max_amount(TradeUtils.formatDouble0(stockLinkBean.getStock_max_amount()));
                    // Exchange type and market come from this call's arguments, captured as
                    // finals, not from the server reply.
                    stockLinkBean.setExchange_type(exchange_type);
                    stockLinkBean.setMarket(market);
                    mFragment.onGetStockLinkAgeData(stockLinkBean);


                    //获取资金余额
                    new Request303004(new HashMap<String, String>(), new IRequestAction() {
                        @Override
                        public void onFailed(Context context, Bundle bundle) {
                            ToastUtils.toast(context, bundle.getString("error_info"));
                        }

                        @Override
                        public void onSuccess(Context context, Bundle bundle) {
                            MoneySelectBean moneySelectBean = (MoneySelectBean) bundle.getSerializable("Request303004_result");

                            // The balance string gets a " 元" suffix; a null result bean would
                            // throw here.
                            mFragment.onGetCanUseBalance(moneySelectBean.getEnable_balance() + " 元");
                        }
                    }).request();
                }
            }
        }).request();
    }

    /**
     * 融资买入 融券卖(融资买入和平仓卖出)请求
     * @param entrustBs
     * @param remarkflag
     * @param remarkEd
     */
    public void requestBuyOrSell(String entrustBs, String remarkflag, String remarkEd){
        // The dialog is hidden in both callbacks, so each outcome removes it.
        loadingDialogUtil.showLoadingDialog(0);

        HashMap<String, String> map = new HashMap<>();
        // Must be non-null; its exchange type, account and code fill the order, so
        // requestBuyOrSell throws if no linkage data has been stored in the fragment.
        RStockLinkBean stockLinkageBean = mFragment.getStockLinkageBean();
        map.put("entrust_bs", entrustBs);  //1:买入	    2：卖出

        // Constant-first equals tolerates a null flag; entrust_bs_xj is added only when the flag
        // is exactly "1".
        if("1".equals(remarkflag)) {
            map.put("entrust_bs_xj", remarkEd);
        }

        map.put("entrust_type", "0");                   //0： 限价entrust_type    1：市价

        map.put("exchange_type", stockLinkageBean.getExchange_type());         //交易市场
        map.put("stock_account", stockLinkageBean.getStock_account());        //股东账户
        map.put("stock_code", stockLinkageBean.getStock_code());            //股票代码
        // Price and amount are taken as the fragment's raw strings with no checks here.
        map.put("entrust_price", mFragment.getEntrustPrice());           //委托价格
        map.put("entrust_amount", mFragment.getEntrustAmount());          //委托数量

        new Request303001(map, new IRequestAction() {
            @Override
            public void onFailed(Context context, Bundle bundle) {
                loadingDialogUtil.hideDialog();

                //清空fragment中的输入框数据
                mFragment.clearDataInViews();

                ToastUtils.toast(context, bundle.getString("error_info"));
            }

            @Override
            public void onSuccess(Context context, Bundle bundle) {
                loadingDialogUtil.hideDialog();

                // The returned entrust number is passed through to the fragment unchanged.
                String entrustNum = bundle.getString("Request303001");

                // The fragment is notified before its inputs are cleared and before it navigates
                // to the day's orders.
                mFragment.onSuccessEntrustTrade(entrustNum);


                //清空fragment中的输入框数据
                mFragment.clearDataInViews();
                //跳转到当日委托查询
                mFragment.jumpToRevotion();
            }
        }).request();
    }

    /**
     * 获取五档盘口
     * @param stockCode 股票代码
     * @param market market 股票代码前面的SH/SZ
     * @param exchange_type 交易市场
     * @param isSetText 是否设置报价，(如果是联动，要设置报价)
     */
    public void requestStockWuDangPan(String stockCode, final String market, final String exchange_type, final boolean isSetText){
        HashMap<String, String> map = new HashMap<>();
        // No market check here, unlike request20000ForHqData; the market is simply prefixed to the
        // code.
        map.put("stock_list", market + ":" + stockCode);
        map.put("version", "1");
        new RequestHQ20003(map, new IRequestAction() {
            @Override
            public void onFailed(Context context, Bundle bundle) {
                ToastUtils.toast(context, bundle.getString("error_info"));
            }

            @Override
            public void onSuccess(Context context, Bundle bundle) {
                StockBuySellDish linkagePanKou = (StockBuySellDish) bundle.getSerializable("RequestHQ20003_wudang_result");
                // Current price and rise amount are forwarded to the fragment without formatting.
                String nowPrice = bundle.getString("RequestHQ20003_now_price");
                String upAmount = bundle.getString("RequestHQ20003_increase_amount");

                if(linkagePanKou != null){
                    // The list is edited in place and needs at least 20 entries, handled in four
                    // blocks of five; indexes 0–4 and 10–14 get price formatting chosen by mCount.
                    ArrayList<String> listPankou = linkagePanKou.getValueBuySale();

                    for (int i = 0; i <= 4; i++) {
                        if(mCount != 2) {
                            listPankou.set(i, TradeUtils.formatDouble3(listPankou.get(i)));
                        }else {
                            listPankou.set(i, TradeUtils.formatDouble2(listPankou.get(i)));
                        }
                    }

                    //设置手数
                    for (int i = 5; i <= 9; i++) {
                        // Each value is rewritten with formateDataWithQUnit and replaces its raw
                        // entry.
                        listPankou.set(i, TradeUtils.formateDataWithQUnit(listPankou.get(i)));
                    }

                    for (int i = 10; i <= 14; i++) {
                        if(mCount != 2) {
                            listPankou.set(i, TradeUtils.formatDouble3(listPankou.get(i)));
                        }else {
                            listPankou.set(i, TradeUtils.formatDouble2(listPankou.get(i)));
                        }
                    }

                    for (int i = 15; i <= 19; i++) {
                        listPankou.set(i, TradeUtils.formateDataWithQUnit(listPankou.get(i)));
                    }

                    // The same bean is passed on, now holding the formatted strings, together with
                    // the market, exchange type and isSetText from the caller.
                    mFragment.onGetWuDangDishData(linkagePanKou, market, exchange_type, isSetText, nowPrice, upAmount);
                }
            }
        }).request();
    }
}
