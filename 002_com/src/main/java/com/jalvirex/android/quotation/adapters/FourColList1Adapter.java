/*
 * Binds an untyped list to a four-column row layout whose first column has two text lines, and
 * leaves all content to an optional callback. getView inflates or recycles the row and resets
 * every cell to "--". It then hands the item, its position and the holder to OnGetViewListener, so
 * any cell the callback does not set shows the placeholder.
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
 * 四列列表样式
 */
public class FourColList1Adapter extends BaseAdapter {

    /**
     * Holds the five text cells and is public so the callback can fill them.
     */
    public class ViewHolder {
        public TextView col1_1;
        public TextView col1_2;
        public TextView col2;
        public TextView col3;
        public TextView col4;
    }

    public interface OnGetViewListener {
        void onGetView(Object obj, int i, ViewHolder viewHolder);
    }

    /**
     * Kept by reference, so callers that change this list must call notifyDataSetChanged to
     * redraw.
     */
    private ArrayList mDataList = null;
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private OnGetViewListener mListener = null;

    public FourColList1Adapter(Context context, ArrayList data) {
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
     * The id is just the position, so ids do not stay attached to items when the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = this.mInflater.inflate(R.layout.module_four_col_list_1_item, null);
            viewHolder.col1_1 = (TextView) convertView.findViewById(R.id.module_four_col_1_item_col1_1);
            viewHolder.col1_2 = (TextView) convertView.findViewById(R.id.module_four_col_1_item_col1_2);
            viewHolder.col2 = (TextView) convertView.findViewById(R.id.module_four_col_1_item_col2);
            viewHolder.col3 = (TextView) convertView.findViewById(R.id.module_four_col_1_item_col3);
            viewHolder.col4 = (TextView) convertView.findViewById(R.id.module_four_col_1_item_col4);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A recycled row still holds the previous item's text, so every cell is cleared before the
        // callback runs.
        viewHolder.col1_1.setText("--");
        viewHolder.col1_2.setText("--");
        viewHolder.col2.setText("--");
        viewHolder.col3.setText("--");
        viewHolder.col4.setText("--");

        // Without a listener, every row shows only placeholders.
        if (this.mListener != null) {
            this.mListener.onGetView(getItem(position), position, viewHolder);
        }
        return convertView;
    }

    public void setOnGetViewListener(OnGetViewListener listener) {
        this.mListener = listener;
    }
}
