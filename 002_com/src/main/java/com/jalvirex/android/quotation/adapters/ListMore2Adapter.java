/*
 * Serves a list of untyped items to a list view as rows whose first column is split into two
 * texts, followed by a second and a third column. getView inflates a row only when none is
 * recycled, keeps the four TextViews in a ViewHolder set as the row's tag, and leaves all text to
 * the listener, which gets the item, its position and the holder.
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

public class ListMore2Adapter extends BaseAdapter{

    private Context mContext = null;
    private ArrayList mDataList = null;
    private LayoutInflater mInflater = null;
    private OnGetViewListener mListener = null;

    public ListMore2Adapter(Context context, ArrayList dataList) {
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh = null;
        if(view == null) {
            vh = new ViewHolder();
            view = mInflater.inflate(R.layout.activity_list_more_item_2, null);
            vh.col1_1 = (TextView) view.findViewById(R.id.title_col1_1);
            vh.col1_2 = (TextView) view.findViewById(R.id.title_col1_2);
            vh.col2 = (TextView) view.findViewById(R.id.title_col2);
            vh.col3 = (TextView) view.findViewById(R.id.title_col3);
            view.setTag(vh);
        } else {
            // A recycled row already carries the holder stored when it was created, so the four
            // lookups are skipped; the cast assumes the row came from this adapter.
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
        public TextView col1_1;
        public TextView col1_2;
        public TextView col2;
        public TextView col3;
    }
}
