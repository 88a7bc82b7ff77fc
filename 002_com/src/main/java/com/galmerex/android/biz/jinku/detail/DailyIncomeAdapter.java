/*
 * Renders one row per daily profit entry: a date, a value formatted by the current type code, and
 * a bar whose length comes from weights the caller computed beforehand. The owner passes a type
 * and list together through updateData and must then call notifyDataSetChanged, because updateData
 * does not refresh the list itself. getView reads both fields on every call, so type and list stay
 * matched only when they are set together.
 */
package com.galmerex.android.biz.jinku.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.common.model.reference.CFJinkuProfitRef;

import java.util.ArrayList;

public class DailyIncomeAdapter extends BaseAdapter {

    // 数据
    private ArrayList<CFJinkuProfitRef> profitRefs = new ArrayList<CFJinkuProfitRef>();
    private Context context;
    /**
     * Type code set by updateData: 1 formats with getDisplayNumberFraction2, 2 with formatDouble4
     * plus a percent sign, and any other value with formatDouble4 alone.
     */
    private int incomeType;

    public DailyIncomeAdapter(final Context context) {
        this.context = context;
    }

    /**
     * Swaps the list reference and the type without notifying observers, so getCount and getView
     * see the new data only on the next redraw the caller triggers.
     */
    public void updateData(final int type, final ArrayList<CFJinkuProfitRef> list) {
        incomeType = type;
        profitRefs = list;
    }

    @Override
    public int getCount() {
        return profitRefs.size();
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public Object getItem(final int position) {
        return profitRefs.get(position);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // subviews are cached in a holder stored as the tag; a recycled row reuses that holder
        // instead of searching its views again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_daily_income, parent, false);

            holder.dateView = (TextView) convertView
                    .findViewById(R.id.income_date);
            holder.numView = (TextView) convertView
                    .findViewById(R.id.income_num);
            holder.bloodView = convertView.findViewById(R.id.income_blood);
            holder.blankView = convertView.findViewById(R.id.income_item_blank);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CFJinkuProfitRef ref = (CFJinkuProfitRef) getItem(position);
        holder.dateView.setText(ref.getDate());

        if (1 == incomeType) {//累计收益
            holder.numView.setText(NumberUtil.getDisplayNumberFraction2(ref.getData()));
        } else if (2 == incomeType) {//七日年化收益率
            holder.numView.setText(NumberUtil.formatDouble4(ref.getData()) + "%");
        } else {//万份收益
            holder.numView.setText("" + NumberUtil.formatDouble4(ref.getData()));
        }

        // Zero width with a weight lets the parent split the row between bar and blank in the
        // ratio weight1:weight2, so weights of 0.25 and 0.75 give the bar a quarter of the width.
        holder.bloodView.setLayoutParams(new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT, ref
                .getWeight1()));
        holder.blankView.setLayoutParams(new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT, ref
                .getWeight2()));

        // Only the first row is highlighted yellow; every other row uses gray on its date, value
        // and bar.
        int color = R.color.b6_cccccc;
        if (position == 0) {
            color = R.color.a6_yellow;
        }
        holder.dateView.setBackgroundColor(context.getResources().getColor(color));
        holder.numView.setBackgroundColor(context.getResources().getColor(color));
        holder.bloodView.setBackgroundColor(context.getResources().getColor(color));

        return convertView;
    }

    class ViewHolder {
        TextView dateView;
        TextView numView;
        View bloodView;
        View blankView;
    }
}
