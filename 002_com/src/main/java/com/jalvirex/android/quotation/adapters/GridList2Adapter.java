/*
 * Binds an untyped list to a grid layout for a stock list and leaves all content to an optional
 * callback. getView inflates or recycles the cell, resets its four text views to "--", then hands
 * the item, its position and the holder to OnGetViewListener. Any text the callback does not set
 * shows the placeholder.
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
 * 方格自选股列表样式
 */
public class GridList2Adapter extends BaseAdapter {

    /**
     * Exposes the four text views the callback fills.
     */
    public class ViewHolder {
        public TextView col1;
        public TextView col2;
        public TextView col4_1;
        public TextView col4_2;
    }

    public interface OnGetViewListener {
        void onGetView(Object obj, int i, ViewHolder viewHolder);
    }

    /**
     * Kept by reference, so changes to this list show only after notifyDataSetChanged.
     */
    private ArrayList mDataList = null;
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private OnGetViewListener mListener = null;

    public GridList2Adapter(Context context, ArrayList data) {
        this.mContext = context;
        this.mDataList = data;
        this.mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return mDataList.size();
    }

    public Object getItem(int position) {
        return mDataList.get(position);
    }

    /**
     * The id is just the position.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = this.mInflater.inflate(R.layout.module_grid_list_2_item, null);
            viewHolder.col1 = (TextView) convertView.findViewById(R.id.module_grid_list_2_item_col1);
            viewHolder.col2 = (TextView) convertView.findViewById(R.id.module_grid_list_2_item_col2);
            viewHolder.col4_1 =
                    (TextView) convertView.findViewById(R.id.module_grid_list_2_item_col4_1);
            viewHolder.col4_2 =
                    (TextView) convertView.findViewById(R.id.module_grid_list_2_item_col4_2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A recycled cell still holds the previous item's text, so each field is cleared before
        // the callback runs.
        viewHolder.col1.setText("--");
        viewHolder.col2.setText("--");
        viewHolder.col4_1.setText("--");
        viewHolder.col4_2.setText("--");

        // Without a listener, every cell shows only placeholders.
        if (this.mListener != null) {
            this.mListener.onGetView(getItem(position), position, viewHolder);
        }
        return convertView;
    }

    public void setOnGetViewListener(OnGetViewListener listener) {
        this.mListener = listener;
    }

}
