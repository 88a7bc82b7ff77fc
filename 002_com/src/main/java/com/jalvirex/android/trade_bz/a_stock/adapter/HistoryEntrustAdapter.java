/*
 * Binds HistoryEntrustBean rows into TradeExpandableLayoutItem views, putting summary fields in
 * the header layout and three action buttons in the content layout. Buy and sell open
 * MultiTradeActivity with the stock code and a page index, 0 for buy and 1 for sell. Details opens
 * HistoryEntrustDetailActivity with the whole bean as a Parcelable under "bean". After starting
 * its activity, each action calls hide() on the row's expandable item, and all three do nothing
 * when TradeUtils.isFastClick() returns true.
 */
package com.jalvirex.android.trade_bz.a_stock.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.activity.HistoryEntrustDetailActivity;
import com.jalvirex.android.trade_bz.a_stock.activity.MultiTradeActivity;
import com.jalvirex.android.trade_bz.a_stock.bean.HistoryEntrustBean;
import com.jalvirex.android.trade_bz.utils.TradeUtils;
import com.jalvirex.android.trade_bz.views.TradeExpandableLayoutItem;

public class HistoryEntrustAdapter extends AbsBaseAdapter<HistoryEntrustBean> {
    Context mSubContext;

    public HistoryEntrustAdapter(Context mContext) {
        super(mContext, R.layout.item_a_history_entrust);
        // Of the adapters here, only this one calls setIsReuseView(true); every listener below is
        // set again on each bind, replacing those from an earlier bean.
        setIsReuseView(true);
        this.mSubContext = mContext;
    }

    @Override
    protected void onFillComponentData(ViewHolder holder, final HistoryEntrustBean bean) {
        // The item layout must hold a TradeExpandableLayoutItem under R.id.row or this cast throws
        // ClassCastException. It is final so the click listeners can call hide() on it.
        final TradeExpandableLayoutItem componentById = (TradeExpandableLayoutItem) holder.getComponentById(R.id.row);

        FrameLayout headLayout = componentById.getHeaderLayout();
        FrameLayout contentLayout = componentById.getContentLayout();

        // Summary views are looked up inside the header layout, so their ids only need to be
        // unique within it.
        TextView tv_name = headLayout.findViewById(R.id.tv_name);
        tv_name.setText(bean.getStock_name());

        TextView tv_turn_status = headLayout.findViewById(R.id.tv_turn_status);
        tv_turn_status.setText(bean.getEntrust_state_name());

        TextView tv_code = headLayout.findViewById(R.id.tv_code);
        tv_code.setText(bean.getStock_code());

        TextView tv_title_status = headLayout.findViewById(R.id.tv_title_status);
        String sell_status = bean.getEntrust_bs();
        String price_status = bean.getEntrust_limit();
        // Only "0" selects 限价 and 买入; any other value, null included, shows 市价 and 卖出.
        tv_title_status.setText(("0".equals(price_status) ? "限价" : "市价")+ (("0".equals(sell_status)) ? "买入" : "卖出"));

        bean.getEntrust_amount();

        bean.getBusiness_amount();

        TextView tv_time = holder.getComponentById(R.id.tv_time);
        // The history row shows the entrust date here.
        tv_time.setText(bean.getEntrust_date());

        TextView tv_entrust_info = headLayout.findViewById(R.id.tv_entrust_info);
        tv_entrust_info.setText(bean.getEntrust_price() + "/" + bean.getEntrust_amount());

        TextView tv_trunover_info = headLayout.findViewById(R.id.tv_trunover_info);
        tv_trunover_info.setText(bean.getBusiness_price() + "/" + bean.getBusiness_amount());

        // The action buttons live in the content layout, the expandable part of the item.
        View tv_item_expend_buy = contentLayout.findViewById(R.id.tv_item_expend_buy);

        tv_item_expend_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The intent is built only when isFastClick() returns false, so flagged taps start
                // nothing.
                if (!TradeUtils.isFastClick()) {
                    Intent intent = new Intent(mSubContext, MultiTradeActivity.class);
                    Bundle bundle = new Bundle();
                    // Page 0 under ViewPagerFragmentPos, together with the row's stock code; the
                    // sell button below sends 1.
                    bundle.putInt("ViewPagerFragmentPos", 0);
                    bundle.putString("stock_code",bean.getStock_code());
                    intent.putExtras(bundle);
                    mSubContext.startActivity(intent);
                    // The item is hidden once the activity start has been requested.
                    componentById.hide();

                }
            }
        });

        View tv_item_expend_sale = contentLayout.findViewById(R.id.tv_item_expend_sale);
        tv_item_expend_sale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TradeUtils.isFastClick()) {
                    Intent intent = new Intent(mSubContext, MultiTradeActivity.class);
                    Bundle bundle = new Bundle();//Bundle此处即可理解为特殊形式的map对象
                    bundle.putInt("ViewPagerFragmentPos", 1);
                    bundle.putString("stock_code",bean.getStock_code());
                    intent.putExtras(bundle);
                    mSubContext.startActivity(intent);
                    componentById.hide();
                }
            }
        });


        View tv_item_expend_detail = contentLayout.findViewById(R.id.tv_item_expend_details);
        tv_item_expend_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TradeUtils.isFastClick()) {
                    Intent intent = new Intent(mSubContext, HistoryEntrustDetailActivity.class);
                    Bundle bundle = new Bundle();//Bundle此处即可理解为特殊形式的map对象
                    // putParcelable requires HistoryEntrustBean to implement Parcelable; the extra
                    // is stored under the key "bean".
                    bundle.putParcelable("bean",bean);
                    intent.putExtras(bundle);
                    mSubContext.startActivity(intent);
                    componentById.hide();
                }
            }
        });

    }

}
