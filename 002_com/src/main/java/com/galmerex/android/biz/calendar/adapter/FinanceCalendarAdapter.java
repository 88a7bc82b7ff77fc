/*
 * Builds one flat row list for a list view out of finance calendar days. updateData turns each day
 * into a day row followed by its product rows, and slots one birthday row into the list by month
 * and day. getItemViewType and getView then tell the three row kinds apart by their class. Day
 * rows show the month and day, product rows show the name and amount and pass "more" taps to the
 * listener, and the birthday row shows one of two greetings chosen by the birthdayPassed flag.
 * findPosition scans only the day rows to find where a date sits in the list.
 */
package com.galmerex.android.biz.calendar.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.service.model.CFFinanceCalendarDay;
import com.galmerex.android.service.model.CFFinanceCalendarProduct;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import unnamed.DateTimeMatcher;

/**
 * 理财日历事件列表：每天一行日期，其下是当天到期的产品；生日所在的日期多一行生日祝福。
 */
public class FinanceCalendarAdapter extends BaseAdapter {

    /**
     * Called when a product row's "more" view is tapped, with that view and the row's product.
     */
    public interface OnMoreClickListener {
        void onMoreClick(@NonNull View view, @NonNull CFFinanceCalendarProduct product);
    }

    private final Context context;
    /**
     * Holds CFFinanceCalendarDay, CFFinanceCalendarProduct and the raw birthday String side by
     * side; every reader tells them apart with instanceof.
     */
    private final ArrayList<Object> rows = new ArrayList<>();
    private OnMoreClickListener onMoreClickListener;
    /**
     * Set by each updateData call; getView reads it to pick the birthday greeting.
     */
    private boolean birthdayPassed;

    public FinanceCalendarAdapter(Context context) {
        this.context = context;
    }

    public void setOnMoreClickListener(OnMoreClickListener listener) {
        onMoreClickListener = listener;
    }

    /**
     * days 的 day 为 yyyyMMdd；birthday 为 yyyyMMdd，只按月日排入本月。
     */
    public void updateData(List<CFFinanceCalendarDay> days, String birthday, boolean birthdayPassed) {
        this.birthdayPassed = birthdayPassed;
        rows.clear();
        String birthdayKey = null;
        // The key is the MMdd part, so "19900315" gives "0315"; a null or shorter birthday gives
        // no birthday row at all.
        if (birthday != null && birthday.length() >= 8) {
            birthdayKey = birthday.substring(4, 8);
        }
        if (days != null) {
            for (CFFinanceCalendarDay day : days) {
                // The birthday row goes before the first day whose MMdd comes later. The string
                // compare works because MMdd is zero-padded: with key "0315" and days 0310 and
                // 0320, the rows become day 0310, its products, birthday, day 0320. Clearing the
                // key keeps it to one row.
                if (birthdayKey != null && day.getDay() != null && day.getDay().length() >= 8
                        && birthdayKey.compareTo(day.getDay().substring(4, 8)) < 0) {
                    rows.add(birthday);
                    birthdayKey = null;
                }
                rows.add(day);
                if (day.getProducts() != null) {
                    rows.addAll(day.getProducts());
                }
                // A day with the same MMdd gets the birthday row after that day's products rather
                // than before the day.
                if (birthdayKey != null && day.getDay() != null && day.getDay().endsWith(birthdayKey)) {
                    rows.add(birthday);
                    birthdayKey = null;
                }
            }
        }
        // If no day was equal or later, or days was null, the birthday row goes last.
        if (birthdayKey != null) {
            rows.add(birthday);
        }
        notifyDataSetChanged();
    }

    /**
     * exact 为 true 时只找这一天的日期行，找不到返回 -1；否则返回这一天或其后第一天的日期行。
     */
    public int findPosition(DateTime time, boolean exact) {
        // last remembers the latest day row seen, so it can be the fallback. For days 20240301 and
        // 20240305 and a time of 20240303, the non-exact search returns the 20240305 row and the
        // exact one returns -1.
        int last = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof CFFinanceCalendarDay) {
                String day = ((CFFinanceCalendarDay) rows.get(i)).getDay();
                if (DateTimeMatcher.matchesDate(time, day)) {
                    return i;
                }
                last = i;
                if (!exact && day != null && day.compareTo(time.toString("yyyyMMdd")) > 0) {
                    return i;
                }
            }
        }
        // With no day rows at all, the non-exact search answers 0.
        return exact ? -1 : Math.max(last, 0);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever updateData rebuilds the rows.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three values 0, 1 and 2 returned by getItemViewType.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        Object row = rows.get(position);
        // Anything that is neither a day nor a product, which means the birthday String, is type
        // 2.
        return row instanceof CFFinanceCalendarDay ? 0 : row instanceof CFFinanceCalendarProduct ? 1 : 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object row = rows.get(position);
        // A recycled convertView always has the same view type as the row, so it is reused only
        // for a layout of its own kind.
        LayoutInflater inflater = LayoutInflater.from(context);
        if (row instanceof CFFinanceCalendarDay) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_finance_calendar_day, parent, false);
            }
            // "20240315" is shown as "03月15日"; a null day or one shorter than 8 characters is
            // shown unchanged.
            String day = ((CFFinanceCalendarDay) row).getDay();
            ((TextView) convertView.findViewById(R.id.text_day)).setText(
                    day != null && day.length() >= 8 ? day.substring(4, 6) + "月" + day.substring(6, 8) + "日" : day);
        } else if (row instanceof CFFinanceCalendarProduct) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_finance_calendar_product, parent, false);
            }
            final CFFinanceCalendarProduct product = (CFFinanceCalendarProduct) row;
            ((TextView) convertView.findViewById(R.id.text_name)).setText(product.getName());
            ((TextView) convertView.findViewById(R.id.text_amount)).setText(
                    String.format("%.2f元", product.getOrderAmount()));
            // The listener is set again on every bind, so a recycled row reports its current
            // product. The field is read at click time, so a listener set later still takes
            // effect.
            convertView.findViewById(R.id.text_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMoreClickListener != null) {
                        onMoreClickListener.onMoreClick(v, product);
                    }
                }
            });
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_finance_calendar_birthday, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.text_birthday)).setText(
                    birthdayPassed ? "生日快乐" : "生日就要到了");
        }
        return convertView;
    }
}
