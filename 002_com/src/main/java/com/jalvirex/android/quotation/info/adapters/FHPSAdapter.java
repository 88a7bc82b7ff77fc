/*
 * Feeds a list view from a caller-supplied list of FHPSBean rows. Each row inflates
 * R.layout.fhps_item and fills its three text views with the bean's nd, fa and cqr strings. Rows
 * are recycled through a ViewHolder kept as the view's tag, so the id lookups run only when a row
 * is first inflated.
 */
package com.jalvirex.android.quotation.info.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirex.android.quotation.info.R;
import com.jalvirex.aqf.info.beans.FHPSBean;

import java.util.ArrayList;

public class FHPSAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater = null;
	/**
	 * Scratch reference that getView reassigns to the holder of the row being bound; it carries no
	 * state from one call to the next.
	 */
	private ViewHolder mItemView = null;
	
	/**
	 * Kept by reference and must be non-null, because getCount and getItem call it directly.
	 */
	private ArrayList<FHPSBean> tenList = null;
	
	public FHPSAdapter(Activity context, ArrayList<FHPSBean> tenList) {
		this.mInflater = LayoutInflater.from(context);
		this.tenList = tenList;
	}
	
	@Override
	public int getCount() {
		return this.tenList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.tenList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			this.mItemView = new ViewHolder();
			convertView = this.mInflater.inflate(R.layout.fhps_item, null);
			this.mItemView.ndTv = (TextView) convertView.findViewById(R.id.tv_nd);
			this.mItemView.faTv = (TextView) convertView.findViewById(R.id.tv_fa);
			this.mItemView.cqrTv = (TextView) convertView.findViewById(R.id.tv_cqr);
			convertView.setTag(this.mItemView);
		} else {
			this.mItemView = (ViewHolder) convertView.getTag();
		}
		FHPSBean fhpsBean = this.tenList.get(position);
		this.mItemView.ndTv.setText(fhpsBean.getNd());
		this.mItemView.faTv.setText(fhpsBean.getFa());
		this.mItemView.cqrTv.setText(fhpsBean.getCqr());
		return convertView;
	}
	
	public final class ViewHolder {
        public TextView ndTv;
        public TextView faTv;
        public TextView cqrTv;
    }

}
