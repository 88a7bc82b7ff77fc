/*
 * Generic ListView adapter. getView inflates or recycles a row, caches its child views in a
 * ViewHolder kept in the row's tag, and calls the subclass's onFillComponentData with the row's
 * bean.
 */
package com.jalvirex.android.trade_bz.a_stock.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of the trade screens: one layout per row, the subclass fills a row from its bean.
 */
public abstract class AbsBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    private int mLayoutId;
    private List<T> mListData = new ArrayList<T>();
    private boolean mIsReuseView = true;
    /**
     * getView sets this just before onFillComponentData, so getCurrentPosition only means
     * something during that call.
     */
    private int mCurrentPosition;

    public AbsBaseAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    /** false: every row gets a new view instead of a recycled one */
    public void setIsReuseView(boolean isReuseView) {
        mIsReuseView = isReuseView;
    }

    public void setListData(List<T> listData) {
        // null becomes an empty list, and a non-null list is kept by reference rather than copied.
        // This method does not call notifyDataSetChanged.
        mListData = listData == null ? new ArrayList<T>() : listData;
    }

    public List<T> getListData() {
        return mListData;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public T getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view's tag must be the ViewHolder stored here.
        if (convertView == null || !mIsReuseView) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        mCurrentPosition = position;
        onFillComponentData(holder, getItem(position));
        return convertView;
    }

    /** 正在填充的行 */
    protected int getCurrentPosition() {
        return mCurrentPosition;
    }

    protected abstract void onFillComponentData(ViewHolder holder, T bean);

    public static class ViewHolder {
        private View mConvertView;
        private SparseArray<View> mViews = new SparseArray<View>();

        public ViewHolder(View convertView) {
            mConvertView = convertView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getComponentById(int id) {
            View view = mViews.get(id);
            if (view == null) {
                // A null result is cached too, but it is looked up again next time because get
                // returns null for it.
                view = mConvertView.findViewById(id);
                mViews.put(id, view);
            }
            return (V) view;
        }
    }
}
