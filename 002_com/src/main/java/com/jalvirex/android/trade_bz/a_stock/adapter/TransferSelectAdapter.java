/*
 * Fills one bank-transfer history row of item_a_bank_select from a BankTransferSelectBean, through
 * the fill hook that AbsBaseAdapter calls per item. The transfer direction code picks both the
 * colour and the sign of the amount, using colour strings shared in TradeConfigUtils. The remark
 * goes into a MarqueeTextView.
 */
package com.jalvirex.android.trade_bz.a_stock.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.bean.BankTransferSelectBean;
import com.jalvirex.android.trade_bz.utils.TradeConfigUtils;
import com.galmerex.android.common.widget.view.MarqueeTextView;

public class TransferSelectAdapter extends AbsBaseAdapter<BankTransferSelectBean> {

    private Context mContext;

    public TransferSelectAdapter(Context context) {
        super(context, R.layout.item_a_bank_select);
        this.mContext = context;
    }

    @Override
    protected void onFillComponentData(ViewHolder viewHolder, BankTransferSelectBean bankTransferSelectBean) {
        TextView tvBankDirection = (TextView) viewHolder.getComponentById(R.id.tv_bank_direction);
        TextView tvBankAccount = (TextView) viewHolder.getComponentById(R.id.tv_bank_account);
        TextView tvBankCount = (TextView) viewHolder.getComponentById(R.id.tv_bank_count);
        TextView tvBankTime = (TextView) viewHolder.getComponentById(R.id.tv_bank_time);
        MarqueeTextView tvBankStatus = (MarqueeTextView) viewHolder.getComponentById(R.id.tv_bank_status);

        tvBankDirection.setText(bankTransferSelectBean.getTransfer_direction_name());
        // The fund account is wrapped in the bracket_left and bracket_right string resources, so
        // the characters used come from the resources and not from this code.
        tvBankAccount.setText(mContext.getResources().getString(R.string.bracket_left)
                + bankTransferSelectBean.getFund_account() + mContext.getResources().getString(R.string.bracket_right));
        // Date and time are joined with a single space, for example a date and time of "20240101"
        // and "093000" show as "20240101 093000".
        tvBankTime.setText(bankTransferSelectBean.getBusiness_date() + " " + bankTransferSelectBean.getBusiness_time());
        tvBankStatus.setText(bankTransferSelectBean.getRemark());
        // getTransfer_direction() is dereferenced directly, so it must not be null here. "0" shows
        // the amount in the up colour with a "+" added, "1" shows it unchanged in the down colour,
        // and any other code shows it unchanged in gray. Color.parseColor throws
        // IllegalArgumentException if a configured colour string cannot be parsed.
        if (bankTransferSelectBean.getTransfer_direction().equals("0")) {//转入
            tvBankCount.setTextColor(Color.parseColor(TradeConfigUtils.sPriceUpColor));
            tvBankCount.setText("+" + bankTransferSelectBean.getTranamt());
        } else if (bankTransferSelectBean.getTransfer_direction().equals("1")) {//转出
            tvBankCount.setTextColor(Color.parseColor(TradeConfigUtils.sPriceDownColor));
            tvBankCount.setText(bankTransferSelectBean.getTranamt());
        } else {//其它
            tvBankCount.setTextColor(Color.parseColor(TradeConfigUtils.sGrayTextColor));
            tvBankCount.setText(bankTransferSelectBean.getTranamt());
        }
    }
}
