/*
 * Serves rows of a second three-column list, whose layout has a buy/sell section and a stock
 * section. The adapter only inflates and caches the views, colours the buy and sell labels, and
 * delegates all binding to an optional OnGetViewListener. That listener also receives the row view
 * itself.
 */
package com.jalvirex.android.quotation.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;

/**
 * 三列适配器 第2个列表
 */
public class ThreeColList2Adapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * Unlike the null-guarded list adapters, this list must be non-null, because getCount and
	 * getItem call it directly.
	 */
	private ArrayList mDataList;
	private LayoutInflater mInflater;
	
	private OnGetViewListener mListener;
	
	public ThreeColList2Adapter(Context context, ArrayList dataList) {
		mContext = context;
		mDataList = dataList;
		mInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.module_three_col_list_2_item, null);
			viewHolder.mLinearLayoutBuySell = (LinearLayout) convertView.findViewById(R.id.module_three_col_2_item_buy_sell_ll);
			viewHolder.buy = (TextView) convertView.findViewById(R.id.module_three_col_2_item_buy_tv);
			viewHolder.sell = (TextView) convertView.findViewById(R.id.module_three_col_2_item_sell_tv);
			viewHolder.mLinearLayoutStock = (LinearLayout) convertView.findViewById(R.id.module_three_col_2_item_stock_ll);
			viewHolder.coll1 = (ImageView) convertView.findViewById(R.id.module_three_col_2_item_col1);
			viewHolder.col2_1 = (TextView)convertView.findViewById(R.id.module_three_col_2_item_col2_1);
			viewHolder.col2_2 = (TextView)convertView.findViewById(R.id.module_three_col_2_item_col2_2);
			viewHolder.col3 = (TextView)convertView.findViewById(R.id.module_three_col_2_item_col3);
			viewHolder.col4 = (TextView)convertView.findViewById(R.id.module_three_col_2_item_col4);
			// Colours are parsed from the configured up/down price strings once per inflated row;
			// Color.parseColor throws IllegalArgumentException if a configured string is not a
			// valid colour.
			viewHolder.buy.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
			viewHolder.sell.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// No fields are reset before this call, so the listener must set every cell it uses on
		// each bind, or recycled rows keep the previous row's values.
		if (mListener != null) {
			mListener.onGetView(getItem(position), position, viewHolder, convertView);
		}
		
		return convertView;
	}
	
	public class ViewHolder {
		public LinearLayout mLinearLayoutBuySell;
		public TextView buy;
		public TextView sell;
		public LinearLayout mLinearLayoutStock;
		public ImageView coll1;
		public TextView col2_1;
		public TextView col2_2;
		public TextView col3;
		public TextView col4;
	}
	
	/**
	 * The convertView argument lets the listener change the row itself, for example its visibility
	 * or background, besides the holder's cells.
	 */
	public interface OnGetViewListener {
		void onGetView(Object object, int position, ViewHolder viewHolder, View convertView);
	}
	
	public void setOnGetViewListener(OnGetViewListener listener) {
		this.mListener = listener;
	}

	
}
