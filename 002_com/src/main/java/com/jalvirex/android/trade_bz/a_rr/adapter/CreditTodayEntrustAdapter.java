/*
 * Binds a credit account's today-entrust records to rows of item_bottom_today_entrust. It fills
 * the same fields as the bottom today-entrust adapter, and also puts fixed labels on two buy and
 * sale text views.
 */
package com.jalvirex.android.trade_bz.a_rr.adapter;

import android.content.Context;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.bean.RSelectTodayEntrustBean;
import com.jalvirex.android.trade_bz.a_stock.adapter.AbsBaseAdapter;

/*当日委托item适配器*/
public class CreditTodayEntrustAdapter extends AbsBaseAdapter<RSelectTodayEntrustBean> {

    private Context mSubContext;

    public CreditTodayEntrustAdapter(Context context) {
        super(context, R.layout.item_bottom_today_entrust);
        // Turns on the base adapter's reuse-view option. Each fill sets the text of every view, so
        // a refilled view keeps no text left over from an earlier bean.
        setIsReuseView(true);
        mSubContext = context;
    }

    @Override protected void onFillComponentData(ViewHolder holder, RSelectTodayEntrustBean bean) {
        // Only text is set on these two views; no click listener is attached to them here.
        TextView tvBuy = (TextView) holder.getComponentById(R.id.tv_today_entrust_item_expend_buy);
        TextView tvSale = (TextView) holder.getComponentById(R.id.tv_today_entrust_item_expend_sale);
        TextView tvName = holder.getComponentById(R.id.tv_name);
        TextView tvCode = holder.getComponentById(R.id.tv_code);
        TextView tvTitleStatus = holder.getComponentById(R.id.tv_title_status);
        TextView tvTurnStatus = holder.getComponentById(R.id.tv_turn_status);
        TextView tvTime = holder.getComponentById(R.id.tv_time);
        TextView tvEntrustInfo = holder.getComponentById(R.id.tv_entrust_info);
        TextView tvTrunOverInfo = holder.getComponentById(R.id.tv_trunover_info);
        tvBuy.setText("融买");
        tvSale.setText("融卖");

        tvName.setText(bean.getStock_name());
        tvCode.setText(bean.getStock_code());
        bean.getEntrust_bs();
        bean.getEntrust_amount();
        bean.getBusiness_amount();
        tvTitleStatus.setText(bean.getEntrust_type_name());
        tvTurnStatus.setText(bean.getEntrust_state_name());
        tvTime.setText(bean.getEntrust_time());
        // Entrust price and amount are joined by a slash, and deal price and amount the same way,
        // so 10.5 and 200 read "10.5/200".
        tvEntrustInfo.setText(bean.getEntrust_price() + "/" + bean.getEntrust_amount());
        tvTrunOverInfo.setText(bean.getBusiness_price() + "/" + bean.getBusiness_amount());

    }
}
