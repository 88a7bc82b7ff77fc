/*
 * Shows one fund's trade records. Each record is wrapped in a RecordItem that formats the trade
 * time once, when it is created. getView inflates a row or reuses one; ButterKnife fills the
 * ViewHolder's fields. bindItem sets the title, the amount or share, the time and the status text.
 * It picks colours from the status and operation type and decides whether the row is clickable.
 * All rows share this adapter as their click listener, and onClick forwards clicks on root_layout
 * to dispatchItemClick.
 */
package com.galmerex.android.biz.jijin.detail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.galmerex.android.service.model.CFTradeRecordsInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 单个基金订单记录列表adapter
 */

public class SingleFundRecordAdapter extends BaseViewAdapter<SingleFundRecordAdapter.RecordItem>
        implements View.OnClickListener {

    /**
     * Resolved once in the constructor through ContextCompat, so binding a row needs no colour
     * resource lookups.
     */
    private final int colorFailRed;
    private final int colorGray;
    private final int colorRed;
    private final int colorDark;
    private final int colorOrange;

    public SingleFundRecordAdapter(@NonNull Context ctx) {
        super(ctx);

        // Reads the context field set by super(ctx), which Java runs before these lines.
        colorFailRed = ContextCompat.getColor(context, R.color.text_red_infail);
        colorGray = ContextCompat.getColor(context, R.color.b3_999);
        colorRed = ContextCompat.getColor(context, R.color.a8_red);
        colorDark = ContextCompat.getColor(context, R.color.b1_333);
        colorOrange = ContextCompat.getColor(context, R.color.text_color_orange);
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_single_fund_record, parent, false);
            holder = new ViewHolder(convertView);
            // Set by hand because bindItem uses itemView as the row's click target.
            holder.itemView = convertView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindItem(position, holder);

        return convertView;
    }

    private void bindItem(int pos, @NonNull ViewHolder holder) {
        RecordItem item = getItemAt(pos);

        CFTradeRecordsInfo record = item.getInfo();
        // A null record returns before any view is touched, so a recycled row keeps whatever it
        // showed before.
        if (record == null)
            return;

        holder.itemView.setOnClickListener(this);

        holder.data = item;

        setTextOrDefault(holder.timeText, item.getTimeText());

        final int ofType = record.getFundOperateType();
        final int STATUS = record.getStatus();

        setTextOrDefault(holder.nameText, record.getTradeTitle());

        String moneyOrShareText = null;

        // 类型1和3显示金额，其余显示份额
        if (ofType == 1
                || ofType == 3) {
            // For example, operation type 2 falls through to the share branch and shows the
            // formatted share followed by 份.
            moneyOrShareText =
                    NumberUtil.getDisplayNumberFraction2(record.getTradeAmount()) + "元";
        } else {
            moneyOrShareText =
                    NumberUtil.getDisplayNumberFraction2(record.getTradeShare()) + "份";
        }

        setTextOrDefault(holder.moneyText, moneyOrShareText);

        // For type 1, a "+" is prefixed and colorOrange is used unless the status is 11, 14 or 15;
        // those keep plain text in colorDark. Every other type uses colorDark. The text is read
        // back from moneyText, so this step must follow the setTextOrDefault above.
        if (ofType == 1) {
            setTextOrDefault(holder.moneyText,
                    (STATUS == 11 || STATUS == 14
                            || STATUS == 15) ? holder.moneyText.getText()
                            .toString() : "+" + holder.moneyText.getText().toString());
            holder.moneyText.setTextColor(
                    (STATUS == 11 || STATUS == 14
                            || STATUS == 15) ? colorDark : colorOrange);
        } else {
            holder.moneyText.setTextColor(colorDark);
            setTextOrDefault(holder.moneyText, holder.moneyText.getText().toString());
        }

        setTextOrDefault(holder.statusText, record.getTradeDesc());

        // 15/24 用失败红色, 11/12/21/41 用红色, 其他灰色
        int valColor =
                STATUS == 15 || STATUS == 24 ? colorFailRed : ((STATUS == 11
                        || STATUS == 12 || STATUS == 21
                        || STATUS == 41) ? colorRed : colorGray);

        holder.statusText.setTextColor(valColor);

        // 状态在10到29之间的记录可点击查看
        holder.itemView.setClickable(STATUS >= 10 && STATUS <= 29);

        // INVISIBLE hides the last row's divider but keeps its space in the layout.
        holder.dividerView.setVisibility(pos == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Only a view with the id root_layout is dispatched. The listener sits on itemView, so the
     * item layout's root needs that id for clicks to reach dispatchItemClick.
     */
    @Override public void onClick(View v) {
        int viewId = v.getId();

        switch (viewId) {
            case R.id.root_layout:
                dispatchItemClick(v);
                break;
        }
    }

    /**
     * Pairs a possibly null record with its display time. A null record gives an empty time
     * string, which bindItem never reaches because it returns early.
     */
    public static class RecordItem {

        /**
         * Formats as yyyy-MM-dd HH:mm with the China locale in the device's default time zone, and
         * is shared by all RecordItem instances.
         */
        private static SimpleDateFormat dateFormat =
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        @Nullable private final CFTradeRecordsInfo info;

        @NonNull private final String timeText;

        public RecordItem(@Nullable CFTradeRecordsInfo info) {
            this.info = info;

            if (info != null) {
                // getTradeTime is passed to Date(long), which treats it as milliseconds since the
                // epoch.
                long recordTime = info.getTradeTime();
                Date recordDate = new Date(recordTime);
                timeText = dateFormat.format(recordDate);
            } else {
                timeText = "";
            }
        }

        @Nullable public CFTradeRecordsInfo getInfo() {
            return info;
        }

        @NonNull public String getTimeText() {
            return timeText;
        }
    }

    /**
     * ButterKnife.bind in the constructor fills the annotated fields through the matching
     * ViewBinder class, while getView sets itemView separately.
     */
    static class ViewHolder extends BaseViewAdapter.ViewHolder<RecordItem> {
        @Bind(R.id.name_text) TextView nameText;
        @Bind(R.id.money_text) TextView moneyText;
        @Bind(R.id.time_text) TextView timeText;
        @Bind(R.id.status_text) TextView statusText;
        @Bind(R.id.divider_view) View dividerView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
