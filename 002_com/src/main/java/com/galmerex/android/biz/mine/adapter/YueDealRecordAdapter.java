/*
 * Feeds a ListView with balance trade records. Each row shows a title, an update time, a signed or
 * unsigned amount, a status label, an optional memo and an optional balance, with amount and
 * status colors chosen from trade type and status. setRecords replaces the list and refreshes the
 * view, and tapping a row opens YueDealDetailActivity with the record id and the current
 * detailSource.
 */
package com.galmerex.android.biz.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.biz.yue.detail.YueDealDetailActivity;
import com.galmerex.android.service.model.CFBalanceTradeRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class YueDealRecordAdapter extends BaseAdapter {
    private List<CFBalanceTradeRecord> records = new ArrayList<>();
    private final Context context;
    /**
     * These colors are resolved once in the constructor, so getView never looks them up per row.
     */
    private final int colorRedA3;
    private final int colorRedA4;
    private final int colorRedA8;
    private final int colorGrey333;
    private final int colorGrey999;
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * The click listener reads this field when a row is tapped, not when it is bound, so a later
     * setDetailSource applies to rows already shown; it defaults to 0.
     */
    private int detailSource;

    public YueDealRecordAdapter(@NonNull Context context) {
        this.context = context;
        colorRedA3 = ContextCompat.getColor(context, R.color.a3_red);
        colorRedA4 = ContextCompat.getColor(context, R.color.a4_red);
        colorRedA8 = ContextCompat.getColor(context, R.color.a8_red);
        colorGrey333 = ContextCompat.getColor(context, R.color.b1_333);
        colorGrey999 = ContextCompat.getColor(context, R.color.b3_999);
    }

    /**
     * 明细来源
     */
    public void setDetailSource(int detailSource) {
        this.detailSource = detailSource;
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
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    public void setRecords(List<CFBalanceTradeRecord> records) {
        // The list is kept by reference and redrawn at once; it must not be null.
        this.records = records;
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so layout params declared on the item's root element
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_yue_inout_detail, null);
            BalanceRecordViewHolder holder = new BalanceRecordViewHolder();
            holder.rootLayout = convertView.findViewById(R.id.root_layout);
            holder.titleText = convertView.findViewById(R.id.trade_title_text);
            holder.updateTimeText = convertView.findViewById(R.id.update_time_text);
            holder.amountText = convertView.findViewById(R.id.trade_amount_text);
            holder.statusText = convertView.findViewById(R.id.status_text);
            holder.memoText = convertView.findViewById(R.id.trade_memo_text);
            holder.balanceText = convertView.findViewById(R.id.balance_text);
            convertView.setTag(holder);
        }
        // Reached for both new and reused rows, since the new-row branch has just set the tag.
        BalanceRecordViewHolder holder = (BalanceRecordViewHolder) convertView.getTag();
        final CFBalanceTradeRecord record = records.get(position);
        holder.titleText.setText(record.getTradeTitle());
        Date date = new Date(record.getUpdateTime());
        holder.updateTimeText.setText(dateFormat.format(date));

        // 交易金额颜色
        if (record.getTradeType() == 1) {
            if (record.getStatus() == 1) {
                holder.amountText.setTextColor(colorRedA4);
            } else {
                holder.amountText.setTextColor(colorGrey333);
            }
        } else if (record.getTradeType() == 2) {
            holder.amountText.setTextColor(colorGrey333);
        }
        // 交易状态颜色
        if (record.getStatus() == 4) {
            holder.statusText.setTextColor(colorRedA3);
        } else if (record.getStatus() == 0) {
            holder.statusText.setTextColor(colorRedA8);
        } else {
            holder.statusText.setTextColor(colorGrey999);
        }
        // Status 1 hides the status text and signs the amount by type: type 1 gets "+", type 2
        // gets "-", e.g. a type 2 record shows "-" then the formatted amount then "元".
        if (record.getStatus() == 1) {
            holder.statusText.setVisibility(View.GONE);
            // 交易金额
            if (record.getTradeType() == 1) {
                holder.amountText.setText("+" + NumberUtil.getDisplayNumberFraction2(record.getTradeAmount()) + "元");
            } else if (record.getTradeType() == 2) {
                holder.amountText.setText("-" + NumberUtil.getDisplayNumberFraction2(record.getTradeAmount()) + "元");
            }
        } else {
            holder.statusText.setText(record.getTradeDesc());
            holder.statusText.setVisibility(View.VISIBLE);
            // Outside status 1 the record's own description becomes the label, and only a type 2
            // record in status 0 keeps the "-" sign; a type 1 record in status 4 shows the amount
            // unsigned.
            if (record.getTradeType() == 2
                    && record.getStatus() == 0) {
                holder.amountText.setText("-" + NumberUtil.getDisplayNumberFraction2(record.getTradeAmount()) + "元");
            } else {
                holder.amountText.setText(NumberUtil.getDisplayNumberFraction2(record.getTradeAmount()) + "元");
            }
        }
        // 交易说明
        if (TextUtils.isEmpty(record.getTradeMemo())) {
            holder.memoText.setVisibility(View.GONE);
        } else {
            holder.memoText.setVisibility(View.VISIBLE);
            // A non-empty memo follows a " | " separator; a null or empty memo hides the view.
            holder.memoText.setText(String.format(Locale.getDefault(), " | %s", record.getTradeMemo()));
        }
        // 查看明细
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YueDealDetailActivity.start(context, record.getId(), detailSource);
            }
        });

        if (record.getIsBalanceDisplay() == 0) {
            holder.balanceText.setText("");
            // INVISIBLE keeps the balance's space in the row, unlike GONE, so rows keep the same
            // layout whether or not a balance is shown.
            holder.balanceText.setVisibility(View.INVISIBLE);
        } else {
            holder.balanceText.setText(NumberUtil.getDisplayNumberFraction2(record.getBalance()));
            holder.balanceText.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Stored as the row view's tag; all fields are filled once, when the row is inflated.
     */
    public static class BalanceRecordViewHolder {
        LinearLayout rootLayout;
        TextView titleText;
        TextView updateTimeText;
        TextView amountText;
        TextView statusText;
        TextView memoText;
        TextView balanceText;   // 余额
    }

}
