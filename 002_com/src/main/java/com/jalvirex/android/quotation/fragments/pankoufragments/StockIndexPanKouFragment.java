/*
 * Renders an index quote panel from numeric fields returned by a StockPanKouServiceImpl, including
 * rise, flat and fall counts and two bid-ask figures. Missing fields and the value "-1" become
 * "--", and most fields check for that marker before parsing. initData creates the service and
 * registers the push observer only for the "HK" market, or when the IS_PUSH config is "false".
 * Every result goes through updateData, which briefly flashes the background when the price moves,
 * colours the price texts by sign and sets theme-resource colours on the host activity.
 */
package com.jalvirex.android.quotation.fragments.pankoufragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
 * 类说明：指数盘口
 */
@SuppressLint("ValidFragment")
public class StockIndexPanKouFragment extends BasicStockDetailFragment implements View.OnClickListener{

    private StockInfoFragment stockInfoFragment;
    private BasicStockDetailFragment basicDetailFragment;
    /**
     * Falls back to the hosting activity in onCreateView; updateData and updateColors call into it
     * on every update.
     */
    private StockDetailsFragmentActivity detailsActivity;
    private ExpandableLayout expandableLayout;
    private TextView nowPriceText;//现价
    private TextView upText;//涨跌额
    private TextView upPercentText;//涨跌幅
    private TextView openValueText;//今开
    private TextView yesterdayValueText;//昨收
    private TextView dealValueText;//成交额
    private TextView swingValueText;//振幅
    private TextView maxHeightValueText;//最高
    private TextView maxLowValueText;//最低
    private TextView volumeValueText;//成交量
    private TextView upNumText; //上涨家数
    private TextView eventNumText; //平盘家数
    private TextView downNumText; //下跌家数
    private TextView weibiText; //委比
    private TextView weichaText; //委差
    private LinearLayout otherView;
    private LinearLayout backgroundLayout;

    /**
     * Created in initData rather than onCreateView, so onRefresh and the lifecycle hooks depend on
     * initData having run.
     */
    private StockPanKouServiceImpl panKouService = null;

    private String stockName = "";
    private String stockCode = "";
    private String stockMarket = "";
    private String stockType = "";
    /**
     * -1 means no price has been seen yet; the first valid price is only stored, and flashing
     * starts from the second.
     */
    private float lastPrice = -1f;

    public static final Fragment newInstance(StockDetailsFragmentActivity activity, BasicStockDetailFragment basicDetailFragment,StockInfoFragment stockInfoFragment) {
        StockIndexPanKouFragment f = new StockIndexPanKouFragment();
        f.detailsActivity = activity;
        f.stockInfoFragment = stockInfoFragment;
        f.basicDetailFragment = basicDetailFragment;
        return f;
    }

    private BasicQuntationService.DataChangeObserver dataObserver = new BasicQuntationService.DataChangeObserver() {
        @Override
        public void onDataChanged(int type, Object data) {
            updateData(data);
        }
    };


    /**
     * Unlike a plain zero default, any missing, empty or "-1" value becomes "--", so callers must
     * test for "--" before parsing it as a number.
     */
    private String getFieldValue(final int fieldName, Map map) {
        String value = "" + map.get("" + fieldName);
        if ("null".equals(value) || null == value || "".equals(value) || "-1".equals(value)) {
            value = "--";
        }
        return value;

    }

    /**
     * Only the price, change and percentage texts follow the sign of fs. The system bar, detail
     * layout, scroll view and refresh header get fixed theme colours whatever fs is.
     */
    public void updateColors(double fs) {
        //		 获取涨跌颜色
        int upColor = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
        int downColor = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
        int staticColor = Color.parseColor(QuotationConfigUtils.sPriceNorColor);
        //		设置指数部分字体颜色
        int colorData;
        if (fs > 0) {
            colorData = upColor;
        } else if (fs < 0) {
            colorData = downColor;
        } else {
            colorData = staticColor;
        }
        nowPriceText.setTextColor(colorData);
        upText.setTextColor(colorData);
        upPercentText.setTextColor(colorData);
        // 设置背景颜色
        detailsActivity.initSystemBar(getResources().getColor(R.color.theme_color));
        detailsActivity.mQuntationDetailLl.setBackgroundColor(getResources().getColor(R.color.theme_color));
        detailsActivity.mScrollView.setBackgroundColor(getResources().getColor(R.color.black_bg));
        detailsActivity.mRefreshView.headerView.setHeaderColor(getResources().getColor(R.color.black_bg),180);
    }

    /**
     * Reads only the first bean of a non-empty list; an empty list changes nothing. The precision
     * is parsed from stockType on every call.
     */
    public void updateData(Object data) {
        List quotationList = (ArrayList) data;// 接口返回的数据
        if (quotationList.size() > 0) {
            bean = (StockDetailPanKouBean) quotationList.get(0);
            Map map = bean.getDataMap();
            final int precise = Integer.parseInt(stockType);
            //闪烁动画
            if("--".equals(getFieldValue(2, map))){
                // 无现价时不闪烁
            }else if(lastPrice == -1){
                lastPrice = Float.parseFloat(getFieldValue(2, map));
            }else{
                float nowP = Float.parseFloat(getFieldValue(2, map));
                if(nowP > lastPrice){
                    backgroundLayout.setBackgroundResource(R.drawable.theme_rect_red_optional_change);
                    // The Handler binds to the calling thread's Looper, so the reset runs on the
                    // thread that delivered the data.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            backgroundLayout.setBackgroundResource(R.drawable.theme_rect_gray_optional_change);
                        }
                    }, 500);
                }else if(nowP < lastPrice){
                    backgroundLayout.setBackgroundResource(R.drawable.theme_rect_green_optional_change);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            backgroundLayout.setBackgroundResource(R.drawable.theme_rect_gray_optional_change);
                        }
                    }, 500);
                }
                lastPrice = nowP;
            }


            //现价
            nowPriceText.setText(NumberUtils.format((getFieldValue(2, map)), precise));
            //涨跌额
            String upValue = getFieldValue(3, map);
            // A missing change amount counts as 0 for the sign, so the texts get the neutral
            // colour and no "+" prefix.
            double upDouble = "--".equals(upValue) ? 0 : Double.parseDouble(upValue);
            String weUp = "0";
            if("--".equals(upValue)){
                weUp = upValue;
            }else if(upDouble > 0){
                weUp = "+" + NumberUtils.format(upDouble, precise);
            }else{
                weUp = NumberUtils.format(upDouble, precise);
            }
            upText.setText(weUp);
            //涨跌幅
            String chgValue = getFieldValue(1, map);
            double chgDouble = "--".equals(chgValue) ? 0 : Double.parseDouble(chgValue);

            // The "+" on the percentage depends on the change amount upDouble, not on chgDouble.
            // For example, 0.0045 with a positive amount shows as "+" followed by 0.45 formatted
            // to precise decimals.
            String weChg="0";
            if("--".equals(chgValue)){
                weChg = chgValue;
            }else if(upDouble>0){
                weChg = "+"+NumberUtils.format(chgDouble*100, precise);
            }else{
                weChg = NumberUtils.format(chgDouble*100, precise);
            }
            upPercentText.setText(weChg+"%");
            //AB盘口现价信息
            detailsActivity.showABPanInfo(NumberUtils.format((getFieldValue(2, map)), precise),
                    weUp, weChg);
            //今开
            openValueText.setText(NumberUtils.format(getFieldValue(9, map), precise));
            //成交额
            String dealValue = getFieldValue(14, map);
            // Turnover is parsed only when present; otherwise "--" is shown as it is.
            dealValueText.setText("--".equals(dealValue) ? dealValue
                    : NumberUtils.formatToChinesePri(Double.parseDouble(dealValue)));
            //昨收
            this.yesterdayPrice = (getFieldValue(12, map));
            // The close is also kept in the inherited yesterdayPrice field and formatted to
            // precise decimals, like the open.
            yesterdayValueText.setText(NumberUtils.format(yesterdayPrice, precise));
            //振幅
            String swingValue = getFieldValue(16, map);
            swingValueText.setText("--".equals(swingValue) ? swingValue
                    : NumberUtils.format(Double.parseDouble(swingValue)*100, precise)+"%");
            //最高
            maxHeightValueText.setText(NumberUtils.format(getFieldValue(10, map), precise));
            //最低
            maxLowValueText.setText(NumberUtils.format(getFieldValue(11, map), precise));

            //成交量
            String volumeValue = getFieldValue(6, map);
            // Volume is formatted to two decimals and suffixed with "手" only when the field is
            // present.
            volumeValueText.setText("--".equals(volumeValue) ? volumeValue
                    : NumberUtils.formatToChinese(Double.parseDouble(volumeValue), 2, true)+"手");

            // Short-circuiting means parseDouble runs only when the field is not "--". Both "--"
            // and a zero count show as "--"; "12.0" is formatted with zero decimals.
            if ("--".equals(getFieldValue(50, map)) ||
                    Double.parseDouble(getFieldValue(50, map)) == 0) {
                upNumText.setText("--");
            } else {
                upNumText.setText(NumberUtils.format(getFieldValue(50, map), 0, false));
            }
            if ("--".equals(getFieldValue(51, map)) ||
                    Double.parseDouble(getFieldValue(51, map)) == 0) {
                eventNumText.setText("--");
            } else {
                eventNumText.setText(NumberUtils.format(getFieldValue(51, map), 0, false));
            }
            if ("--".equals(getFieldValue(52, map)) ||
                    Double.parseDouble(getFieldValue(52, map)) == 0) {
                downNumText.setText("--");
            } else {
                downNumText.setText(NumberUtils.format(getFieldValue(52, map), 0, false));
            }

            // Fields 30 and 29 are formatted with two decimals and no "--" check of their own.
            weibiText.setText(NumberUtils.formatToChinese(getFieldValue(30, map), 2, true));
            weichaText.setText(NumberUtils.formatToChinese(getFieldValue(29, map), 2, true));
            // Runs last so the text colours follow this update's change amount.
            updateColors(upDouble);
        }
    }

    @Override
    protected void findViews(View fragmentView) {
        // The expandable header is given otherView. Every view looked up here must exist in
        // fragment_index_pankou_layout, because updateData writes to all of them.
        expandableLayout = (ExpandableLayout)fragmentView.findViewById(R.id.fragment_index_ab_pankou_expandab);
        otherView = (LinearLayout)fragmentView.findViewById(R.id.fragment_index_pankou_otherview);
        expandableLayout.setmOtherView(otherView);
        nowPriceText = (TextView) fragmentView
                .findViewById(R.id.fragment_index_pankou_now);
        backgroundLayout = (LinearLayout)fragmentView.findViewById(R.id.fragment_new_index_pankou_background);
        upText = (TextView) fragmentView
                .findViewById(R.id.fragment_index_pankou_up);
        upPercentText = (TextView) fragmentView
                .findViewById(R.id.fragment_index_pankou_uppercent);
        openValueText = (TextView) fragmentView
                .findViewById(R.id.fragment_index_pankou_open_value);
        yesterdayValueText = (TextView) fragmentView
                .findViewById(R.id.fragment_index_pankou_yesterday_value);
        dealValueText = (TextView) fragmentView
                .findViewById(R.id.fragment_index_pankou_dealvalue_value);
        swingValueText = (TextView) fragmentView
                .findViewById(R.id.fragment_index_pankou_zf_value);
        maxHeightValueText = (TextView) fragmentView
                .findViewById(R.id.fragment_index_pankou_maxheight_value);
        maxLowValueText = (TextView) fragmentView
                .findViewById(R.id.fragment_index_pankou_maxlow_value);
        volumeValueText = (TextView) fragmentView
                .findViewById(R.id.fragment_index_pankou_valume_value);

        upNumText = (TextView) fragmentView.findViewById(R.id.fragment_index_pankou_upnum_value);
        eventNumText = (TextView) fragmentView.findViewById(R.id.fragment_index_pankou_eventnum_value);
        downNumText = (TextView) fragmentView.findViewById(R.id.fragment_index_pankou_downnum_value);

        weibiText = (TextView) fragmentView.findViewById(R.id.fragment_index_pankou_weibi_value);
        weichaText = (TextView) fragmentView.findViewById(R.id.fragment_index_pankou_weicha_value);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public String getName() {
        return "指数盘口";
    }

    /**
     * Must run after the arguments are read, since stockMarket is compared and the codes go into
     * the request parameters.
     */
    @Override
    protected void initData() {


        //创建服务
        panKouService = new StockPanKouServiceImpl(mActivity);
        // For "HK" the observer is always registered. For other markets it is registered only when
        // the IS_PUSH config string is exactly "false".
        if (stockMarket.equals("HK")) {
            panKouService.registDataObserver(dataObserver);
        } else {
            if (QuotationConfigUtils.getConfigValue("IS_PUSH").equals("false")) {
                panKouService.registDataObserver(dataObserver);
            }
        }

        StockDetailPanKouServiceParam quotationParam = new StockDetailPanKouServiceParam();
        quotationParam.setStockCode(stockCode);
        quotationParam.setStockMarket(stockMarket);
        quotationParam.setStockType(stockType);

        List<Integer> list = new ArrayList<Integer>();
        list.add(2);
        list.add(3);
        list.add(1);
        list.add(9);
        list.add(14);
        list.add(12);
        list.add(16);
        list.add(10);
        list.add(11);
        list.add(6);
        list.add(50);
        list.add(51);
        list.add(52);
        list.add(56);
        list.add(30);
        list.add(29);
        // The list adds the count fields 50 to 52 and fields 30 and 29 to the common price fields;
        // getFieldValue turns any that are not returned into "--".
        quotationParam.setFieldList(list);
        panKouService.setDetailParam(quotationParam);

        // A failure is ignored, so the views keep their previous values.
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

    /**
     * Reads the arguments, inflates the layout, then runs findViews, initViews, initData and
     * setListeners in that order. Unlike the stock panel, it does not look up the sibling
     * fragments here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //入口参数
        Bundle intentParam = getArguments();
        this.stockName = intentParam.getString("stockName");
        this.stockMarket = intentParam.getString("stockMarket");
        this.stockCode = intentParam.getString("stockCode");
        this.stockType = intentParam.getString("stockType");
        if (detailsActivity == null && getActivity() instanceof StockDetailsFragmentActivity) {
            detailsActivity = (StockDetailsFragmentActivity) getActivity();
        }

        View fragmentView = inflater.inflate(
                R.layout.fragment_index_pankou_layout, null);
        //初始化界面和更新视图
        findViews(fragmentView);
        initViews();
        initData();
        setListeners();
        return fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the service from the shared static list and clears it; the pause and resume hooks
        // check for null.
        QuotationConfigUtils.sServiceArrayList.remove(panKouService);
        panKouService = null;
    }

    @Override
    public void onRefresh() {
        // Reuses the service and parameters that initData set up.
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
        // Guards against the service cleared in onDestroy or not yet created by initData.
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
