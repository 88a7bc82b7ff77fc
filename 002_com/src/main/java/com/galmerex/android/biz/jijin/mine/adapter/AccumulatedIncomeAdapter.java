/*
 * List adapter that shows each fund's accumulated profit as a row with its name, code and a signed
 * profit amount. getView inflates a row only when no recycled view is given, keeps its ViewHolder
 * in the view tag, and then hands the holder to bindView to fill it from the item at that
 * position. The profit text's sign and its color are chosen by the same three cases (positive,
 * zero, negative). The three colors are resolved once in the constructor and reused on every bind.
 */
package com.galmerex.android.biz.jijin.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.common.adapter.BaseViewAdapter;
import com.galmerex.android.service.model.CFFundAccumulativeProfitFund;

/**
 * 累计收益Adapter
 */
public class AccumulatedIncomeAdapter extends BaseViewAdapter<CFFundAccumulativeProfitFund> {

    private final int grayColor;

    private final int orangeColor;

    private final int greenColor;

    public AccumulatedIncomeAdapter(@NonNull Context context) {
        super(context);

        // Colors are read once here so each bind only sets an int: gray for zero, orange for
        // gains, green for losses.
        grayColor = ContextCompat.getColor(context, R.color.b3_999);
        orangeColor = ContextCompat.getColor(context, R.color.text_color_orange);
        greenColor = ContextCompat.getColor(context, R.color.a5_green);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row to reuse. Otherwise the tag set when
        // the row was created holds its holder, which avoids repeating the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_accumulated_income, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindView(position, holder);

        return convertView;
    }

    private void bindView(int position, @NonNull ViewHolder holder) {
        final CFFundAccumulativeProfitFund fund = getItemAt(position);

        //名称
        setTextOrDefault(holder.fundNameText, fund.getFundName());
        //编号
        setTextOrDefault(holder.fundCodeText, fund.getFundCode());
        //分割线
        holder.dividerView.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        //累计收益
        double profit = fund.getTotalProfit();
        String profitStr;
        // Positive amounts get a '+' and zero gets no sign. A negative amount formats its absolute
        // value and prepends '-', so -3.2 becomes '-' followed by the formatted 3.2.
        if (profit > 0) {
            profitStr = "+" + NumberUtil.getDisplayNumberFraction2(profit);
        } else if (profit == 0) {
            profitStr = String.valueOf(NumberUtil.getDisplayNumberFraction2(profit));
        } else
            profitStr = "-" + NumberUtil.getDisplayNumberFraction2(Math.abs(profit));
        setTextOrDefault(holder.fundIncomeText, profitStr);
        setProfitColor(holder.fundIncomeText, fund.getTotalProfit());

    }

    /**
     * Uses the same sign test as the profit text, so the sign shown and the color shown always
     * agree.
     */
    public void setProfitColor(@NonNull TextView textView, double cumulativeProfit) {
        if (cumulativeProfit > 0) {
            textView.setTextColor(orangeColor);
        } else if (cumulativeProfit == 0) {
            textView.setTextColor(grayColor);
        } else {
            textView.setTextColor(greenColor);
        }
    }

    class ViewHolder extends BaseViewAdapter.ViewHolder<CFFundAccumulativeProfitFund> {

        @Bind(R.id.fund_income_text)
        TextView fundIncomeText;
        @Bind(R.id.fund_name_text)
        TextView fundNameText;
        @Bind(R.id.fund_code_text)
        TextView fundCodeText;
        @Bind(R.id.divider_view)
        View dividerView;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
