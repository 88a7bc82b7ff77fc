/*
 * Draws one month as a seven-column grid under a Sunday-first weekday header, taking the month's
 * DateTime and a per-day event flag array from the arguments Bundle. Tapping a day stores it in
 * the static selectedDate, shared by every instance, then posts a FirstTimeHolder for days flagged
 * with events and an EmptyHolder in all cases. Each subscribed MonthFragment redraws its grid on
 * EmptyHolder, so the highlight moves to the new day across all month pages. Event bus
 * registration lasts from view inflation to view destruction.
 */
package com.galmerex.android.biz.calendar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.app.fragment.BaseFragment;
import com.galmerex.android.biz.calendar.FinanceCalendarActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;

import unnamed.DateTimeHolders;

/**
 * <每月7列日期和月份的展示>
 */
public class MonthFragment extends BaseFragment {

    public static String ARG_DATE = "date_key";
    public static String ARG_HAS_EVENT = "hasEvent";
    /**
     * Static, so only one selected day exists across all month pages; DayAdapter compares it by
     * local date when painting each cell.
     */
    public static DateTime selectedDate;
    @Bind(R.id.week_gridView)
    GridView week_gridView;
    @Bind(R.id.gridView)
    GridView gridView;
    private DateTime month;
    /**
     * Indexed from the month's first day: hasEvent[0] is day 1, so its length must cover every day
     * of the month.
     */
    private boolean[] hasEvent;
    private DayAdapter dayAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_month;
    }

    @Override
    public void onViewInflated(Bundle savedInstanceState, LayoutInflater inflater, ViewGroup container) {
        super.onViewInflated(savedInstanceState, inflater, container);
        // initWeekGrid reads ARG_DATE and ARG_HAS_EVENT, so both must be in the arguments before
        // the view is inflated.
        initWeekGrid();
        registerEventBus();
    }

    private void initWeekGrid() {
        /* 为每周7日位置赋值 */
        week_gridView.setAdapter(new BaseAdapter() {
            private String[] weekDays = new String[]{"日", "一", "二", "三", "四", "五", "六"};

            @Override
            public Object getItem(int position) {
                return getWeekDay(position);
            }

            @Override
            public int getCount() {
                return weekDays.length;
            }

            public String getWeekDay(int position) {
                return weekDays[position];
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.week_day_grid_item, null);
                }
                TextView dayText = (TextView) convertView.findViewById(R.id.day_text);
                dayText.setText(weekDays[position]);
                return convertView;
            }
        });
        // month is used as the first day of the month: the cells are month.plusDays(0) through
        // plusDays(totalCount - 1).
        month = (DateTime) getArguments().getSerializable(ARG_DATE);
        hasEvent = getArguments().getBooleanArray(ARG_HAS_EVENT);
        // getMaximumValue gives the length of this month, e.g. 29 for a leap-year February.
        int totalCount = month.dayOfMonth().getMaximumValue();
        // Joda numbers Monday 1 through Sunday 7, so getDayOfWeek() % 7 turns Sunday into 0 to
        // match the Sunday-first header; a month starting on Wednesday gets three null
        // placeholders before day 1.
        ArrayList<DateTime> days = new ArrayList<>();
        /* 算出月的第一天是一周中的哪天，在前面添加n个空白项占位。(显示日期) */
        for (int i = 0; i < month.getDayOfWeek() % 7; i++) {
            days.add(null);
        }
        for (int i = 0; i < totalCount; i++) {
            days.add(month.plusDays(i));
        }
        dayAdapter = new DayAdapter(getActivity(), days);
        gridView.setAdapter(dayAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedDate = dayAdapter.getDate(position);
                // Subtracting the blank count maps the grid position back to a day index; e.g.
                // with three blanks, position 5 is day 3 and reads hasEvent[2].
                if (hasEvent[position - month.getDayOfWeek() % 7]) {
                    /* EventBus传递event */
                    EventBus.getDefault().post(new DateTimeHolders.FirstTimeHolder(selectedDate));
                }
                /* 刷新gridView */
                EventBus.getDefault().post(new DateTimeHolders.EmptyHolder());
            }
        });
    }

    /**
     * Writes straight into the arguments Bundle and takes effect only when initWeekGrid next runs;
     * a grid already shown is not updated.
     */
    public void setHasEvent(boolean[] hasEvent) {
        getArguments().putBooleanArray(ARG_HAS_EVENT, hasEvent);
    }

    @Subscribe
    public void onEventMainThread(DateTimeHolders.EmptyHolder holder) {
        // invalidateViews rebuilds every visible cell, so the highlight follows the static
        // selectedDate.
        gridView.invalidateViews();
    }

    @Override
    protected void onViewDestroyed() {
        super.onViewDestroyed();
        // Paired with registerEventBus in onViewInflated, so a destroyed grid no longer receives
        // refresh events.
        unregisterEventBus();
    }


    private class DayAdapter extends BaseAdapter {

        private Context context;
        /**
         * null entries are the leading blanks; the rest are consecutive days of the month.
         */
        private ArrayList<DateTime> dates;

        public DayAdapter(Context context, ArrayList<DateTime> dates) {
            this.dates = dates;
            this.context = context;
        }

        @Override
        public Object getItem(int position) {
            return getDate(position);
        }

        @Override
        public int getCount() {
            return dates.size();
        }

        public DateTime getDate(int position) {
            return dates.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, null);
                // Row height splits 240 dp evenly over the number of rows; e.g. 3 blanks plus 31
                // days make 34 cells, ceil(34/7) = 5 rows, 48 dp each. It is set only when a cell
                // is first inflated.
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (Tools.getPixelByDip(context, 240) / Math.ceil(getCount() / 7.0)));
                convertView.setLayoutParams(lp);
            }

            TextView dayText = (TextView) convertView.findViewById(R.id.day_text);
            ImageView iconEvent = (ImageView) convertView.findViewById(R.id.icon_event);
            DateTime date = getDate(position);

            if (date == null) {
                // Placeholders stay in the grid but are hidden, keeping the weekday columns
                // aligned.
                convertView.setVisibility(View.INVISIBLE);
                return convertView;
            }

            // A recycled cell may have been a blank, so visibility is reset before use.
            convertView.setVisibility(View.VISIBLE);
            // The dot shows only for days flagged in hasEvent, using the same
            // position-minus-blanks index as the click handler.
            iconEvent.setVisibility(hasEvent[position - month.getDayOfWeek() % 7] ? View.VISIBLE : View.INVISIBLE);
            dayText.setText(String.valueOf(date.getDayOfMonth()));
            // Dates are compared with toLocalDate(), not as full DateTime values, so that today matches
            // regardless of the time of day.
            if (FinanceCalendarActivity.today.toLocalDate().equals(date.toLocalDate())) {
                dayText.setTextColor(getResources().getColor(R.color.a2_blue));
                iconEvent.setImageResource(R.drawable.dot_calendar_today_event);
            } else if (FinanceCalendarActivity.today.toLocalDate().isBefore(date.toLocalDate())) {
                dayText.setTextColor(getResources().getColor(R.color.b1_333));
                iconEvent.setImageResource(R.drawable.dot_calendar_future_event);
            } else {
                dayText.setTextColor(getResources().getColor(R.color.b6_cccccc));
                iconEvent.setImageResource(R.drawable.dot_calendar_past_event);
            }

            // The selection check runs last so its white text overrides the date colour; otherwise
            // the background is cleared because a recycled cell may still carry an earlier
            // highlight.
            if ((selectedDate != null) && (selectedDate.toLocalDate().equals(date.toLocalDate()))) {
                dayText.setBackgroundResource(R.drawable.bg_calendar_select_day);
                dayText.setTextColor(getResources().getColor(R.color.white));
            } else {
                dayText.setBackgroundDrawable(null);
            }
            return convertView;
        }

    }

}
