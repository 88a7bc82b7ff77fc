/*
 * Fills rows of a credit account's history-entrust list, where each row is a
 * TradeExpandableLayoutItem with a header part and a content part. onFillComponentData writes the
 * record's summary into views found in the header, then wires three controls in the content part.
 * The buy and sale controls open MultiCreditTradeActivity for the row's stock code, and the detail
 * control opens CreditHistoryEntrustDetailActivity with the whole bean. Each handler first checks
 * TradeUtils.isFastClick() and does nothing when it returns true.
 */
package com.jalvirex.android.trade_bz.a_rr.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.activity.CreditHistoryEntrustDetailActivity;
import com.jalvirex.android.trade_bz.a_rr.bean.RSelectHistoryEntrustBean;
import com.jalvirex.android.trade_bz.a_stock.activity.MultiCreditTradeActivity;
import com.jalvirex.android.trade_bz.a_stock.adapter.AbsBaseAdapter;
import com.jalvirex.android.trade_bz.utils.TradeUtils;
import com.jalvirex.android.trade_bz.views.TradeExpandableLayoutItem;

/*历史委托item适配器*/
public class CreditHistoryEntrustAdapter extends AbsBaseAdapter<RSelectHistoryEntrustBean> {
    /**
     * Builds the intents and starts activities from the click handlers. No FLAG_ACTIVITY_NEW_TASK
     * is added, so this has to be an Activity context.
     */
    Context mSubContext;

    public CreditHistoryEntrustAdapter(Context mContext) {
        super(mContext, R.layout.item_a_history_entrust);
        setIsReuseView(true);
        mSubContext = mContext;
    }

    @Override protected void onFillComponentData(ViewHolder holder, final RSelectHistoryEntrustBean bean) {
        final TradeExpandableLayoutItem rowItem = holder.getComponentById(R.id.row);
        // Summary fields live in the header layout and action controls in the content layout, so
        // each view is looked up inside its own part rather than through the holder.
        FrameLayout headerView = rowItem.getHeaderLayout();
        FrameLayout contentView = rowItem.getContentLayout();

        TextView tvName = (TextView) headerView.findViewById(R.id.tv_name);
        TextView tvCode = (TextView) headerView.findViewById(R.id.tv_code);
        TextView tvTitleStatus = (TextView) headerView.findViewById(R.id.tv_title_status);
        TextView tvTurnStatus = (TextView) headerView.findViewById(R.id.tv_turn_status);
        TextView tvTime = (TextView) headerView.findViewById(R.id.tv_time);
        TextView tvEntrustInfo = (TextView) headerView.findViewById(R.id.tv_entrust_info);
        TextView tvTrunOverInfo = (TextView) headerView.findViewById(R.id.tv_trunover_info);
        tvName.setText(bean.getStock_name());
        tvCode.setText(bean.getStock_code());
        bean.getEntrust_bs();
        bean.getEntrust_amount();
        bean.getBusiness_amount();
        tvTitleStatus.setText(bean.getEntrust_type_name());
        tvTurnStatus.setText(bean.getEntrust_state_name());
        tvTime.setText(bean.getEntrust_date());
        // Shows entrust price and amount joined by a slash, and the deal pair below in the same
        // way; for example, price 8.2 and amount 300 read "8.2/300".
        tvEntrustInfo.setText(bean.getEntrust_price() + "/" + bean.getEntrust_amount());
        tvTrunOverInfo.setText(bean.getBusiness_price() + "/" + bean.getBusiness_amount());


        TextView tvBuy = (TextView) contentView.findViewById(R.id.tv_item_expend_buy);
        tvBuy.setText("融买");
        // Listeners are set again on every fill. Because setOnClickListener replaces any earlier
        // listener, a row view filled for another bean acts on the new bean, which the final
        // parameter lets the handler capture.
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!TradeUtils.isFastClick()) {
                    Intent intent = new Intent(mSubContext, MultiCreditTradeActivity.class);
                    Bundle bundle = new Bundle();
                    // The buy control sends pos 0 and the sale control pos 1; together with
                    // stock_code this is what MultiCreditTradeActivity is given.
                    bundle.putInt("pos", 0);
                    bundle.putString("stock_code", bean.getStock_code());
                    intent.putExtras(bundle);
                    mSubContext.startActivity(intent);
                    rowItem.hide();
                }
            }
        });
        TextView tvSale = (TextView) contentView.findViewById(R.id.tv_item_expend_sale);
        tvSale.setText("融卖");
        tvSale.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!TradeUtils.isFastClick()) {
                    Intent intent = new Intent(mSubContext, MultiCreditTradeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("pos", 1);
                    bundle.putString("stock_code", bean.getStock_code());
                    intent.putExtras(bundle);
                    mSubContext.startActivity(intent);
                    rowItem.hide();
                }
            }
        });

        View tvDetail = contentView.findViewById(R.id.tv_item_expend_details);
        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!TradeUtils.isFastClick()) {
                    Intent intent = new Intent(mSubContext, CreditHistoryEntrustDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The detail screen gets the bean as a Parcelable under the key "bean". Unlike
                    // the buy and sale handlers, this one does not call hide() on the row.
                    bundle.putParcelable("bean", bean);
                    intent.putExtras(bundle);
                    mSubContext.startActivity(intent);
                }
            }
        });
    }
}
