/*
 * Shows a month-grouped list of trade records with a month header that stays pinned at the top
 * while the list scrolls. Each TradeRecordItem wraps one record and formats its month and time
 * labels once, when it is built. bindRow reads the record's kind, status, fund operation and trade
 * type to pick the texts and colors. It then compares month labels with the neighbouring rows to
 * decide where in-list month headers and row separators go. onScroll passes the first visible
 * adapter index to PinnedHeaderListView, which asks back through getPinnedHeaderState and
 * configurePinnedHeader how to draw and fill the pinned header.
 */
package com.galmerex.android.biz.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.common.adapter.BaseViewAdapter;
import com.galmerex.android.common.widget.view.PinnedHeaderListView;
import com.galmerex.android.service.model.CFTradeRecordsInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TradeRecordAdapter extends BaseViewAdapter<TradeRecordAdapter.TradeRecordItem>
        implements AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderCallback {
    /**
     * The five text colors are resolved once in the constructor and reused on every bind.
     */
    private final int failColor;
    private final int grayColor;
    private final int redColor;
    private final int darkColor;
    private final int orangeColor;

    public TradeRecordAdapter(Context context) {
        super(context);
        failColor = ContextCompat.getColor(context, R.color.text_red_infail);
        grayColor = ContextCompat.getColor(context, R.color.b3_999);
        redColor = ContextCompat.getColor(context, R.color.a8_red);
        darkColor = ContextCompat.getColor(context, R.color.b1_333);
        orangeColor = ContextCompat.getColor(context, R.color.text_color_orange);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is made on each call but only kept for freshly inflated rows; recycled rows
        // take theirs from the tag.
        TradeViewHolder holder = new TradeViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_trade_record, null);
            holder.categoryLayout = (LinearLayout) convertView.findViewById(R.id.category);
            holder.tradeIcon = (ImageView) convertView.findViewById(R.id.image_trade_record);
            holder.categoryTimeText = (TextView) convertView.findViewById(R.id.category_time);
            holder.itemNameText = (TextView) convertView.findViewById(R.id.item_name);
            holder.moneyText = (TextView) convertView.findViewById(R.id.item_money);
            holder.timeText = (TextView) convertView.findViewById(R.id.item_time);
            holder.statusText = (TextView) convertView.findViewById(R.id.item_status);
            holder.wageDescText = (TextView) convertView.findViewById(R.id.text_wage_desc);
            holder.categoryBottomLine = convertView.findViewById(R.id.line_category_bottom);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);
            holder.bottomArea = convertView.findViewById(R.id.bottom_area);

            convertView.setTag(holder);
        } else {
            holder = (TradeViewHolder) convertView.getTag();
        }

        bindRow(position, holder);
        return convertView;
    }

    /**
     * Rows with a null record are cleared and lose their month header.
     */
    private void bindRow(int position, @NonNull TradeViewHolder holder) {
        // getItemAt and getCount come from BaseViewAdapter, so the month comparisons below read
        // the same list as the row binding.
        TradeRecordItem item =  getItemAt(position);
        CFTradeRecordsInfo record = item.getRecord();
        if (record == null) {
            holder.tradeIcon.setVisibility(View.INVISIBLE);
            holder.itemNameText.setText("");
            holder.moneyText.setText("");
            holder.timeText.setText("");
            holder.statusText.setText("");
            holder.wageDescText.setVisibility(View.GONE);
            holder.categoryLayout.setVisibility(View.GONE);
            holder.categoryBottomLine.setVisibility(View.GONE);
            return;
        }

        // 图标
        setKindIcon(holder.tradeIcon, record.getTradeKind());

        // 来源描述
        setTextOrDefault(holder.itemNameText, record.getTradeTitle());

        // 时间
        setTextOrDefault(holder.timeText, item.getTimeLabel());

        // 交易数额
        int tradeKind = record.getTradeKind();
        int status = record.getStatus();
        // Trade kind 4 sets status color from specific codes: 15 and 24 use the fail color, 11,
        // 12, 21 and 41 use red, and all others use gray.
        if (4 == tradeKind) {
            holder.wageDescText.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.VISIBLE);
            // 状态
            setTextOrDefault(holder.statusText, record.getTradeDesc());

            // 根据状态决定颜色
            holder.statusText.setTextColor(status == 15 || status == 24 ? failColor
                    : status == 11 || status == 12 || status == 21 || status == 41 ? redColor
                     : grayColor);

            // Fund operation 1 shows an unsigned dark amount for statuses 11, 14, 15 and 16, and a
            // "+" orange amount otherwise. Operation 3 shows an unsigned dark amount. Any other
            // operation shows the share count with a share unit instead of money.
            switch (record.getFundOperateType()) {
                case 1: {
                    switch (record.getStatus()) {
                        case 11:
                        case 14:
                        case 15:
                        case 16:
                            setTextOrDefault(holder.moneyText, NumberUtil.getDisplayNumberFraction2(record.getTradeAmount()) + "元");
                            holder.moneyText.setTextColor(darkColor);
                            break;
                        default:
                            setTextOrDefault(holder.moneyText, "+" + NumberUtil.getDisplayNumberFraction2(record.getTradeAmount()) + "元");
                            holder.moneyText.setTextColor(orangeColor);
                            break;
                    }
                }
                break;

                case 3:
                    setTextOrDefault(holder.moneyText, NumberUtil.getDisplayNumberFraction2(record.getTradeAmount()) + "元");
                    holder.moneyText.setTextColor(darkColor);
                    break;

                default:
                    setTextOrDefault(holder.moneyText, NumberUtil.getDisplayNumberFraction2(record.getTradeShare()) + "份");
                    holder.moneyText.setTextColor(darkColor);
                    break;
            }
        } else {
            // Outside kind 4, the fee note line appears only when the trade memo is non-empty.
            if (TextUtils.isEmpty(record.getTradeMemo())) {
                // 手续费简介
                holder.wageDescText.setVisibility(View.GONE);
            } else {
                holder.wageDescText.setVisibility(View.VISIBLE);
                //手续费简介
                setTextOrDefault(holder.wageDescText, record.getTradeMemo());
            }

            // Status 1 hides the status text but keeps its space, and signs the amount: "+" for
            // trade type 1, "-" for trade type 2.
            if (record.getStatus() == 1) {
                holder.statusText.setVisibility(View.INVISIBLE);

                if (record.getTradeType() == 1) {
                    setTextOrDefault(holder.moneyText, "+" + NumberUtil.getDisplayNumberFraction2(record.getTradeAmount()) + "元");
                } else if (record.getTradeType() == 2) {
                    setTextOrDefault(holder.moneyText, "-" + NumberUtil.getDisplayNumberFraction2(record.getTradeAmount()) + "元");
                }
            } else {
                // Any other status shows the record's status description and an unsigned amount.
                holder.statusText.setVisibility(View.VISIBLE);
                //状态
                setTextOrDefault(holder.statusText, record.getTradeDesc());
                setTextOrDefault(holder.moneyText, NumberUtil.getDisplayNumberFraction2(record.getTradeAmount()) + "元");
            }

            //颜色
            if (record.getTradeType() == 1) {
                // Only a type 1 trade with status 1 turns the amount orange; other statuses of
                // type 1, and all of type 2, use the dark color.
                if (record.getStatus() == 1) {
                    holder.moneyText.setTextColor(orangeColor);
                } else {
                    holder.moneyText.setTextColor(darkColor);
                }
            } else if (record.getTradeType() == 2) {
                holder.moneyText.setTextColor(darkColor);
            }

            // 状态颜色
            holder.statusText.setTextColor(record.getStatus() == 4 ? failColor
                    : (record.getStatus() == 0 ? redColor : grayColor));
        }

        // 月分割线
        String monthLabel = item.getMonthLabel();
        // A month header appears on the first row and on any row whose month differs from the row
        // above. For example, months Jan, Jan, Feb put headers on rows 0 and 2.
        if (position == 0) {
            holder.categoryLayout.setVisibility(View.VISIBLE);
            holder.categoryBottomLine.setVisibility(View.VISIBLE);
            setTextOrDefault(holder.categoryTimeText, item.getMonthLabel());
        } else {
            if (monthLabel.equals(getItemAt(position - 1).getMonthLabel())) {
                holder.categoryLayout.setVisibility(View.GONE);
                holder.categoryBottomLine.setVisibility(View.GONE);
            } else {
                holder.categoryLayout.setVisibility(View.VISIBLE);
                holder.categoryBottomLine.setVisibility(View.VISIBLE);
                setTextOrDefault(holder.categoryTimeText, monthLabel);
            }
        }

        // 下一个cell与本cell同月时显示分割线，否则显示底部区域
        if (position >= 0 && position < (getCount() - 1)) {
            // Each row but the last shows a thin line when the next row is in the same month, and
            // the wider bottom area when the next row starts a new month.
            if (monthLabel.equals(getItemAt(position+1).getMonthLabel())) {
                holder.bottomLine.setVisibility(View.VISIBLE);
                holder.bottomArea.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.GONE);
                holder.bottomArea.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Kinds 1 to 4 each get their own icon. Any other kind leaves the view invisible, keeping its
     * space so the row layout does not shift.
     */
    private void setKindIcon(@NonNull ImageView imageView, int tradeKind) {
        // The icon is made visible first because null-record rows and unknown kinds set it
        // invisible, and recycled rows keep that state.
        if (imageView.getVisibility() != View.VISIBLE) {
            imageView.setVisibility(View.VISIBLE);
        }

        switch (tradeKind) {
            case 1:
                imageView.setImageResource(R.drawable.trade_record_licai);
                break;

            case 2:
                imageView.setImageResource(R.drawable.trade_record_jinku);
                break;

            case 3:
                imageView.setImageResource(R.drawable.trade_record_yue);
                break;

            case 4:
                imageView.setImageResource(R.drawable.trade_record_jijin);
                break;

            default:
                imageView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * True only when this row and the next both have non-empty month labels and they differ. The
     * last row, and any pair touching a null-record item, give false.
     */
    private boolean isDateBoundary(int position) {
        if(position == getCount() - 1) {
            return false;
        }

        String prevDate = getItemAt(position).getMonthLabel();
        String nextDate =  getItemAt(position+1).getMonthLabel();
        if (!TextUtils.isEmpty(prevDate) && !TextUtils.isEmpty(nextDate)) {
            return !prevDate.equals(nextDate);
        }

        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Header views added to the list are subtracted so the index matches this adapter's
        // positions.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem - ((PinnedHeaderListView) view).getHeaderViewsCount());
        }
    }

    // 0: 隐藏, 1: 显示, 2: 被下一个月份顶起
    @Override
    public int getPinnedHeaderState(int position) {
        // An empty list or a negative index, such as when a list header is still the first visible
        // row, hides the pinned header.
        if (getCount() == 0 || position < 0)
            return 0;

        // A row that is the last of its month returns 2, so the next month's header can push the
        // pinned one up.
        return isDateBoundary(position) ? 2 : 1;
    }

    @Override
    public void configurePinnedHeader(View headerView, int position, int alpha) {
        // The alpha argument is ignored; only the month text in the header's flow_time view is
        // updated.
        TradeRecordItem item = getItemAt(position);
        if (item != null) {
            TextView dateTextView = (TextView) headerView.findViewById(R.id.flow_time);
            setTextOrDefault(dateTextView, item.getMonthLabel());
        }
    }

    /**
     * Caches the trade row's child views in the row tag so recycled rows skip findViewById.
     */
    private class TradeViewHolder {
        LinearLayout categoryLayout;
        TextView categoryTimeText;
        ImageView tradeIcon;
        TextView itemNameText;
        TextView moneyText;
        TextView timeText;
        TextView statusText;
        TextView wageDescText;
        View categoryBottomLine;
        View bottomLine;
        View bottomArea;
    }

    /**
     * Pairs a possibly-null record with its preformatted month and time labels. Labels are
     * computed once, so binding and header checks do not reformat dates.
     */
    public static class TradeRecordItem {
        /**
         * These formatters are static, so all items share them. The month pattern gives year then
         * unpadded month, and the time pattern gives month-day hour:minute.
         */
        private static SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年M月", Locale.CHINA);
        private static SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        @Nullable
        private final CFTradeRecordsInfo record;
        @NonNull
        private final String monthLabel;
        @NonNull
        private final String timeLabel;

        public TradeRecordItem(@Nullable CFTradeRecordsInfo record) {
            this.record = record;
            // tradeTime is read as epoch milliseconds. A null record gets empty labels, which
            // isDateBoundary never treats as a month change.
            this.monthLabel = (record != null) ? monthFormat.format(new Date(record.getTradeTime())) : "";
            this.timeLabel = (record != null) ? timeFormat. format( new Date(record.getTradeTime())) : "";
        }

        @Nullable
        public CFTradeRecordsInfo getRecord() {
            return record;
        }

        @NonNull
        public String getMonthLabel() {
            return monthLabel;
        }

        @NonNull
        public String getTimeLabel() {
            return timeLabel;
        }
    }
}
