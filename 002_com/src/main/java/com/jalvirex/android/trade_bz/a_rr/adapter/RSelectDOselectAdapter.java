/*
 * Fills the rows of the current-day statement list. Each row shows one entry's summary, date,
 * amount, price, traded value, fund change, fees and post-trade figures. Fourteen views named tv1
 * to tv14 are looked up by id and filled in order. What each view means comes only from the getter
 * assigned to it here, so reordering these lines changes what each column shows.
 */
package com.jalvirex.android.trade_bz.a_rr.adapter;

import android.content.Context;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.bean.RSelectDOSelectBean;
import com.jalvirex.android.trade_bz.a_stock.adapter.AbsBaseAdapter;

/**
 * 当日流水
 */
public class RSelectDOselectAdapter extends AbsBaseAdapter<RSelectDOSelectBean> {
    private Context mSubContext;

    public RSelectDOselectAdapter(Context context) {
        super(context, R.layout.item_r_select_do);
        mSubContext = context;
    }

    @Override
    protected void onFillComponentData(ViewHolder holder, RSelectDOSelectBean item) {
        // The ids are purely positional, so the layout's order of tv1 to tv14 must match the
        // getter order below.
        TextView tv1 = (TextView) holder.getComponentById(R.id.tv1);
        TextView tv2 = (TextView) holder.getComponentById(R.id.tv2);
        TextView tv3 = (TextView) holder.getComponentById(R.id.tv3);
        TextView tv4 = (TextView) holder.getComponentById(R.id.tv4);
        TextView tv5 = (TextView) holder.getComponentById(R.id.tv5);
        TextView tv6 = (TextView) holder.getComponentById(R.id.tv6);
        TextView tv7 = (TextView) holder.getComponentById(R.id.tv7);
        TextView tv8 = (TextView) holder.getComponentById(R.id.tv8);
        TextView tv9 = (TextView) holder.getComponentById(R.id.tv9);
        TextView tv10 = (TextView) holder.getComponentById(R.id.tv10);
        TextView tv11 = (TextView) holder.getComponentById(R.id.tv11);
        TextView tv12 = (TextView) holder.getComponentById(R.id.tv12);
        TextView tv13 = (TextView) holder.getComponentById(R.id.tv13);
        TextView tv14 = (TextView) holder.getComponentById(R.id.tv14);

        //设置内容
        tv1.setText(item.getRemark());//摘要
        tv2.setText(item.getInit_date());//发生日期
        tv3.setText(item.getOccur_amount());//发生数量
        tv4.setText(item.getBusiness_price());//成交价格
        tv5.setText(item.getBusiness_balance());//成交金额
        tv6.setText(item.getFundeffect());//资金本次差额
        // The three fee views and the two fare views receive raw strings. No fee total is computed
        // here.
        tv7.setText(item.getFee_sxf());//手续费
        tv8.setText(item.getFee_qsf());//清算费
        tv9.setText(item.getFee_jygf());//交易过户费
        tv10.setText(item.getFare1());//规费1
        tv11.setText(item.getFare2());//规费2
        tv12.setText(item.getBusiness_no());//成交编号
        // tv13 and tv14 show post_amount and post_balance exactly as the bean returns them.
        tv13.setText(item.getPost_amount());//post_amount
        tv14.setText(item.getPost_balance());//post_balance


    }
}
