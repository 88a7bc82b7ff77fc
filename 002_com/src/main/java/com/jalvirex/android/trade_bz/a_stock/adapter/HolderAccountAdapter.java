/*
 * Shareholder-account list adapter. Each row is a TextView holding one account string, compared
 * with the display view's current text, and a row click calls the subclass's onItemClick.
 */
package com.jalvirex.android.trade_bz.a_stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;

import java.util.ArrayList;

/**
 * 股东账号选择列表：显示选中账号的控件里的账号标为选中，点一行交给 onItemClick
 */
public abstract class HolderAccountAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list is used as given and must be non-null, since getCount calls size on it.
     */
    private ArrayList<String> mList;
    private TextView mShowView;

    public HolderAccountAdapter(Context context, ArrayList<String> list, TextView showView) {
        mContext = context;
        mList = list;
        mShowView = showView;
    }

    protected abstract void onItemClick(String holderAccount, int position);

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The row layout's root must be a TextView, because both new and recycled views are cast
        // to it.
        TextView item = (TextView) (convertView != null ? convertView
                : View.inflate(mContext, R.layout.item_holder_account, null));
        final String account = getItem(position);
        item.setText(account);
        // The mark is computed only when the row is bound, so a later change to the display view
        // shows in the list only after the rows are redrawn.
        item.setSelected(account.equals(mShowView.getText().toString()));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(account, position);
            }
        });
        return item;
    }
}
