/*
 * Serves rows of a first three-column list whose content the adapter does not interpret. Each bind
 * resets the four text cells to "--" and then hands the item, its position and the holder to an
 * optional OnGetViewListener that fills them in. Without a listener every row shows only dashes.
 */
package com.jalvirex.android.quotation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;

import java.util.ArrayList;

/**
 * 三列适配器 第1个列表
 */
public class ThreeColList1Adapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * A raw list stored by reference; changes made to it by the caller show up after
	 * notifyDataSetChanged, and a null list reads as empty.
	 */
	private ArrayList mDataList;
	private LayoutInflater mInflater;
	
	private OnGetViewListener mListener;
	
	public ThreeColList1Adapter(Context context, ArrayList dataList) {
		mContext = context;
		mDataList = dataList;
		mInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList == null ? null : mDataList.get(position);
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
			convertView = mInflater.inflate(R.layout.module_three_col_list_1_item, null);
			
			viewHolder.col1_1 = (TextView)convertView.findViewById(R.id.module_three_col_1_item_col1_1);
			viewHolder.col1_2 = (TextView)convertView.findViewById(R.id.module_three_col_1_item_col1_2);
			viewHolder.col2 = (TextView)convertView.findViewById(R.id.module_three_col_1_item_col2);
			viewHolder.col3 = (TextView)convertView.findViewById(R.id.module_three_col_1_item_col3);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The reset runs on recycled rows too, so a listener that leaves a field unset shows "--"
		// and not a value from an earlier row.
		viewHolder.col1_1.setText("--");
		viewHolder.col1_2.setText("--");
		viewHolder.col2.setText("--");
		viewHolder.col3.setText("--");
		
		if (mListener != null) {
			mListener.onGetView(getItem(position), position, viewHolder);
		}
		
		return convertView;
	}
	
	public class ViewHolder {
		public TextView col1_1;
		public TextView col1_2;
		public TextView col2;
		public TextView col3;
	}
	
	/**
	 * Called once per bind after the reset, with getItem's result, which is null when the list is
	 * null.
	 */
	public interface OnGetViewListener {
		void onGetView(Object object, int position, ViewHolder viewHolder);
	}
	
	public void setOnGetViewListener(OnGetViewListener listener) {
		this.mListener = listener;
	}

	
}
