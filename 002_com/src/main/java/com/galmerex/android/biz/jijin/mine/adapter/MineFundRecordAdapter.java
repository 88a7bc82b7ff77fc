/*
 * List adapter for a user's fund trade records grouped by month; it also serves as the
 * pinned-header callback and the row click listener. Each TradeRecordItem wraps a possibly null
 * record and computes its month and time labels up front, and those labels drive the grouping.
 * bindView shows a row's inline month header only where the month differs from the previous row,
 * and sets the divider and bottom gap from the next row's month. getPinnedHeaderState and
 * configurePinnedHeader answer the list's questions about the floating header, using the same
 * month comparison through isDateBoundary. The amount text, the status color and whether a row is
 * clickable all come from the record's operate type and status code.
 */
package com.galmerex.android.biz.jijin.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.common.adapter.BaseViewAdapter;
import com.galmerex.android.common.widget.view.PinnedHeaderListView;
import com.galmerex.android.service.model.CFTradeRecordsInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 我的交易记录Adapter
 */
public class MineFundRecordAdapter extends BaseViewAdapter<MineFundRecordAdapter.TradeRecordItem> implements
        View.OnClickListener, PinnedHeaderListView.PinnedHeaderCallback {

    private final int failColor;
    private final int grayColor;
    private final int redColor;
    private final int darkColor;
    private final int orangeColor;

    public MineFundRecordAdapter(@NonNull Context context) {
        super(context);

        // All five colors are resolved once here so each bind only applies stored ints.
        failColor = ContextCompat.getColor(context, R.color.text_red_infail);
        grayColor = ContextCompat.getColor(context, R.color.b3_999);
        redColor = ContextCompat.getColor(context, R.color.a8_red);
        darkColor = ContextCompat.getColor(context, R.color.b1_333);
        orangeColor = ContextCompat.getColor(context, R.color.text_color_orange);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_mine_fund_record, parent, false);
            holder = new ViewHolder(convertView);
            // bindView relies on the holder's itemView for the click listener and the clickable
            // state, and this class's ViewHolder constructor does not assign it, so it must be set
            // here before the first bind.
            holder.itemView = convertView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindView(position, holder);

        return convertView;
    }

    private void bindView(int position, @NonNull ViewHolder holder) {
        // A record may be null; such rows are cleared, lose their header and are not clickable.
        final TradeRecordItem tradeRecordItem = getItemAt(position);
        final CFTradeRecordsInfo tradeRecord = tradeRecordItem.getRecord();

        if (tradeRecord != null) {
            holder.itemView.setOnClickListener(this);
            holder.data = tradeRecordItem;

            //交易时间
            String dateStr = tradeRecordItem.getTimeText();
            setTextOrDefault(holder.timeText, dateStr);

            //交易类型
            int fundOperateType = tradeRecord.getFundOperateType();
            //交易状态
            int status = tradeRecord.getStatus();
            //标题
            setTextOrDefault(holder.nameText, tradeRecord.getTradeTitle());
            //金额或份额
            String moneyStr;
            // Operate types 1 and 3 show the money amount with a 元 suffix. Every other type shows
            // the share count with a 份 suffix.
            if (fundOperateType == 1 || fundOperateType == 3) {
                moneyStr = NumberUtil.getDisplayNumberFraction2(tradeRecord.getTradeAmount()) + "元";
            } else {
                moneyStr = NumberUtil.getDisplayNumberFraction2(tradeRecord.getTradeShare()) + "份";
            }
            setTextOrDefault(holder.moneyText, moneyStr);
            //交易类型为1时交易金额加正号（状态11、14、15除外）
            if (fundOperateType == 1) {
                // For type 1, the text just set is read back and prefixed with '+', except for
                // statuses 11, 14 and 15. Those three statuses also keep the dark color instead of
                // orange, so status 12 shows '+' plus the amount in orange.
                moneyStr = status == 11 || status == 14 || status == 15 ? holder.moneyText.getText().toString() : "+" + holder.moneyText.getText().toString();
                setTextOrDefault(holder.moneyText, moneyStr);
                // 交易金额颜色
                holder.moneyText.setTextColor(status == 11 || status == 14 || status == 15 ? darkColor : orangeColor);
            } else {
                holder.moneyText.setTextColor(darkColor);
                String tmStr = holder.moneyText.getText().toString();
                setTextOrDefault(holder.moneyText, tmStr);
            }
            //交易描述
            setTextOrDefault(holder.statusText, tradeRecord.getTradeDesc());
            //描述颜色
            holder.statusText.setTextColor(status == 15 || status == 24 ? failColor
                    : status == 11 || status == 12 || status == 21 || status == 41 ? redColor : grayColor);
            //是否点击
            holder.itemView.setClickable(status >= 10 && status <= 29);

            //月份, headerview的 text
            String dateText = tradeRecordItem.getMonthText();
            String nextMonthText;
            // Row 0 always shows its header. Later rows show it only when their month differs from
            // the row above, so months A, A, B give headers on rows 0 and 2. An empty month on
            // either side hides the header.
            if (position == 0) {
                holder.pinnedHeaderLayout.setVisibility(View.VISIBLE);
                setTextOrDefault(holder.dateText, dateText);
            } else {
                TradeRecordItem lastItem = getItemAt(position - 1);
                nextMonthText = lastItem.getMonthText();
                if (TextUtils.isEmpty(dateText) || TextUtils.isEmpty(nextMonthText)) {
                    holder.pinnedHeaderLayout.setVisibility(View.GONE);
                } else {
                    if (dateText.equals(nextMonthText)) {
                        holder.pinnedHeaderLayout.setVisibility(View.GONE);
                    } else {
                        holder.pinnedHeaderLayout.setVisibility(View.VISIBLE);
                        setTextOrDefault(holder.dateText, dateText);
                    }
                }
            }

            // The last or only row gets neither a divider nor a bottom gap. A row followed by the
            // same month gets the divider. A row followed by a different month drops the divider
            // and shows the gap before that month's header. With months A, A, B: row 0 has a
            // divider, row 1 has the gap, row 2 has neither.
            if (getCount() == 1) {
                holder.dividerView.setVisibility(View.INVISIBLE);
                holder.marginBottomView.setVisibility(View.GONE);
            } else if (position == getCount() - 1) {
                holder.dividerView.setVisibility(View.INVISIBLE);
                holder.marginBottomView.setVisibility(View.GONE);
            } else {
                TradeRecordItem nextItem = getItemAt(position + 1);
                CharSequence text = nextItem.getMonthText();
                if (TextUtils.isEmpty(dateText) || TextUtils.isEmpty(text)) {
                    holder.dividerView.setVisibility(View.VISIBLE);
                    holder.marginBottomView.setVisibility(View.GONE);
                } else {
                    if (dateText.equals(text)) {
                        holder.dividerView.setVisibility(View.VISIBLE);
                        holder.marginBottomView.setVisibility(View.GONE);
                    } else {
                        holder.dividerView.setVisibility(View.INVISIBLE);
                        holder.marginBottomView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // A holder recycled from a record row must drop its listener, data and clickable state
            // here, so a row without a record cannot dispatch a click with another row's data.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
            holder.data = null;
            holder.timeText.setText("");
            holder.nameText.setText("");
            holder.moneyText.setText("");
            holder.statusText.setText("");
            holder.pinnedHeaderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when this row and the next both have non-empty months that differ. The
     * last row returns false before any lookup of position + 1 is attempted.
     */
    private boolean isDateBoundary(int position) {
        if (position == getCount() - 1) {
            return false;
        }

        TradeRecordItem curTradeRecord = getItemAt(position);
        String curDate = curTradeRecord.getMonthText();
        TradeRecordItem nextTradeRecord = getItemAt(position + 1);
        String nextDate = nextTradeRecord.getMonthText();

        if (TextUtils.isEmpty(curDate) || TextUtils.isEmpty(nextDate)) {
            return false;
        }

        return !curDate.equals(nextDate);
    }

    // 0: 无header, 1: header可见, 2: header被推上
    @Override
    public int getPinnedHeaderState(int position) {
        // With months A, A, B, position 1 is a boundary and yields 2 (header pushed up by the next
        // group), while positions 0 and 2 yield 1. An empty list or a negative position yields 0
        // without calling isDateBoundary.
        return getCount() == 0 || position < 0 ? 0 : isDateBoundary(position) ? 2 : 1;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // Fills the floating header's date text with the month of the given position. A null
        // record's empty month is passed on to setTextOrDefault as is.
        TradeRecordItem tradeRecordItem = getItemAt(position);
        TextView dateText = (TextView) header.findViewById(R.id.date_text);
        String date = tradeRecordItem.getMonthText();
        setTextOrDefault(dateText, date);
    }

    @Override
    public void onClick(View v) {
        // Only clicks from a view whose id is root_layout are forwarded to dispatchItemClick;
        // clicks from any other id do nothing.
        switch (v.getId()) {
            case R.id.root_layout:
                dispatchItemClick(v);
                break;
        }
    }

    static class ViewHolder extends BaseViewAdapter.ViewHolder<TradeRecordItem> {

        @Bind(R.id.margin_bottom_view)
        View marginBottomView;
        @Bind(R.id.pinned_header_layout)
        RelativeLayout pinnedHeaderLayout;
        @Bind(R.id.date_text)
        TextView dateText;
        @Bind(R.id.money_text)
        TextView moneyText;
        @Bind(R.id.time_text)
        TextView timeText;
        @Bind(R.id.status_text)
        TextView statusText;
        @Bind(R.id.name_text)
        TextView nameText;
        @Bind(R.id.divider_view)
        View dividerView;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Wraps one trade record and computes its display labels once, so binding and header checks
     * compare ready-made strings instead of formatting on each call.
     */
    public static class TradeRecordItem {
        /**
         * Shared formatters with the China locale. The first produces the year-month label used as
         * the grouping key, the second the short month-day and time label shown on the row.
         */
        private static SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月",
                Locale.CHINA);
        private static SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm",
                Locale.CHINA);

        @Nullable
        private final CFTradeRecordsInfo record;
        @NonNull
        private final String monthText;
        @NonNull
        private final String timeText;

        public TradeRecordItem(@Nullable CFTradeRecordsInfo record) {
            this.record = record;

            if (record != null) {
                // The trade time is read as epoch milliseconds, the unit Date expects. Both labels
                // come from the same instant, so a row's time and its month group always agree.
                Date date = new Date(record.getTradeTime());
                monthText = monthFormat.format(date);
                timeText = timeFormat.format(date);
            } else {
                // Empty labels for a null record make the header, divider and boundary checks
                // treat that row as never starting a new month.
                monthText = "";
                timeText = "";
            }
        }

        @Nullable
        public CFTradeRecordsInfo getRecord() {
            return record;
        }

        @NonNull
        public String getMonthText() {
            return monthText;
        }

        @NonNull
        public String getTimeText() {
            return timeText;
        }
    }
}
