/*
 * Fills each item_search_stocks row from a CodeTableBean using AbsBaseAdapter's view cache; row
 * inflation and recycling stay in the base class.
 */
package com.jalvirex.android.trade_bz.a_stock.adapter;

import android.content.Context;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.bean.CodeTableBean;

/**
 * 代码模糊查询的结果列表：代码、名称
 */
public class SearchStocksAdapter extends AbsBaseAdapter<CodeTableBean> {

    public SearchStocksAdapter(Context context) {
        super(context, R.layout.item_search_stocks);
    }

    /**
     * Both getters default to an empty string in CodeTableBean.
     */
    @Override
    protected void onFillComponentData(ViewHolder holder, CodeTableBean bean) {
        ((TextView) holder.getComponentById(R.id.tv_code)).setText(bean.getCode());
        ((TextView) holder.getComponentById(R.id.tv_name)).setText(bean.getName());
    }
}
