/*
 * Fills one row of the capital flow history list from RSelectHistoryWaterMoneyBean. It sets
 * business name, date and time, entrust number, occurred balance and amount, business price, post
 * balance and currency name, each as the bean's string.
 */
package com.jalvirex.android.trade_bz.a_rr.adapter;

import android.content.Context;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.bean.RSelectHistoryWaterMoneyBean;
import com.jalvirex.android.trade_bz.a_stock.adapter.AbsBaseAdapter;

public class RSelectWaterMoneyAdapter extends AbsBaseAdapter<RSelectHistoryWaterMoneyBean> {
    private Context mSubContext;

    public RSelectWaterMoneyAdapter(Context sContext) {
        super(sContext, R.layout.item_r_select_water_money);
        this.mSubContext = sContext;
    }

    @Override
    protected void onFillComponentData(ViewHolder sHolder, RSelectHistoryWaterMoneyBean sData) {
        TextView bsname = (TextView) sHolder.getComponentById(R.id.tv_r_water_bs);
        bsname.setText(sData.getBusiness_name());
        TextView initdate = (TextView) sHolder.getComponentById(R.id.tv_r_water_date);
        // Date and time are joined with a single space into one view. A null part shows as the
        // text "null", because Java string concatenation renders null that way.
        initdate.setText(sData.getInit_date()+" "+ sData.getInit_time());
        TextView number = (TextView) sHolder.getComponentById(R.id.tv_r_water_entrust_no);
        number.setText(sData.getEntrust_no());
        TextView money = (TextView) sHolder.getComponentById(R.id.tv_r_water_balance);
        money.setText(sData.getOccur_balance());
        // The local names don't match the content: before holds the occurred amount and postdata
        // holds the business price.
        TextView before = (TextView) sHolder.getComponentById(R.id.tv_r_water_num);
        before.setText(sData.getOccur_amount());
        TextView postdata = (TextView) sHolder.getComponentById(R.id.tv_r_business_price);
        postdata.setText(sData.getBusiness_price());
        TextView postmoney = (TextView) sHolder.getComponentById(R.id.tv_r_water_post_money);
        postmoney.setText(sData.getPost_balance());
        TextView moneycode = (TextView) sHolder.getComponentById(R.id.tv_r_money_type_name);
        moneycode.setText(sData.getMoney_type_name());

    }
}
