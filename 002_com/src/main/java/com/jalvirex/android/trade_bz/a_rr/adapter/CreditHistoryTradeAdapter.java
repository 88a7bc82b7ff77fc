/*
 * Fills rows of a credit account's history-trade list, each a TradeExpandableLayoutItem. Its
 * header shows name, code, entrust type and business date, and its content part holds buy, sale
 * and detail controls. Buy and sale start MultiCreditTradeActivity with the stock code and a pos
 * of 0 or 1. Detail starts CreditHistoryTradeDetailActivity with the bean as a Serializable. Every
 * handler returns without acting when TradeUtils.isFastClick() is true, and otherwise calls hide()
 * on the row after starting the screen.
 */
package com.jalvirex.android.trade_bz.a_rr.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.activity.CreditHistoryTradeDetailActivity;
import com.jalvirex.android.trade_bz.a_rr.bean.RSelectHistoryTradeBean;
import com.jalvirex.android.trade_bz.a_stock.activity.MultiCreditTradeActivity;
import com.jalvirex.android.trade_bz.a_stock.adapter.AbsBaseAdapter;
import com.jalvirex.android.trade_bz.utils.TradeUtils;
import com.jalvirex.android.trade_bz.views.TradeExpandableLayoutItem;

/**
 * 历史成交item适配器
 */
public class CreditHistoryTradeAdapter extends AbsBaseAdapter<RSelectHistoryTradeBean> {
    /**
     * Used to build intents and start activities from the click handlers. No
     * FLAG_ACTIVITY_NEW_TASK is set, so it must be an Activity context.
     */
    Context mContext;

    public CreditHistoryTradeAdapter(Context context) {
        super(context, R.layout.item_a_history_trade);
        mContext = context;
    }

    @Override protected void onFillComponentData(ViewHolder holder, final RSelectHistoryTradeBean bean) {
        final TradeExpandableLayoutItem rowItem = holder.getComponentById(R.id.row);
        FrameLayout headerView = rowItem.getHeaderLayout();
        FrameLayout contentView = rowItem.getContentLayout();
        TextView tvName = (TextView) headerView.findViewById(R.id.tv_name);
        TextView tvCode = (TextView) headerView.findViewById(R.id.tv_code);
        TextView tvTitleStatus = (TextView) headerView.findViewById(R.id.tv_title_status);
        // The local named tvTurnStatus is the tv_time view, and it shows the business date.
        TextView tvTurnStatus = (TextView) headerView.findViewById(R.id.tv_time);
        tvName.setText(bean.getStock_name());
        tvCode.setText(bean.getStock_code());
        bean.getEntrust_bs();
        tvTitleStatus.setText(bean.getEntrust_type_name());
        tvTurnStatus.setText(bean.getBusiness_date());
        // These two views are looked up through the holder, not inside the header layout like the
        // views above.
        TextView tvEntrustInfo = holder.getComponentById(R.id.tv_entrust_info);
        TextView tvTrunOverInfo = holder.getComponentById(R.id.tv_trunover_info);
        // The first pair is entrust number and business balance, so number 1234 with balance 5000
        // reads "1234/5000". The second pair is deal price and amount.
        tvEntrustInfo.setText(bean.getEntrust_no() + "/" + bean.getBusiness_balance());
        tvTrunOverInfo.setText(bean.getBusiness_price() + "/" + bean.getBusiness_amount());


        TextView tvBuy = (TextView) contentView.findViewById(R.id.tv_item_expend_buy);
        tvBuy.setText("融买");
        // A fresh listener is set on every fill, replacing the previous one. A reused row view
        // therefore starts the trade screen for the bean it now shows.
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!TradeUtils.isFastClick()) {
                    Intent intent = new Intent(mContext, MultiCreditTradeActivity.class);
                    Bundle bundle = new Bundle();
                    // pos 0 comes from the buy control and pos 1 from the sale control below. Both
                    // also pass the row's stock_code.
                    bundle.putInt("pos", 0);
                    bundle.putString("stock_code", bean.getStock_code());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    rowItem.hide();
                }
            }
        });

        TextView tvSale = (TextView) contentView.findViewById(R.id.tv_item_expend_sale);
        tvSale.setText("融卖");
        tvSale.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!TradeUtils.isFastClick()) {
                    Intent intent = new Intent(mContext, MultiCreditTradeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("pos", 1);
                    bundle.putString("stock_code", bean.getStock_code());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    rowItem.hide();
                }
            }
        });
        View tvDetail = contentView.findViewById(R.id.tv_item_expend_details);
        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!TradeUtils.isFastClick()) {
                    Intent intent = new Intent(mContext, CreditHistoryTradeDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The bean goes under key "bean" with putSerializable, so the detail screen
                    // receives a Serializable, not a Parcelable as in the history-entrust adapter.
                    bundle.putSerializable("bean", bean);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    rowItem.hide();
                }
            }
        });
    }
}
