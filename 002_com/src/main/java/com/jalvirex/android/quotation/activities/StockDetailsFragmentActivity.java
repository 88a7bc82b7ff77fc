/*
 * Activity for the detail screen of one security. It reads name, market, code, type and change
 * from the launching intent, then picks a PanKou, chart and info fragment according to the numeric
 * type and wires every button and pop-up row to a StockDetailController. The top bar's status,
 * date and time come first from the DBF time service in loadInfo and later from push messages.
 * Live quote pushes arrive through the pushQuotation methods, are filtered by market plus code,
 * and are merged into the PanKou fragment's bean before both fragments redraw. Push subscription
 * starts in onResume and is cancelled in onPause, and the static instance is set only between
 * those two calls.
 */
package com.jalvirex.android.quotation.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.compatible.ITheme;
import com.android.thinkive.framework.compatible.SystemBarTintManager;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.ScreenUtil;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.listeners.StockDetailController;
import com.jalvirex.android.quotation.fragments.BasicStockDetailFragment;
import com.jalvirex.android.quotation.fragments.chartfragments.NDOContractChartFragment;
import com.jalvirex.android.quotation.fragments.chartfragments.StockChartFragment;
import com.jalvirex.android.quotation.fragments.contractfragment.NDOTargetContractFragment;
import com.jalvirex.android.quotation.fragments.pankoufragments.NDOContractPanKouFragment;
import com.jalvirex.android.quotation.fragments.pankoufragments.NDOTargetPanKouFragment;
import com.jalvirex.android.quotation.fragments.pankoufragments.StockBondPanKouFragment;
import com.jalvirex.android.quotation.fragments.pankoufragments.StockFundsPanKouFragment;
import com.jalvirex.android.quotation.fragments.pankoufragments.StockFuturesPanKouFragment;
import com.jalvirex.android.quotation.fragments.pankoufragments.StockGGTStockPanKouFragment;
import com.jalvirex.android.quotation.fragments.pankoufragments.StockIndexPanKouFragment;
import com.jalvirex.android.quotation.fragments.pankoufragments.StockNewABPanKouFragment;
import com.jalvirex.android.quotation.info.fragments.StockInfoFragment;
import com.jalvirex.android.quotation.views.RollTextView;
import com.jalvirex.android.quotation.views.ObservableScrollView2;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.android.quotation_push.PricePushService;
import com.jalvirex.android.quotation_push.utils.SubscribePrice;
import com.jalvirex.aqf.bean.DBFTimeBean;
import com.jalvirex.aqf.bean.StockDetailPanKouBean;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.DBFTimeServiceImpl;
import com.jalvirex.aqf.services.OptionalServiceImpl;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 股票的总入口
 */
public class StockDetailsFragmentActivity extends BasicQuotationActivity
        implements ITheme, ObservableScrollView2.OnScrollChangedListener {

    public static final String TAG = "StockDetailsFragmentActivity";

    /**
     * Status labels that showABPanState writes into mRlTopState. DIDNOTOPEN is also the starting
     * value there, so any hour branch that assigns nothing leaves the not-open text.
     */
    private static final String CLOSED = "已收盘";
    private static final String TRANSACTIONS = "交易中";
    private static final String CLOSEDATNOON = "午间休市";
    private static final String DIDNOTOPEN = "未开盘";


    /**
     * Tags used by initFragments when it adds the three fragments. After a restore the same tags
     * are used to find them again, so renaming one breaks that lookup.
     */
    public static final String STOCKCHARTTAG = "STOCKCHARTTAG";
    public static final String PANKOUTAG = "PANKOU";
    public static final String INFOTAG = "INFOTAG";
    /**
     * Set in onResume and cleared in onPause, so getInstance returns null whenever this screen is
     * paused or gone.
     */
    private static StockDetailsFragmentActivity mActivity;

    /**
     * 下拉刷新
     */
    public PullToRefreshScrollView mRefreshView = null;
    /**
     * ScrollView布局
     */
    public ObservableScrollView2 mScrollView = null;
    private LinearLayout mRltitletop;
    private RelativeLayout mRLtitletop;
    /**
     * ScrollView内部的LinearLayout
     */
    private LinearLayout mScrollRoot = null;

    private ImageView mBackBtn = null;
    private ImageView mRefreshBtn = null;
    private ProgressBar mProgressBar = null;
    private ImageView mSearchIV = null;
    private TextView mTitleView = null;
    private TextView mSubTitleView = null;
    private LinearLayout mBottomBarLL = null;

    private LinearLayout mBuyLL = null;
    private LinearLayout mSellLL = null;
    private LinearLayout mDiagnoseLL = null;

    private LinearLayout mRongBuyLL = null;
    private LinearLayout mRongSellLL = null;

    /**
     * Stays -1 until the DBF time callback stores the real value. showsmt treats 0 and -1 alike
     * and hides the margin row; showSMTferrarilogo shows the logo only for 1, 2 or 3.
     */
    private int marginTradMarkType = -1;
    /**
     * Chooses which label showsmt puts on the margin row. It is changed only through
     * setNormaltrade.
     */
    private boolean isNormaltrade=true;

    public static StockDetailsFragmentActivity getInstance() {
        return mActivity;
    }

    /**
     * 融资买入PopuptWindow
     */
    private PopupWindow mRongBuyWindow = null;
    /**
     * 融资卖出PopuptWindow
     */
    private PopupWindow mRongSellWindow = null;

    private ImageView mStockOperateImg = null;
    private TextView mStockOperateTv = null;
    private LinearLayout mStockOperateLL = null;


    private LinearLayout addWarnLL;
    private LinearLayout cancelOptionalLL;
    private LinearLayout shareLL;
    private LinearLayout securitiesmtLL;
    private TextView securitiesmtText;

    /**
     * 更多操作PopuptWindow
     */
    private PopupWindow mPopupWindow = null;

    private RollTextView mRollText = null;

    /**
     * Starts as a color resource id, but initObject always replaces it with a parsed ARGB color.
     * initStatusBarColor hands it out, so it is a real color only after initObject has run.
     */
    public int headColor = R.color.optional_info_top_theme_gray;
    /**
     * Created together with the activity on the main thread. showDate and refresh post their view
     * updates through it.
     */
    Handler handler = new Handler();

    /**
     * Receives the clicks of every view registered in setListeners and in the three pop-up
     * builders. It is created in initObject, which is why setListeners must run after it.
     */
    private StockDetailController mController = null;
    /**
     * Loads the trading time and margin flag in loadInfo. onDestroy removes it from
     * QuotationConfigUtils.sServiceArrayList before dropping the reference.
     */
    private DBFTimeServiceImpl mDBFTimeServiceImpl = null;

    private String mName = null;
    /**
     * 股票代码
     */
    private String mCode = "";
    /**
     * 所属交易所字母（SZ ...）
     */
    public String mMarket ="";
    /**
     * 涨跌幅
     */
    public String mUpToDown ="0";
    /**
     * 股票type
     */
    public String mType = "";


    /**
     * 是否是搜索跳转
     */
    public boolean isSearch = false;

    /**
     * The launching intent's extras. They are passed unchanged as arguments to each fragment that
     * initFragments creates.
     */
    private Bundle mBundle = null;
    /**
     * 盘口界面
     */
    private BasicStockDetailFragment fragmentPanKou = null;
    /**
     * 走势界面
     */
    private BasicStockDetailFragment fragmentChart = null;
    /**
     * 简介资料界面
     */
    private StockInfoFragment fragmentInfo = null;

    public LinearLayout mQuntationDetailLl = null;

    private TextView mRlTopState;
    private TextView mRlTopDate;
    private TextView mRlTopTime;
    private RelativeLayout mRlTopBar;
    private TextView mRlTopNowtv;
    private TextView mRlTopUpAmountTv;
    private TextView mRlTopUpPercentTv;
    private ImageView mSMTimg;

    /**
     * Latch pair for onScrollChanged that makes each roll-text animation fire once per crossing
     * instead of on every scroll event. The screen starts in the near-the-top state.
     */
    private boolean isfirstmove=true;
    private boolean isSecondmove=false;

    /**
     * Looks up the key written as the decimal string of t. String concatenation turns a missing
     * entry into the text "null", which is mapped to "0". Example: t = 2 reads key "2"; an absent
     * entry becomes "null" and then "0", so Double.parseDouble never receives "null".
     */
    private String getValue(int t, Map map) {
        String value = map.get("" + t) + "";
        if ("null".equals(value) || value == null || "".equals(value)) {
            value = "0";
        }
        return value;
    }

    /**
     * Either re-binds the fragments that the FragmentManager restored, or builds a fresh set
     * chosen by mType and adds all of them in a single transaction.
     */
    private void initFragments(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // On restore the framework has already re-attached the fragments. Only the field
        // references are recovered by tag here; adding the fragments again would create
        // duplicates.
        if(savedInstanceState!=null){
            Log.e("zk_initFragments 有save");
            //获取的时候使用不同的tag
            try{
                // A cast failure is caught and logged. Every field from the failing lookup onward
                // keeps its previous value, which is null on a fresh instance.
                fragmentPanKou = (BasicStockDetailFragment) fm.findFragmentByTag(PANKOUTAG);
                fragmentChart = (BasicStockDetailFragment) fm.findFragmentByTag(STOCKCHARTTAG);
                fragmentInfo = (StockInfoFragment) fm.findFragmentByTag(INFOTAG);
            }catch(Exception e){
                e.printStackTrace();
                Log.e("zk_initFragments 有save报错");
            }

        }else {
            Log.e("zk_initFragments 无save");
            // mType must be a decimal integer string. A null or non-numeric type throws
            // NumberFormatException here, inside onCreate.
            Integer type = Integer.valueOf(Integer.parseInt(mType));
            switch (type) {
                // The type groups only decide which fragment classes are used. Types -3, 60, 61
                // and 67 to 70 get no StockInfoFragment; every other supported type gets one.
                case -2:
                case 99:
                    // 港股通
                        fragmentChart = new StockChartFragment();
                        fragmentInfo = new StockInfoFragment();
                        fragmentPanKou = (BasicStockDetailFragment) StockGGTStockPanKouFragment
                                .newInstance(this, fragmentChart, fragmentInfo);
                    break;
                case -3:
                    fragmentChart = new NDOContractChartFragment();
                    fragmentPanKou = (BasicStockDetailFragment) NDOContractPanKouFragment
                            .newInstance(this, fragmentChart);
                    break;
                // A股、B股
                case 0:
                case 1:
                case 2:
                case 8:
                case 9:
                case 10:
                case 16:
                case 17:
                case 18:
                case 64:
                case 65:
                    fragmentChart = new StockChartFragment();
                    fragmentInfo = new StockInfoFragment();
                    fragmentPanKou = (BasicStockDetailFragment) StockNewABPanKouFragment
                            .newInstance(this, fragmentChart, fragmentInfo);
                    break;
                // 基金
                case 3:
                case 4:
                case 11:
                case 12:
                case 19:
                case 20:
                    fragmentChart = new StockChartFragment();
                    fragmentInfo = new StockInfoFragment();
                    fragmentPanKou = (BasicStockDetailFragment) StockFundsPanKouFragment
                            .newInstance(this, fragmentChart, fragmentInfo);
                    break;

                // 债券
                case 6:
                case 14:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 30:
                    fragmentChart = new StockChartFragment();
                    fragmentInfo = new StockInfoFragment();
                    fragmentPanKou = (BasicStockDetailFragment) StockBondPanKouFragment
                            .newInstance(this, fragmentChart, fragmentInfo);
                    break;
                // 指数
                case 7:
                case 15:
                case 66:
                    fragmentChart = new StockChartFragment();
                    fragmentInfo = new StockInfoFragment();
                    fragmentPanKou = (BasicStockDetailFragment) StockIndexPanKouFragment
                            .newInstance(this, fragmentChart, fragmentInfo);
                    break;
                case 60:
                case 61:
                    fragmentChart = new NDOTargetContractFragment();
                    fragmentPanKou = (BasicStockDetailFragment) NDOTargetPanKouFragment
                            .newInstance(this, fragmentChart);
                    break;
                // 期货
                case 67:
                case 68:
                case 69:
                case 70:
                    // Types 67 to 70 form the group that initPush, initViews and loadInfo test
                    // again. There they switch to the QQQH push address, hide the subtitle and the
                    // buy and sell buttons, and skip the DBF time request.
                    fragmentChart = new StockChartFragment();
                    fragmentPanKou = StockFuturesPanKouFragment
                            .newInstance(this, fragmentChart);
                    break;
                // For an unknown type a toast is shown and finish is requested. All three fields
                // stay null, so nothing is added, but the empty transaction is still committed and
                // onCreate still goes on to initData.
                default:
                    ToastUtils.Toast(StockDetailsFragmentActivity.this, "不支持的股票类型!");
                    finish();
                    break;
            }


            // Each fragment gets the same intent extras and its own container inside the scroll
            // root. The null checks let types without an info fragment leave that slot empty.
            if (fragmentPanKou != null) {
                fragmentPanKou.setArguments(mBundle);
                transaction.add(R.id.hq_pull_to_refresh_scrollview_content_de, fragmentPanKou,PANKOUTAG);
            }

            if (fragmentChart != null) {
                fragmentChart.setArguments(mBundle);
                transaction.add(R.id.hq_pull_to_refresh_scrollview_content_chart, fragmentChart,STOCKCHARTTAG);
            }

            if (fragmentInfo != null) {
                fragmentInfo.setArguments(mBundle);
                transaction.add(R.id.hq_pull_to_refresh_scrollview_content_info, fragmentInfo,INFOTAG);
            }
            // commitAllowingStateLoss lets the commit go through even after state has been saved,
            // at the cost of this transaction being missing from that saved state.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Reads the intent extras into the identity fields and derives headColor from the sign of
     * stockUPorDown. It must run after findViews, because it may hide mSearchIV, and it needs
     * non-null extras. Example: "1.25" gives sPriceUpColor, "-0.3" gives sPriceDownColor, and "0",
     * "" or a missing key give sPriceNorColor. A non-numeric value throws from parseDouble.
     */
    private void initObject() {
        mController = new StockDetailController(this);
        Bundle extras = getIntent().getExtras();
        mName = extras.getString("stockName");
        mMarket = extras.getString("stockMarket"); // SZ
        mCode = extras.getString("stockCode"); // 000001
        mType = extras.getString("stockType");
        if (extras.containsKey("stockUPorDown")) {
            mUpToDown = extras.getString("stockUPorDown");// 涨跌幅
            if (mUpToDown == null || mUpToDown.equals("")) {
                headColor = Color.parseColor(QuotationConfigUtils.sPriceNorColor);
            } else {
                if (Double.parseDouble(mUpToDown) > 0) {
                    headColor = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
                } else if (Double.parseDouble(mUpToDown) < 0) {
                    headColor = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
                } else {
                    headColor = Color.parseColor(QuotationConfigUtils.sPriceNorColor);
                }
            }
        }else{
            headColor = Color.parseColor(QuotationConfigUtils.sPriceNorColor);
        }
        if (extras.containsKey("isSearch")) {
            isSearch = extras.getBoolean("isSearch", false);
            if (isSearch == true) {
                mSearchIV.setVisibility(View.GONE);
            }
        }

        mBundle = extras;

        mDBFTimeServiceImpl = new DBFTimeServiceImpl(this);
    }

    /**
     * Rebuilds the more-operations menu every time it is shown and sizes it to the rows that stay
     * visible: a base of 50 dp plus 52 dp for each optional row. Example: share and warn enabled
     * and showsmt returning true give 50 + 52 + 52 + 52 = 206 dp of height at 120 dp of width.
     * showsmt reads marginTradMarkType, so the margin row can appear only after loadInfo's
     * callback has set it.
     */
    private void initPopuptWindow() {

        View v = LayoutInflater.from(this).inflate(R.layout.more_operate_pop,
                null);
        addWarnLL = (LinearLayout) v
                .findViewById(R.id.more_operate_pop_add_ware_ll);
        cancelOptionalLL = (LinearLayout) v
                .findViewById(R.id.more_operate_pop_cancel_optional_ll);
        shareLL = (LinearLayout) v
                .findViewById(R.id.more_operate_pop_share_ll);
        securitiesmtLL = (LinearLayout) v
                .findViewById(R.id.more_operate_pop_securities_margin_trading_ll);
        securitiesmtText = (TextView) v
                .findViewById(R.id.more_operate_pop_securities_margin_trading_text_ll);
        int dpToPx2 = 50;
        int dpToPx = 52;
        int height = dpToPx2;
        // A row is hidden only when its config value is exactly "false". Any other value,
        // including a missing one, keeps the row and adds its height.
        if ("false".equals(QuotationConfigUtils.getConfigValue("IS_SHARE"))) {
            shareLL.setVisibility(View.GONE);
        } else {
            height = dpToPx2 + dpToPx ;
        }
        if ("false".equals(QuotationConfigUtils.getConfigValue("IS_WARN"))) {
            addWarnLL.setVisibility(View.GONE);
        } else {
            height += dpToPx ;
        }
        // When IS_SMT is not "false", showsmt sets the margin row's visibility and reports whether
        // its height should be added. For HK it is consulted only when IS_NEED_GG_TRADE is not
        // "false"; otherwise the row is hidden outright.
        if ("false".equals(QuotationConfigUtils.getConfigValue("IS_SMT"))) {
                securitiesmtLL.setVisibility(View.GONE);
        }else {
            if (mMarket.equals("HK")) {
                if(QuotationConfigUtils.getConfigValue("IS_NEED_GG_TRADE").equals("false")){
                    securitiesmtLL.setVisibility(View.GONE);
                }else{
                    if(showsmt()){
                        height += dpToPx ;
                    }
                }
            } else {
                if(showsmt()){
                    height += dpToPx ;
                }
            }
        }
        mPopupWindow = new PopupWindow(v, (int) ScreenUtil.dpToPx(
                StockDetailsFragmentActivity.this, 120f), (int) ScreenUtil.dpToPx(
                StockDetailsFragmentActivity.this, height));
        // A background drawable together with outside-touchable is what lets a touch outside the
        // window dismiss it. Focusable lets the window take key input such as Back.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        // Every menu row is routed to mController with the same first argument that setListeners
        // uses for the toolbar buttons.
        registerListener(7974913, addWarnLL, mController);
        registerListener(7974913, cancelOptionalLL,mController);
        registerListener(7974913, shareLL, mController);
        registerListener(7974913, securitiesmtLL, mController);
    }

    /**
     * Points PricePushService at a host and port from the address config, queues a subscription
     * for this security, and starts the service. Futures types 67 to 70 use the QQQH address and
     * subscribe by bare code. All other types subscribe by market plus code, such as SZ000001, and
     * types 7 and 15 first add TS000001 or TS000002. Because onResume calls this, it runs on every
     * return to the foreground.
     */
    private void initPush() {
        ArrayList<String> arrayList = new ArrayList<String>();

        // 取行情IP，用于连接推送
        if (( (Integer.valueOf(mType) == (Integer.valueOf("69")).intValue()|| Integer.valueOf(mType) == (Integer.valueOf("67")).intValue()|| Integer.valueOf(mType) == (Integer.valueOf("68")).intValue()|| Integer.valueOf(mType) == (Integer.valueOf("70")).intValue()) )) {

            // The config value must contain a colon. Example: "h:8080" splits into ip "h" and port
            // 8080; without a colon, configs[1] does not exist and the indexing throws.
            String config = ConfigManager.getInstance().getAddressConfigValue("QQQH_PUSH_SOCKET_HTTP");
            String[] configs = config.split(":");
            PricePushService.ip = configs[0];
            PricePushService.port = Integer.parseInt(configs[1]);
            arrayList.add(mCode);
            SubscribePrice.sendSubQQQHRequest(arrayList);
        } else {
            String config = ConfigManager.getInstance().getAddressConfigValue("PUSH_SOCKET_HTTP");
            String[] configs = config.split(":");
            PricePushService.ip = configs[0];
            PricePushService.port = Integer.parseInt(configs[1]);
            if (Integer.valueOf(mType) == 7) {
                // 指数
                arrayList.add("TS000001");
            } else if (Integer.valueOf(mType) == 15) {
                // 指数
                arrayList.add("TS000002");
            }

            // This key format, market prefix plus code, is the one the push handlers compare
            // mStockCode against for markets other than SK and HK.
            arrayList.add(mMarket + mCode);

            SubscribePrice.sendSubRequest(arrayList);
        }

        // 启动服务
        startService(new Intent(this, PricePushService.class));
    }

    /**
     * 初始化融资买Popu
     */
    private void initRongBuyPopuptWindow() {
        // Rebuilt on every showRongBuy call at a fixed 120 by 154 dp with three rows. The
        // background takes the current theme color only when a theme is set.
        View v2 = LayoutInflater.from(this).inflate(R.layout.more_operate_pop_rongbuy,
                null);
        if (QuotationConfigUtils.getCurrentTheme() != null) {
            v2.setBackgroundColor(Color.parseColor(QuotationConfigUtils.getCurrentTheme().getThemeColor()));
        }
        LinearLayout mDanBao = (LinearLayout) v2
                .findViewById(R.id.more_operate_pop_rongbuy_danbao_ll);
        LinearLayout mRiZiBuy = (LinearLayout) v2
                .findViewById(R.id.more_operate_pop_rongbuy_rizibuy_ll);
        LinearLayout mMJHQ = (LinearLayout) v2
                .findViewById(R.id.more_operate_pop_rongbuy_mjhq_ll);

        mRongBuyWindow = new PopupWindow(v2, (int) ScreenUtil.dpToPx(
                StockDetailsFragmentActivity.this, 120f), (int) ScreenUtil.dpToPx(
                StockDetailsFragmentActivity.this, 154));
        mRongBuyWindow.setBackgroundDrawable(new BitmapDrawable());
        mRongBuyWindow.setFocusable(true);
        mRongBuyWindow.setOutsideTouchable(true);

        registerListener(7974913, mDanBao,mController);
        registerListener(7974913, mRiZiBuy, mController);
        registerListener(7974913, mMJHQ, mController);
    }

    /**
     * 初始化融资卖Popu
     */
    private void initRongSellPopuptWindow() {
        // Mirrors the buy pop-up with the sell-side rows. It uses the same 120 by 154 dp size and
        // routes to the same controller.
        View v2 = LayoutInflater.from(this).inflate(R.layout.more_operate_pop_rongsell,
                null);
        if (QuotationConfigUtils.getCurrentTheme() != null) {
            v2.setBackgroundColor(Color.parseColor(QuotationConfigUtils.getCurrentTheme().getThemeColor()));
        }
        LinearLayout mDanBao = (LinearLayout) v2
                .findViewById(R.id.more_operate_pop_rongbuy_danbaosell_ll);
        LinearLayout mRiZiBuy = (LinearLayout) v2
                .findViewById(R.id.more_operate_pop_rongbuy_rizisell_ll);
        LinearLayout mMJHQ = (LinearLayout) v2
                .findViewById(R.id.more_operate_pop_rongbuy_mjhqsell_ll);
        mRongSellWindow = new PopupWindow(v2, (int) ScreenUtil.dpToPx(
                StockDetailsFragmentActivity.this, 120f), (int) ScreenUtil.dpToPx(
                StockDetailsFragmentActivity.this, 154));
        mRongSellWindow.setBackgroundDrawable(new BitmapDrawable());
        mRongSellWindow.setFocusable(true);
        mRongSellWindow.setOutsideTouchable(true);

        registerListener(7974913, mDanBao,mController);
        registerListener(7974913, mRiZiBuy,mController);
        registerListener(7974913, mMJHQ,mController);
    }

    /**
     * 判断是否已经添加到自选列表
     *
     * @return 是否存在
     */
    private boolean isAddOptional() {
        // A new service object is created on every call. initViews uses the answer to choose tag
        // 102 or 101 and the matching text and icon for the operate button.
        OptionalServiceImpl optionalServiceImpl = new OptionalServiceImpl(this);
        return optionalServiceImpl.isAddOptional(mName, mMarket, mCode);
    }

    /**
     * 计算比率：cjjec * kxb * nowPrice / (lssr * 1.2)
     */
    private float makeSLV(float cjjec, float kxb, float nowPrice,
                          float lssr) {
        float slv = 0;
        // Example: 2 × 3 × 10 ÷ (5 × 1.2) = 60 ÷ 6 = 10. Both callers invoke this only when lssr
        // is non-zero; in float arithmetic a zero divisor would give infinity or NaN rather than
        // throw.
        slv = cjjec * kxb *(nowPrice)  / (lssr*1.2f);
        return slv;
    }

    /**
     * Ends the pull-to-refresh gesture and stamps the label with the current time as MM/dd
     * HH:mm:ss. refresh runs it from its delayed runnable.
     */
    private void refreshComplete() {
        mRefreshView.onRefreshComplete();
        // 更新最后刷新时间
        mRefreshView.setLastUpdatedLabel(DateUtils
                .getDateString("MM/dd HH:mm:ss"));
    }

    /**
     * Derives the status from the device's local clock for the given millis; there is no exchange
     * holiday calendar. Non-HK markets trade from 09:15 to 11:30 and from 13:00 to 14:59, take the
     * noon break from 11:31 to 12:59, and are closed from 15:00. HK counts as trading from 09:00
     * to 12:00 and from 13:00 to 15:59.
     */
    private void showABPanState(long time) {
        String result = DIDNOTOPEN;
        Date date = new Date(time);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.DAY_OF_WEEK is 7 for Saturday and 1 for Sunday, so weekends always show the
        // not-open label.
        if (cal.get(Calendar.DAY_OF_WEEK) == 7
                || cal.get(Calendar.DAY_OF_WEEK) == 1) {
            result = DIDNOTOPEN;
        } else {
            // Hour and minute are parsed back out of an HH:mm string. Example: "09:07" gives hour
            // 9 and minute 7.
            SimpleDateFormat _yyyyMMddHHmmss = new SimpleDateFormat("HH:mm");
            String format = _yyyyMMddHHmmss.format(new Date(time));
            int hour = Integer.parseInt(format.substring(0, 2));
            int minute = Integer.parseInt(format.substring(3, format.length()));
            switch (hour) {
                // These leading-zero labels are octal literals in Java. All of them are below 8,
                // so each still matches its decimal hour.
                case 00:
                case 01:
                case 02:
                case 03:
                case 04:
                case 05:
                case 06:
                case 07:
                case 8:
                    result = DIDNOTOPEN;
                    break;
                // At 9 o'clock HK trades from 09:00, while other markets trade only from 09:15.
                // Example: 09:14 on SZ shows not open.
                case 9:
                    if(this.mMarket.equals("HK"))
                        result = TRANSACTIONS;
                    else if (minute < 15)
                        result = DIDNOTOPEN;
                    else
                        result = TRANSACTIONS;
                    break;
                case 10:
                    result = TRANSACTIONS;
                    break;
                // After 11:30 non-HK markets show the noon break; HK keeps trading through the
                // whole of hour 11.
                case 11:
                    if(this.mMarket.equals("HK"))
                        result = TRANSACTIONS;
                    else if (minute > 30)
                        result = CLOSEDATNOON;
                    else
                        result = TRANSACTIONS;
                    break;
                case 12:
                    // HK counts as trading only at exactly 12:00. From 12:01 to 12:59 nothing is
                    // assigned, so the initial not-open text remains.
                    if(this.mMarket.equals("HK")) {
                        if (minute == 00) {
                            result = TRANSACTIONS;
                        }
                    }
                    else
                        result = CLOSEDATNOON;
                    break;
                case 13:
                    result = TRANSACTIONS;
                    break;
                case 14:
                    result = TRANSACTIONS;
                    break;
                // Non-HK markets are closed from 15:00, while HK stays trading until 16:00.
                case 15:
                    if(this.mMarket.equals("HK"))
                        result = TRANSACTIONS;
                    else
                        result = CLOSED;
                    break;

                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                    result = CLOSED;
                    break;
                default:
                    break;
            }
        }
        mRlTopState.setText(result);

    }

    /**
     * Formats as MM-dd and posts the update through the handler, so the text changes later on the
     * main thread rather than during this call. The formatter is final so that the runnable can
     * capture it.
     */
    private void showDate(final long time) {
        final SimpleDateFormat _MMdd = new SimpleDateFormat("MM-dd");
        handler.post(new Runnable() {
            @Override
            public void run() {
                mRlTopDate.setText(_MMdd.format(new Date(time)));
            }
        });
    }

    /**
     * 指数分时处理涨跌平数
     *
     * @param strContent
     */
    private void showIndexZDP(String strContent) {
        // Only the index PanKou fragment takes these counts; for any other layout the push is
        // ignored.
        if (!(this.fragmentPanKou instanceof StockIndexPanKouFragment))
            return;

        try {
            JSONObject object = new JSONObject(strContent);
            List<StockDetailPanKouBean> list = new ArrayList<StockDetailPanKouBean>();
            // The bean is changed in place. The counts go into its existing data map under keys
            // 50, 52 and 51, and then the same bean is handed back through updateData.
            StockDetailPanKouBean bean = this.fragmentPanKou.getBean();
            if (bean == null) {
                return;
            }
            Map dataMap = bean.getDataMap();
            // The index code decides which JSON fields are read. Example: code 399107 reads
            // aUpNum, aDownNum and aSameNum. Any code not listed writes nothing, but the bean is
            // still passed to updateData.
            if (mCode.equals("000001") || mCode.equals("399001")) {
                // 上证综指 深证成指
                dataMap.put("50", object.optString("upNum"));
                dataMap.put("52", object.optString("downNum"));
                dataMap.put("51", object.optString("sameNum"));
            } else if (mCode.equals("000002") || mCode.equals("399107")) {
                // 上证A股 深证A指
                dataMap.put("50", object.optString("aUpNum"));
                dataMap.put("52", object.optString("aDownNum"));
                dataMap.put("51", object.optString("aSameNum"));
            } else if (mCode.equals("000003") || mCode.equals("399108")) {
                // 上证B股 深证B指
                dataMap.put("50", object.optString("bUpNum"));
                dataMap.put("52", object.optString("bDownNum"));
                dataMap.put("51", object.optString("bSameNum"));
            } else if (mCode.equals("399006")) {// 创业板
                dataMap.put("50", object.optString("cUpNum"));
                dataMap.put("52", object.optString("cDownNum"));
                dataMap.put("51", object.optString("cSameNum"));
            }
            bean.setDataMap(dataMap);
            list.add(bean);
            ((StockIndexPanKouFragment) fragmentPanKou).updateData(list);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * The logo is visible only when type is 1, 2 or 3 and IS_SMT is exactly "true". Type 0, -1 or
     * any other value hides it.
     */
    private void showSMTferrarilogo(int type){
        if(type!=1&&type!=2&&type!=3){
            mSMTimg.setVisibility(View.GONE);
        }else {
            if("true".equals(QuotationConfigUtils.getConfigValue("IS_SMT"))){
                mSMTimg.setVisibility(View.VISIBLE);
            }else {
                mSMTimg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Formats in the device's default time zone, as showABPanState and showDate do. Unlike
     * showDate it writes to the view directly, so callers must already be on the main thread.
     */
    private void showTimenow(long time) {
        SimpleDateFormat _HHmmss = new SimpleDateFormat("HH:mm:ss");
        mRlTopTime.setText(_HHmmss.format(new Date(time)));
    }

    /**
     * Sets the margin row's visibility as a side effect and returns whether the row is shown. For
     * 0 and -1 it hides the row and returns false. Otherwise the row reads "融资交易" when
     * isNormaltrade is true and "普通交易" when it is false. It relies on initPopuptWindow having
     * bound securitiesmtLL and securitiesmtText.
     */
    private boolean showsmt() {
        if(marginTradMarkType==0||marginTradMarkType==-1){
            securitiesmtLL.setVisibility(View.GONE);
        }else {
            securitiesmtLL.setVisibility(View.VISIBLE);
            if(isNormaltrade()){
                securitiesmtText.setText("融资交易");
            }else {
                securitiesmtText.setText("普通交易");
            }
            return true;
        }
        return false;
    }

    /**
     * Swaps the refresh icon for the progress bar. The visibility check makes a second call during
     * a refresh do nothing.
     */
    private void startRefresh() {
        if (mRefreshBtn.getVisibility() == View.VISIBLE) {
            mRefreshBtn.setVisibility(View.GONE);
            mRefreshBtn.setClickable(false);
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverses startRefresh only when the icon is currently gone, so repeated calls have no
     * further effect.
     */
    private void stopRefresh() {
        if (mRefreshBtn.getVisibility() == View.GONE) {
            mRefreshBtn.setVisibility(View.VISIBLE);
            mRefreshBtn.setClickable(true);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Updates status, time and date from a yyyy-MM-dd HH:mm:ss string. Null, empty or "0" falls
     * back to System.currentTimeMillis(), and so does an unparsable string. In both fallbacks the
     * date view keeps its previous text, because showDate runs only on a successful parse.
     */
    public void chageTime(String time) {


        if (time == null || time.equals("") || time.equals("0")) {
            showABPanState(System.currentTimeMillis());
            showTimenow(System.currentTimeMillis());
        } else {
            SimpleDateFormat _yyyyMMddHHmmss = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            try {
                Date parse = _yyyyMMddHHmmss
                        .parse(time);
                showABPanState(parse.getTime());
                showTimenow(parse.getTime());
                showDate(parse.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
                Date date = new Date(System.currentTimeMillis());
                showABPanState(date.getTime());
                showTimenow(date.getTime());
            }
        }

    }

    /**
     * Switches the bottom bar to margin mode: margin buy and sell are shown, ordinary buy and sell
     * are hidden, and the menu row is relabelled. This does not change isNormaltrade, so showsmt
     * restores its own label the next time the menu is rebuilt unless setNormaltrade is called as
     * well. The null checks allow calls before the pop-up exists.
     */
    public void changeBuyToSmt(){
        if(securitiesmtText!=null)
            securitiesmtText.setText("普通交易");
        if(mRongBuyLL!=null)
            mRongBuyLL.setVisibility(View.VISIBLE);
        if(mRongSellLL!=null)
            mRongSellLL.setVisibility(View.VISIBLE);
        if(mBuyLL!=null)
            mBuyLL.setVisibility(View.GONE);
        if(mSellLL!=null)
            mSellLL.setVisibility(View.GONE);
    }

    /**
     * Inverse of changeBuyToSmt, and it also leaves isNormaltrade unchanged.
     */
    public void changeSmtToBuy(){
        if(securitiesmtText!=null)
        securitiesmtText.setText("融资交易");
        if(mRongBuyLL!=null)
            mRongBuyLL.setVisibility(View.GONE);
        if(mRongSellLL!=null)
            mRongSellLL.setVisibility(View.GONE);
        if(mBuyLL!=null)
            mBuyLL.setVisibility(View.VISIBLE);
        if(mSellLL!=null)
            mSellLL.setVisibility(View.VISIBLE);
    }

    @Override
    protected void findViews() {
        // The scroll root is inflated without a parent, and initViews is what places it inside the
        // scroll view. The scroll view itself is taken from the pull-to-refresh wrapper rather
        // than found by id.
        mScrollRoot = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.pull_to_refresh_scrollroot, null);
        mRefreshView = (PullToRefreshScrollView) findViewById(R.id.quntation_detial_wrap_scroll);
        mRltitletop= (LinearLayout) findViewById(R.id.rl_title_detail_wrap_top);
        mRLtitletop= (RelativeLayout) findViewById(R.id.quntation_detial_wrap_title_top);
        mScrollView = (ObservableScrollView2) mRefreshView.getRefreshableView();
        mRlTopBar = (RelativeLayout) findViewById(R.id.rl_title_detail_wrap);
        mBackBtn = (ImageView) findViewById(R.id.quntation_detial_wrap_back);
        mRefreshBtn = (ImageView) findViewById(R.id.quntation_detial_wrap_refresh);
        mSearchIV = (ImageView) findViewById(R.id.quntation_detial_wrap_search);
        mProgressBar = (ProgressBar) findViewById(R.id.quntation_detial_wrap_progressbar);
        mTitleView = (TextView) findViewById(R.id.quntation_detial_wrap_title);
        mSubTitleView = (TextView) findViewById(R.id.quntation_detial_wrap_sub_title);

        mBottomBarLL = (LinearLayout) findViewById(R.id.quntation_detial_wrap_bottombar_ll);
        mStockOperateLL = (LinearLayout) findViewById(R.id.quntation_detial_wrap_operate_ll);
        mStockOperateTv = (TextView) findViewById(R.id.quntation_detial_wrap_operate_tv);
        mStockOperateImg = (ImageView) findViewById(R.id.quntation_detial_wrap_operate_img);
        mBuyLL = (LinearLayout) findViewById(R.id.quntation_detial_wrap_buy_ll);
        mSellLL = (LinearLayout) findViewById(R.id.quntation_detial_wrap_sell_ll);
        mDiagnoseLL = (LinearLayout) findViewById(R.id.quntation_detial_wrap_diagnose_ll);
        mRongBuyLL = (LinearLayout) findViewById(R.id.quntation_detial_wrap_rongbuy_ll);
        mRongSellLL = (LinearLayout) findViewById(R.id.quntation_detial_wrap_rongsell_ll);
        mQuntationDetailLl = (LinearLayout) findViewById(R.id.quntation_detail_ll);

        mRollText =  (RollTextView) findViewById(R.id.quntation_detial_wrap_rolltext);

        mRlTopState = (TextView) findViewById(R.id.rl_title_detail_wrap_state);
        mRlTopDate = (TextView) findViewById(R.id.rl_title_detail_wrap_date);
        mRlTopTime = (TextView) findViewById(R.id.rl_title_detail_wrap_time);

        mRlTopNowtv= (TextView) findViewById(R.id.rl_title_detail_wrap_pankou_now);
        mRlTopUpAmountTv= (TextView) findViewById(R.id.rl_title_detail_wrap_pankou_up);
        mRlTopUpPercentTv= (TextView) findViewById(R.id.rl_title_detail_wrap_pankou_uppercent);

        mSMTimg=(ImageView)findViewById(R.id.rl_title_detail_wrap_smt);
    }

    public String getCode() {
        return mCode;
    }

    public int getMarginTradMarkType() {
        return marginTradMarkType;
    }

    public String getMarket() {
        return mMarket;
    }

    public String getName() {
        return mName;
    }

    public ScrollView getScrollView() {
        return mScrollView;
    }

    public String getType() {
        return mType;
    }

    public ImageView getmStockOperateImg() {
        return mStockOperateImg;
    }

    public TextView getmStockOperateTv() {
        return mStockOperateTv;
    }

    /**
     * Does nothing when the window was never built or is already hidden. The two hide methods
     * below behave the same way for their windows.
     */
    public void hideMoreOperate() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void hideRongBuy() {
        if (mRongBuyWindow != null && mRongBuyWindow.isShowing()) {
            mRongBuyWindow.dismiss();
        }
    }

    public void hideRongSell() {
        if (mRongSellWindow != null && mRongSellWindow.isShowing()) {

            mRongSellWindow.dismiss();
        }
    }

    /**
     * Runs last in onCreate and again on every refresh; it only re-requests the top-bar data
     * through loadInfo.
     */
    @Override
    protected void initData() {
        loadInfo();
    }

    @Override
    protected int initStatusBarColor() {
        return headColor;
    }

    /**
     * Applies one color to both title bars and to the status bar tint.
     */
    public void initSystemBar(int color) {
        mRLtitletop.setBackgroundColor(color);
        mRlTopBar.setBackgroundColor(color);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(color);
    }

    @Override
    protected void initViews() {
        // Relies on initObject for mName, mCode, mMarket and mType. mType is parsed again several
        // times below, so a non-numeric type fails here before initFragments runs.
        mTitleView.setText(mName);

        if (Integer.valueOf(mType) == (Integer.valueOf("69")).intValue()
                || Integer.valueOf(mType) == (Integer.valueOf("67")).intValue()
                || Integer.valueOf(mType) == (Integer.valueOf("68")).intValue()
                || Integer.valueOf(mType) == (Integer.valueOf("70")).intValue()
        )
                    mSubTitleView.setVisibility(View.GONE);
        else
            mSubTitleView.setText(mCode);

        // The diagnose entry appears only when IS_NEED_DIAGNOSE is "true", the market is SZ or SH,
        // and the type is not the index type 7 or 15.
        if(QuotationConfigUtils.getConfigValue("IS_NEED_DIAGNOSE").equals("true") && mMarket != null && !mMarket.equals("") && (mMarket.equals("SZ") || mMarket.equals("SH"))){
            if(Integer.valueOf(mType) != (Integer.valueOf("15")).intValue() && Integer.valueOf(mType) != (Integer.valueOf("7")).intValue()){
                mDiagnoseLL.setVisibility(View.VISIBLE);
            }
        }

        // Type -3 hides the watch-list button entirely. For every other type, the tag records
        // current membership as 102 or 101; in the 101 case the layout's default text is kept.
        if(!mType.equals("-3")) {
            if (isAddOptional()) {
                mStockOperateLL.setTag(Integer.valueOf(102));
                mStockOperateTv.setText("删除自选");
                // 已经添加过自选 改为灰色
                mStockOperateImg
                        .setImageResource(R.drawable.theme_gray_add_optional_de);
            } else {
                mStockOperateLL.setTag(Integer.valueOf(101));
                mStockOperateImg.setImageResource(R.drawable.theme_gray_add_optional);
            }
        }else{
            mStockOperateLL.setVisibility(View.GONE);
        }

        // 指数、期货没有买入卖出操作
        if (Integer.valueOf(mType) == 7 || Integer.valueOf(mType) == 15
                || // 指数
                (Integer.valueOf(mType) == (Integer.valueOf("69")).intValue()
                || Integer.valueOf(mType) == (Integer.valueOf("67")).intValue()
                || Integer.valueOf(mType) == (Integer.valueOf("68")).intValue()
                || Integer.valueOf(mType) == (Integer.valueOf("70")).intValue()) ) {
            // Index and futures types lose buy and sell. Futures also make the watch-list button
            // INVISIBLE, which keeps its space in the bar.
            mBuyLL.setVisibility(View.GONE);
            mSellLL.setVisibility(View.GONE);

            if( Integer.valueOf(mType) == (Integer.valueOf("69")).intValue()
                    || Integer.valueOf(mType) == (Integer.valueOf("67")).intValue()
                    || Integer.valueOf(mType) == (Integer.valueOf("68")).intValue()
                    || Integer.valueOf(mType) == (Integer.valueOf("70")).intValue()
            ) {
                mStockOperateLL.setVisibility(View.INVISIBLE);
            }
        }

        // For HK with IS_NEED_GG_TRADE set to "false", buy and sell become INVISIBLE rather than
        // GONE, so their slots stay laid out.
        if (mMarket.equals("HK")) { // 港股
            if (QuotationConfigUtils.getConfigValue("IS_NEED_GG_TRADE")
                    .equals("false")) {
                mBuyLL.setVisibility(View.INVISIBLE);
                mSellLL.setVisibility(View.INVISIBLE);
            }
        }

        // The inflated root replaces whatever the scroll view held, and this activity becomes its
        // listener so that onScrollChanged receives the offsets.
        mScrollView.removeAllViews();
        mScrollView.addView(mScrollRoot);
        mScrollView.setmScrollViewListener(this);
        mRefreshView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
    }

    public boolean isNormaltrade() {
        return isNormaltrade;
    }

    /**
     * Futures skip the request and keep the status row invisible. Other types ask the DBF time
     * service for this market and code. On success the row is shown, marginTradMarkType is stored,
     * the logo is updated, and the time string goes to chageTime. On failure the row is hidden and
     * chageTime("") falls back to the device clock.
     */
    public void loadInfo() {
        if ((Integer.valueOf(mType) == (Integer.valueOf("69")).intValue()
                || Integer.valueOf(mType) == (Integer.valueOf("67")).intValue()
                || Integer.valueOf(mType) == (Integer.valueOf("68")).intValue()
                || Integer.valueOf(mType) == (Integer.valueOf("70")).intValue()
            )) {
            mRltitletop.setVisibility(View.INVISIBLE);
        } else {

            mDBFTimeServiceImpl.setMaket(getMarket());
            mDBFTimeServiceImpl.setCode(getCode());
            mDBFTimeServiceImpl.getDataList(0, new ICallBack() {

                @Override
                public void successCallBack(final Object result) {
                    // The result must be a non-empty list of DBFTimeBean, because only element 0
                    // is read.
                    ArrayList<DBFTimeBean> list = (ArrayList<DBFTimeBean>) result;
                    if (mRltitletop.getVisibility() == View.INVISIBLE) {
                        mRltitletop.setVisibility(View.VISIBLE);
                    }
                    marginTradMarkType = list.get(0).getMarginTradMarkType();
                    showSMTferrarilogo(marginTradMarkType);
                    chageTime(list.get(0).getDBFTime());
                }

                @Override
                public void failCallBack(String msg, String exceptionType) {
                    mRltitletop.setVisibility(View.INVISIBLE);
                    chageTime("");

                }
            });

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quntation_detial_wrap);

        // The order matters. Views must exist before initObject may hide the search icon.
        // setListeners needs the mController that initObject creates. initViews and initFragments
        // both depend on mType and mBundle. initData runs last so its callback updates views that
        // are already bound.
        findViews();
        initObject();
        setListeners();
        initViews();
        initFragments(savedInstanceState);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the time service from the shared list in QuotationConfigUtils and this activity
        // from the inherited mList, then nulls the remaining references.
        QuotationConfigUtils.sServiceArrayList.remove(mDBFTimeServiceImpl);
        this.mController = null;
        this.fragmentPanKou = null;
        this.fragmentChart = null;
        this.fragmentInfo = null;
        this.mPopupWindow = null;
        this.mScrollView = null;
        this.mRongBuyWindow = null;
        this.mRongSellWindow = null;
        this.mDBFTimeServiceImpl = null;
        mList.remove(this);

    }

    /**
     * Cancels the subscription under the same condition onResume used to start it: a non-HK market
     * with IS_PUSH exactly "true".
     */
    @Override
    protected void onPause() {
        super.onPause();
        // 取消注册推送服务
        if (!mMarket.equals("HK") && "true".equals(QuotationConfigUtils.getConfigValue("IS_PUSH"))) {
            SubscribePrice.cancelRequest();
        }
        // Cleared here so that getInstance returns null while the screen is paused.
        mActivity = null;
    }

    /**
     * Returning from the stopped state reloads the chart and PanKou fragments. Unlike refresh, the
     * info fragment is not reloaded here.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (fragmentChart != null)
            fragmentChart.onRefresh();
        if (fragmentPanKou != null)
            fragmentPanKou.onRefresh();

    }

    /**
     * Subscribes again on each resume, matching the cancel in onPause. HK markets never subscribe
     * from here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 注册推送服务
        if (!mMarket.equals("HK") && "true".equals(QuotationConfigUtils.getConfigValue("IS_PUSH"))) {
            initPush();
        }
        mActivity = this;
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onScrollChanged(ObservableScrollView2 scrollView, int x, int y, int oldx, int oldy) {
        // Every scroll event is forwarded to the info fragment with the raw offsets.
        if (fragmentInfo != null) {
            fragmentInfo.resetScrollViewHead();
            fragmentInfo.setScrollViewChange(x, y);
        }

        // Hysteresis between 5 dp and 60 dp: the roll text animates back near the top and forward
        // past 60 dp, and the flags make each transition fire once. Example: scrolling from 0 to
        // 80 dp calls animate(true) once, and returning to 3 dp calls animate(false) once.
        // Positions in between change nothing.
        if (y <= (int) ScreenUtil.dpToPx(this, 5f) && !isfirstmove){
            mRollText.animate(false);
            isfirstmove=true;
            isSecondmove=false;
        }
        if (y >= (int) ScreenUtil.dpToPx(this, 60f)&&!isSecondmove) {
            mRollText.animate(true);
            isfirstmove=false;
            isSecondmove=true;
        }
    }

    @Override
    public void onScrolling(boolean scrolling) {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When STOCK_DETAIL_PREGETDATA is exactly "true", pending messages with what values 1 and
        // 3 are removed from ThinkiveInitializer's shared handler.
        if (QuotationConfigUtils.getConfigValue("STOCK_DETAIL_PREGETDATA").equals("true")) {
            ThinkiveInitializer.getInstance().getHandler().removeMessages(1);
            ThinkiveInitializer.getInstance().getHandler().removeMessages(3);
        }
    }

    /**
     * 10000推送行情处理
     */
    public void pushQuotation10000Data(String strContent) {
        // Merges a realtime quote push into the PanKou bean and redraws both fragments. Any
        // exception, whether from bad JSON or a non-numeric field, is logged and the push is
        // dropped.
        try {
            JSONObject object = new JSONObject(strContent);
            // 股票所属交易所+代码，如 SZ000001
            String mStockCode = object.optString("mStockCode");
            if (mStockCode != null && !mStockCode.equals("")) {
                // For SK and HK the key has a 0 between market and code. Example: HK + 0 + 00700
                // gives HK000700; a push without that 0 is ignored.
                if (mMarket.equals("SK") || mMarket.equals("HK")
                        ) {
                    // SK、HK 市场代码前补0
                    if (mStockCode.equals(mMarket + 0 + mCode)) {
                        List<StockDetailPanKouBean> list = new ArrayList<StockDetailPanKouBean>();
                        StockDetailPanKouBean bean = this.fragmentPanKou
                                .getBean();
                        if (bean == null)
                            return;
                        Map dataMap = bean.getDataMap();
                        double yc = Double.parseDouble(fragmentPanKou
                                .getYesterdayPrice());// 昨收
                        // Yesterday's close comes from the fragment, not from the push. A zero
                        // close or a zero now price drops the update, so the ratio below never
                        // divides by zero.
                        if (yc != 0
                                && Double.parseDouble(object.optString("now")) != 0) {
                            // The raw strings from the push are stored as they are, overwriting
                            // the bean's previous entries under the same keys.
                            dataMap.put("10", object.optString("high"));
                            dataMap.put("11", object.optString("low"));
                            dataMap.put("2", object.optString("now"));
                            dataMap.put("6", object.optString("volume"));
                            dataMap.put("14", object.optString("amount"));
                            dataMap.put("15", object.optString("lbprice"));
                            // Key 27 becomes now × getLtag() and key 31 becomes now × getZgb() ×
                            // 10000, each only when that fragment value is non-null. Example: now
                            // 10.5 and getZgb() "2" store "210000.0".
                            if (fragmentPanKou.getLtag() != null)
                                dataMap.put("27", "" + Double.parseDouble(object.optString("now"))
                                        * Double.parseDouble(fragmentPanKou.getLtag()));
                            if (fragmentPanKou.getZgb() != null)
                                dataMap.put("31", "" + Double.parseDouble(object.optString("now"))
                                        * Double.parseDouble(fragmentPanKou.getZgb()) * 10000);
                            // The change is computed from the price just written under key 2, and
                            // key 1 holds a ratio, not a percentage. Example: now 11 with a close
                            // of 10 stores "1.0" under key 3 and "0.1" under key 1.
                            double zd = Double.parseDouble(getValue(2, dataMap))
                                    - yc;
                            dataMap.put("3", zd + "");
                            dataMap.put("1", (zd / yc) + "");
                            // Key 13 is filled only when getZgb, getZbnb and getJly all return
                            // values. When getJly is 0, makeSLV is skipped and "0.0" is stored.
                            if (fragmentPanKou.getZgb() != null && fragmentPanKou.getZbnb() != null && fragmentPanKou.getJly() != null) {
                                float kxb = Float.valueOf(fragmentPanKou.getZgb());
                                float cjjec = Float.valueOf(fragmentPanKou.getZbnb());
                                float lssr = Float.valueOf(fragmentPanKou.getJly());
                                float nowPrice = Float.parseFloat(object.optString("now"));
                                float slv = 0;

                                if (nowPrice == 0) {
                                    if (lssr != 0) {
                                        slv = makeSLV(cjjec, kxb, nowPrice, lssr);
                                    }
                                } else {
                                    if (lssr != 0) {
                                        slv = makeSLV(cjjec, kxb, nowPrice, lssr);
                                    }
                                }
                                dataMap.put("13", slv + "");
                            }
                            bean.setDataMap(dataMap);
                            list.add(bean);
                            // Each PanKou class has its own update method. For any other class
                            // nothing is redrawn and the chart is not notified either.
                            if (this.fragmentPanKou instanceof StockNewABPanKouFragment) {
                                ((StockNewABPanKouFragment) this.fragmentPanKou)
                                        .updateData(list);
                            } else if (this.fragmentPanKou instanceof StockBondPanKouFragment) {
                                ((StockBondPanKouFragment) this.fragmentPanKou)
                                        .updatePanKouInfo(list);
                            } else if (this.fragmentPanKou instanceof StockFundsPanKouFragment) {
                                ((StockFundsPanKouFragment) this.fragmentPanKou)
                                        .refreshData(list);
                            } else if (this.fragmentPanKou instanceof StockIndexPanKouFragment) {
                                ((StockIndexPanKouFragment) this.fragmentPanKou)
                                        .updateData(list);
                            } else if (this.fragmentPanKou instanceof StockGGTStockPanKouFragment) {
                                ((StockGGTStockPanKouFragment) this.fragmentPanKou)
                                        .updateData(list);
                            } else {
                                return;
                            }
                            ((StockChartFragment) this.fragmentChart).updateHandicap(strContent);
                        } else {
                            return;
                        }

                    } else {
                        return;
                    }
                } else {

                    // The same merge for all other markets, where the key is market plus code with
                    // no padding. Example: SZ + 000001 gives SZ000001.
                    if (mStockCode.equals(mMarket + mCode)) {
                        List<StockDetailPanKouBean> list = new ArrayList<StockDetailPanKouBean>();
                        StockDetailPanKouBean bean = this.fragmentPanKou
                                .getBean();
                        if (bean == null)
                            return;
                        Map dataMap = bean.getDataMap();
                        double yc = Double.parseDouble(fragmentPanKou
                                .getYesterdayPrice());// 昨收
                        if (yc != 0
                                && Double.parseDouble(object.optString("now")) != 0) {
                            dataMap.put("10", object.optString("high"));
                            dataMap.put("11", object.optString("low"));
                            dataMap.put("2", object.optString("now"));
                            dataMap.put("6", object.optString("volume"));
                            dataMap.put("14", object.optString("amount"));
                            dataMap.put("15", object.optString("lbprice"));
                            if (fragmentPanKou.getLtag() != null)
                                dataMap.put("27", "" + Double.parseDouble(object.optString("now"))
                                        * Double.parseDouble(fragmentPanKou.getLtag()));
                            if (fragmentPanKou.getZgb() != null)
                                dataMap.put("31", "" + Double.parseDouble(object.optString("now"))
                                        * Double.parseDouble(fragmentPanKou.getZgb()) * 10000);
                            double zd = Double.parseDouble(getValue(2, dataMap))
                                    - yc;
                            dataMap.put("3", zd + "");
                            dataMap.put("1", (zd / yc) + "");

                            if (fragmentPanKou.getZgb() != null && fragmentPanKou.getZbnb() != null && fragmentPanKou.getJly() != null) {
                                float kxb = Float.valueOf(fragmentPanKou.getZgb());
                                float cjjec = Float.valueOf(fragmentPanKou.getZbnb());
                                float lssr = Float.valueOf(fragmentPanKou.getJly());
                                float nowPrice = Float.parseFloat(object.optString("now"));
                                float slv = 0;
                                if (nowPrice == 0) {
                                    if (lssr != 0) {
                                        slv = makeSLV(cjjec, kxb, nowPrice, lssr);
                                    }
                                } else {
                                    if (lssr != 0) {
                                        slv = makeSLV(cjjec, kxb, nowPrice, lssr);
                                    }
                                }
                                dataMap.put("13", slv + "");
                            }

                            bean.setDataMap(dataMap);
                            list.add(bean);
                            if (this.fragmentPanKou instanceof StockNewABPanKouFragment) {
                                ((StockNewABPanKouFragment) this.fragmentPanKou)
                                        .updateData(list);
                            } else if (this.fragmentPanKou instanceof StockBondPanKouFragment) {
                                ((StockBondPanKouFragment) this.fragmentPanKou)
                                        .updatePanKouInfo(list);
                            } else if (this.fragmentPanKou instanceof StockFundsPanKouFragment) {
                                ((StockFundsPanKouFragment) this.fragmentPanKou)
                                        .refreshData(list);
                            } else if (this.fragmentPanKou instanceof StockIndexPanKouFragment) {
                                ((StockIndexPanKouFragment) this.fragmentPanKou)
                                        .updateData(list);
                            } else if (this.fragmentPanKou instanceof StockGGTStockPanKouFragment) {
                                ((StockGGTStockPanKouFragment) this.fragmentPanKou)
                                        .updateData(list);
                            } else {
                                return;
                            }
                            ((StockChartFragment) this.fragmentChart).updateHandicap(strContent);
                        } else {
                            return;
                        }

                    } else {
                        return;
                    }
                }
            } else {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

    }

    /**
     * Applies the same market and code filter as pushQuotation10000Data, then hands the deal data
     * to the chart when it is a StockChartFragment.
     */
    public void pushQuotation10001Data(String strContent) {
        try {
            JSONObject obj = new JSONObject(strContent);
            String mStockCode = obj.optString("mStockCode");
            if (mStockCode == null || mStockCode.equals(""))
                return;
            if (!(mMarket.equals("SK") || mMarket.equals("HK")
                    )) {
                // 其他代码
                if (!mStockCode.equals(mMarket + mCode)) {
                    return;
                }
            } else {
                // SK、HK 市场代码前补0
                if (!mStockCode.equals(mMarket + 0 + mCode)) {
                    return;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // 即时成交数据
        if (this.fragmentChart instanceof StockChartFragment) {
            ((StockChartFragment) this.fragmentChart).updateDeal(strContent);
        }
    }

    /**
     * Same filter, then forwards time-sharing data. A chart fragment of any other class is skipped
     * by the instanceof check.
     */
    public void pushQuotation10003Data(String strContent) {
        try {
            JSONObject obj = new JSONObject(strContent);
            String mStockCode = obj.optString("mStockCode");
            if (mStockCode == null || mStockCode.equals(""))
                return;
            if (!(mMarket.equals("SK") || mMarket.equals("HK")
                    )) {
                // 其他代码
                if (!mStockCode.equals(mMarket + mCode)) {
                    return;
                }
            } else {
                // SK、HK 市场代码前补0
                if (!mStockCode.equals(mMarket + 0 + mCode)) {
                    return;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // 分时走势数据
        if (this.fragmentChart instanceof StockChartFragment) {
            ((StockChartFragment) this.fragmentChart).updateTimeSharingData(strContent);
        }
    }

    /**
     * Both 10004 and 10005 carry index up, down and flat counts and share showIndexZDP.
     */
    public void pushQuotation10004Data(String strContent) {
        // 指数涨跌平数
        showIndexZDP(strContent);
    }

    public void pushQuotation10005Data(String strContent) {
        // 指数涨跌平数
        showIndexZDP(strContent);
    }

    /**
     * 10010 reads mSZHQTime and 10011 reads mSHHQTime. Both feed chageTime whatever this screen's
     * market is, so the last one to arrive wins. A missing field gives "" and falls back to the
     * device clock.
     */
    public void pushQuotation10010Data(String content) {
        try {
            JSONObject object = new JSONObject(content);
            String time = object.optString("mSZHQTime");
            chageTime(time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void pushQuotation10011Data(String content) {
        try {
            JSONObject object = new JSONObject(content);
            String time = object.optString("mSHHQTime");
            chageTime(time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void pushQuotation50000Data(String strContent) {
    }

    public void pushQuotation50001Data(String strContent) {
    }

    public void pushQuotation50003Data(String strContent) {
    }

    /**
     * Shows the progress bar, asks every existing fragment to reload, and re-requests the top-bar
     * data. After a fixed 500 ms it ends the pull gesture and restores the icon, whether or not
     * those loads have finished.
     */
    public void refresh() {
        startRefresh();
        if (fragmentPanKou != null)
            fragmentPanKou.onRefresh();
        if (fragmentChart != null)
            fragmentChart.onRefresh();
        if (fragmentInfo != null)
            fragmentInfo.onRefresh();
        this.initData();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshComplete();
                stopRefresh();
            }
        }, 500);

    }

    /**
     * Every control is routed to mController. The pull-to-refresh view is registered with a
     * different first argument from the buttons.
     */
    @Override
    protected void setListeners() {
        registerListener(7974913, mBackBtn, mController);
        registerListener(7974913, mRefreshBtn, mController);
        registerListener(7974913, mSearchIV, mController);
        registerListener(7974913, mStockOperateLL, mController);
        registerListener(999, mRefreshView,mController);
        registerListener(7974913, mBuyLL, mController);
        registerListener(7974913, mSellLL, mController);
        registerListener(7974913, mRongBuyLL, mController);
        registerListener(7974913, mRongSellLL, mController);
        registerListener(7974913, mDiagnoseLL, mController);
    }

    public void setMarginTradMarkType(int marginTradMarkType) {
        this.marginTradMarkType = marginTradMarkType;
    }

    public void setNormaltrade(boolean normaltrade) {
        isNormaltrade = normaltrade;
    }

    @Override
    public void setTheme() {
    }

    /**
     * A "%" is appended to the percentage, so callers pass a bare number. Example: "1.25" is shown
     * as "1.25%".
     */
    public void showABPanInfo(String now, String up, String uppercent) {

        mRlTopNowtv.setText(now);
        mRlTopUpAmountTv.setText(up);
        mRlTopUpPercentTv.setText(uppercent + "%");
    }

    /**
     * Rebuilds the menu so row visibility reflects the current config and margin state. The offset
     * puts the window's right edge 10 px left of the anchor's right edge. Example: at density 2
     * with a 100 px anchor, the window is 240 px wide and offsetX is -(240 - 100 + 10) = -150.
     */
    public void showMoreOperate(View vText) {
        hideMoreOperate();
        initPopuptWindow();
        int offsetX = (int) -(ScreenUtil.dpToPx(this, 120f) - vText.getWidth() + 10);
        int offsetY = 10;
        // 在控件下方弹出
        mPopupWindow.showAsDropDown(vText, offsetX, offsetY);
    }

    /**
     * 显示融资买Popu
     */
    public void showRongBuy(View vText) {
        // Closes all three pop-ups first so that at most one is open, then rebuilds the buy window
        // and anchors it exactly as the more menu is anchored.
        hideMoreOperate();
        hideRongBuy();
        hideRongSell();
        initRongBuyPopuptWindow();
        int offsetX = (int) -(ScreenUtil.dpToPx(this,
                120f) - vText.getWidth() + 10);
        int offsetY = 10;
        // 在控件下方弹出
        mRongBuyWindow.showAsDropDown(vText, offsetX, offsetY);

    }

    /**
     * 显示融资卖Popu
     */
    public void showRongSell(View vText) {
        // Same sequence as showRongBuy, using the sell layout.
        hideMoreOperate();
        hideRongBuy();
        hideRongSell();
        initRongSellPopuptWindow();
        int offsetX = (int) -(ScreenUtil.dpToPx(this,
                120f) - vText.getWidth() + 10);
        int offsetY = 10;
        // 在控件下方弹出
        mRongSellWindow.showAsDropDown(vText, offsetX, offsetY);

    }
}
