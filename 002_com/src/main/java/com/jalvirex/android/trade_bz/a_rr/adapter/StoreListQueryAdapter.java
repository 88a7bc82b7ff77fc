/*
 * Fills one row of the item_pop_search_stocks layout with a MyStoreStockBean's stock code and
 * stock name.
 */
package com.jalvirex.android.trade_bz.a_rr.adapter;

import android.content.Context;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.adapter.AbsBaseAdapter;
import com.jalvirex.android.trade_bz.a_stock.bean.MyStoreStockBean;

/**
 * 融资融券-专用
 */

public class StoreListQueryAdapter extends AbsBaseAdapter<MyStoreStockBean> {
    private Context mContext;
    private int mHeight=-1;

    /**
     * The constructor parameter shadows the field, which is why the assignment needs
     * this.mContext.
     */
    public StoreListQueryAdapter(Context mContext) {
        super(mContext,R.layout.item_pop_search_stocks);
        this.mContext = mContext;
    }

    @Override
    protected void onFillComponentData(ViewHolder sHolder, final MyStoreStockBean sData) {

        // Only the code and name are bound here; no other bean field appears in this row.
        TextView tv_item_search_stock_code = (TextView) sHolder.getComponentById(R.id.tv_item_search_stock_code);
        tv_item_search_stock_code.setText(sData.getStock_code());

        TextView tv_item_search_stock_name = (TextView) sHolder.getComponentById(R.id.tv_item_search_stock_name);
        tv_item_search_stock_name.setText(sData.getStock_name());

        getListData().indexOf(sData);

    }
}
