package com.jalvirex.android.trade_bz.a_rr.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.a_stock.bean.CodeTableBean;
import com.jalvirex.android.trade_bz.a_stock.controll.AbsBaseController;
import com.jalvirex.android.trade_bz.interfaces.ProxyOnfoucusListener;
import com.jalvirex.android.trade_bz.keyboard.KeyboardManager;
import com.jalvirex.android.trade_bz.others.tools.StockFuzzyQueryManager;
import com.jalvirex.android.trade_bz.others.tools.TradeTools;

import android.view.View;
import android.widget.ListView;

import java.math.BigDecimal;

/**
 * 融资买入界面：担保品买入(entrust_bs 1)加代码模糊查询、自选股列表、数量键盘、金额提示和每2秒刷新五档
 */
public class RCreditBuyFragment extends RCollaterBuyOrSellFragment {
    Handler handler = new Handler();
    Runnable mRefreshRunnable = new RCreditBuyFragmentClosure(this);
    StockFuzzyQueryManager mStockFuzzyQueryManager;
    KeyboardManager mKeyboardManager;
    PopupWindow mTotalPricePopWindow;
    private TextView mTvTotalPrice;

    public static RCreditBuyFragment newInstance(String stockCode) {
        return withArgs(new RCreditBuyFragment(), "1", stockCode);
    }

    @Override
    protected void initData() {
        super.initData();
        mStockFuzzyQueryManager = new StockFuzzyQueryManager(mActivity);
        mStockFuzzyQueryManager.initListViewPopupwindow(new AbsBaseController() {
            @Override
            public void register(int eventType, View view) {
                ((ListView) view).setOnItemClickListener(new RCreditBuyFragmentClosure9(RCreditBuyFragment.this));
            }
        });
        mKeyboardManager = new KeyboardManager(mActivity, mEdEntrustAmount);
        mKeyboardManager.setKeyCodeListener(new RCreditBuyFragmentClosure12(this));
        mTvTotalPrice = new TextView(mActivity);
        mTotalPricePopWindow = new PopupWindow(mTvTotalPrice, -2, -2);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        mEdEntrustAmount.addTextChangedListener(new RCreditBuyFragmentClosure6(this));
        mEdEntrustAmount.setOnFocusChangeListener(new ProxyOnfoucusListener(new RCreditBuyFragmentClosure4(this)));
        TradeTools.setKeyboard(mActivity, mEdStockCode, new RCreditBuyFragmentClosure7(this), new RCreditBuyFragmentClosure8(this));
    }

    @Override
    void addPriceWatcher() {
        mEdStockPrice.addTextChangedListener(new RCreditBuyFragmentClosure3(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.removeCallbacks(mRefreshRunnable);
        handler.postDelayed(mRefreshRunnable, 2000);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(mRefreshRunnable);
    }

    @Override
    public void onSearchTextChange() {
        super.onSearchTextChange();
        String code = mEdStockCode.getText().toString().trim();
        // 不足6位按部分代码模糊查询
        if (code.length() > 0 && code.length() < 6) {
            mStockFuzzyQueryManager.query(code, new RCreditBuyFragmentClosure10(this, mEdStockCode));
        } else if (code.length() == 0) {
            mStockFuzzyQueryManager.dismissQueryPopupWindow();
        }
    }

    @Override
    public void onGetHqData(CodeTableBean bean) {
        super.onGetHqData(bean);
        mKeyboardManager.setKeyCodeListener(new RCreditBuyFragmentClosure11(this));
    }

    @Override
    public void clearDataInViewsExpectStockCodeEd() {
        super.clearDataInViewsExpectStockCodeEd();
        mKeyboardManager.setKeyCodeListener(new RCreditBuyFragmentClosure12(this));
    }

    /** 选中弹出列表里的股票 */
    void clickPopList(int position) {
        CodeTableBean stock = mStockFuzzyQueryManager.getSearchStocksAdapter().getItem(position);
        mStockFuzzyQueryManager.dismissQueryPopupWindow();
        mEdStockCode.setText(stock.getCode());
        mEdStockCode.clearFocus();
    }

    /** 代码框得到焦点时，列表列出已查到的股票 */
    void showOptionalList() {
        if (mStockFuzzyQueryManager.getSearchStocksAdapter().getCount() > 0) {
            mStockFuzzyQueryManager.showQueryPopupWindow(mEdStockCode);
        }
    }

    /** 价格和数量都有时提示委托金额，2秒后收起 */
    void onListenerEdtNum() {
        if (TextUtils.isEmpty(getEntrustPrice()) || TextUtils.isEmpty(getEntrustAmount()) || getView() == null) {
            return;
        }
        BigDecimal total;
        try {
            total = new BigDecimal(getEntrustPrice()).multiply(new BigDecimal(getEntrustAmount()));
        } catch (NumberFormatException e) {
            return;
        }
        mTvTotalPrice.setText("金额 " + total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        if (!mTotalPricePopWindow.isShowing()) {
            mTotalPricePopWindow.showAsDropDown(mEdEntrustAmount);
        }
        handler.removeCallbacks(mDismissRunnable);
        handler.postDelayed(mDismissRunnable, 2000);
    }

    private final Runnable mDismissRunnable = new RCreditBuyFragmentClosure2(this);

    void hideRealNumLayout() {
        mTotalPricePopWindow.dismiss();
    }

    void setEdtCursor(EditText editText) {
        editText.setSelection(editText.getText().length());
    }
}
