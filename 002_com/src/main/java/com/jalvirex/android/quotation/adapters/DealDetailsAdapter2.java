/*
 * Feeds a ListView with one row per trade and treats -1 as a placeholder, so a price, time, volume
 * or side of -1 is shown as "--". The price is coloured against yesterdayPrice, and the side is
 * drawn as an icon to the right of the volume. Data lives in four static parallel lists that every
 * instance shares and that callers fill through the getters. getView sets mItemView before the
 * three show methods write into it, so they depend on that order.
 */
package com.jalvirex.android.quotation.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
 *
 */
public class DealDetailsAdapter2 extends BaseAdapter {

	private LayoutInflater mInflater = null;
	private ViewHolder mItemView = null;

	private int textSize, type;
	private int flag = 0;

	/**
	 * Static, so all instances share these lists; index i of each describes row i, and the other
	 * lists must be at least as long as the price list.
	 */
	private static List<Double> dealPriceList = new ArrayList<Double>();//成交价
	private static List<String> dealTimeList = new ArrayList<String>();//成交时间
	private static List<Long> dealHandAmountList = new ArrayList<Long>();//成交量
	private static List<Integer> dealMarkList = new ArrayList<Integer>();//方向
	private double yesterdayPrice;

	private static final int BUY = 0;// 买
	private static final int SELL = 1;// 卖

	private int color;
	/**
	 * Used to load the side icon drawables from resources.
	 */
	private Activity mActivity;

	public DealDetailsAdapter2(Activity context, int color, int flag) {
		this.mActivity = context;
		this.color = color;
		this.flag = flag;

		mInflater = LayoutInflater.from(context);
	}

	public final class ViewHolder {
		public TextView timeTv;
		public TextView nowTv;
		public TextView volumeTv;
	}

	@Override
	public int getCount() {

		return dealPriceList == null ? 0 : dealPriceList.size();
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
	 * Returns a drawable resource id chosen only by dealMark: SELL gives icon_sell_down and any
	 * other value gives icon_buy_up.
	 */
	private int changeColor(int rgb, int dealMark) {
		int colorUp = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
		int colorDown = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
		return dealMark == SELL ? R.drawable.icon_sell_down : R.drawable.icon_buy_up;
	}

	/**
	 * 展示价格
	 *
	 * @param position
	 */
	private void showPriceValueColor(int position) {
		if (dealPriceList.size() > 0 && dealMarkList.size() > 0) {
			double nowPrice = dealPriceList.get(position).doubleValue();
			// -1 marks a placeholder row; the exact comparison works because the sentinel is
			// stored as the double -1.
			if(nowPrice!=-1){
				int colorUp = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
				int colorLow = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
				int colorEqual = Color.parseColor(QuotationConfigUtils.sPriceNorColor);
				int priceColor = 0;
				// Example: with yesterdayPrice 10.0, a trade at 10.5 gets the up colour, 9.8 gets
				// the down colour and exactly 10.0 gets the normal colour.
				if (nowPrice < yesterdayPrice) {
					priceColor = colorLow;
				} else if (nowPrice > yesterdayPrice) {
					priceColor = colorUp;
				} else {
					priceColor = colorEqual;
				}
				// Colour is set on every bind because a recycled row keeps the colour of the row
				// it last showed.
				mItemView.nowTv.setTextColor(priceColor);
				mItemView.nowTv.setText(NumberUtils.format(String.valueOf(nowPrice), type));
			}else{
				mItemView.nowTv.setText("--");
			}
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
			// The string sentinel "-1" is checked before parsing; any other non-integer string
			// still makes Integer.valueOf throw NumberFormatException.
			if (showTime.equals("-1")) {
				mItemView.timeTv.setText("--");
			} else {
				int kTime = Integer.valueOf(showTime).intValue();
				String strTime = DateUtils.getTimeByMinute(kTime);
				mItemView.timeTv.setText(strTime);
			}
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
			int direction = dealMarkList.get(position).intValue();

			// Either sentinel also removes the icon, since a recycled row may still carry one from
			// an earlier trade.
			if (volume == -1 || direction == -1) {
				mItemView.volumeTv.setText("--");
				mItemView.volumeTv.setCompoundDrawables(null, null, null, null);
			} else {
				int iconId = R.drawable.icon_sell_down;
				String strVolume = "";
				// Sell rows take their icon from changeColor, or icon_sell_down if it yields 0;
				// buy rows fall back to icon_buy_down instead.
				if (direction == SELL) {
					int sellIcon = changeColor(color, 1);
					iconId = sellIcon == 0 ? R.drawable.icon_sell_down : sellIcon;
					strVolume = "" + volume;
				} else {
					int buyIcon = changeColor(color, 0);
					iconId = buyIcon == 0 ? R.drawable.icon_buy_down : buyIcon;
					strVolume = "" + volume;
				}
				mItemView.volumeTv.setText(strVolume);
				Drawable img_on = mActivity.getResources().getDrawable(iconId);
				// setCompoundDrawables draws a drawable only within bounds set beforehand, so a
				// fixed 15 by 25 pixel box is given, and the icon goes in the right-hand slot.
				img_on.setBounds(0, 0, 15, 25);
				mItemView.volumeTv.setCompoundDrawables(null, null, img_on, null);
			}
		}
	}

	public void setYesterdayPrice(double yesterdayPrice) {
		this.yesterdayPrice = yesterdayPrice;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setType(int type) {
		this.type = type;
	}

}
