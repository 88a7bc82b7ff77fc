/*
 * Feeds a ListView with transfer records, one row per CFTransfeRecordDetail. setRecords swaps in
 * the list, getView reuses row views through a view holder stored in the view's tag, and bindView
 * fills each row with a status label, four formatted numbers and a creation time.
 */
package com.galmerex.android.biz.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.service.model.CFTransfeRecordDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TransferRecordAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount returns 0 before any data arrives; setRecords replaces it by
     * reference.
     */
    private List<CFTransfeRecordDetail> records = new ArrayList<>();
    private Context context;

    public TransferRecordAdapter(Context context) {
        this.context = context;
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
        // Returns 0 for every position, so item ids carry no row identity in this adapter.
        return 0;
    }

    /**
     * Turns epoch milliseconds into minute-precision text in the device's default time zone, on a
     * 24-hour clock with seconds dropped; for example 0 in a UTC zone gives "1970-01-01 00:00". A
     * new formatter is built on every call.
     */
    public static String formatTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return simpleDateFormat.format(date);
    }

    /**
     * Keeps the caller's list object itself and does not call notifyDataSetChanged, so the caller
     * must trigger the redraw; the list must not be null or getCount throws.
     */
    public void setRecords(List<CFTransfeRecordDetail> records) {
        this.records = records;
    }

    /**
     * Caches the row's six TextViews so a reused row skips the findViewById lookups.
     */
    private class TransferRecordViewHolder {
        TextView amountText;//转让本金
        TextView rateText;//转让利率
        TextView feeText;//转让费
        TextView returnAmountText;//收益金额
        TextView timeText;//交易时间
        TextView stateText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TransferRecordViewHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false lets the item root's layout params resolve
            // against the ListView without adding it as a child; the ListView attaches it itself.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_transfer_record, parent, false);
            holder = new TransferRecordViewHolder();
            holder.stateText = convertView.findViewById(R.id.states);
            holder.amountText = convertView.findViewById(R.id.transfer_amount);
            holder.rateText = convertView.findViewById(R.id.transfer_rate);
            holder.feeText = convertView.findViewById(R.id.transfer_fee);
            holder.returnAmountText = convertView.findViewById(R.id.return_amount);
            holder.timeText = convertView.findViewById(R.id.transfer_time);
            // The tag carries the holder into later getView calls that hand this view back as
            // convertView.
            convertView.setTag(holder);
        } else {
            holder = (TransferRecordViewHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    private void bindView(TransferRecordViewHolder holder, int position) {
        // Each status branch sets both text and background, so a reused row never keeps the
        // previous record's label or tag shape.
        CFTransfeRecordDetail item = records.get(position);
        // Statuses 0 and 1 both show as pending; status 3 and any unlisted value clear the label and
        // its background.
        if (item.getStatus() == 0
                || item.getStatus() == 1) {   //转让待成交
            holder.stateText.setText("转让待成交");
            holder.stateText.setBackgroundResource(R.drawable.bg_state_tag);
        } else if (item.getStatus() == 2) {
            holder.stateText.setText("转让成功");
            holder.stateText.setBackgroundResource(R.drawable.bg_state_tag);
        } else if (item.getStatus() == 4) {
            holder.stateText.setText("转让失败");
            holder.stateText.setBackgroundResource(R.drawable.bg_fail_state_tag);
        } else if (item.getStatus() == 5) {
            holder.stateText.setText("转让已取消");
            holder.stateText.setBackgroundResource(R.drawable.bg_fail_state_tag);
        } else {
            holder.stateText.setText("");
            holder.stateText.setBackgroundResource(0);
        }
        holder.amountText.setText(NumberUtil.getDisplayNumberFraction2(item.getFinanceTotalAmount()));
        // Only the rate gets a "%" suffix; principal, fee and return amount show the bare
        // formatted number.
        holder.rateText.setText(NumberUtil.getDisplayNumberFraction2(item.getYearReturnRate()) + "%");
        holder.feeText.setText(NumberUtil.getDisplayNumberFraction2(item.getFee()));
        holder.returnAmountText.setText(NumberUtil.getDisplayNumberFraction2(item.getReturnAmount()));
        holder.timeText.setText(formatTime(item.getCreateTime()));
    }
}
