/*
 * Shows one instrument's quote on a full-screen landscape screen: a header of price fields, a
 * chart fragment below it and, while the chart is touched, an overlay with the values of the
 * touched point. onCreate reads the instrument from the intent extras and adds the chart fragment.
 * It then asks the quote service for a header snapshot, and the callback fills the header through
 * showHeadQuotationData. Between onResume and onPause, and only when push is enabled and the
 * market is not HK, the screen subscribes to price pushes. The public push methods parse JSON,
 * match the instrument code and update the header and the fragment's chart and trade beans in
 * place, measuring every price push against the previous close kept from the snapshot.
 */
package com.jalvirex.android.quotation.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.thinkive.framework.compatible.ITheme;
import com.android.thinkive.framework.config.ConfigManager;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.listeners.StockDetailHorizontalController;
import com.jalvirex.android.quotation.fragments.BasicStockDetailHorizontailFragment;
import com.jalvirex.android.quotation.fragments.charthorizontalfragment.StockChartHorizontalFragment;
import com.jalvirex.android.quotation_push.PricePushService;
import com.jalvirex.android.quotation_push.utils.SubscribePrice;
import com.jalvirex.aqf.bean.DealDetailsBean;
import com.jalvirex.aqf.bean.KLineBean;
import com.jalvirex.aqf.bean.StockDetailChartBean;
import com.jalvirex.aqf.bean.StockDetailPanKouBean;
import com.jalvirex.aqf.bean.TimeSharingBean;
import com.jalvirex.aqf.bean.parameter.HandicapDetailsParam;
import com.jalvirex.aqf.bean.parameter.StockDetailPanKouServiceParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.StockPanKouServiceImpl;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.quotation_chart.viewbeans.CandleLine;
import com.jalvirex.quotation_chart.viewbeans.Histogram;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * ITheme is implemented with an empty setTheme, which onCreate still calls after all other setup.
 */
public class StockDetailsHorizontalFragmentActivity extends BasicQuotationActivity implements ITheme {
    /**
     * The mFenshi views belong to the time-sharing overlay and the mKline views to the candle
     * overlay; showCrossLineShow fills them and hideCallback hides both layouts again.
     */
    private TextView mFenshiNow;
    private TextView mKlineOpen;
    private TextView mFenshiUpdown;
    private TextView mFenshiTime;
    private TextView mKlineHeigh;
    private TextView mKlienUp;
    private TextView mKlineClose;
    private TextView mFenshiVolume;
    private TextView mKlineLow;
    private TextView mKlineUppercent;
    private TextView mKlineZf;
    private TextView mKlineVolume;
    private TextView mFenshiAverage;

    /**
     * Previous close as a string, taken from field 12 on each header update and null until the
     * first snapshot arrives. Push handlers write it back as field 12 and divide by it. Once it
     * becomes "0", showHeadQuotationData skips every later update.
     */
    private String yesterdayPrice;
    /**
     * Set at the end of onCreate and again in onResume, and cleared in onPause, so getInstance
     * returns null while the screen is not in the foreground.
     */
    private static StockDetailsHorizontalFragmentActivity mActivity;

    /**
     * Header views filled by showHeadQuotationData; they sit inside mTitle, which is swapped for
     * an overlay while the chart is touched.
     */
    private ImageView mCancelView = null;
    private TextView mNameView = null;
    private TextView mMarketCodeView = null;
    private TextView mNowView = null;
    private TextView mUpamountView = null;
    private TextView mUppercentView = null;
    private TextView mMaxheightView = null;
    private TextView mMaxlowView = null;
    private TextView mOpenView = null;
    private TextView mRangeView = null;
    private TextView mTurnoverView = null;
    private TextView mVolumeView = null;
    private TextView mZFView = null; // 振幅
    private TextView mCloseView = null;
    private  LinearLayout mFenshiLy;
    private LinearLayout mKlineLy;
    /**
     * Instrument identity from the intent extras; mType is a numeric string parsed at each use, so
     * a non-numeric value throws NumberFormatException wherever it is read.
     */
    private String mName = "";
    private String mCode = "";
    private String mMarket = "";
    private String mType = "";
    /**
     * Kept whole so the chart fragment receives the same extras as its arguments.
     */
    private Bundle mBundle = null;
    /**
     * Typed as the base fragment but created as StockChartHorizontalFragment; the push handlers
     * cast it back to reach the chart and trade beans.
     */
    private BasicStockDetailHorizontailFragment fragment = null;
    private LinearLayout mTitle;
    /**行情返回数据*/
    private Object  handerObject = null;
    /**涨跌幅颜色*/
    private int color;
    /**行情对象*/
    private StockPanKouServiceImpl mService;
    private StockDetailHorizontalController controller;
    /**进入前台的时间*/
    private long mResumeTime;

    public static StockDetailsHorizontalFragmentActivity getInstance() {
        return mActivity;
    }

    /**
     * Status bar tinting is turned off; onCreate makes the window full screen instead.
     */
    @Override
    protected boolean enableStatusBarColor() {
        return false;
    }

    @Override
    protected int initStatusBarColor() {
        return -1;
    }

    @Override
    protected void findViews() {
        // Only looks up views; showHeadQuotationData, showCrossLineShow and hideCallback use these
        // references, so this has to run before any of them.
        mTitle = (LinearLayout) findViewById(R.id.quntation_detial_horizontal_title);
        mNameView = (TextView) findViewById(R.id.quntation_detial_horizontal_stock_name);
        mMarketCodeView = (TextView) findViewById(R.id.quntation_detial_horizontal_stock_code_market);
        mNowView = (TextView) findViewById(R.id.quntation_detial_horizontal_now);
        mUpamountView = (TextView) findViewById(R.id.quntation_detial_horizontal_upamount);
        mUppercentView = (TextView) findViewById(R.id.quntation_detial_horizontal_uppercent);
        mMaxheightView = (TextView) findViewById(R.id.quntation_detial_horizontal_maxheight);
        mMaxlowView = (TextView) findViewById(R.id.quntation_detial_horizontal_maxlow);
        mOpenView = (TextView) findViewById(R.id.quntation_detial_horizontal_open);
        mRangeView = (TextView) findViewById(R.id.quntation_detial_horizontal_range);
        mTurnoverView = (TextView) findViewById(R.id.quntation_detial_horizontal_turnover);
        mVolumeView = (TextView) findViewById(R.id.quntation_detial_horizontal_volume);
        mZFView = (TextView) findViewById(R.id.quntation_detial_horizontal_zf);
        mCloseView = (TextView) findViewById(R.id.quntation_detial_horizontal_close);
        mCancelView = (ImageView) findViewById(R.id.quntation_detial_horizontal_cancel);
        mFenshiLy = (LinearLayout) findViewById(R.id.fragment_chart_layout_horizontal_fenshi);
        mFenshiTime = (TextView) findViewById(R.id.fragment_chart_layout_horizontal_fenshi_time);
        mFenshiNow = (TextView) findViewById(R.id.fragment_chart_layout_horizontal_fenshi_now);
        mFenshiUpdown = (TextView) findViewById(R.id.fragment_chart_layout_horizontal_fenshi_updown);
        mFenshiVolume = (TextView) findViewById(R.id.fragment_chart_layout_horizontal_fenshi_volume);
        mFenshiAverage = (TextView) findViewById(R.id.fragment_chart_layout_horizontal_fenshi_average);
        mKlineLy = (LinearLayout) findViewById(R.id.fragment_chart_layout_horizontal_kline);
        mKlineOpen = (TextView) findViewById(R.id.fragment_chart_layout_horizontal_kline_open);
        mKlineHeigh = (TextView) findViewById(R.id.fragment_chart_layout_horizontal_kline_heigh);
        mKlienUp = (TextView) findViewById(R.id.fragment_chart_layout_horizontal_kline_up);
        mKlineVolume = (TextView) findViewById(R.id.fragment_chart_layout_horizontal_kline_volume);
        mKlineClose = (TextView) findViewById(R.id.fragment_chart_layout_horizontal_kline_close);
        mKlineLow = (TextView) findViewById(R.id.fragment_chart_layout_horizontal_kline_low);
        mKlineUppercent= (TextView) findViewById(R.id.fragment_chart_layout_horizontal_kline_uppercent);
        mKlineZf = (TextView) findViewById(R.id.fragment_chart_layout_horizontal_kline_zf);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /** 去掉标题栏 */
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature above must run before any content is added, which is why it comes
        // before super.onCreate and setContentView.
        super.onCreate(savedInstanceState);
        /** 加载布局 */
        setContentView(R.layout.activity_quntation_detial_horizontal_wrap);
        /** 去掉状态栏 */
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Order matters here. initObject fills the name, code, type and controller that
        // setListeners and initViews use, and initViews adds the fragment that the snapshot
        // callback from initData calls setColor on.
        findViews();
        initObject();
        setListeners();
        initViews();
        initData();
        setTheme();
        // Set only after all setup above has finished.
        mActivity = this;
    }
    /**
     * 初始化推送
     */
    private void initPush() {
        // Types 67 to 70 subscribe through the QQQH address with the bare code. Every other type
        // uses the general address with market and code joined without a separator, for example
        // market "SH" and code "600000" give "SH600000".
        ArrayList<String> sArrayList = new ArrayList<String>();
        //初始化推送数据 （按股票类型分两种推送地址）
        if (Integer.valueOf(mType) == 69 || Integer.valueOf(mType) == 67
                        || Integer.valueOf(mType) == 68 || Integer.valueOf(mType) == 70){
            String pushConfig = ConfigManager.getInstance().getAddressConfigValue(
                            "QQQH_PUSH_SOCKET_HTTP");
            // The config value is split on ":"; the first part becomes the static ip and the
            // second the port, so a value without a colon throws on pushUrl[1].
            String[] pushUrl = pushConfig.split(":");
            PricePushService.ip = pushUrl[0];
            PricePushService.port = Integer.parseInt(pushUrl[1]);
            sArrayList.add(mCode);
            SubscribePrice.sendSubQQQHRequest(sArrayList);
        }else {
            String pushAddress = ConfigManager.getInstance().getAddressConfigValue(
                            "PUSH_SOCKET_HTTP");
            String[] pushUrl = pushAddress.split(":");
            PricePushService.ip = pushUrl[0];
            PricePushService.port = Integer.parseInt(pushUrl[1]);
            //深证直接A指数代码
            if(Integer.valueOf(mType) == 7){
                sArrayList.add("TS000001");
            }
            //上证A指数代码
            else if(Integer.valueOf(mType) == 15){
                sArrayList.add("TS000002");
            }
            // The instrument's own code is added after any index code, so for types 7 and 15 the
            // request carries two codes.
            sArrayList.add(mMarket + mCode);
            SubscribePrice.sendSubRequest(sArrayList);
        }
        // Runs on every onResume that passes the push check; the static ip and port are written
        // before startService.
        Intent mService = new Intent(StockDetailsHorizontalFragmentActivity.this, PricePushService.class);
        startService(mService);
    }

    private void initObject() {
        // Assumes the intent carries extras; a null Bundle throws here. color is returned by
        // getColor until setColor replaces it.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        mName = bundle.getString("stockName");
        mCode = bundle.getString("stockCode");
        mType = bundle.getString("stockType");
        mMarket = bundle.getString("stockMarket");
        color = bundle.getInt("color");
        mBundle = bundle;
        controller = new StockDetailHorizontalController(this);
    }

    /**
     * 初始化Views
     */
    @Override
    protected void initViews() {
        // Types 67 to 70 form the same group that initPush routes separately; for them only the
        // name is set and the code view keeps its layout text.
        int type = Integer.parseInt(mType);
        if (type == 69 || type == 68 || type == 67 || type == 70){
            mNameView.setText(mName);
        }else{
            mNameView.setText(mName);
            mMarketCodeView.setText(mCode);
        }
        initFragments();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Push is subscribed only when the market is not HK and the IS_PUSH config equals the
        // string "true". onPause checks the same two conditions before cancelling, so both checks
        // must stay in step.
        if (!mMarket.equals("HK") && "true".equals(QuotationConfigUtils.getConfigValue("IS_PUSH"))) {
        initPush();
        }
        // Stamped after the subscription so onBackPressed can measure the time since the screen
        // came to the foreground.
        mResumeTime = System.currentTimeMillis();
        mActivity = this;
    }
    
    @Override
    public void onBackPressed() {
        // Back is ignored unless more than 1000 ms have passed since onResume: a press 600 ms
        // after resuming does nothing, while one at 1200 ms finishes normally.
        if(mResumeTime != 0 && System.currentTimeMillis() - mResumeTime > 1000) {
            super.onBackPressed();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (!mMarket.equals("HK") && "true".equals(QuotationConfigUtils.getConfigValue("IS_PUSH"))) {
            SubscribePrice.cancelRequest();
        }
        mActivity = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the quote service created in initData from the shared static list and this
        // activity from the inherited mList, then clears the references. refresh and the push
        // handlers dereference fragment outside their try blocks, so they must not be called after
        // this.
        QuotationConfigUtils.sServiceArrayList.remove(mService);
        mService = null;
        fragment = null;
        controller = null;
        mList.remove(this);
    }

    /**
     * controller is created in initObject, which onCreate runs before this method.
     */
    @Override
    protected void setListeners() {
        // 注册取消按钮监听
        registerListener(7974913, mCancelView, controller);
    }

    /**
     * 初始化获取Fragment
     */
    private void initFragments() {
        // A new fragment is built with the activity's extras; it gets the same tag on every run,
        // which is what the lookup below relies on.
        fragment = new StockChartHorizontalFragment();
        fragment.setArguments(mBundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // When the manager already holds a fragment under this tag, as after the activity is
        // recreated, that one is kept and the new one is dropped, so a second chart is never
        // stacked in the container. The transaction is committed in both cases, and it is empty
        // when the fragment is reused.
        Fragment currentFragment = fm.findFragmentByTag(fragment.getName());
        if (currentFragment == null) {
            ft.add(R.id.quntation_detial_horizontal_fragment_container, fragment,
                            fragment.getName());
        } else {
            fragment = (BasicStockDetailHorizontailFragment) currentFragment;
        }
        ft.commit();
    }

    @Override
    protected void initData() {
        // onDestroy removes this service instance from QuotationConfigUtils.sServiceArrayList.
        mService = new StockPanKouServiceImpl(this);
        final StockDetailPanKouServiceParam param = new StockDetailPanKouServiceParam();
        param.setStockCode(this.mCode);
        param.setStockMarket(this.mMarket);
        param.setStockType(this.mType);
        // Numeric field ids requested from the quote service. The header reads 1 (change rate), 2
        // (now), 3 (change amount), 6, 8, 9, 10, 11, 12 (previous close), 14 and 16 through getValue.
        List<Integer> fieldList = new ArrayList<Integer>();
        // The order of these ids does not matter to the header, which looks each value up by its
        // key through getValue.
        fieldList.add(2);
        fieldList.add(3);
        fieldList.add(1);
        fieldList.add(9);
        fieldList.add(12);
        fieldList.add(14);
        fieldList.add(16);// 振幅
        fieldList.add(10);// 最高
        fieldList.add(11);// 最低
        fieldList.add(6);// 成交量
        fieldList.add(13);// 内盘
        fieldList.add(8);// 换手率
        fieldList.add(48); // 收益
        fieldList.add(31); // 卖一价
        fieldList.add(74);
        fieldList.add(73);
        param.setFieldList(fieldList);
        this.mService.setDetailParam(param);
        // Only the success path updates the header; a failed request leaves the header unchanged.
        this.mService.getDataList(new ICallBack() {
            
            @Override
            public void successCallBack(Object obj) {
                showHeadQuotationData(obj);
            }
            
            @Override
            public void failCallBack(String errorNo, String errorInfo) {
                
            }
        });
    }

    /**
     * 顶部行情刷新
     * @param obj
     */
    public void showHeadQuotationData(Object obj) {
        // Stores the raw result first, so getHanderObject returns the latest payload even when it
        // is empty or skipped below. Only the first bean is read, and the cast expects an
        // ArrayList of StockDetailPanKouBean, which is what initData's callback and the push
        // handlers pass.
        this.setHanderObject(obj);
        List<StockDetailPanKouBean> returnList = (ArrayList<StockDetailPanKouBean>) obj;
        if (returnList.size() > 0) {
            StockDetailPanKouBean stockDetailPanKouBean = returnList.get(0);
            Map<String, String> dataMap = stockDetailPanKouBean.getDataMap();
            // yesterdayPrice is null before the first call, so the first update always passes, and
            // it is refreshed from field 12 every time after that. If a result lacks field 12 it
            // becomes "0", and from then on every call, pulled or pushed, stops at this check.
            if (!"0".equals(yesterdayPrice)) {
                yesterdayPrice = getValue(12, dataMap);
                int uperColor = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
                int downColor = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
                int norColor = Color.parseColor(QuotationConfigUtils.sPriceNorColor);
                String isPlus = "";
               
                int textColor = norColor;
                // The sign of field 1 picks the colour and prefix. 0.0123 gives the up colour and
                // a "+", shown after × 100 as 1.23 with "%". A negative rate gets the down colour,
                // with the minus carried by the number, and 0 gets the neutral config colour with
                // no prefix.
                if (Double.valueOf(getValue(1, dataMap)) > 0) {
                    textColor = uperColor;
                    isPlus = "+";
                } else if (Double.valueOf(getValue(1, dataMap)) < 0) {
                    textColor = downColor;
                }
                double closePrice = Double.valueOf(getValue(12, dataMap));
                // The current price is formatted by instrument type, while the previous close at
                // the end always uses two decimals.
                mNowView.setText(NumberUtils.format(getValue(2, dataMap), Integer.valueOf(mType)));
                mUpamountView.setText(isPlus
                        + NumberUtils.formatToChinese(Double.valueOf(getValue(3, dataMap)), 2, true)); // 涨跌额
                mUppercentView.setText(isPlus
                        + NumberUtils.formatToChinese(Double.valueOf(getValue(1, dataMap)) * 100, 2, true) + "%");
                // 振幅 (high - low) / previous close. A push carries none (0), so the view keeps the
                // pulled one, as 高 and 低 keep theirs.
                double swing = Double.valueOf(getValue(16, dataMap));
                if (swing != 0) {
                    mZFView.setText(NumberUtils.formatToChinese(swing * 100, 2, true) + "%");
                }
                double openPrice = Double.valueOf(getValue(9, dataMap));
                // A zero open, as in a push that carries only price and volume, leaves the pulled
                // open in place; its colour compares it with the previous close.
                if (openPrice != 0) {
                    mOpenView.setText(NumberUtils.format(openPrice, Integer.valueOf(mType)));
                    mOpenView.setTextColor(changeColor((float) openPrice, (float) closePrice));
                }
                
                // Field 8 is a fraction shown as a percent: 0.0345 becomes 3.45 followed by "%".
                double turnoverRate = Double.valueOf(getValue(8, dataMap));// 区换手率
                if (turnoverRate != 0) {
                    mRangeView.setText(NumberUtils.formatToChinese(turnoverRate * 100, 2, true) + "%");
                }
                
                // 最高
                double highestPrice = Double.valueOf(getValue(10, dataMap));
                if (highestPrice != 0) {
                    mMaxheightView.setText(NumberUtils.format(highestPrice , Integer.valueOf(mType)));
                    mMaxheightView.setTextColor(changeColor(Float.parseFloat("" + highestPrice),
                                    Float.parseFloat("" + closePrice)));
                }
                // 最低
                double lowestPrice = Double.valueOf(getValue(11, dataMap));
                if (lowestPrice != 0) {
                    mMaxlowView.setText(NumberUtils.format(lowestPrice, Integer.valueOf(mType)));
                    mMaxlowView.setTextColor(changeColor(Float.parseFloat("" + lowestPrice),
                                    Float.parseFloat("" + closePrice)));
                }
                mNowView.setTextColor(textColor);
                mUppercentView.setTextColor(textColor);
                mUpamountView.setTextColor(textColor);
               
                // The chart fragment gets the same trend colour as the header price.
                fragment.setColor(textColor);
                // 成交量（类型为-2时显示股，其余皆显示手）
                String figureUnit = mType.equals("-2") ? "股" : "手";
                mTurnoverView.setText(NumberUtils.formatToChinese(getValue(6, dataMap), 2, true) + figureUnit);
                
                // Unlike field 6 above, a zero field 14 keeps the old text. A push never sets 14,
                // so it changes only the field 6 view here.
                double vol = Double.parseDouble(getValue(14, dataMap));
                if (vol != 0) {
                    mVolumeView.setText(NumberUtils.formatToChinese(vol, 2, true));
                }
                mCloseView.setText(NumberUtils.format(Double.parseDouble(getValue(12, dataMap)), 2, true));
            }
        }
    }

    @Override
    public void setTheme() {
        
    }

    /**
     * Keys are the numeric field ids written as strings. A missing key gives null, which the
     * concatenation turns into "null", so missing, null-valued and empty entries all come back as
     * "0". For example, with no "16" in the map, getValue(16, map) returns "0" and Double.valueOf
     * yields 0.0.
     */
    private String getValue(int key, Map<String, String> map) {
        String value = map.get(key + "");
        value = value + "";
        if (value.equals("null") || value == null || value.equals("")) {
            value = "0";
        }
        return value;
    }

    /**
     * Relative change as a fraction, not a percent: now 10.5 against before 10.0 gives 0.05, and
     * callers multiply by 100 for display.
     */
    private float calacUpDown(float now, float before) {
        float updown = 0;
        updown = (now - before) / before;
        return updown;
    }

    /**
     * Maps a signed change to the up colour, the down colour or a fixed grey #666666, unlike the
     * header, whose neutral colour comes from config.
     */
    private int changeColor(float updown) {
        int colorRed = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
        int colorGreen = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
        int colorGray = Color.parseColor("#666666");
        int color = colorGray;
        if (updown > 0) {
            color = colorRed;
        } else if (updown < 0) {
            color = colorGreen;
        }
        return color;
    }

    /**
     * Compares a price with a reference, which every caller here passes as the previous close:
     * 10.2 against 10.0 is up, 9.8 is down and equal is grey. The colours are parsed from the
     * config strings on every call.
     */
    private int changeColor(float now, float before) {
        int colorRed = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
        int colorGreen = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
        int colorGray = Color.parseColor("#666666");
        int color = colorGray;
        if (now > before) {
            color = colorRed;
        } else if (now < before) {
            color = colorGreen;
        }
        return color;
    }

    /**
     * Undoes showCrossLineShow: the header comes back and both overlays are hidden, whichever one
     * was showing.
     */
    public void hideCallback() {
        mTitle.setVisibility(View.VISIBLE);
        mKlineLy.setVisibility(View.GONE);
        mFenshiLy.setVisibility(View.GONE);
    }

    /**
     * Replaces the header with an overlay for the point at dataIndex, which must be a valid index
     * into the bean's lists. Time-sharing data show time, price, change against
     * data.getYesterday(), volume and average. Candle data show open, high, low, close, volume,
     * change and amplitude.
     */
    public void showCrossLineShow(StockDetailChartBean data, int dataIndex) {
        float nowf;
        mTitle.setVisibility(View.GONE);
        if (data instanceof TimeSharingBean) {
            mFenshiLy.setVisibility(View.VISIBLE);
            TimeSharingBean mTimeSharingBean = (TimeSharingBean) data;
            mFenshiTime.setText(mTimeSharingBean.getDates().get(dataIndex));
            mFenshiNow.setText(NumberUtils.format(mTimeSharingBean.getPrices().get(dataIndex), 2, true));
            // nowf is parsed from the same price string as the text above and is compared with the
            // previous close for colour.
            nowf =  Float.parseFloat(mTimeSharingBean.getPrices().get(dataIndex));
            mFenshiNow.setTextColor(changeColor(nowf, Float.parseFloat(data.getYesterday())));
            // The turnover is truncated to an int and shown with one decimal and the unit 手.
            mFenshiVolume.setText(NumberUtils.formatToChinese(
                            (int) mTimeSharingBean.getTurnovers().get(dataIndex).getTurnover(), 1, true)
                            + "手");
            int decimal = 2;
            // The percent is rounded to two decimals as text and then parsed back to a float, so
            // the label uses Float's own rendering: price 10.5 against 10.0 gives 5.0 and the text
            // "+5.0%".
            float updown = Float.valueOf(NumberUtils.format(
                            "" + calacUpDown(nowf, Float.parseFloat(data.getYesterday())) * 100, decimal, true));
            int uperColor = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
            int downColor = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
            int norColor = Color.parseColor("#666666");
            int textColor = norColor;
            String updownText;
            if (updown > 0) {
                updownText = "+" + updown + "%";
                textColor = uperColor;
            } else if (updown < 0) {
                updownText = updown + "%";
                textColor = downColor;
            } else {
                updownText = "0%";
                textColor = norColor;
            }
            mFenshiUpdown.setText(updownText);
            mFenshiUpdown.setTextColor(textColor);
            mFenshiAverage.setText(NumberUtils.formatToChinese(Float.parseFloat(mTimeSharingBean.getAverages().get(dataIndex)), 2, true));
        } else if (data instanceof KLineBean) {
            mKlineLy.setVisibility(View.VISIBLE);
            KLineBean kLineBean;
            kLineBean = (KLineBean) data;
            CandleLine.CandleLineBean candleLineBean = kLineBean.getCandleLineDataList().get(dataIndex);
            float closePrice;
            float updown = 0;
            // The base price is the candle's last close when it has one. Otherwise it is rebuilt
            // as close minus the change amount, and the rate comes from getZdf. For example, close
            // 10.5 with last close 10.0 gives base 10.0 and updown 0.05, while with no last close,
            // close 10.5 and change 0.3 give base 10.2.
            if (candleLineBean.getLastClose() != 0) {
                closePrice = candleLineBean.getLastClose();
                updown = calacUpDown( candleLineBean.getClosePrice(), closePrice);
            } else {
                closePrice = candleLineBean.getClosePrice() - candleLineBean.getZd();
                updown = candleLineBean.getZdf();
            }
            // Each of the four prices is coloured against that base, so a high above it shows in
            // the up colour even on a falling candle.
            mKlineHeigh.setText(NumberUtils.format(candleLineBean.getHeightPrice(), 2, true));
            mKlineHeigh.setTextColor(changeColor(candleLineBean.getHeightPrice(), closePrice));
            mKlineOpen.setText(NumberUtils.format(candleLineBean.getOpenPrice(), 2, true));
            mKlineOpen.setTextColor(changeColor(candleLineBean.getOpenPrice(), closePrice));
            mKlineLow.setText(NumberUtils.format(candleLineBean.getLowPrice(), 2, true));
            mKlineLow.setTextColor(changeColor(candleLineBean.getLowPrice(), closePrice));
            mKlineClose.setText(NumberUtils.format(candleLineBean.getClosePrice(), 2, true));
            mKlineClose.setTextColor(changeColor(candleLineBean.getClosePrice(), closePrice));
            mKlineVolume.setText(NumberUtils.formatToChinese(candleLineBean.getTurnover() + "", 2, true) + "手");
            int decimal = 2;
            String isPlus = "";
            int uperColor = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
            int downColor = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
            int norColor = Color.parseColor("#666666");
            int textColor = norColor;
            if (updown > 0) {
                isPlus = "+";
                textColor = uperColor;
            } else if (updown < 0) {
                textColor = downColor;
            } else {
                textColor = norColor;
            }
            // mKlienUp gets the change rate and mKlineUppercent below gets the change amount; with
            // updown 0.05 the rate shows "+", then 5 formatted to two decimals, then "%".
            mKlienUp.setText(isPlus + NumberUtils.format(updown * 100, decimal, true) + "%");
            mKlienUp.setTextColor(textColor);
            // The amount is the stored getZd when it is non-zero, otherwise close minus base; base
            // 10.0 and close 10.5 give 0.5.
            if(candleLineBean.getZd()==0) {
                mKlineUppercent.setText(isPlus + NumberUtils.format(candleLineBean.getClosePrice() - closePrice, decimal, true));
            }else {
                mKlineUppercent.setText(isPlus + NumberUtils.format(candleLineBean.getZd(), decimal, true));
            }
            mKlineUppercent.setTextColor(textColor);
            // Amplitude uses getFlux when it is non-zero, otherwise (high − low) / base × 100:
            // high 10.8, low 10.2 and base 10.0 give 6.
            if(candleLineBean.getFlux()==0) {
            mKlineZf.setText(NumberUtils.format((candleLineBean.getHeightPrice() - candleLineBean.getLowPrice()) / closePrice * 100, decimal,
                            true) + "%");
            }else {
                mKlineZf.setText(NumberUtils.format(candleLineBean.getFlux() * 100, decimal,
                                true) + "%");
            }
        }
    }
    /**
     * QQQH类型数据刷新方法
     * @param obj
     */
    public void showQQQHHeadQuotationData(Object obj) {

    }

    /**
     * 添加10000推送数据
     * @param jsonString 10000推送字符串
     */
    public void pushQuotation10000Data(String jsonString) {
        // Header and order-book pushes apply only while the chart period is 0; other periods
        // ignore them.
        if (((StockChartHorizontalFragment) fragment).getChartPeriod() != 0) {
            return;
        }
        try {
            JSONObject dataObject = new JSONObject(jsonString);
            String pushCode = dataObject.optString("mStockCode");
            if (pushCode == null || pushCode.equals("")) {
                return;
            }
            // SK and HK codes arrive with a 0 between market and code, so the expected code is
            // market + "0" + code; other markets expect market + code with no separator.
            if (mMarket.equals("SK") || mMarket.equals("HK")) {
                if (pushCode.equals(mMarket + "0" + mCode)) {
                    DealDetailsBean bean = null;
                    StockDetailPanKouBean stockDetailPankouBean = new StockDetailPanKouBean();
                    List<StockDetailPanKouBean> list = new ArrayList<StockDetailPanKouBean>();

                    // A one-bean list is built to look like a snapshot holding only fields 2, 6,
                    // 12, 3 and 1. showHeadQuotationData then updates price, change, field 6 and
                    // close, while the zero-guarded fields keep their pulled values. Change and
                    // rate come from the saved previous close: now 10.5 and close 10.0 give 0.5
                    // and 0.05.
                    Map<String, String> dataMap = stockDetailPankouBean.getDataMap();
                    dataMap.put("2", dataObject.optString("now"));
                    dataMap.put("6", dataObject.optString("volume"));
                    dataMap.put("12", yesterdayPrice);
                    // Before any snapshot yesterdayPrice is null, so parseDouble throws and the
                    // catch below drops the whole push, order book included.
                    double upNum = Double.parseDouble(getValue(2, dataMap)) - Double.parseDouble(yesterdayPrice);
                    dataMap.put("3", upNum + "");
                    dataMap.put("1", upNum/Double.parseDouble(yesterdayPrice) + "");

                    stockDetailPankouBean.setDataMap(dataMap);
                    list.add(stockDetailPankouBean);
                    showHeadQuotationData(list);
                    // The fragment's order-book bean is updated in place: its lists are cleared
                    // and refilled with ten entries. Indexes 0 to 4 hold sell levels 5 down to 1
                    // and indexes 5 to 9 hold buy levels 1 to 5, with the same layout for prices
                    // and volumes.
                    DealDetailsBean currentDealDetailsBean = ((StockChartHorizontalFragment) fragment).getHandicapDealBean();
                    if (currentDealDetailsBean != null) {
                        bean = currentDealDetailsBean;
                        // 赋值Price时倒着赋值
                        List<Double> priceList = bean.getDealPriceList();
                        priceList.clear();
                        // optString returns "" for a missing key and parseDouble throws on it,
                        // which ends the handler in the catch below.
                        priceList.add(Double.parseDouble(dataObject.optString("sellprice5")));
                        priceList.add(Double.parseDouble(dataObject.optString("sellprice4")));
                        priceList.add(Double.parseDouble(dataObject.optString("sellprice3")));
                        priceList.add(Double.parseDouble(dataObject.optString("sellprice2")));
                        priceList.add(Double.parseDouble(dataObject.optString("sellprice1")));
                        priceList.add(Double.parseDouble(dataObject.optString("buyprice1")));
                        priceList.add(Double.parseDouble(dataObject.optString("buyprice2")));
                        priceList.add(Double.parseDouble(dataObject.optString("buyprice3")));
                        priceList.add(Double.parseDouble(dataObject.optString("buyprice4")));
                        priceList.add(Double.parseDouble(dataObject.optString("buyprice5")));
                        // 赋值Amount时倒着赋值
                        List<Double> amountList = bean.getDealAmountList();
                        amountList.clear();
                        amountList.add(Double.parseDouble(dataObject.optString("sellvol5")));
                        amountList.add(Double.parseDouble(dataObject.optString("sellvol4")));
                        amountList.add(Double.parseDouble(dataObject.optString("sellvol3")));
                        amountList.add(Double.parseDouble(dataObject.optString("sellvol2")));
                        amountList.add(Double.parseDouble(dataObject.optString("sellvol1")));
                        amountList.add(Double.parseDouble(dataObject.optString("buyvol1")));
                        amountList.add(Double.parseDouble(dataObject.optString("buyvol2")));
                        amountList.add(Double.parseDouble(dataObject.optString("buyvol3")));
                        amountList.add(Double.parseDouble(dataObject.optString("buyvol4")));
                        amountList.add(Double.parseDouble(dataObject.optString("buyvol5")));
                        // Service type 0 goes with this order-book refresh, while the trade push
                        // in pushQuotation10001Data uses 2.
                        HandicapDetailsParam detailParam = new HandicapDetailsParam();
                        detailParam.setServiceType(0);
                        ((StockChartHorizontalFragment) fragment).updateDealDetails(detailParam, bean);
                    }
                }
            } else {
                // Same steps as the SK/HK branch, matched against market + code.
                if (pushCode.equals(mMarket + mCode)) {
                    DealDetailsBean bean = null;
                    StockDetailPanKouBean stockDetailPankouBean = new StockDetailPanKouBean();
                    List<StockDetailPanKouBean> list = new ArrayList<StockDetailPanKouBean>();

                    Map<String, String> dataMap = stockDetailPankouBean.getDataMap();
                    dataMap.put("2", dataObject.optString("now"));
                    dataMap.put("6", dataObject.optString("volume"));
                    dataMap.put("12", yesterdayPrice);
                    double upNum = Double.parseDouble(getValue(2, dataMap)) - Double.parseDouble(yesterdayPrice);
                    dataMap.put("3", upNum + "");
                    dataMap.put("1", upNum/Double.parseDouble(yesterdayPrice) + "");

                    stockDetailPankouBean.setDataMap(dataMap);
                    list.add(stockDetailPankouBean);
                    showHeadQuotationData(list);
                    DealDetailsBean currentDealDetailsBean = ((StockChartHorizontalFragment) fragment).getHandicapDealBean();
                    if (currentDealDetailsBean != null) {
                        bean = currentDealDetailsBean;
                        // 赋值Price时倒着赋值
                        List<Double> priceList = bean.getDealPriceList();
                        priceList.clear();
                        priceList.add(Double.parseDouble(dataObject.optString("sellprice5")));
                        priceList.add(Double.parseDouble(dataObject.optString("sellprice4")));
                        priceList.add(Double.parseDouble(dataObject.optString("sellprice3")));
                        priceList.add(Double.parseDouble(dataObject.optString("sellprice2")));
                        priceList.add(Double.parseDouble(dataObject.optString("sellprice1")));
                        priceList.add(Double.parseDouble(dataObject.optString("buyprice1")));
                        priceList.add(Double.parseDouble(dataObject.optString("buyprice2")));
                        priceList.add(Double.parseDouble(dataObject.optString("buyprice3")));
                        priceList.add(Double.parseDouble(dataObject.optString("buyprice4")));
                        priceList.add(Double.parseDouble(dataObject.optString("buyprice5")));
                        // 赋值Amount时倒着赋值
                        List<Double> amountList = bean.getDealAmountList();
                        amountList.clear();
                        amountList.add(Double.parseDouble(dataObject.optString("sellvol5")));
                        amountList.add(Double.parseDouble(dataObject.optString("sellvol4")));
                        amountList.add(Double.parseDouble(dataObject.optString("sellvol3")));
                        amountList.add(Double.parseDouble(dataObject.optString("sellvol2")));
                        amountList.add(Double.parseDouble(dataObject.optString("sellvol1")));
                        amountList.add(Double.parseDouble(dataObject.optString("buyvol1")));
                        amountList.add(Double.parseDouble(dataObject.optString("buyvol2")));
                        amountList.add(Double.parseDouble(dataObject.optString("buyvol3")));
                        amountList.add(Double.parseDouble(dataObject.optString("buyvol4")));
                        amountList.add(Double.parseDouble(dataObject.optString("buyvol5")));
                        HandicapDetailsParam detailParam = new HandicapDetailsParam();
                        detailParam.setServiceType(0);
                        ((StockChartHorizontalFragment) fragment).updateDealDetails(detailParam, bean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加10003推送数据
     * @param jsonString 10003推送字符串
     */
    public void pushQuotation10003Data(String jsonString) {
        // Minute points are appended while the chart period is 0 or 1 and ignored otherwise.
        if (((StockChartHorizontalFragment) fragment).getChartPeriod() != 0 && ((StockChartHorizontalFragment) fragment).getChartPeriod() != 1) {
            return;
        }
        try {
            JSONObject dataObject = new JSONObject(jsonString);
            String pushCode = dataObject.optString("mStockCode");
            if (pushCode == null || pushCode.equals("")) {
                return;
            }
            if (mMarket.equals("SK") || mMarket.equals("HK")) {
                if (pushCode.equals(mMarket + "0" + mCode)) {
                    TimeSharingBean bean;
                    // Works only once the fragment holds a time-sharing bean. Each matching push
                    // appends one entry to its turnovers, dates, prices and averages lists in that
                    // order, with the date from DateUtils.getTimeByMinute on the minute field.
                    // Service type 0 is then set on the chart request, the view gets the grown
                    // lists, the bean is handed back and the chart is redrawn.
                    TimeSharingBean currentStockDetailChartBean = ((StockChartHorizontalFragment) fragment).getTimeSharingBean();
                    if (currentStockDetailChartBean != null) {
                        bean = currentStockDetailChartBean;
                        // 成交量最新点 用于判断颜色
                        Histogram.HistogramBean countData = new Histogram.HistogramBean();
                        // The change is taken against the last price before the new one is
                        // appended below, and its sign goes on the bar through setIsUp: now 10.52
                        // after 10.50 gives 0.02. An empty price list throws here and the push is
                        // dropped.
                        float volnow = Float.valueOf(dataObject.optString("now")) - Float.valueOf(bean.getPrices().get(bean.getPrices().size() - 1));
                        countData.setIsUp(volnow);
                        countData.setTurnover(Float.valueOf(dataObject.optString("thedeal")));
                        bean.getTurnovers().add(countData);
                        // 时间
                        bean.getDates().add(DateUtils.getTimeByMinute(Integer.valueOf(dataObject.optString("minute"))));
                        // 最新值
                        bean.getPrices().add(dataObject.optString("now"));

                        // 均线点 如果均线点为0 取前一个点代替
                        float average = Float.parseFloat(dataObject.optString("avgPrice"));
                        if (average == 0) {
                            bean.getAverages().add(bean.getAverages().get(bean.getAverages().size() - 1));
                        } else {
                            bean.getAverages().add(dataObject.optString("avgPrice"));
                        }
                        ((StockChartHorizontalFragment) fragment).getChartParam().setServiceType(0);
                        ((StockChartHorizontalFragment) fragment).getChartView().setLineData(bean.getPrices(), bean.getAverages(), bean.getTurnovers());
                        ((StockChartHorizontalFragment) fragment).updateTimeChart(bean);
                        ((StockChartHorizontalFragment) fragment).refreshChartView();
                    }
                }
            } else {
                // Same steps as above for markets matched by market + code.
                if (pushCode.equals(mMarket + mCode)) {
                    TimeSharingBean bean;
                    TimeSharingBean currentStockDetailChartBean = ((StockChartHorizontalFragment) fragment).getTimeSharingBean();
                    if (currentStockDetailChartBean != null) {
                        bean = currentStockDetailChartBean;
                        // 成交量最新点 用于判断颜色
                        Histogram.HistogramBean countData = new Histogram.HistogramBean();
                        float volnow = Float.valueOf(dataObject.optString("now")) - Float.valueOf(bean.getPrices().get(bean.getPrices().size() - 1));
                        countData.setIsUp(volnow);
                        countData.setTurnover(Float.valueOf(dataObject.optString("thedeal")));
                        bean.getTurnovers().add(countData);
                        // 时间
                        bean.getDates().add(DateUtils.getTimeByMinute(Integer.valueOf(dataObject.optString("minute"))));
                        // 最新值
                        bean.getPrices().add(dataObject.optString("now"));

                        // 均线点 如果均线点为0 取前一个点代替
                        float average = Float.parseFloat(dataObject.optString("avgPrice"));
                        if (average == 0) {
                            bean.getAverages().add(bean.getAverages().get(bean.getAverages().size() - 1));
                        } else {
                            bean.getAverages().add(dataObject.optString("avgPrice"));
                        }
                        ((StockChartHorizontalFragment) fragment).getChartParam().setServiceType(0);
                        ((StockChartHorizontalFragment) fragment).getChartView().setLineData(bean.getPrices(), bean.getAverages(), bean.getTurnovers());
                        ((StockChartHorizontalFragment) fragment).updateTimeChart(bean);
                        ((StockChartHorizontalFragment) fragment).refreshChartView();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pushQuotation10010Data(String jsonString){

    }

    public void pushQuotation10011Data(String jsonString){

}

    /**
     * Trade pushes apply only on period 0 and only once the fragment holds a trade-detail bean.
     */
    public void pushQuotation10001Data(String jsonString) {
        if (((StockChartHorizontalFragment) fragment).getChartPeriod() != 0) {
            return;
        }
        DealDetailsBean currentDealDetailsBean = ((StockChartHorizontalFragment) fragment).getDealDetailsBean();
        if (currentDealDetailsBean != null) {
            try {
                JSONObject dataObject = new JSONObject(jsonString);
                String pushCode = dataObject.optString("mStockCode");
                if (pushCode == null || pushCode.equals("")) {
                    return;
                } else if (mMarket.equals("SK") || mMarket.equals("HK")) {
                    if (pushCode.equals(mMarket + "0" + mCode)) {
                        DealDetailsBean bean;
                        bean = currentDealDetailsBean;
                        // The four lists move as a window: the oldest entry at index 0 is dropped
                        // and the new trade is appended, so their lengths stay the same. An empty
                        // list throws, and the catch drops the push.
                        bean.getDealTimeList().remove(0);
                        bean.getDealPriceList().remove(0);
                        bean.getDealMarkList().remove(0);
                        bean.getDealHandAmountList().remove(0);
                        String time = dataObject.optString("minute");
                        // For a missing key, optDouble gives NaN and optInt and optLong give 0, so
                        // these reads do not throw.
                        double now = dataObject.optDouble("now");
                        int bsFlag = dataObject.optInt("bsFlag");
                        long TheDeal = dataObject.optLong("thedeal");
                        bean.getDealTimeList().add(time);
                        bean.getDealPriceList().add(now);
                        bean.getDealMarkList().add(bsFlag);
                        bean.getDealHandAmountList().add(TheDeal);
                        HandicapDetailsParam param = new HandicapDetailsParam();
                        // Service type 2 marks this as a trade-list update, as opposed to the
                        // order-book refresh, which uses 0.
                        param.setServiceType(2);
                        ((StockChartHorizontalFragment) fragment).updateDealDetails(param, bean);
                    }
                } else {
                    // Same window update as the SK/HK branch, matched against market + code.
                    if (pushCode.equals(mMarket + mCode)) {
                        DealDetailsBean bean = null;
                        bean = currentDealDetailsBean;
                        bean.getDealTimeList().remove(0);
                        bean.getDealPriceList().remove(0);
                        bean.getDealMarkList().remove(0);
                        bean.getDealHandAmountList().remove(0);
                        String time = dataObject.optString("minute");
                        double now = dataObject.optDouble("now");
                        int bsFlag = dataObject.optInt("bsFlag");
                        long TheDeal = dataObject.optLong("thedeal");
                        bean.getDealTimeList().add(time);
                        bean.getDealPriceList().add(now);
                        bean.getDealMarkList().add(bsFlag);
                        bean.getDealHandAmountList().add(TheDeal);
                        HandicapDetailsParam param = new HandicapDetailsParam();
                        param.setServiceType(2);
                        ((StockChartHorizontalFragment) fragment).updateDealDetails(param, bean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加50000推送数据
     * @param jsonString 50000推送字符串
     */
    public void pushQuotation50000Data(String jsonString) {
        
    }

    /**
     * 添加50001推送数据
     * @param jsonString 50001推送字符串
     */
    public void pushQuotation50001Data(String jsonString) {
        
    }

    /**
     * 添加50003推送数据
     * @param jsonString 50003推送字符串
     */
    public void pushQuotation50003Data(String jsonString) {
        
    }

    /**
     * Returns the color extra read in initObject unless setColor has replaced it.
     */
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Holds whatever showHeadQuotationData last received, either a snapshot list or a push-built
     * list.
     */
    public Object getHanderObject() {
        return handerObject;
    }

    public void setHanderObject(Object handerObject) {
        this.handerObject = handerObject;
    }

    /**
     * Delegates to the chart fragment, so it only works between initFragments and onDestroy, which
     * clears fragment.
     */
    public void refresh() {
       fragment.onRefresh();
    }
}
