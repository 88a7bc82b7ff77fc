/*
 * Drives the margin-buy order screen on top of the shared collateral buy/sell fragment. The stock
 * code field feeds a fuzzy query whose results either load a quote directly or fill a popup list.
 * Loading a quote switches the custom keyboard from a listener that refuses input to one that
 * steps or sets the amount. Price and amount watchers recompute the order value into a small popup
 * that closes two seconds after the last edit. One Handler carries both the quote refresh loop,
 * which runs from onResume to onPause, and the popup's dismiss task. The nested listener classes
 * each hold the fragment and call back into its package-private methods and fields.
 */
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
import android.text.Editable;
import android.text.TextWatcher;
import com.jalvirex.android.trade_bz.utils.TradeUtils;
import com.jalvirex.android.trade_bz.interfaces.ExpandOnfocusChangeInterface;
import android.widget.AdapterView;
import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.adapter.SearchStocksAdapter;
import com.jalvirex.android.trade_bz.utils.ToastUtils;
import java.util.ArrayList;

/**
 * 融资买入界面：担保品买入(entrust_bs 1)加代码模糊查询、自选股列表、数量键盘、金额提示和每2秒刷新五档
 */
public class RCreditBuyFragment extends RCollaterBuyOrSellFragment {
    /**
     * One main-thread handler serves both the quote refresh loop and the total popup's dismiss
     * task, so removeCallbacks on one runnable leaves the other queued.
     */
    Handler handler = new Handler();
    Runnable mRefreshRunnable = new QuoteRefreshTask(this);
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
        // Item clicks in the query popup list reach clickPopList through
        // StockPopupItemClickListener.
        mStockFuzzyQueryManager.initListViewPopupwindow(new AbsBaseController() {
            @Override
            public void register(int eventType, View view) {
                ((ListView) view).setOnItemClickListener(new StockPopupItemClickListener(RCreditBuyFragment.this));
            }
        });
        mKeyboardManager = new KeyboardManager(mActivity, mEdEntrustAmount);
        // The keyboard starts with NoStockKeyListener, so until onGetHqData installs
        // AmountKeyListener, each key press only blanks the amount and asks for a stock first.
        mKeyboardManager.setKeyCodeListener(new NoStockKeyListener(this));
        mTvTotalPrice = new TextView(mActivity);
        // -2 is WRAP_CONTENT for both width and height, so the popup sizes itself to the total
        // text.
        mTotalPricePopWindow = new PopupWindow(mTvTotalPrice, -2, -2);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        mEdEntrustAmount.addTextChangedListener(new AmountWatcher(this));
        mEdEntrustAmount.setOnFocusChangeListener(new ProxyOnfoucusListener(new AmountFocusListener(this)));
        TradeTools.setKeyboard(mActivity, mEdStockCode, new StockCodeFocusListener(this), new StockCodeClickListener(this));
    }

    @Override
    void addPriceWatcher() {
        mEdStockPrice.addTextChangedListener(new PriceWatcher(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing first stops a repeated resume from queuing a second loop, since
        // QuoteRefreshTask reposts itself on every run; the first refresh comes 2 seconds after
        // resuming.
        handler.removeCallbacks(mRefreshRunnable);
        handler.postDelayed(mRefreshRunnable, 2000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without this, the self-reposting task would keep requesting quotes while the screen is
        // not in front.
        handler.removeCallbacks(mRefreshRunnable);
    }

    @Override
    public void onSearchTextChange() {
        super.onSearchTextChange();
        // Codes of 1 to 5 characters start a fuzzy query, an empty field closes the popup, and 6
        // or more characters start nothing here; for example "6005" queries, while "600519" does
        // not.
        String code = mEdStockCode.getText().toString().trim();
        // 不足6位按部分代码模糊查询
        if (code.length() > 0 && code.length() < 6) {
            mStockFuzzyQueryManager.query(code, new StockQueryCallback(this, mEdStockCode));
        } else if (code.length() == 0) {
            mStockFuzzyQueryManager.dismissQueryPopupWindow();
        }
    }

    @Override
    public void onGetHqData(CodeTableBean bean) {
        super.onGetHqData(bean);
        // Once a quote is loaded, the keys step or set the amount instead of refusing it.
        mKeyboardManager.setKeyCodeListener(new AmountKeyListener(this));
    }

    @Override
    public void clearDataInViewsExpectStockCodeEd() {
        super.clearDataInViewsExpectStockCodeEd();
        // Clearing the stock data puts the refusing listener back, so the keyboard's behaviour
        // follows whether a stock is loaded.
        mKeyboardManager.setKeyCodeListener(new NoStockKeyListener(this));
    }

    /** 选中弹出列表里的股票 */
    void clickPopList(int position) {
        // position indexes the adapter's current list, which StockQueryCallback filled before it
        // showed the popup.
        CodeTableBean stock = mStockFuzzyQueryManager.getSearchStocksAdapter().getItem(position);
        mStockFuzzyQueryManager.dismissQueryPopupWindow();
        mEdStockCode.setText(stock.getCode());
        mEdStockCode.clearFocus();
    }

    /** 代码框得到焦点时，列表列出已查到的股票 */
    void showOptionalList() {
        // The list only reopens when an earlier query left results in the adapter; a query with a
        // single match does not touch the adapter.
        if (mStockFuzzyQueryManager.getSearchStocksAdapter().getCount() > 0) {
            mStockFuzzyQueryManager.showQueryPopupWindow(mEdStockCode);
        }
    }

    /** 价格和数量都有时提示委托金额，2秒后收起 */
    void onListenerEdtNum() {
        // Nothing is shown until both fields hold text and the fragment still has a view.
        if (TextUtils.isEmpty(getEntrustPrice()) || TextUtils.isEmpty(getEntrustAmount()) || getView() == null) {
            return;
        }
        BigDecimal total;
        try {
            // A value such as "." passes the emptiness check but throws here, and then the popup
            // is left as it was.
            total = new BigDecimal(getEntrustPrice()).multiply(new BigDecimal(getEntrustAmount()));
        } catch (NumberFormatException e) {
            return;
        }
        // Worked example: price "12.345" and amount "3" give 37.035, which is shown as "金额 37.04"
        // after half-up rounding to two places.
        mTvTotalPrice.setText("金额 " + total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        if (!mTotalPricePopWindow.isShowing()) {
            mTotalPricePopWindow.showAsDropDown(mEdEntrustAmount);
        }
        // Removing before posting restarts the two-second window on every edit, so the popup
        // closes two seconds after the last change rather than after the first.
        handler.removeCallbacks(mDismissRunnable);
        handler.postDelayed(mDismissRunnable, 2000);
    }

    private final Runnable mDismissRunnable = new DismissTotalPriceTask(this);

    void hideRealNumLayout() {
        // Called when the amount is cleared, because onListenerEdtNum returns early on empty input
        // and would leave the popup showing.
        mTotalPricePopWindow.dismiss();
    }

    void setEdtCursor(EditText editText) {
        // Puts the cursor after the last character, so typing continues at the end after code has
        // replaced the text.
        editText.setSelection(editText.getText().length());
    }

    /**
     * Self-reposting quote poll that reposts even when no stock is selected, so the loop ends only
     * through removeCallbacks in onPause or onResume.
     */
    static class QuoteRefreshTask implements Runnable {

        final RCreditBuyFragment fragment;

        QuoteRefreshTask(RCreditBuyFragment creditBuyFragment) {
            fragment = creditBuyFragment;
        }

        // Refreshes the quote of the selected stock every 2 seconds
        @Override
        public void run() {
            // Asks for the quote only when a stock is loaded, taking the code, market and exchange
            // type from that same bean.
            if (fragment.mCodeTableBean != null) {
                fragment.mService.requestStockWuDangPan(fragment.mCodeTableBean.getCode(), fragment.mCodeTableBean.getMarket(), fragment.mCodeTableBean.getExchange_type(), false);
            }
            fragment.handler.postDelayed(this, 2000L);
        }
    }

    static class DismissTotalPriceTask implements Runnable {

        final RCreditBuyFragment fragment;

        DismissTotalPriceTask(RCreditBuyFragment creditBuyFragment) {
            fragment = creditBuyFragment;
        }

        @Override
        public void run() {
            fragment.mTotalPricePopWindow.dismiss();
        }
    }

    /**
     * Registered on the price field by addPriceWatcher.
     */
    static class PriceWatcher implements TextWatcher {
        final RCreditBuyFragment fragment;
        PriceWatcher(RCreditBuyFragment creditBuyFragment) {
            fragment = creditBuyFragment;
        }

        @Override
        public void afterTextChanged(Editable s) {
            fragment.onListenerEdtNum();
            fragment.requestLinkOnPriceChange();
            // The clear icon shows only while the price holds text and has focus; text in an
            // unfocused field keeps it hidden.
            if(TextUtils.isEmpty(fragment.mEdStockPrice.getText())){
                fragment.mEdStockPrice.setClearIconVisible(false);
            }else{
                if(fragment.mEdStockPrice.hasFocus()){
                    fragment.mEdStockPrice.setClearIconVisible(true);
                }else{
                    fragment.mEdStockPrice.setClearIconVisible(false);
                }
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The decimal limit depends on mService.mCount: when it is 2, the call gets 5 and
            // mCount, otherwise it gets 6 and 3.
            if(fragment.mService.mCount == 2) {
                TradeUtils.onLimitAfterPoint(fragment.mEdStockPrice, s, 5, fragment.mService.mCount);
            } else {
                TradeUtils.onLimitAfterPoint(fragment.mEdStockPrice, s, 6, 3);
            }
        }
    }

    /**
     * Wrapped in ProxyOnfoucusListener by setListeners; while the amount has focus, the price
     * field's clear icon stays hidden.
     */
    static class AmountFocusListener extends ExpandOnfocusChangeInterface {
        final RCreditBuyFragment fragment;
        AmountFocusListener(RCreditBuyFragment creditBuyFragment) {
            fragment = creditBuyFragment;
        }

        @Override
        public void onHasFocus() {
            fragment.mEdStockPrice.setClearIconVisible(false);
            // On focus, the icon appears only if there is already text to clear.
            fragment.mEdEntrustAmount.setClearIconVisible(!TextUtils.isEmpty(fragment.mEdEntrustAmount.getText()));
        }

        @Override
        public void onHasNotFocus() {
            fragment.mEdEntrustAmount.setClearIconVisible(false);
        }
    }

    /**
     * Price watcher like PriceWatcher, but it leaves the clear icon alone.
     */
    static class PlainPriceWatcher implements TextWatcher {
        final RCreditBuyFragment fragment;
        PlainPriceWatcher(RCreditBuyFragment creditBuyFragment) {
            fragment = creditBuyFragment;
        }

        @Override
        public void afterTextChanged(Editable s) {
            fragment.onListenerEdtNum();
            fragment.requestLinkOnPriceChange();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(fragment.mService.mCount == 2) {
                TradeUtils.onLimitAfterPoint(fragment.mEdStockPrice, s, 5, fragment.mService.mCount);
            } else {
                TradeUtils.onLimitAfterPoint(fragment.mEdStockPrice, s, 6, 3);
            }
        }
    }

    /**
     * Keeps the total popup and the amount's clear icon in step with the amount text.
     */
    static class AmountWatcher implements TextWatcher {
        final RCreditBuyFragment fragment;
        AmountWatcher(RCreditBuyFragment creditBuyFragment) {
            fragment = creditBuyFragment;
        }

        @Override
        public void afterTextChanged(Editable s) {
            fragment.onListenerEdtNum();
            // An empty amount makes onListenerEdtNum return early, so the popup is closed here
            // instead.
            if (TextUtils.isEmpty(fragment.mEdEntrustAmount.getText())) {
                fragment.hideRealNumLayout();
            }
            if (TextUtils.isEmpty(fragment.mEdEntrustAmount.getText())) {
                fragment.mEdEntrustAmount.setClearIconVisible(false);
            } else {
                fragment.mEdEntrustAmount.setClearIconVisible(true);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    static class StockCodeFocusListener implements TradeTools.OnFocusChangeWithKeyboard {
        final RCreditBuyFragment fragment;
        StockCodeFocusListener(RCreditBuyFragment creditBuyFragment) {
            fragment = creditBuyFragment;
        }

        @Override
        public void onFocusChange(boolean hasFocus) {
            if (hasFocus) {
                fragment.showOptionalList();
                // On focus, a code of six or more characters is cut to its first six, for example
                // "6005191" becomes "600519".
                if (!TextUtils.isEmpty(fragment.mEdStockCode.getText()) && fragment.mEdStockCode.getText().length() >= 6) {
                    fragment.mEdStockCode.setText(fragment.mEdStockCode.getText().toString().substring(0, 6));
                    // The click, focus and cursor calls after setText return the field to editing,
                    // with the cursor at the end of the cut code.
                    fragment.mEdStockCode.performClick();
                    fragment.mEdStockCode.requestFocus();
                    fragment.setEdtCursor(fragment.mEdStockCode);
                }
            }
        }
    }

    static class StockCodeClickListener implements TradeTools.OnClickWithKeyboard {
        final RCreditBuyFragment fragment;
        StockCodeClickListener(RCreditBuyFragment creditBuyFragment) {
            fragment = creditBuyFragment;
        }

        @Override
        public void onClick() {
            // A click reopens the result list, just as gaining focus does.
            fragment.showOptionalList();
        }
    }

    static class StockPopupItemClickListener implements AdapterView.OnItemClickListener {
        final RCreditBuyFragment fragment;
        StockPopupItemClickListener(RCreditBuyFragment creditBuyFragment) {
            fragment = creditBuyFragment;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // position is the row in the query popup and is passed on unchanged.
            fragment.clickPopList(position);
        }
    }

    static class StockQueryCallback implements StockFuzzyQueryManager.IHqCallBackStock {

        final RCreditBuyFragment fragment;
        final View edStockCode;

        StockQueryCallback(RCreditBuyFragment creditBuyFragment, View stockCodeView) {
            fragment = creditBuyFragment;
            edStockCode = stockCodeView;
        }

        @Override
        public void onGetStockMsg(ArrayList<CodeTableBean> dataList) {
            // Any earlier popup closes first, so a single or empty result leaves no stale list on
            // screen.
            fragment.mStockFuzzyQueryManager.dismissQueryPopupWindow();
            if (dataList != null && dataList.size() > 0) {
                // One match loads its quote at once without asking the user; several matches fill
                // the shared adapter and show under the code field.
                if (dataList.size() == 1) {
                    CodeTableBean codeTableBean = dataList.get(0);
                    fragment.mService.request20000ForHqData(codeTableBean.getCode(), codeTableBean.getMarket());
                } else {
                    SearchStocksAdapter adp = fragment.mStockFuzzyQueryManager.getSearchStocksAdapter();
                    adp.setListData(dataList);
                    adp.notifyDataSetChanged();
                    fragment.mStockFuzzyQueryManager.showQueryPopupWindow(edStockCode);
                }
            } else {
                // A null or empty result list gives the data error toast.
                ToastUtils.toast(fragment.mActivity, fragment.mActivity.getResources().getString(R.string.toast_data_error));
            }
        }
    }

    static class AmountKeyListener implements KeyboardManager.KeyCodeListener {
        final RCreditBuyFragment fragment;
        AmountKeyListener(RCreditBuyFragment creditBuyFragment) {
            fragment = creditBuyFragment;
        }

        @Override
        public void onKeyCode(int keyCode) {
            switch (keyCode) {
                default:
                    break;
                // Steps down one unit: the amount is floored to a multiple of mStoreUnit, then one
                // unit is taken off. With a unit of 100, "350" becomes 300 - 100 = 200, and "100"
                // gives 0, written as "0".
                case -29:
                    if (!TextUtils.isEmpty(fragment.mEdEntrustAmount.getText())) {
                        int entrustAmount = (Integer.parseInt(fragment.mEdEntrustAmount.getText().toString()) / fragment.mStoreUnit) * fragment.mStoreUnit - fragment.mStoreUnit;
                        if (entrustAmount > 0) {
                            fragment.mEdEntrustAmount.setText((new StringBuilder(entrustAmount + "")).toString());
                        } else {
                            fragment.mEdEntrustAmount.setText("0");
                        }
                        fragment.setEdtCursor(fragment.mEdEntrustAmount);
                    }
                
                    break;
                case -28:
                    if (!TextUtils.isEmpty(fragment.mEdEntrustAmount.getText())) {
                        // Steps up to the next multiple: with a unit of 100, "350" gives (350 +
                        // 100) / 100 * 100 = 400, and "300" also gives 400.
                        int entrustAmount1 = (Integer.parseInt(fragment.mEdEntrustAmount.getText().toString()) + fragment.mStoreUnit) / fragment.mStoreUnit * fragment.mStoreUnit;
                        fragment.mEdEntrustAmount.setText((new StringBuilder(entrustAmount1 + "")).toString());
                        fragment.setEdtCursor(fragment.mEdEntrustAmount);
                    }
                    break;
                case -14:
                    // These four keys pass 1 to 4 to the parent's setAmountPos and then move the
                    // cursor to the end.
                    fragment.setAmountPos(1);
                    fragment.setEdtCursor(fragment.mEdEntrustAmount);
                    break;
                case -13:
                    fragment.setAmountPos(2);
                    fragment.setEdtCursor(fragment.mEdEntrustAmount);
                    break;
                case -12:
                    fragment.setAmountPos(3);
                    fragment.setEdtCursor(fragment.mEdEntrustAmount);
                    break;
                case -11:
                    fragment.setAmountPos(4);
                    fragment.setEdtCursor(fragment.mEdEntrustAmount);
                    break;
            }
        }
    }

    static class NoStockKeyListener implements KeyboardManager.KeyCodeListener {

        final RCreditBuyFragment fragment;

        NoStockKeyListener(RCreditBuyFragment creditBuyFragment) {
            fragment = creditBuyFragment;
        }

        @Override
        public void onKeyCode(int keyCode) {
            // Every key, digits included, blanks the amount and shows the select-a-stock toast, so
            // the field stays empty until a quote is loaded.
            fragment.mEdEntrustAmount.setText("");
            ToastUtils.toast(fragment.mActivity, fragment.mResources.getString(R.string.trade_toast_select_stock_first));
        }
    }
}
