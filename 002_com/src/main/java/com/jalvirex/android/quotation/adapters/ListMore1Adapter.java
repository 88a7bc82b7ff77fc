/*
 * Serves a list of untyped items to a list view as rows of three text columns, and leaves every
 * text to a caller-supplied listener. getView inflates the row layout only when no recycled row is
 * passed in, keeps the three TextViews in a ViewHolder stored as the row's tag, and then passes
 * the item, its position and that holder to the listener registered through setOnGetViewListener.
 * With no listener set, rows keep whatever text the layout or an earlier binding gave them.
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

public class ListMore1Adapter extends BaseAdapter{

    private Context mContext = null;
    private ArrayList mDataList = null;
    private LayoutInflater mInflater = null;
    private OnGetViewListener mListener = null;

    public ListMore1Adapter(Context context, ArrayList dataList) {
        mContext = context;
        mDataList = dataList;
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
        // The position doubles as the id, so an id names a slot in the list, not a particular
        // item.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh = null;
        if(view == null) {
            vh = new ViewHolder();
            view = mInflater.inflate(R.layout.activity_list_more_item_1, null);
            vh.col1 = (TextView) view.findViewById(R.id.title_col1);
            vh.col2 = (TextView) view.findViewById(R.id.title_col2);
            vh.col3 = (TextView) view.findViewById(R.id.title_col3);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        if(mListener != null) {
            mListener.onGetView(getItem(i), i, vh);
        }

        return view;
    }

    public void setOnGetViewListener(OnGetViewListener listener) {
        mListener = listener;
    }

    public interface OnGetViewListener {
        public void onGetView(Object bean, int position, ViewHolder vh);
    }

    public class ViewHolder {
        public TextView col1;
        public TextView col2;
        public TextView col3;
    }
}
