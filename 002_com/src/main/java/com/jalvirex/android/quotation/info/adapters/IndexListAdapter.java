/*
 * Renders index rows from ListCacheBean entries: name and code in the first column, a formatted
 * value in the second and a percentage change in the third. setDataList must be called before the
 * list view queries the adapter, because the list starts out null. setIsHSLB switches the third
 * column between up, down and flat colouring and a single white style.
 */
package com.jalvirex.android.quotation.info.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirex.android.quotation.info.R;
import com.jalvirex.aqf.info.beans.ListCacheBean;
import com.jalvirex.aqf.info.utils.NumberUtils;
import com.jalvirex.aqf.info.utils.QuotationConfigUtils;

import java.util.ArrayList;

public class IndexListAdapter extends BaseAdapter {
    private Context         mContext;
    private LayoutInflater mInflater;
    /**
     * Raw list whose elements are cast to ListCacheBean in getView; an element of any other type
     * fails there.
     */
    private ArrayList       mDataList;
    private boolean         isHSLB;

    public IndexListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
    	ViewHolder holder = null;  
            if (view == null) {   
            	holder = new ViewHolder();  
                view = mInflater.inflate(R.layout.item_index_list, null); 
                holder.col1_1 = (TextView) view.findViewById(R.id.title_col1_1);
                holder.col1_2 = (TextView) view.findViewById(R.id.title_col1_2);
                holder.col2 = (TextView) view.findViewById(R.id.title_col2);
                holder.col3 = (TextView) view.findViewById(R.id.title_col3);               
                view.setTag(holder);  
            } else {   
            	holder = (ViewHolder)view.getTag();  
            }
            
            ListCacheBean listCacheBean = (ListCacheBean) mDataList.get(i);
            holder.col1_1.setText(listCacheBean.getName());
            holder.col1_2.setText(listCacheBean.getCode());
            
            holder.col2.setText(NumberUtils.format(listCacheBean.getCacheCol1(), 2, true));
            // The second cache column must parse as a float, or parseFloat throws. It is treated
            // as a fraction: multiplying by 100 turns 0.0123 into 1.23 before formatting.
            float change = Float.parseFloat(listCacheBean.getCacheCol2());
            String change_s = NumberUtils.format(change * 100, 2, true);
            String col3Text = null;
            // The text colour is set on every branch because a recycled row keeps the colour it
            // last showed. For example, 0.0123 gets the up colour and a "+" prefix, -0.005 gets
            // the down colour with no added prefix, and exactly 0 is shown in grey.
            if (!isHSLB) {
                if (change > 0.0f) {  
                    holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));  
                    col3Text = "+" + change_s + "%";
                } else if (change < 0.0f) {  
                    holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));  
                    col3Text = change_s + "%";
                } else {  
                    holder.col3.setTextColor(Color.parseColor("#666666"));  
                    col3Text = change_s + "%";
                }  
            } else {
                col3Text = change_s + "%";
                holder.col3.setTextColor(Color.parseColor("#ffffff"));  
            }
            
            holder.col3.setText(col3Text);
            
            view.setBackgroundResource(R.drawable.theme_blue_selector_list_item_gray);
            return view;
    }

    public void setDataList(ArrayList arrayList) {
        mDataList = arrayList;
    }
    
    public void setIsHSLB(boolean isHSLB) {
        this.isHSLB = isHSLB;
    }
    
	public class ViewHolder {
	        public TextView col1_1;  
	        public TextView col1_2;
	        public TextView col2;   
	        public TextView col3;   
	    }  
	
}
