/*
 * Builds the portrait chart area of the stock detail screen. It creates seven child chart
 * fragments: intraday, order book, five-day, day K, week K, month K and minute K. Only one of them
 * is visible at a time, inside one of two containers, and the header text views above them are
 * filled from the bean and index they are handed. onCreateView fixes the setup order: views and
 * both popups are found first, then arguments are read, children created, one
 * StockChartClickListener registered on every clickable view, and the intraday chart added.
 * currentIndex and selectedIndex track the visible and committed tab, and tabSwitchLocked can
 * suppress the fragment swap. Pushed JSON messages are appended to the intraday bean and the deal
 * or order-book lists, then handed back to the intraday fragment to redraw.
 */
package com.jalvirex.android.quotation.fragments.chartfragments;

import com.jalvirex.android.quotation.views.ChartInfoBar;
import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.thinkive.framework.util.ScreenUtil;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.listeners.StockChartClickListener;
import com.jalvirex.android.quotation.fragments.BasicStockDetailFragment;
import com.jalvirex.aqf.bean.DealDetailsBean;
import com.jalvirex.aqf.bean.KLineBean;
import com.jalvirex.aqf.bean.StockDetailChartBean;
import com.jalvirex.aqf.bean.TimeSharingBean;
import com.jalvirex.aqf.bean.parameter.HandicapDetailsParam;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.quotation_chart.viewbeans.CandleLine;
import com.jalvirex.quotation_chart.viewbeans.Histogram;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 股票详情的图表界面<br>
 * 包含的图表分别是：分时图，五日分时图，盘口，日K线图，周K线图，月K线图，分钟K线图
 */
@SuppressLint("ValidFragment")
public class StockChartFragment extends BasicStockDetailFragment {

    /**
     * The stock Bundle from getArguments, set in initData. The same object is given to every child
     * in initFragments, and initViews reads its "stockType" and "stockMarket" strings from it.
     */
    private Bundle arguments;

    /**
     * 是否切换图表选项卡被锁定
     */
    private boolean tabSwitchLocked = false;

    private TextView volumeView; // 成交量
    private TextView averageView;// 均价

    private TextView updownView;// 涨跌幅
    private TextView nowView;// 现价
    private TextView volumeFenshiView;// 分时成交量
    private TextView ma5TxView;// 5日均线头文本
    private TextView ma10TxView;// 10日均线头文本
    private TextView ma20TxView;// 20日均线头文本
    private TextView ma60TxView;// 60日均线头文本

    private RadioGroup chartTypeGroup;// 图表类型组
    private RadioButton timeSharingRadio;// 分时,单选按钮
    private RadioButton panKouRadio;// 盘口,单选按钮
    private RadioButton fiveDayRadio;// 五日,单选按钮
    private RadioButton dayKRadio;// 日K,单选按钮
    private RadioButton weekKRadio;// 周K,单选按钮
    private RadioButton monthKRadio;// 月K,单选按钮
    private RadioButton minutesKRadio;// 分钟K,单选按钮

    private LinearLayout klineLayout;// K线图区的TOP视图
    private LinearLayout fenshiLayout;// 分时图区的TOP视图
    private RelativeLayout maFqLayout;//均线指标和复权布局

    private TextView openView;// 开盘价
    private TextView closeView;// 收盘价
    private TextView highView;// 最高价
    private TextView lowView;// 最低价
    private TextView upView;// 涨跌幅
    private TextView upPercentView;// 涨跌额
    private TextView zfView;// 振幅
    private TextView timeView;// 时间
    private TextView ma5View;// 5日均线
    private TextView ma10View;// 10日均线
    private TextView ma20View;// 20日均线
    private TextView ma60View;// 60日均线

    /**
     * 切换选项卡的监听器
     */
    private StockChartClickListener listener = null;

    /** 切换的图表类型 */
    private BasicStockDetailFragment[] fragments;
    /**
     * Typed references to the same objects held in fragments, kept so the type-specific calls in
     * changeColor, preloadData, showChart and the push handlers can reach them without casting.
     */
    private FenShiChartFragment fenShiFragment;// 分时图
    private PanKouFragment panKouFragment;//盘口
    private FiveDayChartFragment fiveDayFragment;// 5日图
    private DayKChartFragment dayKFragment;// 日K图
    private WeekKChartFragment weekKFragment;// 周K图
    private MonthKChartFragment monthKFragment;// 月K图
    private MinutesKChartFragment minutesKFragment; // 分钟K线图

    /** 当前界面 */
    private int currentIndex;

    private LinearLayout kChartContainer;// K线图区
    private LinearLayout chartContainer;// 分时图区

    /**
     * Anchor for the adjustment popup and itself a click target. showChart hides it for the minute
     * chart and for stockType 15 or 7, and shows it for the other non-intraday charts.
     */
    private LinearLayout fqLayout;// 复权按钮的布局
    /**
     * Parsed from the "stockType" argument in initViews. It decides whether the five-day tab and
     * fqLayout are shown.
     */
    private int stockType; // 股票的类型
    private TextView fqValueView; // 复权按钮值文本控件

    /**
     * 选择分钟K线图的popupWindow
     */
    private PopupWindow minutePopup = null;
    /**
     * These rows and the three adjustment rows below are inflated in initMinutePopup and
     * initRorPopup during findViews, so they exist before setListeners registers them.
     */
    private RelativeLayout minuteFiveLayout;// 5分钟
    private RelativeLayout minuteFifteenLayout;// 15分钟
    private RelativeLayout minuteThirtyLayout;// 30分钟
    private RelativeLayout minuteSixtyLayout;// 60分钟

    /**
     * 选择复权方式的popupWindow
     */
    private PopupWindow rorPopup = null;
    private RelativeLayout rorBfqLayout; // 不复权
    private RelativeLayout rorQfqLayout; // 前复权
    private RelativeLayout rorHfqLayout; // 后复权

    /**
     * Tab index the user last committed to, numbered like switchTab (0 intraday to 6 minute K).
     * setMinuteRadioChecked re-checks the radio for this index, and showMinutePopup and
     * updateMinuteFragment compare it with 6.
     */
    private int selectedIndex = 0;// 选中的图表的索引
    /**
     * Set only by showChart, and only for charts that are neither intraday nor five-day. It keeps
     * the last such chart even after an intraday chart is shown again, and stays null until one is
     * shown.
     */
    private BasicStockDetailFragment currentFragment = null;

    //日K,周K,月K的复权文字
    private String dayKLabel = "不复权";
    /**
     * Together with dayKLabel, one adjustment label is kept per period, so showChart can put the
     * right text back into fqValueView when switching between day, week and month charts.
     */
    private String weekKLabel = "不复权";
    private String monthKLabel = "不复权";

    /**
     * The order matters. findViews creates the popup rows that setListeners registers, and
     * initFragments must run before initViews adds fenShiFragment. Inflating with a null parent
     * means the root's layout attributes are not resolved against container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chart_layout, null);
        findViews(view);
        initData();
        initFragments();
        setListeners();
        initViews();
        setTheme();
        return view;
    }

    @Override
    public String getName() {
        return "竖屏图表";
    }

    /**
     * Only caches the bundle. It runs after findViews, which does not need it, and before
     * initFragments, which passes it on to the children.
     */
    @Override
    protected void initData() {
        arguments = getArguments();// 获取股票传递的代码等信息
    }

    @Override
    protected void findViews(View parent) {
        chartTypeGroup = (RadioGroup) parent.findViewById(R.id.fragment_chart_radiogroup);
        timeSharingRadio = (RadioButton) chartTypeGroup.findViewById(R.id.fragment_chart_radio_fenshi);
        fiveDayRadio = (RadioButton) chartTypeGroup.findViewById(R.id.fragment_chart_radio_five_fenshi);
        panKouRadio = (RadioButton) chartTypeGroup.findViewById(R.id.fragment_chart_radio_pankou);
        dayKRadio = (RadioButton) chartTypeGroup.findViewById(R.id.fragment_chart_radio_dayk);
        weekKRadio = (RadioButton) chartTypeGroup.findViewById(R.id.fragment_chart_radio_weekk);
        monthKRadio = (RadioButton) chartTypeGroup.findViewById(R.id.fragment_chart_radio_monthk);
        minutesKRadio = (RadioButton) chartTypeGroup.findViewById(R.id.fragment_chart_radio_minutesk);

        klineLayout = (LinearLayout) parent.findViewById(R.id.fragment_chart_layout_kline);
        fenshiLayout = (LinearLayout) parent.findViewById(R.id.fragment_chart_layout_fenshi);
        maFqLayout = (RelativeLayout) parent.findViewById(R.id.fragment_chart_layout_ma_fq);

        openView = (TextView) parent.findViewById(R.id.fragment_chart_layout_kline_open);
        closeView = (TextView) parent.findViewById(R.id.fragment_chart_layout_kline_close);
        highView = (TextView) parent.findViewById(R.id.fragment_chart_layout_kline_heigh);
        lowView = (TextView) parent.findViewById(R.id.fragment_chart_layout_kline_low);
        upView = (TextView) parent.findViewById(R.id.fragment_chart_layout_kline_up);
        upPercentView = (TextView) parent.findViewById(R.id.fragment_chart_layout_kline_uppercent);
        volumeView = (TextView) parent.findViewById(R.id.fragment_chart_layout_kline_volume);
        zfView = (TextView) parent.findViewById(R.id.fragment_chart_layout_kline_zf);
        ma5View = (TextView) parent.findViewById(R.id.fragment_chart_layout_ma5);
        ma10View = (TextView) parent.findViewById(R.id.fragment_chart_layout_ma10);
        ma20View = (TextView) parent.findViewById(R.id.fragment_chart_layout_ma20);
        ma60View = (TextView) parent.findViewById(R.id.fragment_chart_layout_ma60);

        ma5TxView = (TextView) parent.findViewById(R.id.fragment_chart_layout_ma5tx);
        ma10TxView = (TextView) parent.findViewById(R.id.fragment_chart_layout_ma10tx);
        ma20TxView = (TextView) parent.findViewById(R.id.fragment_chart_layout_ma20tx);
        ma60TxView = (TextView) parent.findViewById(R.id.fragment_chart_layout_ma60tx);

        timeView = (TextView) parent.findViewById(R.id.fragment_chart_layout_fenshi_time);
        nowView = (TextView) parent.findViewById(R.id.fragment_chart_layout_fenshi_now);
        updownView = (TextView) parent.findViewById(R.id.fragment_chart_layout_fenshi_updown);
        volumeFenshiView = (TextView) parent.findViewById(R.id.fragment_chart_layout_fenshi_volume);
        averageView = (TextView) parent.findViewById(R.id.fragment_chart_layout_fenshi_average);

        chartContainer = (LinearLayout) parent.findViewById(R.id.chart_container);
        kChartContainer = (LinearLayout) parent.findViewById(R.id.chart_container_kchart);

        fqLayout = (LinearLayout) parent.findViewById(R.id.fragment_chart_layout_fq);
        fqValueView = (TextView) parent.findViewById(R.id.fragment_chart_layout_fq_value);

        // Both popups are built while the views are being found, because setListeners registers
        // their rows right after initData and initFragments.
        initMinutePopup();
        initRorPopup();
    }

    @Override
    protected void setListeners() {
        // setListeners runs after initFragments, so this instance replaces the one created there
        // and is the one actually registered.
        listener = new StockChartClickListener(this, mActivity);
        // The single listener receives clicks from all seven chart radio buttons, the four
        // minute-period rows, the three adjustment rows and fqLayout. That makes fifteen
        // registrations in all.
        mActivity.registerListener(7974913, timeSharingRadio, listener);
        mActivity.registerListener(7974913, fiveDayRadio, listener);
        mActivity.registerListener(7974913, panKouRadio, listener);
        mActivity.registerListener(7974913, dayKRadio, listener);
        mActivity.registerListener(7974913, weekKRadio, listener);
        mActivity.registerListener(7974913, monthKRadio, listener);
        mActivity.registerListener(7974913, minutesKRadio, listener);

        mActivity.registerListener(7974913, minuteFiveLayout, listener);
        mActivity.registerListener(7974913, minuteFifteenLayout, listener);
        mActivity.registerListener(7974913, minuteThirtyLayout, listener);
        mActivity.registerListener(7974913, minuteSixtyLayout, listener);

        mActivity.registerListener(7974913, rorBfqLayout, listener);
        mActivity.registerListener(7974913, rorQfqLayout, listener);
        mActivity.registerListener(7974913, rorHfqLayout, listener);
        mActivity.registerListener(7974913, fqLayout, listener);

    }

    @Override
    protected void initViews() {
        // Integer.parseInt throws NumberFormatException when "stockType" is absent or not an
        // integer, so callers must always put it in the arguments.
        stockType = Integer.parseInt(arguments.getString("stockType"));
        // Only the exact config string "false" hides the order-book tab. Calling equals on the
        // literal keeps a null config value from throwing.
        if ("false".equals(QuotationConfigUtils.getConfigValue("IS_TAB_PANKOU"))) {
            panKouRadio.setVisibility(View.GONE);
        }

        // For these six stockType codes the five-day tab is removed from the layout. Any other
        // code keeps the visibility set in the layout.
        if (stockType == -2 || stockType == 99
                || stockType == 69 || stockType == 68
                || stockType == 67 || stockType == 70) {
            fiveDayRadio.setVisibility(View.GONE);
        }
        panKouRadio.setVisibility(View.GONE);

        // The minute K tab is made visible only for markets SH, SZ or HK when IS_SHOW_MIN_K_LINE
        // is "true". Both the "stockMarket" argument and that config value must be non-null, since
        // equals is called on them.
        if(arguments.getString("stockMarket").equals("SH") || arguments.getString("stockMarket").equals("SZ")
                || arguments.getString("stockMarket").equals("HK")){
            if(QuotationConfigUtils.getConfigValue("IS_SHOW_MIN_K_LINE").equals("true")) {
                minutesKRadio.setVisibility(View.VISIBLE);
            }
        }

        // Starts on the intraday chart: the K-line container is hidden and fenShiFragment is added
        // to chart_container. This matches the initial currentIndex 0, so the first switchTab
        // hides the right child.
        kChartContainer.setVisibility(View.GONE);// K线隐藏，分时显示
        mActivity.getSupportFragmentManager().beginTransaction()
                .add(R.id.chart_container, fenShiFragment)
                .show(fenShiFragment).commit();
    }

    @Override
    public void setTheme() {

    }

    /**
     * 改变风格
     *
     * @param upColor 风格颜色
     */
    @Override
    public void changeColor(int upColor) {
        // 设置图表的颜色和风格
        if(fenShiFragment != null){
            // Each child that already exists receives upColor through its own setter. A child that
            // is still null is skipped.
            fenShiFragment.setChartIndex(upColor);
        }
        if(fiveDayFragment != null){
            fiveDayFragment.setCandleIndex(upColor);
        }
        if(dayKFragment != null){
            dayKFragment.setCandleIndex(upColor);
        }
        if(weekKFragment != null){
            weekKFragment.setCurrentIndex(upColor);
        }
        if(monthKFragment != null){
            monthKFragment.setVisibleIndex(upColor);
        }
        if(panKouFragment != null){
            panKouFragment.setPageIndex(upColor);
        }
        if(minutesKFragment != null){
            minutesKFragment.setTabIndex(upColor);
        }

        // The incoming color is compared with the configured up, down and neutral price colors to
        // pick a matching background and text-color selector pair. For example, if upColor equals
        // the parsed sPriceDownColor, the green pair is used. A value of 0 selects gray, like the
        // neutral color. Any other value keeps the blue background with the red text selector.
        int redCode = Color.parseColor( QuotationConfigUtils.sPriceUpColor);
        int greenCode = Color.parseColor( QuotationConfigUtils.sPriceDownColor);
        int grayCode = Color.parseColor(QuotationConfigUtils.sPriceNorColor);
        int resourceId = R.drawable.theme_blue_selector_radiobutton_threeline_bg;
        int textColor = R.drawable.theme_red_selector_radiobutton_textcolor;
        if(upColor == redCode){
            resourceId = R.drawable.theme_red_selector_radiobutton_threeline_bg;
            textColor = R.drawable.theme_red_selector_radiobutton_textcolor;
        }else if(upColor == greenCode){
            resourceId = R.drawable.theme_green_selector_radiobutton_threeline_bg;
            textColor = R.drawable.theme_green_selector_radiobutton_textcolor;
        }else if(upColor == grayCode || upColor == 0){
            resourceId = R.drawable.theme_gray_selector_radiobutton_threeline_bg;
            textColor = R.drawable.theme_gray_selector_radiobutton_textcolor;
        }

        // The text selector XML is turned into a ColorStateList, so each radio button gets its
        // checked and unchecked text colors from one object. Any exception ends the block
        // silently, and buttons after the failing call keep their previous style.
        try {
            // 图表类型
            final XmlResourceParser parser = getResources().getXml(textColor);
            final ColorStateList colors = ColorStateList.createFromXml(getResources(), parser);
            timeSharingRadio.setBackgroundResource(resourceId);
            timeSharingRadio.setTextColor(colors);
            panKouRadio.setBackgroundResource(resourceId);
            panKouRadio.setTextColor(colors);
            fiveDayRadio.setBackgroundResource(resourceId);
            fiveDayRadio.setTextColor(colors);
            dayKRadio.setBackgroundResource(resourceId);
            dayKRadio.setTextColor(colors);
            weekKRadio.setBackgroundResource(resourceId);
            weekKRadio.setTextColor(colors);
            monthKRadio.setBackgroundResource(resourceId);
            monthKRadio.setTextColor(colors);
            minutesKRadio.setBackgroundResource(resourceId);
            minutesKRadio.setTextColor(colors);

        } catch (Exception e) {
        }

    }

    // 以下是图表中自定义方法
    public LinearLayout getKLineLayout() {
        return klineLayout;
    }

    /**
     * Returns the intraday header layout fenshiLayout, not the radio group. The group itself comes
     * from getChartTypeGroup.
     */
    public LinearLayout getChartTypeGroupLayout() {
        return fenshiLayout;
    }

    public RadioGroup getChartTypeGroup() {
        return chartTypeGroup;
    }

    /**
     * Returns the last non-intraday, non-five-day chart shown by showChart, or null if none has
     * been shown yet.
     */
    public BasicStockDetailFragment getCurrentFragment() {
        return currentFragment;
    }

    public TextView getFqValueView() {
        return fqValueView;
    }

    public String getDayKLabel() {
        return dayKLabel;
    }

    public String getWeekKLabel() {
        return weekKLabel;
    }

    public String getMonthKLabel() {
        return monthKLabel;
    }

    /**
     * 刷新所有已创建的图表
     */
    @Override
    public void onRefresh() {
        // Requires initFragments to have run, since fragments is null before that. Children that
        // were never created, such as tabs never opened, are skipped because isOnCreated is
        // checked first.
        for (BasicStockDetailFragment fragment : fragments) {
            if (fragment.isOnCreated()) {
                fragment.onRefresh();
            }
        }
    }

    @Override
    public void onFragmentPause() {

    }

    @Override
    public void onFragmentResume() {

    }

    /**
     * 初始化图表Fragment
     */
    private void initFragments() {
        listener = new StockChartClickListener(this, mActivity);
        fenShiFragment = FenShiChartFragment.newInstance(this);
        fiveDayFragment = FiveDayChartFragment.newInstance(this);
        dayKFragment = DayKChartFragment.newInstance(this);
        weekKFragment = WeekKChartFragment.newInstance(this);
        monthKFragment = MonthKChartFragment.newInstance(this);
        panKouFragment = new PanKouFragment();
        minutesKFragment = MinutesKChartFragment.newInstance(this);
        // The array order defines the tab indexes used by switchTab, showChart and selectedIndex:
        // 0 intraday, 1 order book, 2 five-day, 3 day K, 4 week K, 5 month K, 6 minute K. It must
        // stay in step with the switch in setMinuteRadioChecked.
        fragments = new BasicStockDetailFragment[]{fenShiFragment,panKouFragment, fiveDayFragment, dayKFragment, weekKFragment, monthKFragment, minutesKFragment};
        // Every child gets the same Bundle object, so all of them read the same stock code and
        // type.
        fenShiFragment.setArguments(arguments);
        fiveDayFragment.setArguments(arguments);
        dayKFragment.setArguments(arguments);
        weekKFragment.setArguments(arguments);
        monthKFragment.setArguments(arguments);
        panKouFragment.setArguments(arguments);
        minutesKFragment.setArguments(arguments);
    }

    /**
     * K线图预加载数据
     */
    public void preloadData() {
        // Only the five-day, day, week and month charts are preloaded. The intraday, order-book
        // and minute charts are not touched here. The null checks make a call before initFragments
        // a no-op.
        if (fiveDayFragment != null) {
            fiveDayFragment.preGetData(mActivity);
        }

        if (dayKFragment != null) {
            dayKFragment.preGetData(mActivity);
        }

        if (weekKFragment != null) {
            weekKFragment.preGetData(mActivity);
        }

        if (monthKFragment != null) {
            monthKFragment.preGetData(mActivity);
        }
    }

    /**
     * 更新k线图的顶部数据信息
     *
     * @param stockInfo 个股数据
     * @param index     选中的坐标索引
     */
    public void updateKLineInfo(KLineBean stockInfo, int index) {
        // index selects the candle and the same position in the four MA lists, so all five lists
        // must have an element at index.
        CandleLine.CandleLineBean lineBean = stockInfo.getCandleLineDataList().get(index);
        float yesterday;
        float zdf;
        // If the candle carries a real lastClose, it and the stored zdf are used as they are. If
        // lastClose is NaN, yesterday is rebuilt as close minus zd and the rate is recomputed.
        // Example: close 10.50 and zd 0.50 give yesterday 10.00 and zdf (10.50 - 10.00) / 10.00 =
        // 0.05.
        if(!Float.isNaN(lineBean.getLastClose())){
            yesterday = lineBean.getLastClose();
            zdf = lineBean.getZdf();
        }else{
            yesterday = lineBean.getClosePrice()-lineBean.getZd();
            zdf = changeRate(lineBean.getClosePrice(), yesterday);
        }

        // Each price is colored against yesterday through pickColor: above it gets the up color,
        // below it gets the down color, and equal gets #999999.
        highView.setText(NumberUtils.format(lineBean.getHeightPrice(), 2, true));
        highView.setTextColor(pickColor(lineBean.getHeightPrice(), yesterday));

        openView.setText(NumberUtils.format(lineBean.getOpenPrice(), 2, true));
        openView.setTextColor(pickColor(lineBean.getOpenPrice(), yesterday));

        lowView.setText(NumberUtils.format(lineBean.getLowPrice(), 2, true));
        lowView.setTextColor(pickColor(lineBean.getLowPrice(), yesterday));

        closeView.setText(NumberUtils.format(lineBean.getClosePrice(), 2, true));
        closeView.setTextColor(pickColor(lineBean.getClosePrice(), yesterday));

        // Turnover is turned into a string and formatted in Chinese units with two decimals, then
        // suffixed with 手 (lots).
        volumeView.setText(NumberUtils.formatToChinese("" + lineBean.getTurnover(), 2, true) + "手");

        // The rate and amount colors use #666666 when zdf is zero. This differs from the #999999
        // that pickColor uses for unchanged prices.
        int upColor = Color.parseColor( QuotationConfigUtils.sPriceUpColor);
        int downColor = Color.parseColor( QuotationConfigUtils.sPriceDownColor);
        int grayColor = Color.parseColor("#666666");// 包括无涨跌;以及字段为空

        // Only a positive zdf gets a "+" prefix, because negative numbers already carry their
        // minus sign. Example: zdf 0.05 is shown as "+" followed by the formatted 5 and "%".
        String zfValue = "";
        if (zdf > 0) {
            zfValue = "+";
        } else if (zdf < 0) {
            zfValue = "";
            upColor = downColor;
        } else {
            upColor = grayColor;
        }

        // 涨跌幅
        upView.setText(zfValue + NumberUtils.format(zdf*100f, 2, true) + "%");
        upView.setTextColor(upColor);

        // 涨跌额
        if(lineBean.getZd() == 0){
            upPercentView.setText(zfValue + NumberUtils.format(lineBean.getClosePrice()-yesterday, 2, true));
        }else{
            upPercentView.setText(zfValue + NumberUtils.format(lineBean.getZd(), 2, true));
        }
        upPercentView.setTextColor(upColor);

        // 振幅
        if(lineBean.getFlux() == 0){
            zfView.setText(NumberUtils.format((lineBean.getHeightPrice() - lineBean.getLowPrice()) / yesterday * 100f, 2, true) + "%");
        }else{
            zfView.setText(NumberUtils.format(lineBean.getFlux() * 100f, 2, true) + "%");
        }

        // The MA values come from the same index as the candle, so the header describes one point
        // in time.
        ma5View.setText(NumberUtils.format(stockInfo.getMa5DataList().get(index), 2, false));
        ma10View.setText(NumberUtils.format(stockInfo.getMa10DataList().get(index), 2, false));
        ma20View.setText(NumberUtils.format(stockInfo.getMa20DataList().get(index), 2, false));
        ma60View.setText(NumberUtils.format(stockInfo.getMa60DataList().get(index), 2, false));
    }

    /**
     * 更新分时图的顶部数据信息
     *
     * @param stockBean 个股数据
     * @param index     选中的坐标索引
     */
    public void updateTimeSharingInfo(StockDetailChartBean stockBean, int index) {
        // The cast requires a TimeSharingBean at runtime. Prices, averages and yesterday are
        // strings parsed with Float.parseFloat, so a non-numeric value throws
        // NumberFormatException out of this method.
        TimeSharingBean stockInfo = (TimeSharingBean) stockBean;
        timeView.setText(stockInfo.getDates().get(index));
        nowView.setText(NumberUtils.format(stockInfo.getPrices().get(index), 2, true));
        nowView.setTextColor(pickColor(Float.parseFloat(stockInfo.getPrices().get(index)), Float.parseFloat(stockBean.getYesterday())));
        // Turnover is cast to int, dropping any fraction, before it is formatted in Chinese units
        // with one decimal.
        volumeFenshiView.setText(NumberUtils.formatToChinese((int) stockInfo.getTurnovers().get(index).getTurnover(), 1, true) + "手");

        // The percent goes through NumberUtils.format and back through Float.valueOf. The sign
        // test below therefore uses the formatted value, not the raw rate, and format must return
        // a plain number string here.
        float updownPrecent = Float.valueOf(NumberUtils.format("" + changeRate(Float.parseFloat(stockInfo.getPrices().get(index)), Float.parseFloat(stockBean.getYesterday())) * 100f, 2, true));

        int upColor = Color.parseColor( QuotationConfigUtils.sPriceUpColor);
        int downColor = Color.parseColor( QuotationConfigUtils.sPriceDownColor);
        int grayColor = Color.parseColor("#666666");// 包括无涨跌;以及字段为空

        String updownString = "";
        // The text is built from the float's own string form, not from the formatted string. A
        // zero or formatted-to-zero rate shows "0%" in gray.
        if (updownPrecent > 0) {
            updownString = "+" + updownPrecent + "%";
        } else if (updownPrecent < 0) {
            updownString = updownPrecent + "%";
            upColor = downColor;
        } else {
            updownString = "0%";
            upColor = grayColor;
        }

        updownView.setText(updownString);
        updownView.setTextColor(upColor);
        // The average price uses the same color as the rate, not a color from comparing the
        // average with yesterday.
        averageView.setText(NumberUtils.format(Float.parseFloat(stockInfo.getAverages().get(index)), 2, true));
        averageView.setTextColor(upColor);
    }

    /**
     * 显示复权选择的popup
     */
    public void showRorPopup() {
        // The popup is shown only when it is not already showing, and it drops down from fqLayout
        // with no offset. The overload that takes a Gravity exists from KITKAT on, so older
        // versions use the three-argument call.
        if (rorPopup != null && !rorPopup.isShowing()) {
            rorPopup.update();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                rorPopup.showAsDropDown(fqLayout, 0, 0, Gravity.LEFT);
            } else {
                rorPopup.showAsDropDown(fqLayout, 0, 0);
            }
        }
    }

    /**
     * Dismisses only a popup that is currently showing, so repeated calls are harmless.
     */
    public void dismissRorPopup() {
        if (rorPopup != null && rorPopup.isShowing()) {
            rorPopup.dismiss();
        }
    }

    /**
     * 显示分钟K线图选择的popup
     */
    public void showMinutePopup() {
        // If the minute chart is not the committed tab, the minute radio is unchecked and the
        // radio for selectedIndex is checked again. Opening the popup then does not leave minute K
        // looking selected before a period is picked.
        if(selectedIndex != 6) {
            setMinuteRadioChecked(false, null);
        }
        if (minutePopup != null && !minutePopup.isShowing()) {
            minutePopup.update();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The x offset aligns the popup's right edge with the group's right edge. Example:
                // a 1080 px group and a 180 px popup (60 dp at density 3) give an offset of 900.
                minutePopup.showAsDropDown(chartTypeGroup, chartTypeGroup.getWidth() - minutePopup.getWidth(), 0, Gravity.LEFT);
            } else {
                minutePopup.showAsDropDown(chartTypeGroup, chartTypeGroup.getWidth() - minutePopup.getWidth(), 0);
            }
        }
    }

    public void dismissMinutePopup() {
        if (minutePopup != null && minutePopup.isShowing()) {
            minutePopup.dismiss();
        }
    }

    /**
     * 初始化popupwindow
     */
    public void initMinutePopup() {
        // Needs mActivity to be available already, since inflation and the dp conversions use it
        // while findViews runs.
        View minutePopView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_hq_min_select_pop, null);
        minuteFiveLayout = (RelativeLayout) minutePopView.findViewById(R.id.fragment_hq_min_select_five);
        minuteFifteenLayout = (RelativeLayout) minutePopView.findViewById(R.id.fragment_hq_min_select_fifteen);
        minuteThirtyLayout = (RelativeLayout) minutePopView.findViewById(R.id.fragment_hq_min_select_thirty);
        minuteSixtyLayout = (RelativeLayout) minutePopView.findViewById(R.id.fragment_hq_min_select_sixty);
        // The size is fixed at 60 by 100 dp and converted to pixels with ScreenUtil.
        minutePopup = new PopupWindow(minutePopView, (int) ScreenUtil.dpToPx(mActivity, 60), (int) ScreenUtil.dpToPx(mActivity, 100));
        // A non-null background drawable, together with focusable and outside-touchable, lets a
        // touch outside the popup or the back key dismiss it on older Android versions too.
        minutePopup.setBackgroundDrawable(new BitmapDrawable());
        minutePopup.setFocusable(true);
        minutePopup.setOutsideTouchable(true);

    }

    public void initRorPopup() {
        View rorPopView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_hq_ror_select_pop, null);
        rorBfqLayout = (RelativeLayout) rorPopView.findViewById(R.id.fragment_hq_ror_select_bfq);
        rorQfqLayout = (RelativeLayout) rorPopView.findViewById(R.id.fragment_hq_ror_select_qfq);
        rorHfqLayout = (RelativeLayout) rorPopView.findViewById(R.id.fragment_hq_ror_select_hfq);
        // Same setup as the minute popup, but 90 by 80 dp, holding the three adjustment rows.
        rorPopup = new PopupWindow(rorPopView, (int) ScreenUtil.dpToPx(mActivity, 90), (int) ScreenUtil.dpToPx(mActivity, 80));
        rorPopup.setBackgroundDrawable(new BitmapDrawable());
        rorPopup.setFocusable(true);
        rorPopup.setOutsideTouchable(true);
    }

    /**
     * 切换图表
     *
     * @param index 切换到第N个图表<br> 0：分时图,1：盘口，2：五日分时图，3：日K线，4：周K线，5：月K线，6：分钟K线
     */
    public void switchTab(int index) {
        // A transaction is started on every call but is committed only inside showChart.
        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();

        if (currentIndex != index) {
            // While tabSwitchLocked is true, a change of index updates selectedIndex and
            // currentIndex without hiding or showing any child.
            if (!tabSwitchLocked) {
                transaction.hide(fragments[currentIndex]);
                showChart(transaction, fragments[index]);
            }
            setSelectedIndex(index);

        } else { // 选项卡没有改变，但是数据改变了
            // Same tab again: a chart that has been shown but whose data is marked missing is
            // refreshed in place. For example, updateMinuteFragment clears haveData on the minute
            // chart before selectMinuteChart calls switchTab(6).
            if (fragments[index].isHaveShow() && !fragments[index].isHaveData()) { // 已经显示过，但是数据已经失效
                fragments[index].onRefresh();
            }
        }
        // currentIndex always takes the requested index, whichever branch ran.
        currentIndex = index;
    }

    private void showChart(FragmentTransaction transaction, BasicStockDetailFragment fragment) {

        // Intraday and five-day charts go into chart_container with the MA and adjustment bar
        // hidden. Every other child, including the order book, goes into the K-line container.
        if ((fragment instanceof FenShiChartFragment)
                ||(fragment instanceof FiveDayChartFragment)) {
            kChartContainer.setVisibility(View.GONE);
            chartContainer.setVisibility(View.VISIBLE);
            maFqLayout.setVisibility(View.GONE);
            // The isAdded check adds each child only once. After that, hide and show alone toggle
            // it.
            if (!fragment.isAdded()) {
                transaction.add(R.id.chart_container, fragment);
            }
        } else { // 非分时图+非五日分时图---->说明是k线图
            kChartContainer.setVisibility(View.VISIBLE);
            chartContainer.setVisibility(View.GONE);
            maFqLayout.setVisibility(View.VISIBLE);
            // The minute chart hides the adjustment selector and refreshes its chart. The other
            // charts in this branch show the selector unless stockType is 15 or 7.
            if(fragment instanceof MinutesKChartFragment) {
                fqLayout.setVisibility(View.GONE);
                ((MinutesKChartFragment)fragment).refreshChart();
            }else {
                if (stockType == 15 || stockType == 7) {
                    fqLayout.setVisibility(View.GONE);
                } else {
                    fqLayout.setVisibility(View.VISIBLE);
                }
            }
            // Each period runs its own refresh call and puts its saved adjustment label back into
            // fqValueView.
            if(fragment instanceof DayKChartFragment){
                ((DayKChartFragment)fragment).refreshLatestCandle();
                fqValueView.setText(getDayKLabel());
            }else if(fragment instanceof WeekKChartFragment){
                ((WeekKChartFragment)fragment).refreshStockChart();
                fqValueView.setText(getWeekKLabel());
            }else if(fragment instanceof MonthKChartFragment){
                ((MonthKChartFragment)fragment).highlightLastCandle();
                fqValueView.setText(getMonthKLabel());
            }
            currentFragment = null;
            currentFragment = fragment;
            if (!fragment.isAdded()) {
                transaction.add(R.id.chart_container_kchart, fragment);
            }
        }
        // Adding, showing and committing happen in one transaction. FragmentTransaction.commit
        // schedules the change rather than applying it at once.
        transaction.show(fragment).commit();
    }

    /**
     * 分钟k线图的选择器
     */
    public void selectMinuteChart(int index, String text) {
        // updateMinuteFragment must run before switchTab, because it reads selectedIndex before
        // the switch changes it. Example: from day K (selectedIndex 3) the lock is cleared and
        // switchTab(6) swaps the children. From minute K the lock is set and the chart is
        // refreshed in place. index is passed to setServiceType as it stands.
        if (minutesKFragment != null) {
            minutesKFragment.setServiceType(index);
            updateMinuteFragment();
            switchTab(6);
            setMinuteRadioChecked(true, text);
            dismissMinutePopup();
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * selectedIndex 6 means the minute chart is already the committed tab, so it is marked shown
     * and the lock is set. In both cases haveData is cleared, so a switchTab(6) with an unchanged
     * index triggers onRefresh.
     */
    public void updateMinuteFragment() {
        if (minutesKFragment != null) {
            if (selectedIndex == 6) {
                setTabSwitchLocked(true);
                minutesKFragment.setHaveShow(true);
            } else {
                setTabSwitchLocked(false);
            }
            minutesKFragment.setHaveData(false);
        }
    }

    public void setTabSwitchLocked(boolean isLock) {
        this.tabSwitchLocked = isLock;
    }

    /**
     * Checking a RadioButton in a RadioGroup unchecks its siblings. After the minute radio is set,
     * the switch checks the button that matches selectedIndex. With isCheck false, this puts the
     * check back on the previous tab. A null text keeps the current label.
     */
    public void setMinuteRadioChecked(boolean isCheck, String text) {
        if (minutesKRadio != null) {
            minutesKRadio.setChecked(isCheck);

            switch (selectedIndex) {
                case 0:
                    timeSharingRadio.setChecked(true);
                    break;
                case 1:
                    panKouRadio.setChecked(true);
                    break;
                case 2:
                    fiveDayRadio.setChecked(true);
                    break;
                case 3:
                    dayKRadio.setChecked(true);
                    break;
                case 4:
                    weekKRadio.setChecked(true);
                    break;
                case 5:
                    monthKRadio.setChecked(true);
                    break;
                case 6:
                    minutesKRadio.setChecked(true);
                    break;
                default:
                    break;
            }
            if (text != null) {
                minutesKRadio.setText(text);
            }
        }
    }

    /**
     * 分时实时行情
     */
    public void updateTimeSharingData(String message) {
        // Pushes update only the intraday fragment and are ignored until its bean is loaded. Any
        // parse or update failure is printed and the message is dropped.
        try {
            JSONObject object = new JSONObject(message);
            if (fenShiFragment.getTimeSharingBean() != null) {
                updateTimeSharing(object, fenShiFragment.getTimeSharingBean(), fenShiFragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新分时和五日分时图
     *
     * @param message       推送信息
     * @param timeSharingBean 需要被更新的分时线
     * @param fragment       图表的Fragment
     */
    private void updateTimeSharing(JSONObject message, TimeSharingBean timeSharingBean, BasicStockDetailFragment fragment) {
        // Appends one minute point. The bar's isUp gets the price difference from the last stored
        // price, for example 10.02 - 10.00 = 0.02. The turnover comes from "thedeal", and the time
        // from "minute" through DateUtils. The prices list must be non-empty.
        List<Histogram.HistogramBean> histogramBeenList = timeSharingBean.getTurnovers();
        Histogram.HistogramBean histogramBean = new Histogram.HistogramBean();
        float now = Float.valueOf(message.optString("now"));
        float lastNow = Float.valueOf(timeSharingBean.getPrices().get(timeSharingBean.getPrices().size() - 1));
        histogramBean.setIsUp(now - lastNow);//涨跌判断
        histogramBean.setTurnover(Float.valueOf(message.optString("thedeal")));
        histogramBeenList.add(histogramBean);
        timeSharingBean.getDates().add(DateUtils.getTimeByMinute(Integer.valueOf(message.optString("minute"))));
        timeSharingBean.getPrices().add(message.optString("now"));
        // An avgPrice of 0 repeats the last stored average, so the averages list must be
        // non-empty. Dates, prices, averages and turnovers each grow by one, which keeps them the
        // same length.
        if(Float.parseFloat(message.optString("avgPrice")) == 0){
            timeSharingBean.getAverages().add(timeSharingBean.getAverages().get(timeSharingBean.getAverages().size() - 1));
        }else{
            timeSharingBean.getAverages().add(message.optString("avgPrice"));
        }
        // The chart is redrawn according to the child's type. updateTimeSharingData passes only
        // fenShiFragment.
        if(fragment instanceof FenShiChartFragment){
            ((FenShiChartFragment) fragment).getChartView().setLineData(timeSharingBean.getPrices(), timeSharingBean.getAverages(), timeSharingBean.getTurnovers());
            ((FenShiChartFragment) fragment).drawTimeChart(timeSharingBean);
            ((FenShiChartFragment) fragment).notifyChartReady();
        }else if(fragment instanceof FiveDayChartFragment){
            ((FiveDayChartFragment) fragment).getChartView().setLineData(timeSharingBean.getPrices(), timeSharingBean.getAverages(), timeSharingBean.getTurnovers());
            ((FiveDayChartFragment) fragment).calculateCoordinates(timeSharingBean);
            ((FiveDayChartFragment) fragment).refreshChartView();
        }
    }

    /**
     * 分钟成交明细
     */
    public void updateDeal(String message) {
        // The first entry of each of the four parallel lists is removed and the pushed deal is
        // appended, so each list keeps its length. An empty list makes remove(0) throw, and that
        // is caught and printed.
        DealDetailsBean dealDetailsBean = fenShiFragment.getDealDetails();
        if(dealDetailsBean!=null) {
            try {
                JSONObject obj = new JSONObject(message);
                dealDetailsBean.getDealTimeList().remove(0);
                dealDetailsBean.getDealPriceList().remove(0);
                dealDetailsBean.getDealMarkList().remove(0);
                dealDetailsBean.getDealHandAmountList().remove(0);
                String minute = obj.optString("minute");
                double now = obj.optDouble("now");
                int bsFlag = obj.optInt("bsFlag");
                long thedeal = obj.optLong("thedeal");
                dealDetailsBean.getDealTimeList().add(minute);
                dealDetailsBean.getDealPriceList().add(now);
                dealDetailsBean.getDealMarkList().add(bsFlag);
                dealDetailsBean.getDealHandAmountList().add(thedeal);
                // updateDeal passes serviceType 2 and updateHandicap passes 0 to the same
                // fenShiFragment.updateHandicap.
                HandicapDetailsParam param = new HandicapDetailsParam();
                param.setServiceType(2);
                fenShiFragment.updateHandicap(param, dealDetailsBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateHandicap(String str) {
        try {
            JSONObject obj = new JSONObject(str);
            DealDetailsBean dealDetailsBean = fenShiFragment.getPankouDealDetails();
            if (dealDetailsBean != null) {
                List<Double> dealPriceList = new ArrayList<Double>();
                dealPriceList.clear();
                // Ten price levels are ordered sell5 down to sell1, then buy1 up to buy5. Volumes
                // use the same order, so index i in both lists is the same level.
                dealPriceList.add(Double.parseDouble(obj.optString("sellprice5")));
                dealPriceList.add(Double.parseDouble(obj.optString("sellprice4")));
                dealPriceList.add(Double.parseDouble(obj.optString("sellprice3")));
                dealPriceList.add(Double.parseDouble(obj.optString("sellprice2")));
                dealPriceList.add(Double.parseDouble(obj.optString("sellprice1")));
                dealPriceList.add(Double.parseDouble(obj.optString("buyprice1")));
                dealPriceList.add(Double.parseDouble(obj.optString("buyprice2")));
                dealPriceList.add(Double.parseDouble(obj.optString("buyprice3")));
                dealPriceList.add(Double.parseDouble(obj.optString("buyprice4")));
                dealPriceList.add(Double.parseDouble(obj.optString("buyprice5")));
                List<Double> dealAmountList = new ArrayList<Double>();
                dealAmountList.clear();
                dealAmountList.add(Double.parseDouble(obj.optString("sellvol5")));
                dealAmountList.add(Double.parseDouble(obj.optString("sellvol4")));
                dealAmountList.add(Double.parseDouble(obj.optString("sellvol3")));
                dealAmountList.add(Double.parseDouble(obj.optString("sellvol2")));
                dealAmountList.add(Double.parseDouble(obj.optString("sellvol1")));
                dealAmountList.add(Double.parseDouble(obj.optString("buyvol1")));
                dealAmountList.add(Double.parseDouble(obj.optString("buyvol2")));
                dealAmountList.add(Double.parseDouble(obj.optString("buyvol3")));
                dealAmountList.add(Double.parseDouble(obj.optString("buyvol4")));
                dealAmountList.add(Double.parseDouble(obj.optString("buyvol5")));
                // The bean is cleared only after all twenty fields have parsed. A missing key
                // gives an empty string and a NumberFormatException, which leaves the previous
                // order book intact.
                dealDetailsBean.getDealPriceList().clear();
                dealDetailsBean.getDealPriceList().addAll(dealPriceList);
                dealDetailsBean.getDealAmountList().clear();
                dealDetailsBean.getDealAmountList().addAll(dealAmountList);
                HandicapDetailsParam param = new HandicapDetailsParam();
                param.setServiceType(0);
                fenShiFragment.updateHandicap(param, dealDetailsBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    // 两者的差，除以后者------->其实就是幅度
    private float changeRate(float now, float beforeNow) {
        // Example: now 10.5 and beforeNow 10 give 0.05. A beforeNow of 0 produces an infinite or
        // NaN float rather than an exception.
        return (now - beforeNow) / beforeNow;
    }

    // 价格涨的颜色，跌的颜色,平的颜色
    private int pickColor(float now, float beforeNow) {
        // The configured colors are parsed on every call. An unchanged price returns #999999.
        int upColor = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
        int downColor = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
        int grayColor = Color.parseColor("#999999");

        if (now > beforeNow) {
            return upColor;
        } else if (now < beforeNow) {
            return downColor;
        } else {
            return grayColor;
        }
    }

    /**
     * 设置日K线的复权文字
     */
    public void setDayKLabel(String wavedLabel) {
        this.dayKLabel = wavedLabel;
    }

    /**
     * 设置周K线的复权文字
     */
    public void setWeekKLabel(String wavedLabel) {
        this.weekKLabel = wavedLabel;
    }

    /**
     * 设置月K线的复权文字
     */
    public void setMonthKLabel(String wavedLabel) {
        this.monthKLabel = wavedLabel;
    }

    /**
     * Created lazily by getChartInfoBar and null until then.
     */
    private ChartInfoBar chartInfoBar;

    /** 图表上方的信息栏，第一次用到时放在根布局的最上面 */
    public ChartInfoBar getChartInfoBar() {
        // Requires onCreateView to have returned, because getView must be non-null and its root
        // must be a ViewGroup. Index 0 places the bar before every other child of the root.
        if (chartInfoBar == null) {
            chartInfoBar = new ChartInfoBar(getActivity());
            ((ViewGroup) getView()).addView(chartInfoBar, 0);
        }
        return chartInfoBar;
    }
}
