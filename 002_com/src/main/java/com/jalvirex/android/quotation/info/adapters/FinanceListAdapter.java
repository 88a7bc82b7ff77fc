/*
 * Shows a two-column table whose left column comes from a string-array resource and whose right
 * column comes from a caller-supplied list, paired by index. setColsData loads both columns and
 * then drops every pair whose right-hand value is the empty string, so only filled rows are
 * counted and drawn.
 */
package com.jalvirex.android.quotation.info.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirex.android.quotation.info.R;

import java.util.ArrayList;
import java.util.Collections;

public class FinanceListAdapter extends BaseAdapter {

    private Context           mContext;
    private LayoutInflater    mInflater;
    private ArrayList<String> mColList_1;
    private ArrayList<String> mColList_2;

    public FinanceListAdapter(Context ctx) {
        mInflater = LayoutInflater.from(ctx);
        mContext = ctx;
        mColList_1 = new ArrayList<String>();
        mColList_2 = new ArrayList<String>();
    }

    /**
     * Walks the second column and removes the same index from both lists. i steps back after each
     * removal because the next element has moved into slot i. For example, values "1", "", "", "2"
     * keep only the rows at indices 0 and 3.
     */
    private void clearData() {
        for (int i = 0; i < mColList_2.size(); i++) {
            if (mColList_2.get(i).equals("")) {
                mColList_2.remove(i);
                mColList_1.remove(i);
                i--;
            }
        }
    }

    @Override
    public int getCount() {
        return mColList_2.size();
    }

    @Override
    public Object getItem(int i) {
        return mColList_2.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_finance_table_list, null);
            holder = new ViewHolder();
            holder.tvCol1 = (TextView) view.findViewById(R.id.tv_finance_table_col1);
            holder.tvCol2 = (TextView) view.findViewById(R.id.tv_finance_table_col2);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        String strCol1 = mColList_1.get(i);
        String strCol2 = mColList_2.get(i);

        holder.tvCol1.setText(strCol1);
        holder.tvCol2.setText(strCol2);

        return view;
    }

    /**
     * The passed list becomes the adapter's second column and is pruned in place, so the caller's
     * list loses its empty entries too. The resource array needs at least as many entries as the
     * list for the paired removals and lookups to work.
     */
    public void setColsData(int arrayId, ArrayList<String> arrayList) {
        if (mColList_1.size() != 0) {
            mColList_1.clear();
        }
        Collections.addAll(mColList_1, mContext.getResources().getStringArray(arrayId));
        mColList_2 = arrayList;
        clearData();
    }

    private class ViewHolder {
        TextView tvCol1;
        TextView tvCol2;
    }

}
