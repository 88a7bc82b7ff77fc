/*
 * Shows collateral securities with their code, name, trading market and conversion ratio. The
 * market cell is chosen by mapping the bean's exchange type code to a string resource. The ratio
 * arrives as a fractional string and is shown as a percentage. All other fields are copied as
 * given, with no formatting.
 */
package com.jalvirex.android.trade_bz.a_rr.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.bean.RSelectCollaterSecurityBean;
import com.jalvirex.android.trade_bz.a_stock.adapter.AbsBaseAdapter;
import com.jalvirex.android.trade_bz.utils.TradeUtils;

public class RSelectCollaterSecurityAdapter extends AbsBaseAdapter<RSelectCollaterSecurityBean> {
    /**
     * Context kept so that the market string resources can be resolved during each fill.
     */
    private Context mContext;

    public RSelectCollaterSecurityAdapter(Context context) {
        super(context, R.layout.item_r_select_collater_security);

        mContext=context;

    }

    @Override
    protected void onFillComponentData(ViewHolder holder, RSelectCollaterSecurityBean item) {
        TextView tv_collater_code=(TextView) holder.getComponentById(R.id.tv_collater_code);
        TextView tv_collater_name=(TextView) holder.getComponentById(R.id.tv_collater_name);
        TextView tv_collater_market=(TextView) holder.getComponentById(R.id.tv_collater_market);
        TextView tv_collater_profit=(TextView) holder.getComponentById(R.id.tv_collater_profit);


        //设置内容

        tv_collater_code.setText(item.getStock_code());//证券代码
        tv_collater_name.setText(item.getStock_name());//证券名称
        //交易市场返回中文
        switch (item.getExchange_type()) {
            case "0":
                tv_collater_market.setText(mContext.getResources().getString(R.string.r_exchange_type1));
                break;
            case "1":
                tv_collater_market.setText(mContext.getResources().getString(R.string.r_exchange_type2));
                break;
            case "2":
                tv_collater_market.setText(mContext.getResources().getString(R.string.r_exchange_type3));
                break;
            case "3":
                tv_collater_market.setText(mContext.getResources().getString(R.string.r_exchange_type4));
                break;
            case "4":
                tv_collater_market.setText(mContext.getResources().getString(R.string.r_exchange_type5));
                break;
            case "9":
                tv_collater_market.setText(mContext.getResources().getString(R.string.r_exchange_type6));
                break;
            case "A":
                tv_collater_market.setText(mContext.getResources().getString(R.string.r_exchange_type7));
                break;
            case "F1":
                tv_collater_market.setText(mContext.getResources().getString(R.string.r_exchange_type8));
                break;
            case "F2":
                tv_collater_market.setText(mContext.getResources().getString(R.string.r_exchange_type9));
                break;
            case "F3":
                tv_collater_market.setText(mContext.getResources().getString(R.string.r_exchange_type10));
                break;
            case "F4":
                tv_collater_market.setText(mContext.getResources().getString(R.string.r_exchange_type11));
                break;
            case "G":
                tv_collater_market.setText(mContext.getResources().getString(R.string.r_exchange_type12));
                break;
            default:
                break;
        }

        // Only a non-empty ratio is parsed. For null or an empty string the profit view keeps
        // whatever text it already had.
        if (!TextUtils.isEmpty(item.getAssure_ratio())) {
            // The fraction is multiplied by 100, formatted by TradeUtils.formatDouble2, and then
            // "%" is appended. For example, "0.5" becomes 50.0 before formatting. A non-numeric
            // string makes Double.parseDouble throw NumberFormatException.
            tv_collater_profit.setText(TradeUtils.formatDouble2(Double.parseDouble(item.getAssure_ratio())*100)+"%");//折算率
        }

    }
}
