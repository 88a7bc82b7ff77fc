/*
 * Binds a list of redeem records to rows of the item_out_record layout, one row per record.
 * setRecords swaps in the backing list, and getView reuses each recycled row's tagged holder to
 * fill in the amount, status, fee and creation time for the record at the given position.
 */
package com.galmerex.android.biz.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.service.model.CFYMRedeemListResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class OutRecordAdapter extends BaseAdapter {
    private Context context;

    /**
     * Starts as an empty list, so getCount returns 0 until setRecords is called.
     */
    private ArrayList<CFYMRedeemListResult> records = new ArrayList<CFYMRedeemListResult>();

    public OutRecordAdapter(Context c) {
        this.context = c;
    }

    /**
     * Keeps the passed list itself, not a copy, so later changes to that list show on the next
     * redraw; passing null makes getCount and getView throw a NullPointerException.
     */
    public void setRecords(ArrayList<CFYMRedeemListResult> records) {
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than record identity.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is built on every call but only kept when a row is inflated; recycled rows
        // reuse the holder stored in their tag.
        RecordViewHolder holder = new RecordViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_out_record, null);
            holder.moneyText = (TextView) convertView.findViewById(R.id.item_money);
            holder.statusText = (TextView) convertView.findViewById(R.id.item_status);
            holder.feeText = (TextView) convertView.findViewById(R.id.item_factorage);
            holder.timeText = (TextView) convertView.findViewById(R.id.item_time);

            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }
        CFYMRedeemListResult record = records.get(position);
        // A new formatter is created for each bound row, with the pattern year-month-day
        // hour:minute.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        holder.moneyText.setText("领取" + NumberUtil.getDisplayNumberFraction2(record.getWithdrawMoney()) + "元");
        // Status 0 gets the in-progress label; every other status value gets the completed label.
        holder.statusText.setText(record.getStatus() == 0 ? "领取中" : "已领取");
        // The fee is withdrawMoney minus availableMoney. For example, 100 withdrawn with 98
        // available shows a fee of 2, formatted by NumberUtil.
        holder.feeText.setText("手续费:" + NumberUtil.getDisplayNumberFraction2(record.getWithdrawMoney() - record.getAvailableMoney()) + "元");
        // createTime goes into Date(long), so it is read as epoch milliseconds.
        holder.timeText.setText(formatter.format(new Date(record.getCreateTime())));

        return convertView;
    }

    private class RecordViewHolder {
        TextView moneyText;
        TextView statusText;
        TextView feeText;
        TextView timeText;
    }
}
