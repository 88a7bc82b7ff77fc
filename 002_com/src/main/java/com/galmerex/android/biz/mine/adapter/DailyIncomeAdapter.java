/*
 * Lists daily earnings as rows of a date, an amount and a horizontal bar whose length comes from
 * per-item weights. setDate picks one day to highlight. getView compares that day with each item's
 * day string and colors the row's date, amount and bar yellow on a match, grey otherwise. setItems
 * swaps in a new list and refreshes.
 */
package com.galmerex.android.biz.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.DateUtil;
import com.galmerex.android.R;
import com.galmerex.android.common.model.reference.CFDailyEarningDetailRef;

import java.util.List;

/**
 * 每日收益VIEW
 */
public class DailyIncomeAdapter extends BaseAdapter {

    private Context context;
    private List<CFDailyEarningDetailRef> lists;
    /**
     * Held in yyyy-MM-dd form and matches only items whose getFundDayRef() is the identical
     * string.
     */
    private String selectedDate;


    public DailyIncomeAdapter(Context context, List<CFDailyEarningDetailRef> lists) {
        this.context = context;
        this.lists = lists;
    }

    /**
     * Does not refresh the list; rows show the new highlight on their next bind.
     */
    public void setDate(long date) {
        selectedDate = DateUtil.formatDate(date,"yyyy-MM-dd");
    }

    public void setItems(List<CFDailyEarningDetailRef> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null before the adapter is queried.
        return lists.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DailyIncomeViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_daily_income, parent, false);
            viewHolder = new DailyIncomeViewHolder();
            viewHolder.dateText = (TextView) convertView.findViewById(R.id.income_date);
            viewHolder.numText = (TextView) convertView.findViewById(R.id.income_num);
            viewHolder.bloodView = convertView.findViewById(R.id.income_blood);
            viewHolder.itemBlank = convertView.findViewById(R.id.income_item_blank);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DailyIncomeViewHolder) convertView.getTag();
        }

        CFDailyEarningDetailRef item = (CFDailyEarningDetailRef) getItem(position);
        int textColorId;
        // A null selectedDate highlights no row.
        boolean isSelect = selectedDate != null && selectedDate.equals(item.getFundDayRef());
        if (isSelect) {
            textColorId = R.color.a6_yellow;
        } else {
            textColorId = R.color.b6_cccccc;
        }
        viewHolder.dateText.setBackgroundColor(context.getResources().getColor(textColorId));
        viewHolder.numText.setBackgroundColor(context.getResources().getColor(textColorId));
        viewHolder.bloodView.setBackgroundColor(context.getResources().getColor(textColorId));
        viewHolder.dateText.setText(item.getFundDayRef());
        viewHolder.numText.setText(item.getTodayInterestRef());
        // Width 0 with a weight splits the row's free width between the bar and the blank. For
        // example, weights 3 and 1 give the bar three quarters of it. Using these params assumes
        // both views sit in a horizontal LinearLayout.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, item.getWeight1());
        viewHolder.bloodView.setLayoutParams(params1);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, item.getWeight2());
        viewHolder.itemBlank.setLayoutParams(params2);
        return convertView;
    }

    class DailyIncomeViewHolder {
        TextView dateText;
        TextView numText;
        View bloodView;
        View itemBlank;

    }
}
