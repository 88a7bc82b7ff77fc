/*
 * Binds HistoryTradeBean rows into TradeExpandableLayoutItem views: trade summary fields in the
 * header, and buy, sell and details buttons in the content layout. Buy and sell open
 * MultiTradeActivity with the stock code and page 0 or 1. Details opens HistoryTradeDetailActivity
 * with the bean as a Serializable under "bean". Each action runs only when
 * TradeUtils.isFastClick() returns false, then hides the row item. Unlike HistoryEntrustAdapter,
 * the constructor does not call setIsReuseView.
 */
package com.jalvirex.android.trade_bz.a_stock.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.activity.HistoryTradeDetailActivity;
import com.jalvirex.android.trade_bz.a_stock.activity.MultiTradeActivity;
import com.jalvirex.android.trade_bz.a_stock.bean.HistoryTradeBean;
import com.jalvirex.android.trade_bz.utils.TradeUtils;
import com.jalvirex.android.trade_bz.views.TradeExpandableLayoutItem;

public class HistoryTradeAdapter extends AbsBaseAdapter<HistoryTradeBean> {

    /**
     * The listeners use this field to build intents and start activities.
     */
    Context mContext;

    public HistoryTradeAdapter(Context mContext) {
        super(mContext, R.layout.item_a_history_trade);
        this.mContext = mContext;
    }

    @Override
    protected void onFillComponentData(ViewHolder holder, final HistoryTradeBean bean) {
        // The layout must hold a TradeExpandableLayoutItem under R.id.row or the cast throws; it
        // is final so the listeners can hide it.
        final TradeExpandableLayoutItem componentById = (TradeExpandableLayoutItem) holder.getComponentById(R.id.row);

        FrameLayout headLayout = componentById.getHeaderLayout();
        FrameLayout contentLayout = componentById.getContentLayout();

        TextView tv_name = headLayout.findViewById(R.id.tv_name);
        tv_name.setText(bean.getStock_name());

        TextView tv_code = headLayout.findViewById(R.id.tv_code);
        tv_code.setText(bean.getStock_code());

        TextView tv_title_status = headLayout.findViewById(R.id.tv_title_status);
        String sell_status = bean.getEntrust_bs();
        String price_status= bean.getEntrust_limit();
        // Only "0" gives 限价 and 买入; null or any other code gives 市价 and 卖出, e.g. "1" and "0" show
        // "市价买入".
        tv_title_status.setText(((("0".equals(price_status)) ? "限价" : "市价")+(("0".equals(sell_status)) ? "买入" : "卖出")));

        TextView tv_time = headLayout.findViewById(R.id.tv_time);
        // Trade rows show the business date, not an entrust date.
        tv_time.setText(bean.getBusiness_date());

        TextView tv_entrust_info = holder.getComponentById(R.id.tv_entrust_info);
        // These two are found through the holder, not the header layout; the first shows entrust
        // number and business balance, e.g. "12345/2100.00".
        tv_entrust_info.setText(bean.getEntrust_no()+"/"+ bean.getBusiness_balance());

        TextView tv_trunover_info = holder.getComponentById(R.id.tv_trunover_info);
        tv_trunover_info.setText(bean.getBusiness_price()+"/"+ bean.getBusiness_amount());

        // Buttons come from the content layout, the expandable part of the row.
        View tv_item_expend_buy = contentLayout.findViewById(R.id.tv_item_expend_buy);

        tv_item_expend_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!TradeUtils.isFastClick()) {
                    Intent intent = new Intent(mContext, MultiTradeActivity.class);
                    Bundle bundle = new Bundle();
                    // Page 0 with the row's stock code opens the buy side; the sell button sends
                    // 1.
                    bundle.putInt("ViewPagerFragmentPos", 0);
                    bundle.putString("stock_code",bean.getStock_code());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    // The row item is hidden after the activity start is requested.
                    componentById.hide();
                }

            }
        });

        View tv_item_expend_sale = contentLayout.findViewById(R.id.tv_item_expend_sale);
        tv_item_expend_sale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!TradeUtils.isFastClick()){
                    Intent intent = new Intent(mContext, MultiTradeActivity.class);
                    Bundle bundle = new Bundle();//Bundle此处即可理解为特殊形式的map对象
                    // Page 1 opens the sell side, with the same stock code extra as buy.
                    bundle.putInt("ViewPagerFragmentPos", 1);
                    bundle.putString("stock_code",bean.getStock_code());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    componentById.hide();
                }
            }
        });

        View tv_item_expend_detail = contentLayout.findViewById(R.id.tv_item_expend_details);
        tv_item_expend_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!TradeUtils.isFastClick()){
                    Intent intent = new Intent(mContext, HistoryTradeDetailActivity.class);
                    Bundle bundle = new Bundle();//Bundle此处即可理解为特殊形式的map对象
                    // putSerializable requires HistoryTradeBean to be Serializable, unlike the
                    // Parcelable entrust bean; the key is "bean".
                    bundle.putSerializable("bean",bean);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    // As with buy and sell, the item is hidden after the start is requested.
                    componentById.hide();
                }
            }
        });

    }

}
