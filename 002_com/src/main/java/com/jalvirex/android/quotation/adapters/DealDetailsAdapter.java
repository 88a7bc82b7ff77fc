/*
 * Feeds a ListView with one row per trade, each row showing a time, a price and a volume tagged
 * with a trade side. The rows come from four static parallel lists that callers fill through the
 * getters, so every instance shares the same data; index i in each list describes row i, and
 * getCount follows the price list. getView binds or reuses a row and stores its holder in
 * mItemView, and only then do the three show methods write into that holder, so they must run
 * after it is set.
 */
package com.jalvirex.android.quotation.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 逐比交易Activity中的ListView适配器
 */
public class DealDetailsAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private ViewHolder mItemView = null;

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Passed unchanged as the second argument of NumberUtils.format when the price is shown.
     */
    private int type;// 价格类型

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Applied through TextView.setTextSize, so it is read as scaled pixels; it stays 0 until
     * setTextSize is called.
     */
    private int textSize;// 字体大小

    /**
     * Static, so these lists are shared by every adapter instance; the time, volume and mark lists
     * must hold at least as many entries as this one, or a row lookup past their end throws
     * IndexOutOfBoundsException.
     */
    private static List<Double> dealPriceList = new ArrayList<Double>();
    private static List<String> dealTimeList = new ArrayList<String>();
    private static List<Long> dealHandAmountList = new ArrayList<Long>();
    private static List<Integer> dealMarkList = new ArrayList<Integer>();
    /**
     * Reference price each trade price is compared against; 0 until setYesterdayPrice is called.
     */
    private double yesterdayPrice;

    private static final int BUY = 0;// 买
    private static final int SELL = 1;// 卖

    public final class ViewHolder {
        public TextView timeTv;
        public TextView nowTv;
        public TextView volumeTv;
    }

    public DealDetailsAdapter(Activity context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        return dealPriceList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Only a fresh row is inflated and has its views looked up; a recycled row brings its
        // holder back through the view tag.
        if (view == null) {
            mItemView = new ViewHolder();
            view = mInflater.inflate(R.layout.deal_details_item, null);
            mItemView.timeTv = (TextView) view.findViewById(R.id.tv_time);
            mItemView.nowTv = (TextView) view.findViewById(R.id.tv_price);
            mItemView.volumeTv = (TextView) view.findViewById(R.id.tv_volume);

            view.setTag(mItemView);
        } else {
            mItemView = (ViewHolder) view.getTag();
        }
        // Text size is set on every bind because a recycled row may have been drawn with an older
        // size.
        mItemView.timeTv.setTextSize(textSize);
        mItemView.nowTv.setTextSize(textSize);
        mItemView.volumeTv.setTextSize(textSize);
        showPriceValueColor(i);
        showTime(i);
        showVolume(i);

        return view;
    }

    public List<Double> getDealPriceList() {
        return dealPriceList;
    }

    public List<String> getDealTimeList() {
        return dealTimeList;
    }

    public List<Long> getDealHandAmountList() {
        return dealHandAmountList;
    }

    public List<Integer> getDealMarkList() {
        return dealMarkList;
    }

    /**
     * 展示价格
     *
     * @param position
     */
    private void showPriceValueColor(int position) {
        // Checks only that the lists are non-empty, not that position lies inside them.
        if (dealPriceList.size() > 0 && dealMarkList.size() > 0) {
            double nowPrice = dealPriceList.get(position).doubleValue();
            int colorUp = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
            int colorLow = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
            int colorEqual = Color.parseColor("#666666");
            if (nowPrice < yesterdayPrice) {
            } else if (nowPrice > yesterdayPrice) {
            } else {
            }
            // The double is first turned into its Java string form, for example 12.5 becomes
            // "12.5", and then NumberUtils.format applies type.
            mItemView.nowTv.setText(NumberUtils.format(String.valueOf(nowPrice), type));
        }
    }

    /**
     * 展示时间
     *
     * @param position
     */
    private void showTime(int position) {
        if (dealTimeList.size() > 0) {
            // 时间转换
            String showTime = dealTimeList.get(position);
            // Integer.valueOf throws NumberFormatException if the stored time is not a plain
            // integer string; the parsed value goes to DateUtils.getTimeByMinute and its result is
            // shown.
            int kTime = Integer.valueOf(showTime).intValue();
            String strTime = DateUtils.getTimeByMinute(kTime);
            mItemView.timeTv.setText(strTime);
        }
    }

    /**
     * 展示成交量
     *
     * @param position
     */
    private void showVolume(int position) {
        if (dealHandAmountList.size() > 0 && dealMarkList.size() > 0) {
            long volume = dealHandAmountList.get(position).longValue();
            SpannableString spanString = null;
            // Only a mark equal to SELL (1) gets the S suffix; BUY (0) and any other value fall
            // through to B.
            if (dealMarkList.get(position).intValue() == SELL) {
                String str = volume + "S";
                spanString = new SpannableString(str);
                // The span covers just the last character: for volume 120 the text is "120S",
                // length 4, so indexes 3 to 4 colour only the S.
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor(QuotationConfigUtils.sPriceDownColor)), str.length() - 1, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                String str = volume + "B";
                spanString = new SpannableString(str);
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor(QuotationConfigUtils.sPriceUpColor)), str.length() - 1, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            mItemView.volumeTv.setText(spanString);
        }
    }

    public void setYesterdayPrice(double yesterdayPrice) {
        this.yesterdayPrice = yesterdayPrice;
    }

}
