/*
 * Sends the quote, order-book, linkage, order and holdings requests for the buy/sell screen, and
 * hands each result back to BuyOrSellFragment through its onGet... callbacks. A quote lookup runs
 * first; when the stock is not suspended, it formats the prices, passes them on and chains into
 * the five-level order-book request. The linkage request works out the buy or sell maximum, and
 * requestBuyOrSell reads the order fields straight from the fragment's state. Every request is
 * asynchronous, and most failures appear as a toast with the server's error_info.
 */
package com.jalvirex.android.trade_bz.a_stock.bll;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.bean.CodeTableBean;
import com.jalvirex.android.trade_bz.a_stock.bean.MoneySelectBean;
import com.jalvirex.android.trade_bz.a_stock.bean.MyStoreStockBean;
import com.jalvirex.android.trade_bz.a_stock.bean.StockBuySellDish;
import com.jalvirex.android.trade_bz.a_stock.fragment.BuyOrSellFragment;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.request.Request301501;
import com.jalvirex.android.trade_bz.request.Request301503;
import com.jalvirex.android.trade_bz.request.Request301504;
import com.jalvirex.android.trade_bz.request.RequestHQ20000;
import com.jalvirex.android.trade_bz.request.RequestHQ20003;
import com.jalvirex.android.trade_bz.utils.LoadingDialogUtil;
import com.jalvirex.android.trade_bz.utils.ToastUtils;
import com.jalvirex.android.trade_bz.utils.TradeUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 普通买入/卖出界面的请求：行情、五档、可买可卖数量（联动）、委托、持仓
 */
public class BuyOrSellServicesImpl extends BasicServiceImpl {

    BuyOrSellFragment mFragment = null;
    LoadingDialogUtil loadingDialogUtil;
    /**
     * Chooses the price formatter in format: the default 3 uses formatDouble3, and only the exact
     * value 2 switches to formatDouble2. It is public, and a change affects only prices formatted
     * afterwards.
     */
    public int mCount = 3;
    private Context mContext;

    /**
     * The loading dialog helper is built from the fragment's activity at this point, so create the
     * service after the fragment has an activity.
     */
    public BuyOrSellServicesImpl(BuyOrSellFragment fragment) {
        mFragment = fragment;
        loadingDialogUtil = new LoadingDialogUtil(fragment.getActivity());
        mContext = ThinkiveInitializer.getInstance().getContext();
    }

    /**
     * No lifecycle work is done here: requests start only through the explicit calls below.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    /**
     * 根据股票代码、市场查行情
     */
    public void request20000ForHqData(String stockCode, String market) {
        // stock_list joins market and code with a colon, so market "1" and code "000001" give
        // "1:000001". field is a fixed colon-separated list of ids that is passed through
        // unchanged.
        HashMap<String, String> map = new HashMap<>();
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
                // A suspended stock ("1") gets a toast, and only its name and code go to the
                // fragment; no prices are formatted and no order book is requested.
                if ("1".equals(codeTableBean.getIssuspend())) {
                    ToastUtils.toast(context, context.getResources().getString(R.string.trade_stock_has_suspend));
                    mFragment.onGetSuspendStock(codeTableBean.getName(), codeTableBean.getCode());
                } else {
                    // The limits and the current price are reformatted in place before the
                    // fragment sees the bean.
                    codeTableBean.setDownLimit(format(codeTableBean.getDownLimit()));
                    codeTableBean.setUpLimit(format(codeTableBean.getUpLimit()));
                    codeTableBean.setNow(format(codeTableBean.getNow()));
                    mFragment.onGetHqData(codeTableBean);
                    // Runs after the fragment has the quote, with isSetText true. The market and
                    // exchange type come from the returned bean, not from the method's arguments.
                    requestStockWuDangPan(codeTableBean.getCode(), codeTableBean.getMarket(), codeTableBean.getExchange_type(), true);
                }
            }
        }).request();
    }

    private String format(String price) {
        // Used for quote prices, order-book prices and the order-book current price, so all of
        // them change together when mCount changes.
        return mCount != 2 ? TradeUtils.formatDouble3(price) : TradeUtils.formatDouble2(price);
    }

    /**
     * 联动：按委托价算最大可买数量（可用资金/价格，取整到100股），卖出取该股的可卖数量
     */
    public void requestLinkageData(final String stockcode, final String now, String market, String exchange_type,
                                   String entrustBs, String stockAccount) {
        // Only the exact string "0" means buy; anything else, including null, takes the sell
        // branch.
        if ("0".equals(entrustBs)) {
            new Request301504(new HashMap<String, String>(), new IRequestAction() {
                @Override
                public void onFailed(Context context, Bundle bundle) {
                    ToastUtils.toast(context, context.getResources().getString(R.string.trade_get_linkage_stock_failed) + bundle.getString("error_info"));
                }

                @Override
                public void onSuccess(Context context, Bundle bundle) {
                    MoneySelectBean money = (MoneySelectBean) bundle.getSerializable(Request301504.BUNDLE_KEY_MYHOLD_HEAD);
                    BigDecimal price;
                    // An unparseable price ends the callback quietly, and the fragment receives no
                    // linkage value.
                    try {
                        price = new BigDecimal(now);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // The quantity is the balance divided by the price, cut to a whole number,
                    // then rounded down to a multiple of 100. For example, a balance of 10000 at
                    // price 12.34 gives 810.37, then 810, then 800. A zero or negative price
                    // yields 0.
                    long max = price.signum() <= 0 ? 0 : new BigDecimal(money.getEnable_balance())
                            .divide(price, 0, BigDecimal.ROUND_DOWN).longValue() / 100 * 100;
                    mFragment.onGetStockLinkAgeData(String.valueOf(max));
                }
            }).request();
        } else {
            new Request301503(new HashMap<String, String>(), new IRequestAction() {
                @Override
                public void onFailed(Context context, Bundle bundle) {
                    ToastUtils.toast(context, context.getResources().getString(R.string.trade_get_linkage_stock_failed) + bundle.getString("error_info"));
                }

                @Override
                public void onSuccess(Context context, Bundle bundle) {
                    ArrayList<MyStoreStockBean> list = bundle.getParcelableArrayList(Request301503.BUNDLE_KEY);
                    String max = "0";
                    // Scans all holdings. If the code appears more than once, the last row's
                    // enable_amount wins; a code that is not held leaves "0".
                    for (MyStoreStockBean bean : list) {
                        if (bean.getStock_code().equals(stockcode)) {
                            max = bean.getEnable_amount();
                        }
                    }
                    mFragment.onGetStockLinkAgeData(max);
                }
            }).request();
        }
    }

    /**
     * 委托买入/卖出
     */
    public void requestBuyOrSell() {
        // The dialog is shown before the request, and both callbacks hide it, so it closes whether
        // the order succeeds or fails.
        loadingDialogUtil.showLoadingDialog(0);
        HashMap<String, String> map = new HashMap<>();
        map.put("entrust_bs", mFragment.mBuyOrSell + "");   //0：买入 1：卖出
        // mCodeTableBean has to be set by an earlier quote lookup. The holder account is taken
        // from the text shown in mHolderAccount, not from LoginInfo.
        map.put("exchange_type", mFragment.mCodeTableBean.getExchange_type());
        map.put("stock_code", mFragment.getEntrustCode());
        map.put("entrust_price", mFragment.getEntrustPrice());
        map.put("entrust_amount", mFragment.getEntrustAmount());
        map.put("stock_account", mFragment.mHolderAccount.getText().toString());
        new Request301501(map, new IRequestAction() {
            @Override
            public void onFailed(Context context, Bundle bundle) {
                loadingDialogUtil.hideDialog();
                ToastUtils.toast(context, bundle.getString("error_info"));
            }

            @Override
            public void onSuccess(Context context, Bundle bundle) {
                loadingDialogUtil.hideDialog();
                // The fragment receives the result string first, and the input views are cleared
                // afterwards, only on success; a failed order keeps what the user typed.
                mFragment.onSuccessEntrustTrade(bundle.getString("Request301501"));
                mFragment.clearDataInViews();
            }
        }).request();
    }

    /**
     * 获取五档盘口
     */
    public void requestStockWuDangPan(String stockCode, final String market, final String exchange_type, final boolean isSetText) {
        HashMap<String, String> map = new HashMap<>();
        map.put("stock_list", market + ":" + stockCode);
        map.put("version", "1");
        new RequestHQ20003(map, new IRequestAction() {
            @Override
            public void onFailed(Context context, Bundle bundle) {
                ToastUtils.toast(context, bundle.getString("error_info"));
            }

            @Override
            public void onSuccess(Context context, Bundle bundle) {
                StockBuySellDish pankou = (StockBuySellDish) bundle.getSerializable("RequestHQ20003_wudang_result");
                ArrayList<String> list = pankou.getValueBuySale();
                // Each entry is rewritten in place, so the pankou object given to the fragment
                // already carries display strings. For example, index 13 gives 13 % 10 = 3 and is
                // treated as a price, while index 17 gives 7 and is treated as a volume.
                for (int i = 0; i < list.size(); i++) {
                    // 0-4、10-14 为价格，5-9、15-19 为量（手）
                    list.set(i, i % 10 < 5 ? format(list.get(i)) : TradeUtils.formateDataWithQUnit(list.get(i)));
                }
                // The current price follows mCount like the other prices, while the increase
                // amount is passed through unformatted.
                mFragment.onGetWuDangDishData(pankou, market, exchange_type, isSetText,
                        format(bundle.getString("RequestHQ20003_now_price")), bundle.getString("RequestHQ20003_increase_amount"));
            }
        }).request();
    }

    /**
     * 持仓（底部“我的持仓”）
     */
    public void getHoldList() {
        // A failure is ignored without a toast, and onGetHoldList is not called.
        new Request301503(new HashMap<String, String>(), new IRequestAction() {
            @Override
            public void onFailed(Context context, Bundle bundle) {
            }

            @Override
            public void onSuccess(Context context, Bundle bundle) {
                ArrayList<MyStoreStockBean> list = bundle.getParcelableArrayList(Request301503.BUNDLE_KEY);
                mFragment.onGetHoldList(list);
            }
        }).request();
    }
}
