/*
 * Shows the live quote panel for a fund. On view creation the fragment reads the security identity
 * from its arguments, binds the panel's text views and asks a StockPanKouServiceImpl for a fixed
 * list of numbered fields. Every result goes through refreshData, whether it comes from that first
 * request, a pull-to-refresh or the data-change observer registered on the service. refreshData
 * reads the first bean's field map, formats each value, writes it into the views and the hosting
 * activity's header, and keeps the last price so that a price move briefly flashes the background.
 * Fragment pause, resume and destroy are forwarded to the service.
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
 * 基金盘口
 *
 */
@SuppressLint("ValidFragment")
public class StockFundsPanKouFragment extends BasicStockDetailFragment implements View.OnClickListener {

    /**
     * These four strings start empty and are overwritten from the arguments in onCreateView before
     * initData runs; stockType must hold an integer string, because refreshData parses it into the
     * scale used for every price.
     */
    private String stockName = "";
    private String stockCode = "";
    private String stockMarket = "";
    private String stockType = "";

    /**
     * Bound in findViews and written on every refreshData call, so findViews must have run before
     * the first result arrives.
     */
    private TextView nowPriceText;
    private TextView changeText;
    private TextView changePercentText;
    private TextView openPriceText;
    private TextView prevCloseText;
    private TextView turnoverText;
    private TextView highPriceText;
    private TextView lowPriceText;
    private TextView volumeText;
    private TextView turnoverRateText;

    /**
     * findViews hands otherLayout to expandableLayout through setmOtherView.
     */
    private ExpandableLayout expandableLayout;
    private LinearLayout otherLayout;

    // 股票信息界面
    private StockInfoFragment stockInfoFragment;
    // 股票明细和分时界面
    private BasicStockDetailFragment detailFragment;
    /**
     * Set by newInstance, or taken from getActivity in onCreateView when the host is a
     * StockDetailsFragmentActivity; refreshData and applyPriceColor use it without a null check.
     */
    private StockDetailsFragmentActivity activity;

    private TextView volumeRatioText;
    private TextView floatMarketValueText;
    private TextView peRatioText;
    private TextView fluxText;
    private TextView totalMarketValueText;
    private ImageView f10Image;
    private TextView stopTradingText;

    private LinearLayout backgroundLayout;

    /**
     * Created in initData on every onCreateView call; stopped and resumed through onFragmentPause
     * and onFragmentResume, then removed from QuotationConfigUtils.sServiceArrayList and cleared
     * in onDestroy.
     */
    private StockPanKouServiceImpl service;
    /**
     * Pushed updates are fed straight into refreshData and the type argument is ignored; initData
     * registers this observer only in the cases it checks.
     */
    private BasicQuntationService.DataChangeObserver dataObserver = new BasicQuntationService.DataChangeObserver() {
        @Override
        public void onDataChanged(int type, Object obj) {
            refreshData(obj);
        }
    };

    /**
     * The references are kept on instance fields rather than in arguments, and the caller must
     * still set arguments holding stockName, stockMarket, stockCode and stockType, because
     * onCreateView reads them from the bundle.
     */
    public static final Fragment newInstance(StockDetailsFragmentActivity activity,
                                             BasicStockDetailFragment fragment, StockInfoFragment stockInfoFragment) {
        StockFundsPanKouFragment f = new StockFundsPanKouFragment();
        f.activity = activity;
        f.stockInfoFragment = stockInfoFragment;
        f.detailFragment = fragment;
        return f;
    }

    /**
     * Looks the field up under its number written as a string, for example 49 becomes the key
     * "49". String concatenation turns a missing key or a null value into "null", and that, like
     * an empty string, is replaced with "0", so the parse calls in refreshData see zero instead of
     * a missing value.
     */
    private String getFieldValue(int field, Map map){
        String FieldValue="";
        FieldValue=""+map.get(""+field);
        if ("null".equals(FieldValue) || FieldValue == null || "".equals(FieldValue)){
            FieldValue = "0";
        }
        return FieldValue;

    }

    /**
     * -1 means no price has been seen yet: the first update only records the price, and later
     * updates compare against it to decide on the flash.
     */
    private float lastPrice = -1;

    /**
     * Picks the up colour for a positive change, the down colour for a negative one and the normal
     * colour otherwise; because the test is !(change > 0), both zero and NaN get the normal
     * colour. Only the price, change and percent texts follow the sign. The activity's system bar
     * and header always get the theme colour, and its scroll view and refresh header always get
     * the black background.
     */
    public void applyPriceColor(double change) {
        int upColor = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
        int downColor = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
        int normalColor = Color.parseColor(QuotationConfigUtils.sPriceNorColor);

        if (change < 0) {
            upColor = downColor;
        } else if (!(change > 0)) {
            upColor = normalColor;
        }

        nowPriceText.setTextColor(upColor);
        changeText.setTextColor(upColor);
        changePercentText.setTextColor(upColor);
        activity.initSystemBar(getResources().getColor(R.color.theme_color));

        activity.mQuntationDetailLl
                .setBackgroundColor(getResources().getColor(R.color.theme_color));
        activity.mScrollView.setBackgroundColor(getResources().getColor(R.color.black_bg));
        activity.mRefreshView.headerView.setHeaderColor(getResources().getColor(R.color.black_bg), 180);
    }

    public void refreshData(Object data) {
        // The unchecked cast requires every caller, including both callbacks and the observer, to
        // pass an ArrayList of StockDetailPanKouBean; an empty list leaves every view unchanged.
        ArrayList<StockDetailPanKouBean> list = (ArrayList<StockDetailPanKouBean>) data;

        if (list.size() > 0) {
            // bean, zgb, zbnb, jly and yesterdayPrice are not declared in this class, so they are
            // inherited fields, and they keep the values from the latest update.
            bean = list.get(0);
            Map map = bean.getDataMap();
            int scale = Integer.parseInt(stockType);

            zgb = getFieldValue(49, map);
            zbnb = getFieldValue(73, map);
            jly = getFieldValue(74, map);

            // Any price move sets the highlight drawable, and a Handler made on the calling
            // thread, which must have a Looper, restores the gray drawable 300 ms later; an
            // unchanged price leaves the background alone.
            if (lastPrice == -1) {
                lastPrice = Float.parseFloat(getFieldValue(2, map));
            } else {
                float newPrice = Float.parseFloat(getFieldValue(2, map));
                if (newPrice > lastPrice) {
                    backgroundLayout.setBackgroundResource(R.drawable.theme_rect_red_optional_change);
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            backgroundLayout.setBackgroundResource(R.drawable.theme_rect_gray_optional_change);
                        }
                    }, 300);
                } else if (newPrice < lastPrice) {
                    backgroundLayout.setBackgroundResource(R.drawable.theme_rect_red_optional_change);
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            backgroundLayout.setBackgroundResource(R.drawable.theme_rect_gray_optional_change);
                        }
                    }, 300);
                }
                lastPrice = newPrice;
            }

            // The change comes from field 3 and the percent from field 1 times 100, so 0.0123
            // becomes 1.23 before it is formatted with the scale; "+" is added to both only when
            // the change is positive, and a zero change gets no sign.
            double change = Double.parseDouble(getFieldValue(3, map));
            String strChagne = NumberUtils.format(change, scale);

            double changePercent = Double.parseDouble(getFieldValue(1, map)) * 100;
            String strChagnePercent = NumberUtils.format(changePercent, scale);

            if (change > 0) {
                strChagne = "+" + strChagne;
                strChagnePercent = "+" + strChagnePercent;
            }

            // Prices from fields 2, 9, 12, 10 and 11 are passed to NumberUtils.format as strings
            // together with the same scale.
            String strNowPrice = NumberUtils.format(getFieldValue(2, map),scale);
            String strOpenPrice = NumberUtils.format(getFieldValue(9, map),scale);
            yesterdayPrice = getFieldValue(12, map);
            String strYesterdayPrice = NumberUtils.format(yesterdayPrice,scale);

            // Turnover from field 14 goes through formatToChinesePri, and volume from field 6 goes
            // through formatToChineseCount with the "手" unit appended.
            String turnover = NumberUtils.formatToChinesePri(Double.parseDouble(getFieldValue(14, map)));
            String high = NumberUtils.format(getFieldValue(10, map),scale);
            String low = NumberUtils.format(getFieldValue(11, map),scale);
            double volume = Double.parseDouble(getFieldValue(6, map));
            String strVolume = NumberUtils.formatToChineseCount(volume) + "手";

            // Unlike the change percent, the turnover rate is not multiplied by 100 before "%" is
            // appended; flux and volume ratio use the same two-place format with no suffix.
            double turnoverRate = Double.parseDouble(getFieldValue(8, map));
            String strTurnoverRate = NumberUtils.format(turnoverRate, 2, true) + "%";

            double flux = Double.parseDouble(getFieldValue(16, map));
            String strFlux = NumberUtils.format(flux, 2, true);

            double volumeRatio = Double.parseDouble(getFieldValue(15, map));
            String strVolumeRatio = NumberUtils.format(volumeRatio, 2, true);

            String flowMarketValue = NumberUtils.formatToChinese(getFieldValue(27, map), 2, true);

            // The trading state is kept as a string and compared with "1" below.
            String state = getFieldValue(48, map);

            // A P/E that is zero or negative, including a missing field read as "0", is shown as
            // "--" further down.
            double peRatio = Double.parseDouble(getFieldValue(13, map));

            String strTotalMarketValue = NumberUtils.formatToChinese(getFieldValue(31, map), 2, true);


            // The price text is written before the state check, so it is already current if the
            // view is visible.
            nowPriceText.setText(strNowPrice);

            // State "1" means suspended: the panel hides the price and shows the suspension label,
            // and the activity header shows the suspension label instead of the normal price
            // values.
            if ("1".equals(state)) {
                stopTradingText.setVisibility(View.VISIBLE);
                nowPriceText.setVisibility(View.GONE);
                activity.showABPanInfo("停牌", "0.00", "0.00");
            } else {
                activity.showABPanInfo(strNowPrice, strChagne, strChagnePercent);
            }
            changeText.setText(strChagne);
            changePercentText.setText(strChagnePercent + "%");
            openPriceText.setText(strOpenPrice);
            prevCloseText.setText(strYesterdayPrice);
            turnoverText.setText(turnover);
            highPriceText.setText(high);
            lowPriceText.setText(low);
            volumeText.setText(strVolume);
            turnoverRateText.setText(strTurnoverRate);
            fluxText.setText(strFlux);
            volumeRatioText.setText(strVolumeRatio);
            floatMarketValueText.setText(flowMarketValue);

            totalMarketValueText.setText(strTotalMarketValue);
            if (peRatio <= 0) {
                peRatioText.setText("--");
            } else {
                peRatioText.setText(NumberUtils.format(peRatio,scale));
            }

            // Runs last with the raw change, so the colours are applied after all texts are set.
            applyPriceColor(change);
        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void changeColor(int bgColor) {
        super.changeColor(bgColor);
    }

    @Override
    protected void findViews(View v) {
        // Every view used by refreshData and setListeners is bound here, so this must run before
        // initData and setListeners.
        expandableLayout = (ExpandableLayout) v.findViewById(R.id.fragment_new_ab_pankou_expandab);
        otherLayout = (LinearLayout) v.findViewById(R.id.fragment_new_ab_pankou_otherview);
        expandableLayout.setmOtherView(otherLayout);

        backgroundLayout = (LinearLayout) v.findViewById(R.id.fragment_new_ab_pankou_background);

        nowPriceText = (TextView) v.findViewById(R.id.fragment_new_ab_pankou_now);
        changeText = (TextView) v.findViewById(R.id.fragment_new_ab_pankou_up);
        changePercentText = (TextView) v.findViewById(R.id.fragment_new_ab_pankou_uppercent);
        openPriceText = (TextView) v.findViewById(R.id.fragment_new_ab_pankou_open_value);
        prevCloseText = (TextView) v.findViewById(R.id.fragment_new_ab_pankou_yesterday_value);
        turnoverText = (TextView) v.findViewById(R.id.fragment_new_ab_pankou_dealvalue_value);
        highPriceText = (TextView) v.findViewById(R.id.fragment_new_ab_pankou_maxheight_value);
        lowPriceText = (TextView) v.findViewById(R.id.fragment_new_ab_pankou_lowheight_value);
        volumeText = (TextView) v.findViewById(R.id.fragment_new_ab_pankou_dealnum_value);
        volumeRatioText = (TextView) v.findViewById(R.id.fragment_ab_pankou_volumeratio_value);
        floatMarketValueText = (TextView) v.findViewById(R.id.fragment_new_ab_pankou_flowmarketvalue_value);
        peRatioText = (TextView) v.findViewById(R.id.fragment_new_ab_pankou_earningsratio_value);
        stopTradingText = (TextView) v.findViewById(R.id.fragment_new_ab_pankou_istp);
        turnoverRateText = (TextView) v.findViewById(R.id.fragment_new_ab_pankou_hsl_value);
        fluxText = (TextView) v.findViewById(R.id.fragment_new_ab_pankou_flux_value);
        totalMarketValueText = (TextView) v.findViewById(R.id.fragment_new_ab_pankou_zsz_value);

        f10Image = (ImageView) v.findViewById(R.id.fragment_new_ab_pankou_f10iv);

    }

    @Override
    public String getName() {
        return "基金盘口";
    }

    @Override
    protected void initData() {
        // Always registers the observer for the "HK" market; for any other market it registers
        // only when the IS_PUSH config value is exactly "false", and otherwise only the explicit
        // requests update the panel.
        service = new StockPanKouServiceImpl(mActivity);
        if(stockMarket.equals("HK")){
            service.registDataObserver(dataObserver);
        }else{
            if(QuotationConfigUtils.getConfigValue("IS_PUSH").equals("false")){
                service.registDataObserver(dataObserver);
            }
        }


        StockDetailPanKouServiceParam param = new StockDetailPanKouServiceParam();
        param.setStockCode(stockCode);
        param.setStockMarket(stockMarket);
        param.setStockType(stockType);
        // These numbers tell the service which fields to return, and refreshData reads them back
        // by the same numbers; any field it reads that the result lacks falls back to "0" through
        // getFieldValue.
        List<Integer> fieldList = new ArrayList<Integer>();
        fieldList.add(2);
        fieldList.add(3);
        fieldList.add(1);
        fieldList.add(9);
        fieldList.add(12);
        fieldList.add(14);
        fieldList.add(10);
        fieldList.add(11);
        fieldList.add(6);
        fieldList.add(15);
        fieldList.add(16);
        fieldList.add(27);
        fieldList.add(49);
        fieldList.add(47);
        fieldList.add(13);
        fieldList.add(56);
        fieldList.add(8);
        fieldList.add(55);
        fieldList.add(48);
        fieldList.add(26);
        fieldList.add(31);
        param.setFieldList(fieldList);
        service.setDetailParam(param);
        // The failure callback does nothing, so the views keep whatever text they had.
        service.getDataList(new ICallBack() {
            @Override
            public void successCallBack(Object result) {
                refreshData(result);

            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {

            }
        });
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * getArguments must not return null. The order matters: findViews binds views before initData
     * can deliver a result into them, and setListeners needs f10Image bound. The view is inflated
     * with a null parent on every call, and each call also creates a new service.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        stockName = bundle.getString("stockName");
        stockMarket = bundle.getString("stockMarket");
        stockCode = bundle.getString("stockCode");
        stockType = bundle.getString("stockType");
        if (activity == null && getActivity() instanceof StockDetailsFragmentActivity) {
            activity = (StockDetailsFragmentActivity) getActivity();
        }

        View view = inflater.inflate(R.layout.fragment_new_ab_pankou_layout, null);
        findViews(view);
        initViews();
        initData();
        setListeners();

        return view;
    }

    @Override
    public void onDestroy() {
        // Removing the service from the shared list after super.onDestroy drops the global
        // reference to this fragment's service.
        super.onDestroy();
        QuotationConfigUtils.sServiceArrayList.remove(service);
        service = null;
    }

    @Override
    public void onFragmentPause() {
        // service is null after onDestroy, hence the guard.
        if (service != null) {
            service.onStop();
        }

    }

    @Override
    public void onFragmentResume() {
        if (service != null) {
            service.onResume();
        }
    }

    @Override
    public void onRefresh() {
        // Reuses the detail parameters that initData set on the service; a failure leaves the
        // panel unchanged.
        service.getDataList(new ICallBack() {

            @Override
            public void successCallBack(Object result) {
                refreshData(result);
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {


            }
        });

    }

    @Override
    protected void setListeners() {
        // Opens DiagnoseActivity and passes the name, code and market through the extras "name",
        // "code" and "market".
        f10Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, DiagnoseActivity.class);
                intent.putExtra("name", stockName);
                intent.putExtra("code", stockCode);
                intent.putExtra("market", stockMarket);
                mActivity.startActivity(intent);


            }
        });
    }

    @Override
    public void setTheme() {

    }


}
