/*
 * Fetches one stock's quote fields from a StockPanKouServiceImpl, writes them as formatted text
 * into this panel's views and recolours the host activity and two sibling fragments by the sign of
 * the change amount. onCreateView reads the argument bundle, creates the service and registers
 * dataObserver, then runs findViews before initData, because every result lands in updateData,
 * which writes to those views. Results from the first request, from onRefresh and from observer
 * pushes all take the same path through updateData. Missing fields read as "0", and the currency
 * label is always "HKD".
 */
package com.jalvirex.android.quotation.fragments.pankoufragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.fragments.BasicStockDetailFragment;
import com.jalvirex.android.quotation.info.fragments.StockInfoFragment;
import com.jalvirex.android.quotation.views.ExpandableLayout;
import com.jalvirex.aqf.bean.StockDetailPanKouBean;
import com.jalvirex.aqf.bean.parameter.StockDetailPanKouServiceParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.StockPanKouServiceImpl;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类说明：港股通个股盘口
 */
@SuppressLint("ValidFragment")
public class StockGGTStockPanKouFragment extends BasicStockDetailFragment {

    /**
     * Set by newInstance; when the fragment is created without it, onCreateView looks the two
     * fragments up by tag, and updateColors calls changeColor on both.
     */
    private StockInfoFragment stockInfoFragment;
    private BasicStockDetailFragment basicDetailFragment;
    /**
     * Falls back to the hosting activity in onCreateView when it is a
     * StockDetailsFragmentActivity; updateData and updateColors dereference it on every update.
     */
    private StockDetailsFragmentActivity detailsActivity;
    private TextView nowPriceText;//现价
    private TextView upText;//涨跌额
    private TextView upPercentText;//涨跌幅
    private TextView openValueText;//今开
    private TextView yesterdayValueText;//昨收
    private TextView dealValueText;//成交额

    private TextView swingValueText;//振幅
    private TextView maxHeightValueText;//最高
    private TextView lowHeightValueText;//最低
    private TextView dealNumValueText;//成交量
    private TextView currencyValueText;//货币类型
    private StockPanKouServiceImpl panKouService;
    private ExpandableLayout expandableLayout;
    private LinearLayout otherView;
    private LinearLayout backgroundLayout;
    private String stockName = "";
    private String stockCode = "";
    private String stockMarket = "";
    /**
     * Filled from the argument bundle; updateData parses stockType with Integer.parseInt and uses
     * it as the number of decimals, so it must hold an integer string.
     */
    private String stockType = "";

    /**
     * Only wires the collaborators; the caller must attach the argument bundle separately, since
     * onCreateView reads stockCode, stockMarket and stockType from getArguments().
     */
    public static final Fragment newInstance(StockDetailsFragmentActivity activity,
                                             BasicStockDetailFragment basicDetailFragment,
                                             StockInfoFragment stockInfoFragment) {
        StockGGTStockPanKouFragment f = new StockGGTStockPanKouFragment();
        f.stockInfoFragment = stockInfoFragment;
        f.basicDetailFragment = basicDetailFragment;
        f.detailsActivity = activity;
        return f;
    }

    /**
     * Pushed data from the service takes the same route as callback results, so both paths render
     * identically.
     */
    private BasicQuntationService.DataChangeObserver dataObserver = new BasicQuntationService.DataChangeObserver() {
        @Override
        public void onDataChanged(int type, Object data) {
            updateData(data);
        }
    };


    /**
     * The bean's map is keyed by the decimal string of the field number, so field 3 is looked up
     * as "3". A missing key concatenates to "null" and becomes "0"; for example, an absent field 3
     * gives fs 0, so updateColors picks the neutral colour.
     */
    private String getFieldValue(final int fieldName, Map map) {
        String value = "" + map.get("" + fieldName);
        if ("null".equals(value) || null == value || "".equals(value)) {
            value = "0";
        }
        return value;

    }

    /**
     * Picks upColor for a positive change, downColor for a negative one and the neutral colour for
     * zero, then applies it to both sibling fragments, this panel's background, the system bar,
     * the detail layout and the refresh header. The scroll view is always white. The sPriceChage
     * flag swaps only the arrow icons: when it is true, a rise shows green arrows and a fall red
     * ones.
     */
    private void updateColors(double fs) {
//		 获取涨跌颜色
        int upColor = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
        int downColor = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
        int staticColor = Color.parseColor(QuotationConfigUtils.sPriceNorColor);
        // Starts as upColor and is replaced only in the negative and zero branches, so a positive
        // change keeps it.
        int colorData = upColor;
//		根据涨跌设置箭头图标和颜色
        if (fs > 0) {
            if (QuotationConfigUtils.sPriceChage) {
                expandableLayout.setIcons(R.drawable.theme_green_up_arrow, R.drawable.theme_green_down_arrow);
            } else {
                expandableLayout.setIcons(R.drawable.theme_red_up_arrow, R.drawable.theme_red_down_arrow);
            }
        } else if (fs < 0) {
            if (QuotationConfigUtils.sPriceChage) {
                expandableLayout.setIcons(R.drawable.theme_red_up_arrow, R.drawable.theme_red_down_arrow);
                colorData = downColor;
            } else {
                expandableLayout.setIcons(R.drawable.theme_green_up_arrow, R.drawable.theme_green_down_arrow);
                colorData = downColor;
            }
        } else {
            colorData = staticColor;
            expandableLayout.setIcons(R.drawable.theme_gray_up_arrow, R.drawable.theme_gray_down_arrow);
        }

        // 设置背景颜色
        this.stockInfoFragment.changeColor(colorData);
        this.basicDetailFragment.changeColor(colorData);
        this.backgroundLayout.setBackgroundColor(colorData);

        detailsActivity.initSystemBar(colorData);
        detailsActivity.mQuntationDetailLl.setBackgroundColor(colorData);
        detailsActivity.mScrollView.setBackgroundColor(Color.parseColor("#ffffff"));
        detailsActivity.mRefreshView.headerView.setHeaderColor(colorData, 180);
    }

    /**
     * Expects an ArrayList whose first element is a StockDetailPanKouBean; an empty list leaves
     * every view as it was. The bean is kept in the inherited bean field.
     */
    public void updateData(Object data) {
        List quotationList = (ArrayList) data;// 接口返回的数据
        if (quotationList.size() > 0) {
            bean = (StockDetailPanKouBean) quotationList.get(0);
            Map map = bean.getDataMap();
            // The decimal count for prices comes from stockType; a non-numeric value throws here
            // before any view is touched.
            int precise = Integer.parseInt(stockType);
            // The sign of field 3 drives both the plus prefix and the colours. Field 1 is scaled
            // by 100 for display, so 0.0123 becomes 1.23 before it is formatted to precise
            // decimals and shown with "%".
            double fs = Double.parseDouble(getFieldValue(3, map));
            String priceUpStr = NumberUtils.format(fs, precise); // 涨跌额
            String pricePercentStr = NumberUtils.format(Double.parseDouble(getFieldValue(1, map)) *100f, precise); //涨跌幅

            // The "+" is added to the amount and the percentage only for a strictly positive field
            // 3, so a zero change gets no prefix.
            if (fs > 0) {
                priceUpStr = "+" + priceUpStr;
                pricePercentStr = "+" + pricePercentStr;
            }

            //现价
            nowPriceText.setText(NumberUtils.format((getFieldValue(2, map)), precise));
            //涨跌额
            upText.setText(priceUpStr);
            //涨跌幅
            upPercentText.setText(pricePercentStr + "%");

            //AB盘口现价信息
            detailsActivity.showABPanInfo(NumberUtils.format((getFieldValue(2, map)), precise),
                    priceUpStr, pricePercentStr);

            //今开
            openValueText.setText(NumberUtils.formatToChinese(getFieldValue(9, map), 2, true));
            //昨收
            yesterdayPrice = (getFieldValue(12, map));
            // The close is also stored in the inherited yesterdayPrice field. The open and the
            // close use two decimals whatever precise is, and so does the amplitude, which is
            // field 16 times 100 shown with "%". The high and the low use precise.
            yesterdayValueText.setText(NumberUtils.formatToChinese(yesterdayPrice, 2, true));
            //成交额
            dealValueText.setText(NumberUtils.formatToChinesePri(Double.parseDouble(getFieldValue(14, map))));
            //振幅
            swingValueText.setText(NumberUtils.format(Double.parseDouble(getFieldValue(16, map)) *100f, 2, true) + "%");
            //最高
            maxHeightValueText.setText(NumberUtils.format(getFieldValue(10, map), precise));
            //最低
            lowHeightValueText.setText(NumberUtils.format(getFieldValue(11, map), precise));

            //成交量
            dealNumValueText.setText(NumberUtils.formatToChineseCount(Double.parseDouble(getFieldValue(6, map)))  +"股");
            //货币类型
            currencyValueText.setText("HKD");
            // Runs last so the colours match the fs value rendered in this same update.
            updateColors(fs);
        }
    }

    @Override
    protected void findViews(View fragmentView) {
        // The expandable header is given otherView before any values arrive; every view looked up
        // here must exist in fragment_ggt_pankou_layout, or updateData fails on a null view.
        expandableLayout = (ExpandableLayout) fragmentView.findViewById(R.id.fragment_new_gtt_pankou_expandab);
        otherView = (LinearLayout)fragmentView.findViewById(R.id.fragment_ggt_pankou_otherview);
        expandableLayout.setmOtherView(otherView);
        backgroundLayout = (LinearLayout)fragmentView.findViewById(R.id.fragment_new_ggt_pankou_background);
        nowPriceText = (TextView) fragmentView
                .findViewById(R.id.fragment_ggt_pankou_now);
        upText = (TextView) fragmentView
                .findViewById(R.id.fragment_ggt_pankou_up);
        upPercentText = (TextView) fragmentView
                .findViewById(R.id.fragment_ggt_pankou_uppercent);
        openValueText = (TextView) fragmentView
                .findViewById(R.id.fragment_ggt_pankou_open_value);
        yesterdayValueText = (TextView) fragmentView
                .findViewById(R.id.fragment_ggt_pankou_yesterday_value);
        dealValueText = (TextView) fragmentView
                .findViewById(R.id.fragment_ggt_pankou_dealvalue_value);
        swingValueText = (TextView) fragmentView
                .findViewById(R.id.fragment_ggt_pankou_swing_value);
        maxHeightValueText = (TextView) fragmentView
                .findViewById(R.id.fragment_ggt_pankou_maxheight_value);
        lowHeightValueText = (TextView) fragmentView
                .findViewById(R.id.fragment_ggt_pankou_lowheight_value);
        dealNumValueText = (TextView) fragmentView
                .findViewById(R.id.fragment_ggt_pankou_dealnum_value);
        currencyValueText = (TextView) fragmentView
                .findViewById(R.id.fragment_ggt_pankou_currency_value);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListeners() {


    }

    @Override
    public String getName() {
        return "港股通盘口";
    }

    @Override
    protected void initData() {
        // The requested field numbers are the keys that updateData reads. A key that is read but
        // not returned falls back to "0" in getFieldValue.
        StockDetailPanKouServiceParam quotationParam = new StockDetailPanKouServiceParam();
        quotationParam.setStockCode(stockCode);
        quotationParam.setStockMarket(stockMarket);
        quotationParam.setStockType(stockType);

        List<Integer> list = new ArrayList<Integer>();
        list.add(2);
        list.add(3);
        list.add(1);
        list.add(9);
        list.add(12);
        list.add(14);
        list.add(16);
        list.add(10);
        list.add(11);
        list.add(6);
        list.add(56);
        quotationParam.setFieldList(list);
        // The parameters stay on the service, so onRefresh can call getDataList again without
        // rebuilding them.
        panKouService.setDetailParam(quotationParam);

        // A failure is ignored, so the views keep whatever the last successful update showed.
        panKouService.getDataList(new ICallBack() {

            @Override
            public void successCallBack(Object datas) {
                updateData(datas);
            }

            @Override
            public void failCallBack(String status, String message) {

            }
        });
    }

    @Override
    public void setTheme() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Runs before the service is created, ahead of any data request.
        QuotationConfigUtils.getFragmentConfig(mActivity, getClass());

        //创建服务
        panKouService = new StockPanKouServiceImpl(mActivity);
        // Registered before initData issues the first request, so pushed updates reach updateData
        // as well.
        panKouService.registDataObserver(dataObserver);

        //入口参数
        Bundle intentParam = getArguments();
        this.stockName = intentParam.getString("stockName");
        this.stockMarket = intentParam.getString("stockMarket");
        this.stockCode = intentParam.getString("stockCode");
        this.stockType = intentParam.getString("stockType");
        if (detailsActivity == null && getActivity() instanceof StockDetailsFragmentActivity) {
            detailsActivity = (StockDetailsFragmentActivity) getActivity();
        }
        // These lookups cover the case where newInstance did not supply the fragments;
        // updateColors needs both to be non-null.
        if (basicDetailFragment == null) {
            basicDetailFragment = (BasicStockDetailFragment) getFragmentManager().findFragmentByTag(StockDetailsFragmentActivity.STOCKCHARTTAG);
        }
        if (stockInfoFragment == null) {
            stockInfoFragment = (StockInfoFragment) getFragmentManager().findFragmentByTag(StockDetailsFragmentActivity.INFOTAG);
        }

        View fragmentView = inflater.inflate(
                R.layout.fragment_ggt_pankou_layout, null);
        //初始化界面和更新视图
        findViews(fragmentView);
        initViews();
        // Must follow findViews, because a result can reach updateData and its view writes.
        initData();
        return fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the service from the shared static service list and drops the reference;
        // onFragmentPause and onFragmentResume check for null because of this.
        QuotationConfigUtils.sServiceArrayList.remove(panKouService);
        panKouService = null;
    }

    @Override
    public void onRefresh() {
        // Reuses the parameters set in initData.
        panKouService.getDataList(new ICallBack() {

            @Override
            public void successCallBack(Object datas) {
                updateData(datas);
            }

            @Override
            public void failCallBack(String status, String message) {

            }
        });
    }

    @Override
    public void onFragmentPause() {
        // Skips the call once onDestroy has cleared the service.
        if (panKouService != null) {
            panKouService.onStop();
        }

    }

    @Override
    public void onFragmentResume() {
        if (panKouService != null) {
            panKouService.onResume();
        }

    }
}
