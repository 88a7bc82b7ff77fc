/*
 * Shows a live quote panel for a bond, with an expandable section of extra fields and a button
 * that opens a diagnosis screen. onCreateView reads the security from the arguments and binds the
 * views. initData then creates the quote service, registers a push observer for HK or when IS_PUSH
 * is "false", and fetches once. Each quote fills the text views and colors the price texts by the
 * sign of the change. When the price differs from the previous update, the price background
 * flashes red or green for 500 ms.
 */
package com.jalvirex.android.quotation.fragments.pankoufragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.DiagnoseActivity;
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
 * <p>Description: 债券盘口Fragment</br> 
 */
@SuppressLint("ValidFragment")
public class StockBondPanKouFragment extends BasicStockDetailFragment {

    /** 今开*/
    private TextView openValueText;
    /** 昨收*/
    private TextView yesterdayValueText;
    /** 成交额*/
    private TextView dealValueText;
    /** 最高*/
    private TextView maxHeightText;
    /** 最低*/
    private TextView maxLowText ;
    /** 成交量*/
    private TextView dealNumText;
    /** 内盘值*/
    private TextView innerDiscText;
    /** 外盘值*/
    private TextView outterDiscText;

    /**
     * Opens DiagnoseActivity on click; the listener is attached in setListeners, which
     * onCreateView calls after findViews.
     */
    private ImageView f10ImageView;

    /**
     * Created in initData rather than onCreateView and set to null in onDestroy; pause and resume
     * check for null, onRefresh does not.
     */
    private StockPanKouServiceImpl panKouService = null;
    private StockInfoFragment stockInfoFragment;
    private BasicStockDetailFragment parentFragment;
    /**
     * Must be non-null whenever a quote is rendered, because setPriceColor and updatePanKouInfo
     * call it without a check.
     */
    private StockDetailsFragmentActivity activity;
    private ExpandableLayout expandableLayout;
    private LinearLayout otherLayout;
    private TextView nowPriceText;
    private TextView upText;
    private TextView upPercentText;

    private String stockName = "", stockCode = "", stockMarket = "", stockType = "";
    private LinearLayout backgroundLayout;
    /**
     * -1 means no price has been seen yet, so the first update only records the price; a real
     * price of -1 would also be treated as the first one.
     */
    private float lastPrice = -1;

    /**
     * 初始化Fragment
     */
    public static final Fragment newInstance(StockDetailsFragmentActivity activity, BasicStockDetailFragment parentFragment,StockInfoFragment stockInfoFragment){
        // Keeps the passed objects on the instance; the caller still has to set the arguments
        // bundle with stockName, stockMarket, stockCode and stockType for onCreateView.
        StockBondPanKouFragment fragment = new StockBondPanKouFragment();
        fragment.activity = activity;
        fragment.parentFragment = parentFragment;
        fragment.stockInfoFragment = stockInfoFragment;
        return fragment;
    }

    @Override
    public String getName(){
        return "债券盘口";
    }

    /**
     * 有条件的取值
     * @param key 取值key
     * @param map 数据集合
     * @return null或空值全部转成 0
     * */
    private String getMapValue(int key, Map map){
        // Looks up the field id as a decimal string key. A missing entry or null value becomes
        // "null" through concatenation and is returned as "0", so absent fields display as zero
        // instead of failing to parse.
        String s = "" + map.get("" + key );
        if("null".equals(s) || s == null || "".equals(s)){
            s = "0";
        }
        return s;
    }

    /**
     * Only the three price texts follow the change sign: the up color above zero, the down color
     * below and the normal color at exactly zero. The system bar, detail header, scroll view and
     * refresh header get fixed theme colors whatever the value.
     */
    private void setPriceColor(double value){
        /** 根据涨跌幅动态设置字体颜色  */
        int upColor = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
        int downColor = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
        int normalColor = Color.parseColor(QuotationConfigUtils.sPriceNorColor);
        int textColor = 0;
        if(value > 0){
            textColor = upColor;
        }else if(value < 0){
            textColor = downColor;
        }else{
            textColor =  normalColor;
        }
        nowPriceText.setTextColor(textColor);
        upText.setTextColor(textColor);
        upPercentText.setTextColor(textColor);
        activity.initSystemBar(getResources().getColor(R.color.theme_color));
        activity.mQuntationDetailLl.setBackgroundColor(getResources().getColor(R.color.theme_color));
        activity.mScrollView.setBackgroundColor(getResources().getColor(R.color.black_bg));

        activity.mRefreshView.headerView.setHeaderColor(getResources().getColor(R.color.black_bg),180);

    }

    public void updatePanKouInfo(Object object){
        // Only the first bean is rendered; an empty list leaves the panel untouched.
        List<StockDetailPanKouBean> listBean = (ArrayList<StockDetailPanKouBean>)object;
        if(listBean.size() > 0){
            StockDetailPanKouBean bean = listBean.get(0);

            Map map = bean.getDataMap();

            // stockType is parsed as an int and passed as the second argument of
            // NumberUtils.format for the prices and the percentage; a non-integer type throws
            // before any view is set.
            int decimalValue = Integer.parseInt(stockType);

            //债券盘口当现价发生变化的时候闪动背景颜色
            if (lastPrice == -1){
                // The first update only records the price; no flash happens until there is a
                // previous price to compare against.
                lastPrice = Float.parseFloat(getMapValue(2,map));
            } else {
                // Compared with the previous update: 100.0 then 100.5 flashes red, 100.5 then
                // 100.2 flashes green, and an unchanged price flashes nothing. Each flash posts a
                // reset to gray 500 ms later on a new Handler bound to the calling thread's
                // looper.
                float newPrice = Float.parseFloat(getMapValue(2,map));
                if (newPrice > lastPrice){

                    backgroundLayout.setBackgroundResource(R.drawable.theme_rect_red_optional_change);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            backgroundLayout.setBackgroundResource(R.drawable.theme_rect_gray_optional_change);
                        }
                    },500);
                } else if (newPrice < lastPrice) {

                    backgroundLayout.setBackgroundResource(R.drawable.theme_rect_green_optional_change);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            backgroundLayout.setBackgroundResource(R.drawable.theme_rect_gray_optional_change);
                        }
                    },500);
                }
                // Stored after every comparison, so the next update is compared with this price
                // and not with the first one.
                lastPrice = newPrice;
            }

            nowPriceText.setText(NumberUtils.format(getMapValue(2,map), decimalValue));

            /** 涨跌额*/
            String securityIncreaseRateValue = "";
            // The plus sign on both the change and the percentage is decided by the change amount
            // alone; a zero change gets no sign.
            double securityIncreaseRate_value = Double.parseDouble(getMapValue(3,map));
            if(securityIncreaseRate_value > 0){
                securityIncreaseRateValue = "+"+NumberUtils.format(securityIncreaseRate_value,decimalValue);
            }else{
                securityIncreaseRateValue = NumberUtils.format(securityIncreaseRate_value,decimalValue);
            }
            upText.setText(securityIncreaseRateValue);

            /** 涨跌幅*/
            String percentage = "";
            // The ratio is scaled by 100 and formatted with the same argument as the prices; a raw
            // 0.015 becomes 1.5 before formatting and the % suffix.
            double percentage_value = Double.parseDouble(getMapValue(1,map));
            if (securityIncreaseRate_value > 0){
                percentage =  "+"+NumberUtils.format(percentage_value*100,decimalValue);
            }else{
                percentage = NumberUtils.format(percentage_value*100,decimalValue);
            }
            upPercentText.setText(percentage+"%");

            activity.showABPanInfo(NumberUtils.format(getMapValue(2, map), decimalValue),
                    securityIncreaseRateValue,percentage);

            //今开
            openValueText.setText(NumberUtils.format(getMapValue(9, map), decimalValue));

            //成交额
            double deal_value = Double.parseDouble(getMapValue(14, map));
            // Turnover amount (14), volume (6) and the inside and outside volumes (18, 19) are
            // parsed to doubles and passed to the NumberUtils Chinese-unit formatters; the volume
            // also gets the 手 suffix.
            dealValueText.setText(NumberUtils.formatToChinesePri(deal_value));

            //成交量
            double deal_num = Double.parseDouble(getMapValue(6, map));
            dealNumText.setText(NumberUtils.formatToChineseCount(deal_num) + "手");

            //昨收
            String yesterday_price = getMapValue(12, map);
            yesterdayValueText.setText(NumberUtils.format(yesterday_price, decimalValue));

            //最高
            maxHeightText.setText(NumberUtils.format(getMapValue(10, map), decimalValue));

            //最低
            maxLowText.setText(NumberUtils.format(getMapValue(11, map), decimalValue));

            //内盘
            double innerDiscValue = Double.parseDouble(getMapValue(18, map));
            innerDiscText.setText(NumberUtils.formatToChineseSide(innerDiscValue));

            //外盘
            double outterDiscValue = Double.parseDouble(getMapValue(19, map));
            outterDiscText.setText(NumberUtils.formatToChineseSide(outterDiscValue));

            /** 根据涨跌幅设置字体颜色*/
            setPriceColor(securityIncreaseRate_value);
        }
    }

    @Override
    protected void findViews(View view) {
        expandableLayout = (ExpandableLayout) view.findViewById(R.id.fragment_new_bond_pankou_expandab);
        otherLayout = (LinearLayout) view.findViewById(R.id.fragment_bond_pankou_otherview);
        expandableLayout.setmOtherView(otherLayout);
        backgroundLayout = (LinearLayout) view.findViewById(R.id.fragment_new_bond_pankou_background);
        nowPriceText = (TextView) view.findViewById(R.id.fragment_bond_pankou_now);
        upText = (TextView) view.findViewById(R.id.fragment_bond_pankou_up);
        upPercentText = (TextView) view.findViewById(R.id.fragment_bond_pankou_uppercent);

        openValueText = (TextView) view.findViewById(R.id.fragment_bond_pankou_open_value);
        yesterdayValueText = (TextView) view.findViewById(R.id.fragment_bond_pankou_yesterday_value);
        dealValueText = (TextView) view.findViewById(R.id.fragment_bond_pankou_dealvalue_value);
        maxHeightText = (TextView) view.findViewById(R.id.fragment_bond_pankou_maxheight_value);
        maxLowText = (TextView) view.findViewById(R.id.fragment_bond_pankou_maxlow_value);
        dealNumText = (TextView) view.findViewById(R.id.fragment_bond_pankou_dealnum_value);

        innerDiscText = (TextView) view.findViewById(R.id.fragment_bond_pankou_inner_disc_value);
        outterDiscText = (TextView) view.findViewById(R.id.fragment_bond_pankou_outter_disc_value);

        f10ImageView = (ImageView) view.findViewById(R.id.fragment_bond_pankou_f10iv);

    }

    @Override
    protected void setListeners() {
        f10ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                diagnoseStock();
            }
        });
    }


    @Override
    protected void initViews() {

    }


    @Override
    protected void initData() {

        /** 长连接数据*/
        panKouService = new StockPanKouServiceImpl(mActivity);
        // For HK the observer is always registered. For other markets it is registered only when
        // IS_PUSH is the string "false"; otherwise the panel changes only on the first fetch and
        // on onRefresh.
        if(stockMarket.equals("HK")){
            panKouService.registDataObserver(new BasicQuntationService.DataChangeObserver() {
                @Override
                public void onDataChanged(int code,Object object) {
                    updatePanKouInfo(object);
                }
            });
        }else{
            if(QuotationConfigUtils.getConfigValue("IS_PUSH").equals("false")){
                panKouService.registDataObserver(new BasicQuntationService.DataChangeObserver() {
                    @Override
                    public void onDataChanged(int code,Object object) {
                        updatePanKouInfo(object);
                    }
                });
            }
        }
        // updatePanKouInfo reads ids 2, 3, 1, 9, 14, 6, 12, 10, 11, 18 and 19 from this list; any
        // id missing from the response shows as 0.
        StockDetailPanKouServiceParam param = new StockDetailPanKouServiceParam();
        param.setStockCode(stockCode);
        param.setStockMarket(stockMarket);
        param.setStockType(stockType);
        List<Integer> fieldList = new ArrayList<Integer>();
        fieldList.add(2);//现价
        fieldList.add(3);//涨跌额
        fieldList.add(1);//涨跌幅
        fieldList.add(9);//今开
        fieldList.add(14);//成交额
        fieldList.add(56);
        fieldList.add(12);//昨收
        fieldList.add(10);//最高
        fieldList.add(11);//最低
        fieldList.add(6);//成交量
        fieldList.add(18);//内盘
        fieldList.add(19);//外盘
        fieldList.add(53);
        fieldList.add(16);
        param.setFieldList(fieldList);
        panKouService.setDetailParam(param);
        // The initial fetch renders through the same path as pushed updates, so its response also
        // sets lastPrice.
        panKouService.getDataList(new ICallBack() {

            @Override
            public void successCallBack(Object object) {
                updatePanKouInfo(object);
            }

            @Override
            public void failCallBack(String errorCode, String msg) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        QuotationConfigUtils.getFragmentConfig(mActivity,this.getClass());
        //初始化接收的参数
        Bundle bundle = getArguments();
        // getArguments must return a bundle; these values are read before initData builds the
        // query from them.
        stockName = bundle.getString("stockName");
        stockMarket = bundle.getString("stockMarket");
        stockCode = bundle.getString("stockCode");
        stockType = bundle.getString("stockType");
        // Falls back to the hosting activity when newInstance did not set it; any other host
        // leaves it null.
        if (activity == null && getActivity() instanceof StockDetailsFragmentActivity) {
            activity = (StockDetailsFragmentActivity) getActivity();
        }
        View view =  inflater.inflate(R.layout.fragment_bond_pankou_layout, null);
        findViews(view);
        initViews();
        initData();
        // Called after findViews because it attaches a listener to f10ImageView.
        setListeners();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the service from the shared service list and drops the reference; onRefresh
        // afterwards has no null check.
        QuotationConfigUtils.sServiceArrayList.remove(panKouService);
        panKouService = null;
    }

    /**
     * 切换到其它界面暂停线程
     */
    @Override
    public void onFragmentPause() {
        // Stops the service's updates while another screen is shown; the null check covers calls
        // made after onDestroy.
        if(panKouService!=null){
            panKouService.onStop();
        }

    }

    /**
     * 切换到详情界面重启线程
     */
    @Override
    public void onFragmentResume() {
        if(panKouService!=null){
            panKouService.onResume();
        }
    }

    @Override
    public void setTheme() {

    }

    @Override
    public void onRefresh() {

        // Repeats the query stored by initData; the result goes through the same rendering,
        // including the price flash.
        panKouService.getDataList(new ICallBack() {

            @Override
            public void successCallBack(Object object) {
                updatePanKouInfo(object);
            }

            @Override
            public void failCallBack(String errorCode, String msg) {
            }
        });
    }

    private void diagnoseStock(){
        // Passes the security's name, code and market under the extras "name", "code" and
        // "market".
        Intent intent = new Intent(mActivity,DiagnoseActivity.class);
        intent.putExtra("name",stockName);
        intent.putExtra("code",stockCode);
        intent.putExtra("market",stockMarket);
        mActivity.startActivity(intent);
    }

}
