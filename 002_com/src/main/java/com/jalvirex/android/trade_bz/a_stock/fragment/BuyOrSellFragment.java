/*
 * Drives the buy/sell order screen: stock code entry, price and amount fields, the five-level
 * quote board, and a bottom pager of holdings, cancellable orders and today's orders. onCreateView
 * runs BuyOrSellCreateViewsTask synchronously (findViews, initData, setListeners, initViews), then
 * starts BuyOrSellWaitForViewsTask on its own thread. A six-character code sends a quote request
 * through BuyOrSellServicesImpl. onGetHqData then stores the CodeTableBean and requests linkage
 * data, whose maximum amount feeds the quick-amount actions. A non-null mCodeTableBean marks a
 * loaded stock and switches the keyboard listener, the account adapter and the guards on price and
 * trade actions.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmerex.android.common.widget.droidparts.ClearableEditText;
import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.activity.MultiTradeActivity;
import com.jalvirex.android.trade_bz.a_stock.bean.CodeTableBean;
import com.jalvirex.android.trade_bz.a_stock.bean.LoginInfo;
import com.jalvirex.android.trade_bz.a_stock.bean.MyStoreStockBean;
import com.jalvirex.android.trade_bz.a_stock.bean.StockBuySellDish;
import com.jalvirex.android.trade_bz.a_stock.bll.BuyOrSellServicesImpl;
import com.jalvirex.android.trade_bz.a_stock.controll.BuyOrSellViewController;
import com.jalvirex.android.trade_bz.interfaces.ProxyOnfoucusListener;
import com.jalvirex.android.trade_bz.keyboard.KeyboardManager;
import com.jalvirex.android.trade_bz.others.tools.StockFuzzyQueryManager;
import com.jalvirex.android.trade_bz.others.tools.TradeTools;
import com.jalvirex.aqf.bean.OptionalBean;
import com.jalvirex.aqf.db.manager.OptionalDBManager;
import com.jalvirex.aqf.openudid.OpenUDID;
import com.jalvirex.android.trade_bz.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

/**
 * 普通交易的买入(mBuyOrSell 0)/卖出(1)界面：代码、价格、数量、五档，底部为持仓、撤单、当日委托
 */
public class BuyOrSellFragment extends AbsBaseFragment {
    /**
     * initViews treats 0 as buy and any other value as sell, and initData falls back to 0 when
     * there are no arguments.
     */
    public static final String KEY_BUY_OR_SELL = "buy_or_sell";

    MultiTradeActivity mActivity;
    Resources mResources;
    View mRootView;
    /**
     * Set to true by the create-views task only after every setup step; the background wait task
     * reads it.
     */
    boolean mIsCreateView = false;
    /**
     * Bound to the looper of the thread that constructs the fragment; it runs both the periodic
     * runnable and the delayed hiding of the price popup.
     */
    Handler handler = new Handler();
    /**
     * Posted 2 s after each resume and removed on pause, so it never runs while the screen is
     * paused.
     */
    Runnable runnable = new BuyOrSellPollTask(this);
    BuyOrSellViewController mController;
    public BuyOrSellServicesImpl mService;

    public int mBuyOrSell;
    public CodeTableBean mCodeTableBean;
    /**
     * An empty string means no linkage data yet. setAmountPos toasts on it, and onListenerEdtNum
     * skips its cap.
     */
    String mMaxCanUseStock = "";
    String mLastEntrustPrice = "";
    /**
     * Trading unit in shares; quick fractions and the custom keyboard steps round amounts down to
     * a multiple of it.
     */
    int mStoreUnit = 100;

    EditText mEdStockCode;
    ClearableEditText mEdStockPrice;
    ClearableEditText mEdEntrustAmount;
    public TextView mHolderAccount;
    /** 股东账号：点它或它前面的预览弹出账号列表 */
    TextView mShowHolderAccountsTv;
    TextView mShowHolderAccountsPreTv;
    View.OnClickListener mShowHolderAccountsTvClickListener = new BuyOrSellAccountClickListener(this);
    View.OnTouchListener mAccountsPreTvTouchListener = new BuyOrSellAccountPreviewTouchListener(this);
    PopupWindow mAccountPopWindow;
    /**
     * Epoch milliseconds of the last popup dismiss. It is 0 until the first dismiss, so the first
     * tap is never blocked.
     */
    long mAccountPopdismissTime;
    BuyOrSellHolderAccountAdapter mHolderAccountAdapter;
    BuyOrSellPreHolderAccountAdapter mPreHolderAccountAdapter;
    StockFuzzyQueryManager mStockFuzzyQueryManager;
    /** 数量键盘：选了股票前任何按键都提示先选股票 */
    KeyboardManager mKeyboardManager;
    /** 委托金额（价格×数量）的提示，输入后3秒收起 */
    PopupWindow mPriceWindow;
    Runnable mHidePriceWindowTask = new BuyOrSellHidePriceWindowTask(this);
    LinearLayout mLlStockCodeName;
    TextView mTvStockName;
    TextView mTvUpLimit;
    TextView mTvDownLimit;
    TextView mTvNowPrice;
    TextView mTvMaxAmount;
    LinearLayout mLlPreNum;
    TextView mBtnBuyOrSell;
    /**
     * Indices 0-4 hold buy levels 1-5 and 5-9 hold sell levels 1-5, in the id order used in
     * findViews.
     */
    View[] mDiskViews = new View[10];

    ViewPager mBottomVp;
    LinearLayout mBottomIndicator;
    TextView mTitleOfBottom;
    /**
     * Remembers the lit dot, so the page listener can dim it when another page is selected.
     */
    int preSelectPagePos = 0;
    FragmentPagerAdapter mTradeBottomFragmentVpAdapter;
    /**
     * Created with the host rather than with the pager, so onSuccessEntrustTrade and onGetHoldList
     * can reach them before their pages exist; their own null guards cover that case.
     */
    BottomHoldeFragment mBottomHoldeFragment = new BottomHoldeFragment();
    BottomRevocationFragment mBottomRevocationFragment = new BottomRevocationFragment();
    BottomTodayEntrustFragment mBottomTodayEntrustFragment = new BottomTodayEntrustFragment();

    /**
     * The stock code travels in the arguments and is read later by setDataToViewsFromOther; null,
     * empty or "-1" means no preset code.
     */
    public static BuyOrSellFragment newInstance(int buyOrSell, String stockCode) {
        BuyOrSellFragment fragment = new BuyOrSellFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_BUY_OR_SELL, buyOrSell);
        bundle.putString("stock_code", stockCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_trade_buy_or_sell, container, false);
        // Runs on the calling thread, so every view field is set before the root view is returned.
        new BuyOrSellCreateViewsTask(this).run();
        new Thread(new BuyOrSellWaitForViewsTask(this)).start();
        return mRootView;
    }

    @Override
    protected void findViews(View rootView) {
        mEdStockCode = (EditText) rootView.findViewById(R.id.ed_stock_code);
        mEdStockPrice = (ClearableEditText) rootView.findViewById(R.id.ed_stock_price);
        mEdEntrustAmount = (ClearableEditText) rootView.findViewById(R.id.ed_entrust_amount);
        mHolderAccount = (TextView) rootView.findViewById(R.id.tv_holder_account);
        // The same label both shows the selected account and opens the account popup.
        mShowHolderAccountsTv = mHolderAccount;
        mShowHolderAccountsPreTv = (TextView) rootView.findViewById(R.id.tv_holder_account_pre);
        mLlStockCodeName = (LinearLayout) rootView.findViewById(R.id.ll_code_name);
        mTvStockName = (TextView) rootView.findViewById(R.id.tv_stock_name);
        mTvUpLimit = (TextView) rootView.findViewById(R.id.tv_up_limit);
        mTvDownLimit = (TextView) rootView.findViewById(R.id.tv_down_limit);
        mTvNowPrice = (TextView) rootView.findViewById(R.id.tv_now_price);
        mTvMaxAmount = (TextView) rootView.findViewById(R.id.tv_max_amount);
        mLlPreNum = (LinearLayout) rootView.findViewById(R.id.ll_pre_num);
        mBtnBuyOrSell = (TextView) rootView.findViewById(R.id.btn_buy_or_sell);
        // Buys must come before sells: onGetWuDangDishData maps index i to price slot i for i
        // below 5, and to i+5 otherwise.
        int[] disk = {R.id.ll_buy1, R.id.ll_buy2, R.id.ll_buy3, R.id.ll_buy4, R.id.ll_buy5,
                R.id.ll_sale1, R.id.ll_sale2, R.id.ll_sale3, R.id.ll_sale4, R.id.ll_sale5};
        for (int i = 0; i < disk.length; i++) {
            mDiskViews[i] = rootView.findViewById(disk[i]);
        }
        mBottomVp = (ViewPager) rootView.findViewById(R.id.vp_trade_bottom);
        mBottomIndicator = (LinearLayout) rootView.findViewById(R.id.ll_bottom_indicator);
        mTitleOfBottom = (TextView) rootView.findViewById(R.id.tv_title_of_bottom);
    }

    @Override
    protected void initData() {
        // The cast requires the host activity to be a MultiTradeActivity; any other host throws
        // here.
        mActivity = (MultiTradeActivity) getActivity();
        mResources = mActivity.getResources();
        mBuyOrSell = getArguments() == null ? 0 : getArguments().getInt(KEY_BUY_OR_SELL);
        mService = new BuyOrSellServicesImpl(this);
        mController = new BuyOrSellViewController(this);
        mStockFuzzyQueryManager = new StockFuzzyQueryManager(mActivity);
        mKeyboardManager = new KeyboardManager(mActivity, mEdEntrustAmount);
        // Until a stock is loaded, keys go to the no-stock listener. onGetHqData swaps in
        // BuyOrSellAmountKeyListener, and clearDataInViewsExpectStockCodeEd swaps the no-stock
        // listener back.
        mKeyboardManager.setKeyCodeListener(new BuyOrSellNoStockKeyListener(this));
        // Both adapters get the same holder account list and label; onClickPopAccount picks one
        // depending on whether a stock is loaded.
        mHolderAccountAdapter = new BuyOrSellHolderAccountAdapter(this, mActivity, LoginInfo.getHolderAccounts(), mShowHolderAccountsTv);
        mPreHolderAccountAdapter = new BuyOrSellPreHolderAccountAdapter(this, mActivity, LoginInfo.getHolderAccounts(), mShowHolderAccountsTv);
        // getItem returns these same instances every time, so the page listener's instanceof
        // checks see the fields used elsewhere. The pages are 0 holdings, 1 cancel and 2 today's
        // orders.
        final Fragment[] pages = {mBottomHoldeFragment, mBottomRevocationFragment, mBottomTodayEntrustFragment};
        mTradeBottomFragmentVpAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        };
    }

    @Override
    protected void setListeners() {
        // The code field is routed to mController with its own code, separate from the click code
        // shared by the buttons and the quote rows below.
        registerListener(4972, mEdStockCode, mController);
        int[] clicks = {R.id.ibt_subtract, R.id.ibt_add, R.id.tv_stock_num_pre, R.id.btn_buy_or_sell, R.id.tv_all_num,
                R.id.tv_half_num, R.id.tv_third_num, R.id.tv_quarter_num, R.id.ll_code_name, R.id.tv_down_limit,
                R.id.tv_up_limit, R.id.tv_stock_name, R.id.ll_now_price};
        for (int id : clicks) {
            registerListener(7974913, mRootView.findViewById(id), mController);
        }
        // Each quote row is clickable; the controller can pass it to onClickBuyOrSaleDisk, which
        // reads the row's price child.
        for (View view : mDiskViews) {
            registerListener(7974913, view, mController);
        }
        mEdStockPrice.addTextChangedListener(new BuyOrSellPriceWatcher(this));
        // Losing focus hides the clear icon and collapses the preset-amount panel through
        // BuyOrSellAmountFocusListener.
        mEdEntrustAmount.setOnFocusChangeListener(new ProxyOnfoucusListener(new BuyOrSellAmountFocusListener(this)));
        // Each edit of the amount recomputes the order-value popup through showPriceWindow.
        mEdEntrustAmount.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void doAfterChange(Editable paramEditable) {
                showPriceWindow();
            }
        });
        mBottomVp.addOnPageChangeListener(new BuyOrSellBottomPageListener(this));
        mShowHolderAccountsTv.setOnClickListener(mShowHolderAccountsTvClickListener);
        TradeTools.setKeyboard(mActivity, mEdStockCode, new BuyOrSellStockCodeFocusListener(this), new BuyOrSellStockCodeClickListener(this));
        mShowHolderAccountsPreTv.setOnTouchListener(mAccountsPreTvTouchListener);
    }

    @Override
    protected void initViews() {
        // Depends on initData having set mBuyOrSell and mActivity, which the create-views task
        // guarantees by its order.
        mBtnBuyOrSell.setText(mBuyOrSell == 0 ? "买入" : "卖出");
        mHolderAccount.setText(LoginInfo.getSelectHolderAccount());
        // The popup's content is a bare ListView whose adapter onClickPopAccount sets on each
        // opening. An outside tap dismisses it and so stamps mAccountPopdismissTime.
        mAccountPopWindow = new PopupWindow(new ListView(mActivity), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mAccountPopWindow.setOutsideTouchable(true);
        mAccountPopWindow.setOnDismissListener(new BuyOrSellAccountPopupDismissListener(this));
        TextView priceView = new TextView(mActivity);
        priceView.setBackgroundColor(0xFF333333);
        priceView.setTextColor(0xFFFFFFFF);
        priceView.setPadding(16, 8, 16, 8);
        // Its content is the single TextView built above; showPriceWindow casts the content view
        // back to TextView.
        mPriceWindow = new PopupWindow(priceView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The pager is given its adapter only now, after the page listener was added in
        // setListeners.
        mBottomVp.setAdapter(mTradeBottomFragmentVpAdapter);
        resetPreNumView();
    }

    @Override
    protected void setTheme() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing first keeps a single pending run when onResume fires repeatedly.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 2000);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);
    }

    /** 从其他界面带入的股票代码 */
    void setDataToViewsFromOther() {
        // Returns quietly without arguments; "-1" is treated the same as an empty code.
        String code = getArguments() == null ? null : getArguments().getString("stock_code");
        if (!TextUtils.isEmpty(code) && !"-1".equals(code)) {
            mEdStockCode.setText(code);
        }
    }

    public String getEntrustCode() {
        String code = mEdStockCode.getText().toString().trim();
        // After a pick from the search list the field reads "code(name)", so only the first six
        // characters are kept; "600000(name)" gives "600000".
        return code.length() >= 6 ? code.substring(0, 6) : code;
    }

    public String getEntrustPrice() {
        return mEdStockPrice.getText().toString().trim();
    }

    public String getEntrustAmount() {
        return mEdEntrustAmount.getText().toString().trim();
    }

    public void onSearchTextChange() {
        String code = mEdStockCode.getText().toString().trim();
        // Exactly six characters loads a quote. Longer text, such as the "code(name)" form set
        // after a search pick, matches neither branch and is left alone.
        if (code.length() == 6) {
            onStockLengthMax(code, mEdStockCode);
        } else if (code.length() < 6) {
            // Shortening a loaded code drops the old quote, amounts and limits before searching
            // again.
            if (mCodeTableBean != null) {
                clearDataInViewsExpectStockCodeEd();
            }
            // 不足6位按部分代码模糊查询
            if (code.length() > 0) {
                // Any non-empty partial code runs a fuzzy search; emptying the field closes the
                // result popup instead.
                mStockFuzzyQueryManager.query(code, new BuyOrSellStockQueryCallback(this, mEdStockCode));
            } else {
                mStockFuzzyQueryManager.dismissQueryPopupWindow();
            }
        }
    }

    void onStockLengthMax(String code, EditText editText) {
        // mCount is the number of price decimals: codes starting with 5 or 1 get 3 and others get
        // 2. stepPrice uses it for the tick size and scale.
        mService.mCount = code.startsWith("5") || code.startsWith("1") ? 3 : 2;
        // The exchange is chosen by the first digit: 6, 5 or 9 gives "SH", anything else "SZ". For
        // example, "000001" gives SZ with 2 decimals, and "510050" gives SH with 3.
        mService.request20000ForHqData(code, code.startsWith("6") || code.startsWith("5") || code.startsWith("9") ? "SH" : "SZ");
    }

    public void onGetHqData(CodeTableBean bean) {
        mCodeTableBean = bean;
        mKeyboardManager.setKeyCodeListener(new BuyOrSellAmountKeyListener(this));
        mTvStockName.setText(bean.getName());
        mTvUpLimit.setText(bean.getUpLimit());
        mTvDownLimit.setText(bean.getDownLimit());
        mTvNowPrice.setText(bean.getNow());
        mLastEntrustPrice = bean.getNow();
        // Setting the price text fires BuyOrSellPriceWatcher, just like a manual edit.
        mEdStockPrice.setText(bean.getNow());
        // The label is updated before the next call, because requestLinkageData reads the account
        // from the label text.
        mHolderAccount.setText(LoginInfo.selectHolderAccountOf(bean.getExchange_type()));
        mService.requestLinkageData(bean.getCode(), bean.getNow(), bean.getMarket(), bean.getExchange_type(),
                mBuyOrSell + "", mHolderAccount.getText().toString());
    }

    public void onGetSuspendStock(String name, String code) {
        clearDataInViewsExpectStockCodeEd();
        mTvStockName.setText(name);
    }

    public void onGetStockLinkAgeData(String maxAmount) {
        mMaxCanUseStock = maxAmount;
        // For example, buying with maxAmount "1000" shows "最大可买1000股".
        mTvMaxAmount.setText((mBuyOrSell == 0 ? "最大可买" : "最大可卖") + maxAmount + "股");
    }

    public void onGetWuDangDishData(StockBuySellDish dish, String market, String exchangeType, boolean isSetText,
                                    String nowPrice, String upAmount) {
        // The list is read as 20 entries. For sell one (i = 5), base is 10, so the price comes
        // from index 10 and the volume from index 15.
        ArrayList<String> values = dish.getValueBuySale();
        for (int i = 0; i < 10; i++) {
            // 买一至五：价 0-4、量 5-9；卖一至五：价 10-14、量 15-19
            int base = i < 5 ? i : i + 5;
            ((TextView) ((ViewGroup) mDiskViews[i]).getChildAt(1)).setText(values.get(base));
            ((TextView) ((ViewGroup) mDiskViews[i]).getChildAt(2)).setText(values.get(base + 5));
        }
        mTvNowPrice.setText(nowPrice);
        // The quote price is filled in only when the caller asks for it and the user has not typed
        // a price yet.
        if (isSetText && TextUtils.isEmpty(getEntrustPrice())) {
            mEdStockPrice.setText(nowPrice);
        }
    }

    public void onGetHoldList(ArrayList<MyStoreStockBean> list) {
        mBottomHoldeFragment.setHoldList(list);
    }

    void requestLinkOnPriceChange() {
        new BuyOrSellPriceLinkageTask(this).run();
    }

    /**
     * Caps the amount at the linkage maximum; with a maximum of 500, an entry of 800 is replaced
     * by "500".
     */
    void onListenerEdtNum() {
        if (!TextUtils.isEmpty(getEntrustAmount()) && !TextUtils.isEmpty(mMaxCanUseStock)
                && Long.parseLong(getEntrustAmount()) > Long.parseLong(mMaxCanUseStock)) {
            mEdEntrustAmount.setText(mMaxCanUseStock);
        }
    }

    public void onClickTradeSubstract() {
        stepPrice(-1);
    }

    public void onClickTradeAdd() {
        stepPrice(1);
    }

    /**
     * Moves the price by one tick (0.01 when mCount is 2, otherwise 0.001) and rounds half-up to
     * mCount places; with mCount 2, "10.00" stepped down gives "9.99".
     */
    private void stepPrice(int direction) {
        if (mCodeTableBean == null || TextUtils.isEmpty(getEntrustPrice())) {
            return;
        }
        BigDecimal step = mService.mCount == 2 ? new BigDecimal("0.01") : new BigDecimal("0.001");
        BigDecimal price;
        // Unparseable text leaves the field unchanged, and so does a result of zero or below, so
        // the price cannot be stepped past zero.
        try {
            price = new BigDecimal(getEntrustPrice()).add(step.multiply(BigDecimal.valueOf(direction)));
        } catch (NumberFormatException e) {
            return;
        }
        if (price.signum() > 0) {
            mEdStockPrice.setText(price.setScale(mService.mCount, BigDecimal.ROUND_HALF_UP).toPlainString());
        }
    }

    /**
     * Shows price times amount, rounded half-up to two decimals; for example, 10.5 × 300 gives
     * "委托金额：3150.00".
     */
    void showPriceWindow() {
        BigDecimal balance;
        try {
            // An empty or non-numeric price or amount fails to parse, so the popup is hidden
            // instead of showing a stale value.
            balance = new BigDecimal(getEntrustPrice()).multiply(new BigDecimal(getEntrustAmount()));
        } catch (NumberFormatException e) {
            hidePriceWindow();
            return;
        }
        ((TextView) mPriceWindow.getContentView()).setText("委托金额：" + balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        if (!mPriceWindow.isShowing()) {
            mPriceWindow.showAsDropDown(mEdEntrustAmount);
        }
        // Restarting the timer on every edit keeps the popup visible until 3 s after the last
        // change.
        handler.removeCallbacks(mHidePriceWindowTask);
        handler.postDelayed(mHidePriceWindowTask, 3000);
    }

    void hidePriceWindow() {
        if (mPriceWindow.isShowing()) {
            mPriceWindow.dismiss();
        }
    }

    public void onPreNumClick() {
        // Toggles the preset-amount panel; resetPreNumView and setAmountPos always close it.
        mLlPreNum.setVisibility(mLlPreNum.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    void resetPreNumView() {
        mLlPreNum.setVisibility(View.GONE);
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

    /** 最大可买(卖)数量的 1/pos，取整到交易单位 */
    void setAmountPos(int pos) {
        if (TextUtils.isEmpty(mMaxCanUseStock)) {
            ToastUtils.toast(mActivity, mResources.getString(R.string.trade_toast_select_stock_first));
            return;
        }
        // For example, with a maximum of 1250 and pos 2: 1250 / 2 = 625, and 625 / 100 * 100 gives
        // 600. Integer division always rounds down to a whole unit.
        mEdEntrustAmount.setText(Long.parseLong(mMaxCanUseStock) / pos / mStoreUnit * mStoreUnit + "");
        resetPreNumView();
    }

    void setEdtCursor(EditText editText) {
        // Puts the cursor at the end, so further typing appends to the text.
        editText.setSelection(editText.getText().length());
    }

    public void onNameClick() {
        mEdStockCode.requestFocus();
        setEdtCursor(mEdStockCode);
    }

    public void onClickStockName() {
        // Empties the code field, then focuses it with the cursor at the end.
        mEdStockCode.setText("");
        onNameClick();
    }

    public void onClickBuyOrSaleDisk(View view) {
        String price = ((TextView) ((ViewGroup) view).getChildAt(1)).getText().toString();
        // A quote row fills the price only when a stock is loaded and the row has a price.
        if (mCodeTableBean != null && !TextUtils.isEmpty(price)) {
            mEdStockPrice.setText(price);
        }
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

    private void setPriceFrom(TextView textView) {
        // Shared by the limit and current-price taps; it is skipped when no stock is loaded or the
        // label is empty.
        if (mCodeTableBean != null && !TextUtils.isEmpty(textView.getText())) {
            mEdStockPrice.setText(textView.getText());
        }
    }

    public void onSearchListViewItemClick(int position) {
        CodeTableBean stock = mStockFuzzyQueryManager.getSearchStocksAdapter().getItem(position);
        mStockFuzzyQueryManager.dismissQueryPopupWindow();
        hidePreAccountView();
        // The "code(name)" text is longer than six characters, so onSearchTextChange does nothing
        // with it; the quote is requested directly with the picked stock's market.
        mEdStockCode.setText(stock.getCode() + "(" + stock.getName() + ")");
        mEdStockCode.clearFocus();
        mService.request20000ForHqData(stock.getCode(), stock.getMarket());
    }

    /** 代码框得到焦点时，列表先列出自选股 */
    void showOptionalList() {
        ArrayList<CodeTableBean> stocks = new ArrayList<CodeTableBean>();
        try {
            // The watchlist rows are turned into CodeTableBean entries so the fuzzy-search adapter
            // can show them. Any exception abandons the list without showing anything.
            for (OptionalBean optional : OptionalDBManager.getInstance(mActivity).query(OpenUDID.getUdid())) {
                CodeTableBean stock = new CodeTableBean();
                stock.setCode(optional.getCode());
                stock.setName(optional.getName());
                stock.setMarket(optional.getMarket());
                stocks.add(stock);
            }
        } catch (Exception e) {
            return;
        }
        // An empty watchlist leaves the popup closed.
        if (!stocks.isEmpty()) {
            mStockFuzzyQueryManager.getSearchStocksAdapter().setListData(stocks);
            mStockFuzzyQueryManager.getSearchStocksAdapter().notifyDataSetChanged();
            mStockFuzzyQueryManager.showQueryPopupWindow(mEdStockCode);
        }
    }

    /** 股东账号列表：选了股票时换账号要重新联动 */
    void onClickPopAccount() {
        // 点账号关闭列表的同一下触摸不再打开它
        if (new Date().getTime() - mAccountPopdismissTime < 200) {
            return;
        }
        ((ListView) mAccountPopWindow.getContentView()).setAdapter(mCodeTableBean == null ? mPreHolderAccountAdapter : mHolderAccountAdapter);
        mAccountPopWindow.showAsDropDown(mShowHolderAccountsTv);
    }

    void hidePreAccountView() {
        mShowHolderAccountsPreTv.setVisibility(View.GONE);
    }

    public void onClickTrade() {
        // Checks run in order: a loaded stock, a price, then an amount above zero. Only when all
        // pass does the confirmation dialog open.
        if (mCodeTableBean == null) {
            ToastUtils.toast(mActivity, mResources.getString(R.string.trade_toast_select_stock_first));
        } else if (TextUtils.isEmpty(getEntrustPrice())) {
            ToastUtils.toast(mActivity, mResources.getString(R.string.trade_toast_input_price));
        } else if (TextUtils.isEmpty(getEntrustAmount()) || Long.parseLong(getEntrustAmount()) <= 0) {
            ToastUtils.toast(mActivity, mResources.getString(R.string.trade_toast_input_amount));
        } else {
            showBuyOrSaleClickDialog();
        }
    }

    void showBuyOrSaleClickDialog() {
        String action = mBuyOrSell == 0 ? "买入" : "卖出";
        // The dialog repeats the name, the six-character code, the price and the amount; only its
        // positive button places the order.
        new AlertDialog.Builder(mActivity)
                .setTitle(action + "确认")
                .setMessage(mCodeTableBean.getName() + " " + getEntrustCode() + "\n价格：" + getEntrustPrice()
                        + "\n数量：" + getEntrustAmount())
                .setNegativeButton("取消", null)
                .setPositiveButton(action, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mService.requestBuyOrSell();
                    }
                }).show();
    }

    /**
     * Holdings are reloaded through the service, whose result can reach onGetHoldList. The cancel
     * and today's-order pages are refreshed directly.
     */
    public void onSuccessEntrustTrade(String entrustNo) {
        ToastUtils.toast(mActivity, "委托已提交，委托编号：" + entrustNo);
        mService.getHoldList();
        mBottomRevocationFragment.refresh();
        mBottomTodayEntrustFragment.refresh();
    }

    public void clearDataInViews() {
        clearDataInViewsExpectStockCodeEd();
        // Clears the code last, after the rest, since the whole form is being reset.
        mEdStockCode.setText("");
    }

    /** 清除代码以外的输入和行情 */
    public void clearDataInViewsExpectStockCodeEd() {
        // A null bean marks "no stock", which restores the no-stock keyboard, the pre-selection
        // account adapter and the guards on price and trade actions.
        mCodeTableBean = null;
        mKeyboardManager.setKeyCodeListener(new BuyOrSellNoStockKeyListener(this));
        mMaxCanUseStock = "";
        mLastEntrustPrice = "";
        mTvStockName.setText("");
        mTvUpLimit.setText("");
        mTvDownLimit.setText("");
        mTvNowPrice.setText("");
        mTvMaxAmount.setText("");
        mEdStockPrice.setText("");
        mEdEntrustAmount.setText("");
        // Clears both the price and the volume children of every quote row.
        for (View view : mDiskViews) {
            ((TextView) ((ViewGroup) view).getChildAt(1)).setText("");
            ((TextView) ((ViewGroup) view).getChildAt(2)).setText("");
        }
    }
}
