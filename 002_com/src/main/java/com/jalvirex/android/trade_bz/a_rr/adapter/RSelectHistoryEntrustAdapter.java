/*
 * Fills the rows of the historical order list and colours the order type by direction. The bs flag
 * decides the colour: "0" uses TradeConfigUtils.sBuyTextColor, "1" uses sSaleTextColor, and any
 * other value uses sGrayTextColor. These colour strings are parsed with Color.parseColor on every
 * fill. The remaining views receive the bean's strings unchanged, with date and time joined in one
 * cell.
 */
package com.jalvirex.android.trade_bz.a_rr.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.bean.RSelectHistoryEntrustBean;
import com.jalvirex.android.trade_bz.a_stock.adapter.AbsBaseAdapter;
import com.jalvirex.android.trade_bz.utils.TradeConfigUtils;

/**
 * 历史委托
 */
public class RSelectHistoryEntrustAdapter extends AbsBaseAdapter<RSelectHistoryEntrustBean> {

    private Context mSubContext;

    public RSelectHistoryEntrustAdapter(Context context) {
        super(context, R.layout.item_r_select_history_entrust);
        mSubContext = context;
    }

    @Override
    protected void onFillComponentData(ViewHolder holder, RSelectHistoryEntrustBean item) {

        TextView tvRBs = (TextView) holder.getComponentById(R.id.tv_r_bs);
        tvRBs.setText(item.getEntrust_type_name());//委托类别名称
        // "0"://买入
        // "1"://卖出
        // 其他
        if (item.getEntrust_bs().equals("0")) {
            tvRBs.setTextColor(Color.parseColor(TradeConfigUtils.sBuyTextColor));
        } else if (item.getEntrust_bs().equals("1")) {
            tvRBs.setTextColor(Color.parseColor(TradeConfigUtils.sSaleTextColor));
        } else {
            tvRBs.setTextColor(Color.parseColor(TradeConfigUtils.sGrayTextColor));
        }

        TextView tvRBStatus = (TextView) holder.getComponentById(R.id.tv_r_bsstatus);

        // The state name is shown as given. The state does not affect colouring; only the bs flag
        // does.
        tvRBStatus.setText(item.getEntrust_state_name());//委托状态


        TextView tvBsname = (TextView) holder.getComponentById(R.id.tv_r_bsname);
        tvBsname.setText(item.getStock_name());//证券名称
        TextView tvBsCode = (TextView) holder.getComponentById(R.id.tv_r_bscode);
        tvBsCode.setText(item.getStock_code());//证券代码


        TextView tvBsprice = (TextView) holder.getComponentById(R.id.tv_r_bsprice);
        tvBsprice.setText(item.getEntrust_price());//委托价格

        TextView tvBsnum = (TextView) holder.getComponentById(R.id.tv_r_bsnum);
        tvBsnum.setText(item.getEntrust_amount());//委托数量

        TextView tvTradePrice = (TextView) holder.getComponentById(R.id.tv_r_trade_price);
        tvTradePrice.setText(item.getBusiness_price());//成交价格
        TextView tvTradeNum = (TextView) holder.getComponentById(R.id.tv_r_trade_num);
        tvTradeNum.setText(item.getBusiness_amount());//成交数量

        TextView tvBstime = (TextView) holder.getComponentById(R.id.tv_r_bstime);
        // Date and time are joined with a single space. Under Java string concatenation a null
        // part appears as "null".
        tvBstime.setText(item.getEntrust_date() + " " + item.getEntrust_time());//委托日期 + " " + 委托时间
    }
}
