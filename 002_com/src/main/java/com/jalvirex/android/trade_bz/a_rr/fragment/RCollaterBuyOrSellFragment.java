/*
 * Drives a credit trade order screen. A six-digit code triggers a quote request; the quote fills
 * the name, limits and price; the price change triggers a linkage request for the maximum
 * quantity; and the confirm dialog sends the order. Requests go through overridable hooks
 * (createService, requestHqData, requestLinkage, requestTrade, getCount and setCount), so
 * subclasses can swap the service without touching the UI flow. mCodeTableBean and mStockLinkBean
 * are the shared state: null means no usable stock, and clearDataInViewsExpectStockCodeEd resets
 * both. Service answers arrive through the public on... callbacks.
 */
package com.jalvirex.android.trade_bz.a_rr.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galmerex.android.common.widget.droidparts.ClearableEditText;
import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.bean.RStockLinkBean;
import com.jalvirex.android.trade_bz.a_rr.bll.RCollaterBuyOrSaleServiceImpl;
import com.jalvirex.android.trade_bz.a_stock.activity.MultiCreditTradeActivity;
import com.jalvirex.android.trade_bz.a_stock.bean.CodeTableBean;
import com.jalvirex.android.trade_bz.a_stock.bean.StockBuySellDish;
import com.jalvirex.android.trade_bz.a_stock.controll.AbsBaseController;
import com.jalvirex.android.trade_bz.a_stock.fragment.AbsBaseFragment;
import com.jalvirex.android.trade_bz.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 信用交易的担保品买卖界面：买入(entrust_bs 1)、卖出(2)；代码、价格、数量、五档、最大可委托数量、可用资金。
 * 融资买入、卖券还款、融券卖出、买券还券界面继承它，后两者换用各自的请求
 */
public class RCollaterBuyOrSellFragment extends AbsBaseFragment implements View.OnClickListener,
        View.OnFocusChangeListener, TextWatcher {
    /**
     * Argument key written by withArgs and read once in initData.
     */
    public static final String KEY_ENTRUST_BS = "entrust_bs";

    MultiCreditTradeActivity mActivity;
    Resources mResources;
    View mRootView;
    /**
     * Built by createService; a subclass that overrides createService leaves it null and must
     * override each method that reads it.
     */
    RCollaterBuyOrSaleServiceImpl mService;
    /** 子类的视图控制器；没有时本界面自己监听 */
    AbsBaseController mController;
    /**
     * Taken from the arguments; "1" selects the first label in getTradeName, and the value is
     * passed on to the linkage and trade requests.
     */
    String mEntrustBs;
    /**
     * Quote of the selected stock. It is null until onGetHqData and again after any clear, and its
     * null check blocks price steps, price picks, linkage and trade.
     */
    CodeTableBean mCodeTableBean;
    /**
     * Latest linkage answer; it is null until onGetStockLinkAgeData, and both the amount shortcuts
     * and onClickTrade require it.
     */
    RStockLinkBean mStockLinkBean;
    /**
     * Lot size that setAmountPos rounds amounts down to.
     */
    int mStoreUnit = 100;

    EditText mEdStockCode;
    ClearableEditText mEdStockPrice;
    ClearableEditText mEdEntrustAmount;
    TextView mTvStockName;
    TextView mTvUpLimit;
    TextView mTvDownLimit;
    TextView mTvNowPrice;
    TextView mTvMaxAmount;
    TextView mTvEnableBalance;
    TextView mBtnTrade;
    /**
     * Ten quote rows, filled in findViews as buy 1-5 then sell 1-5; each is a ViewGroup whose
     * child 1 shows the price and child 2 the quantity.
     */
    View[] mDiskViews = new View[10];

    /**
     * Stores entrust_bs and the optional starting code in the fragment's arguments and returns the
     * same fragment, typed as the caller's subclass.
     */
    static <T extends RCollaterBuyOrSellFragment> T withArgs(T fragment, String entrustBs, String stockCode) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ENTRUST_BS, entrustBs);
        bundle.putString("stock_code", stockCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: views come first, then initData creates the service the listeners rely
        // on, then the listeners are registered, then initViews runs. The code prefill in
        // initViews must come after the code field's listener is registered so that it can start a
        // search.
        mRootView = inflater.inflate(R.layout.fragment_r_credit_trade, container, false);
        findViews(mRootView);
        initData();
        setListeners();
        initViews();
        return mRootView;
    }

    @Override
    protected void findViews(View rootView) {
        mEdStockCode = (EditText) rootView.findViewById(R.id.ed_stock_code);
        mEdStockPrice = (ClearableEditText) rootView.findViewById(R.id.edt_stock_price);
        mEdEntrustAmount = (ClearableEditText) rootView.findViewById(R.id.ed_entrust_amount);
        mTvStockName = (TextView) rootView.findViewById(R.id.tv_stock_name);
        mTvUpLimit = (TextView) rootView.findViewById(R.id.tv_up_limit);
        mTvDownLimit = (TextView) rootView.findViewById(R.id.tv_down_limit);
        mTvNowPrice = (TextView) rootView.findViewById(R.id.tv_now_price);
        mTvMaxAmount = (TextView) rootView.findViewById(R.id.tv_max_amount);
        mTvEnableBalance = (TextView) rootView.findViewById(R.id.tv_enable_balance);
        mBtnTrade = (TextView) rootView.findViewById(R.id.btn_buy_or_sell);
        // This order makes mDiskViews indices 0-4 the buy rows and 5-9 the sell rows, which
        // onGetWuDangDishData depends on.
        int[] disk = {R.id.ll_buy1, R.id.ll_buy2, R.id.ll_buy3, R.id.ll_buy4, R.id.ll_buy5,
                R.id.ll_sale1, R.id.ll_sale2, R.id.ll_sale3, R.id.ll_sale4, R.id.ll_sale5};
        for (int i = 0; i < disk.length; i++) {
            mDiskViews[i] = rootView.findViewById(disk[i]);
        }
    }

    @Override
    protected void initData() {
        // The host must be a MultiCreditTradeActivity, or this cast throws ClassCastException.
        mActivity = (MultiCreditTradeActivity) getActivity();
        mResources = mActivity.getResources();
        mEntrustBs = getArguments().getString(KEY_ENTRUST_BS);
        createService();
    }

    void createService() {
        mService = new RCollaterBuyOrSaleServiceImpl(this);
    }

    @Override
    protected void setListeners() {
        // register reads mController at call time, so a subclass must assign it before this point,
        // for example in createService, for controller wiring to take effect.
        register(4972, mEdStockCode);
        register(4974, mEdStockPrice);
        int[] clicks = {R.id.ibt_subtract, R.id.ibt_add, R.id.btn_buy_or_sell, R.id.tv_all_num, R.id.tv_half_num,
                R.id.tv_third_num, R.id.tv_quarter_num, R.id.ll_code_name, R.id.tv_down_limit, R.id.tv_up_limit,
                R.id.ll_now_price};
        for (int id : clicks) {
            register(7974913, mRootView.findViewById(id));
        }
        for (View view : mDiskViews) {
            register(7974913, view);
        }
        // Attached whether or not mController is set, so price edits re-run the linkage query in
        // both modes.
        addPriceWatcher();
    }

    /** 价格变了重新联动 */
    void addPriceWatcher() {
        mEdStockPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                requestLinkOnPriceChange();
            }
        });
    }

    /**
     * With a controller, every view is handed to it by event type. Without one, 4972 makes this
     * fragment the text watcher, 4974 the focus listener, and any other type the click listener.
     */
    private void register(int eventType, View view) {
        if (mController != null) {
            registerListener(eventType, view, mController);
        } else if (eventType == 4972) {
            ((EditText) view).addTextChangedListener(this);
        } else if (eventType == 4974) {
            view.setOnFocusChangeListener(this);
        } else {
            view.setOnClickListener(this);
        }
    }

    @Override
    protected void initViews() {
        mBtnTrade.setText(getTradeName());
        // A code passed through withArgs is typed in here and takes the same text-change path as
        // user input.
        String code = getArguments().getString("stock_code");
        if (!TextUtils.isEmpty(code)) {
            mEdStockCode.setText(code);
        }
    }

    @Override
    protected void setTheme() {
    }

    /**
     * Only "1" gets the first label; any other value, null included, falls to the second.
     */
    String getTradeName() {
        return "1".equals(mEntrustBs) ? "融资买入" : "卖出";
    }

    /**
     * The count set in onSearchTextChange; stepPrice uses it both to choose the step size and as
     * the number of decimals.
     */
    int getCount() {
        return mService.mCount;
    }

    void setCount(int count) {
        mService.mCount = count;
    }

    void requestHqData(String code, String market) {
        mService.request20000ForHqData(code, market);
    }

    void requestLinkage(String price) {
        mService.requestLinkageData(mCodeTableBean.getCode(), price, mCodeTableBean.getExchange_type(),
                mCodeTableBean.getMarket(), mEntrustBs);
    }

    void requestTrade() {
        mService.requestBuyOrSell(mEntrustBs, "0", "");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ibt_subtract) {
            onClickTradeSubstract();
        } else if (id == R.id.ibt_add) {
            onClickTradeAdd();
        } else if (id == R.id.btn_buy_or_sell) {
            onClickTrade();
        } else if (id == R.id.tv_down_limit) {
            onClickDownLimit();
        } else if (id == R.id.tv_up_limit) {
            onClickUpLimit();
        } else if (id == R.id.ll_code_name) {
            onNameClick();
        } else if (id == R.id.tv_all_num) {
            setStockNumAll();
        } else if (id == R.id.tv_half_num) {
            setStockNumHalf();
        } else if (id == R.id.tv_third_num) {
            setStockNumThird();
        } else if (id == R.id.tv_quarter_num) {
            setStockNumQuarter();
        } else if (id == R.id.ll_now_price) {
            onClickNowPrice();
        } else {
            onClickBuyOrSaleDisk(v);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        onPriceEdtFocusChange(hasFocus);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        onSearchTextChange();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public String getEntrustPrice() {
        return mEdStockPrice.getText().toString().trim();
    }

    public String getEntrustAmount() {
        return mEdEntrustAmount.getText().toString().trim();
    }

    public RStockLinkBean getStockLinkageBean() {
        return mStockLinkBean;
    }

    /**
     * Searches only at exactly six characters: "510050" sets count 3 and market SH, "000001" count
     * 2 and SZ, "159915" count 3 and SZ. Any other length clears the screen, but only while a
     * quote is still held, so it clears once.
     */
    public void onSearchTextChange() {
        String code = mEdStockCode.getText().toString().trim();
        if (code.length() == 6) {
            setCount(code.startsWith("5") || code.startsWith("1") ? 3 : 2);
            requestHqData(code, code.startsWith("6") || code.startsWith("5") || code.startsWith("9") ? "SH" : "SZ");
        } else if (mCodeTableBean != null) {
            clearDataInViewsExpectStockCodeEd();
        }
    }

    public void onSearchListViewItemClick(int position) {
    }

    /**
     * Setting the price field fires the price watcher, which requests the linkage because
     * mCodeTableBean is already assigned; so the bean must be assigned first.
     */
    public void onGetHqData(CodeTableBean bean) {
        mCodeTableBean = bean;
        mTvStockName.setText(bean.getName());
        mTvUpLimit.setText(bean.getUpLimit());
        mTvDownLimit.setText(bean.getDownLimit());
        mTvNowPrice.setText(bean.getNow());
        mEdStockPrice.setText(bean.getNow());
    }

    /**
     * Clearing first nulls mCodeTableBean, so a suspended stock shows only its name and every
     * action stays blocked.
     */
    public void onGetSuspendStock(String name, String code) {
        clearDataInViewsExpectStockCodeEd();
        mTvStockName.setText(name);
    }

    public void onGetStockLinkAgeData(RStockLinkBean bean) {
        mStockLinkBean = bean;
        mTvMaxAmount.setText("最大可" + getTradeName() + bean.getStock_max_amount() + "股");
    }

    public void onGetCanUseBalance(String balance) {
        mTvEnableBalance.setText("可用资金 " + balance);
    }

    /**
     * Example: i = 6 is the second sell row, so base = 11 and the row shows price values[11] and
     * quantity values[16]. The list needs at least 20 entries.
     */
    public void onGetWuDangDishData(StockBuySellDish dish, String market, String exchangeType, boolean isSetText,
                                    String nowPrice, String upAmount) {
        ArrayList<String> values = dish.getValueBuySale();
        for (int i = 0; i < 10; i++) {
            // 买一至五：价 0-4、量 5-9；卖一至五：价 10-14、量 15-19
            int base = i < 5 ? i : i + 5;
            ((TextView) ((ViewGroup) mDiskViews[i]).getChildAt(1)).setText(values.get(base));
            ((TextView) ((ViewGroup) mDiskViews[i]).getChildAt(2)).setText(values.get(base + 5));
        }
        mTvNowPrice.setText(nowPrice);
        // The quote fills the price only when the caller asks and the field is empty, so a price
        // the user typed is kept.
        if (isSetText && TextUtils.isEmpty(getEntrustPrice())) {
            mEdStockPrice.setText(nowPrice);
        }
    }

    /** 价格变了重新联动查询最大可委托数量 */
    void requestLinkOnPriceChange() {
        // Skips while no quote is held, which includes the moment
        // clearDataInViewsExpectStockCodeEd empties the price field.
        if (mCodeTableBean != null) {
            requestLinkage(getEntrustPrice());
        }
    }

    public void onPriceEdtFocusChange(boolean hasFocus) {
        mEdStockPrice.setClearIconVisible(hasFocus && !TextUtils.isEmpty(getEntrustPrice()));
    }

    public void onClickTradeSubstract() {
        stepPrice(-1);
    }

    public void onClickTradeAdd() {
        stepPrice(1);
    }

    /**
     * Count 2 steps by 0.01 and anything else by 0.001, and the result is rounded to count
     * decimals: "10.00" up with count 2 gives 10.01; "2.500" down with count 3 gives 2.499. A
     * non-numeric price is ignored.
     */
    private void stepPrice(int direction) {
        if (mCodeTableBean == null || TextUtils.isEmpty(getEntrustPrice())) {
            return;
        }
        BigDecimal step = getCount() == 2 ? new BigDecimal("0.01") : new BigDecimal("0.001");
        BigDecimal price;
        try {
            price = new BigDecimal(getEntrustPrice()).add(step.multiply(BigDecimal.valueOf(direction)));
        } catch (NumberFormatException e) {
            return;
        }
        // A result of zero or less is dropped, so "0.01" stepped down with count 2 leaves the
        // field unchanged.
        if (price.signum() > 0) {
            mEdStockPrice.setText(price.setScale(getCount(), BigDecimal.ROUND_HALF_UP).toPlainString());
        }
    }

    public void setStockNumAll() {
        setAmountPos(1);
    }

    public void setStockNumHalf() {
        setAmountPos(2);
    }

    public void setStockNumThird() {
        setAmountPos(3);
    }

    public void setStockNumQuarter() {
        setAmountPos(4);
    }

    /** 最大可委托数量的 1/pos，取整到交易单位 */
    void setAmountPos(int pos) {
        if (mStockLinkBean == null || TextUtils.isEmpty(mStockLinkBean.getStock_max_amount())) {
            ToastUtils.toast(mActivity, mResources.getString(R.string.trade_toast_select_stock_first));
            return;
        }
        mEdEntrustAmount.setText(Long.parseLong(mStockLinkBean.getStock_max_amount()) / pos / mStoreUnit * mStoreUnit + "");
    }

    public void onNameClick() {
        mEdStockCode.requestFocus();
        mEdStockCode.setSelection(mEdStockCode.getText().length());
    }

    public void onClickBuyOrSaleDisk(View view) {
        setPriceFrom((TextView) ((ViewGroup) view).getChildAt(1));
    }

    public void onClickDownLimit() {
        setPriceFrom(mTvDownLimit);
    }

    public void onClickUpLimit() {
        setPriceFrom(mTvUpLimit);
    }

    public void onClickNowPrice() {
        setPriceFrom(mTvNowPrice);
    }

    /**
     * Copies only when a quote is held and the source shows text; the copy then fires the price
     * watcher and a new linkage request.
     */
    private void setPriceFrom(TextView textView) {
        if (mCodeTableBean != null && !TextUtils.isEmpty(textView.getText())) {
            mEdStockPrice.setText(textView.getText());
        }
    }

    /**
     * Checks run in order: stock and linkage, then price, then a positive amount. The dialog opens
     * only when all pass, and requestTrade runs only from its positive button.
     */
    public void onClickTrade() {
        if (mCodeTableBean == null || mStockLinkBean == null) {
            ToastUtils.toast(mActivity, mResources.getString(R.string.trade_toast_select_stock_first));
        } else if (TextUtils.isEmpty(getEntrustPrice())) {
            ToastUtils.toast(mActivity, mResources.getString(R.string.trade_toast_input_price));
        } else if (TextUtils.isEmpty(getEntrustAmount()) || Long.parseLong(getEntrustAmount()) <= 0) {
            ToastUtils.toast(mActivity, mResources.getString(R.string.trade_toast_input_amount));
        } else {
            new AlertDialog.Builder(mActivity)
                    .setTitle(getTradeName() + "确认")
                    .setMessage(mCodeTableBean.getName() + " " + mCodeTableBean.getCode() + "\n价格：" + getEntrustPrice()
                            + "\n数量：" + getEntrustAmount())
                    .setNegativeButton("取消", null)
                    .setPositiveButton(getTradeName(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestTrade();
                        }
                    }).show();
        }
    }

    public void onSuccessEntrustTrade(String entrustNo) {
        ToastUtils.toast(mActivity, "委托已提交，委托编号：" + entrustNo);
    }

    /** 委托后到持仓页看结果 */
    public void jumpToRevotion() {
        mActivity.showPage(MultiCreditTradeActivity.PAGE_HOLD);
    }

    public void clearDataInViews() {
        // The code is emptied last. With the fallback watcher this fires onSearchTextChange on an
        // empty code, which does nothing because the quote is already null.
        clearDataInViewsExpectStockCodeEd();
        mEdStockCode.setText("");
    }

    /** 清除代码以外的输入和行情 */
    public void clearDataInViewsExpectStockCodeEd() {
        // The beans are nulled before the fields are emptied, so the price watcher fired by the
        // cleared price finds no quote and sends no linkage request.
        mCodeTableBean = null;
        mStockLinkBean = null;
        // The two edit fields are TextViews too, so one loop empties them along with the labels.
        TextView[] views = {mTvStockName, mTvUpLimit, mTvDownLimit, mTvNowPrice, mTvMaxAmount, mTvEnableBalance,
                mEdStockPrice, mEdEntrustAmount};
        for (TextView view : views) {
            view.setText("");
        }
        for (View view : mDiskViews) {
            ((TextView) ((ViewGroup) view).getChildAt(1)).setText("");
            ((TextView) ((ViewGroup) view).getChildAt(2)).setText("");
        }
    }
}
