/*
 * Shows one month's page of finance-calendar products in a list, built from arguments that
 * putArguments stores in the fragment's Bundle and createContentView reads back. When the stored
 * load state equals the success literal, the adapter gets the day list, with or without the
 * birthday, or an empty placeholder replaces the list. A FirstTimeHolder event from the event bus
 * scrolls the list to the matching day. An adapter more-click opens a dialog that, once confirmed,
 * checks calendar permission and adds a due-date reminder to the system calendar unless the query
 * finds one already.
 */
package com.galmerex.android.biz.calendar.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.common.util.AlertMessage;
import com.galmerex.android.R;
import com.galmerex.android.app.fragment.BasePagerFragment;
import com.galmerex.android.biz.calendar.FinanceCalendarActivity;
import com.galmerex.android.biz.calendar.adapter.FinanceCalendarAdapter;
import com.galmerex.android.biz.mine.activity.ActivityListActivity;
import com.galmerex.android.common.widget.dialog.BankCardDialog;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.service.model.CFFinanceCalendarDay;
import com.galmerex.android.service.model.CFFinanceCalendarProduct;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import unnamed.CalendarManager;
import unnamed.DateTimeHolders;
import unnamed.DateTimeMatcher;
import unnamed.QueryCompleteListener;
import unnamed.RepaymentCalendarHelper;

/**
 * 每月到期的产品列表
 */
public class EventListFragment extends BasePagerFragment implements FinanceCalendarAdapter.OnMoreClickListener {
    public static String ARG_POSITION = "position";
    public static String ARG_LOAD_STATE = "loadState";
    public static String ARG_DAYS = "days";
    public static String ARG_BIRTHDAY = "birthday";
    public static String ARG_ACTIVITY_SIGN = "activitySign";
    private ListView eventList;
    private FinanceCalendarAdapter adapter;
    private int position;
    private int activitySign;
    private String loadState;
    private ArrayList<CFFinanceCalendarDay> days;
    private String birthday;
    private ScrollView scrollView;
    private EmptyView emptyView;
    private RelativeLayout monthActivityLayout;
    private Dialog dialog;

    /**
     * Requires that an arguments Bundle has already been set, since each put goes straight into
     * getArguments(); the values are only read in createContentView, so call this before the view
     * is created.
     */
    public void putArguments(int position,String loadState,ArrayList<CFFinanceCalendarDay> days,String birthday,int activitySign) {
        getArguments().putInt(ARG_POSITION, position);
        getArguments().putString(ARG_LOAD_STATE, loadState);
        getArguments().putSerializable(ARG_DAYS, days);
        getArguments().putString(ARG_BIRTHDAY,birthday);
        getArguments().putInt(ARG_ACTIVITY_SIGN, activitySign);
    }

    /**
     * The view comes from createContentView, which inflates fragment_event_list itself.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterEventBus in onDestroy, so FirstTimeHolder events reach this
        // fragment for its whole lifetime.
        registerEventBus();
    }

    @Override
    protected View createContentView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /** 页面布局 */
        View view = inflater.inflate(R.layout.fragment_event_list, container, false);
        monthActivityLayout = (RelativeLayout)view.findViewById(R.id.rel_month_activity);
        eventList = (ListView)view.findViewById(R.id.list_event);
        scrollView = (ScrollView)view.findViewById(R.id.scrollView);
        emptyView = (EmptyView)view.findViewById(R.id.emptyView);
        adapter = new FinanceCalendarAdapter(activity);
        adapter.setOnMoreClickListener(this);
        eventList.setAdapter(adapter);
        // position counts months after FinanceCalendarActivity.rangeStart, as the plusMonths call
        // below shows; the activity banner appears only on the page at position 3 when
        // activitySign is 1.
        position = getArguments().getInt(ARG_POSITION);
        activitySign = getArguments().getInt(ARG_ACTIVITY_SIGN);
        if(position == 3 && activitySign == 1){
            monthActivityLayout.setVisibility(View.VISIBLE);
            monthActivityLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityListActivity.launch(activity,true);
                }
            });
        }else{
            monthActivityLayout.setVisibility(View.GONE);
        }
        loadState = getArguments().getString(ARG_LOAD_STATE);
        // Any other state, null included, skips all adapter and scroll setup and leaves the views
        // as inflated.
        if("加载成功".equals(loadState)){
            days = (ArrayList<CFFinanceCalendarDay>)getArguments().getSerializable(ARG_DAYS);
            birthday = getArguments().getString(ARG_BIRTHDAY);
            // When the page's month matches the birthday, the list is shown without checking
            // whether days is empty, and the birthday is passed to the adapter.
            if (DateTimeMatcher.matchesMonthInKey(FinanceCalendarActivity.rangeStart.plusMonths(position), birthday)) {
                scrollView.setVisibility(View.GONE);
                eventList.setVisibility(View.VISIBLE);
                // The flag is false for pages after position 3, and for position 3 while today's
                // day of month is before the birthday's, read from characters 6 and 7 of the
                // string; e.g. today the 10th and birthday day 15 gives false, while any page
                // before 3 gives true. Integer.valueOf throws if those characters are not digits.
                if (position>=3&&(position!=3|| FinanceCalendarActivity.today.getDayOfMonth()< Integer.valueOf(birthday.substring(6,8)))) {
                    adapter.updateData(days, birthday,false);
                } else {
                    adapter.updateData(days, birthday,true);
                }
            } else {
                // Without a birthday match, a null or empty day list swaps the list for the
                // scrollable empty view, with its reload button hidden.
                if (days == null || days.size() == 0) {
                    scrollView.setVisibility(View.VISIBLE);
                    eventList.setVisibility(View.GONE);
                    emptyView.setEmptyText("本月无事上奏");
                    emptyView.setEmptyIcon(R.drawable.img_no_calendar_event);
                    emptyView.showReloadButton(false, null);
                } else {
                    scrollView.setVisibility(View.GONE);
                    eventList.setVisibility(View.VISIBLE);
                    adapter.updateData(days,null,false);
                }
            }
            // On position 3 the list jumps, without animation, to the row that
            // adapter.findPosition returns for today.
            if (position == 3) {
                eventList.setSelection(adapter.findPosition(FinanceCalendarActivity.today, false));
            }
        }
        return view;
    }

    @Subscribe
    public void onEventMainThread(DateTimeHolders.FirstTimeHolder holder) {
        // findPosition returns -1 when no row matches the event's time, in which case nothing
        // scrolls.
        final int targetPosition = adapter.findPosition(holder.getTime(), true);
        if (targetPosition != -1) {
            eventList.smoothScrollToPositionFromTop(targetPosition, 0, 200);
            // The smooth scroll runs for 200 ms; setSelection 250 ms later pins the target row
            // after that animation would have finished.
            eventList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    eventList.setSelection(targetPosition);
                }
            }, 250);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        unregisterEventBus();
    }

    @Override
    public void onMoreClick(@NonNull View view, @NonNull final CFFinanceCalendarProduct product) {
        // showReminderDialog assigns the dialog field, so it must run before show(); each click
        // builds a fresh dialog for that product.
        showReminderDialog(product);
        dialog.show();
    }

    private void showReminderDialog(@NonNull final CFFinanceCalendarProduct product) {
        BankCardDialog.Builder builder = new BankCardDialog.Builder(activity);
        // The centre action starts addToCalendar for the captured product and dismisses the
        // dialog; no listener is set for the bottom text here.
        dialog = builder.setBottomText("取消")
                .setCenterText("添加到期提醒至日历")
                .setCenterClickListener(new BankCardDialog.CenterClickListener() {
                    @Override
                    public void onCenterClick(@NonNull BankCardDialog dialog) {
                        addToCalendar(product);
                        dialog.dismiss();
                    }
                })
                .setTopLineVisible(false)
                .setTopLayoutVisible(false)
                .setTitleVisible(true)
                .setTitle("添加至系统日历可准时获取到期提醒")
                .create();
    }

    /**
     * 添加到期提醒至系统日历
     */
    private void addToCalendar(@NonNull final CFFinanceCalendarProduct product) {
        /* 检查是否有日历权限 */
        if (CalendarManager.getInstance().hasCalendarPermission(activity)) {
            final RepaymentCalendarHelper repaymentHelper = CalendarManager.getInstance().getRepaymentHelper();
            // The query result decides the branch: a reminder that already exists only produces a
            // success message, otherwise a new one is added, so a reminder already found is not
            // added again.
            QueryCompleteListener listener = new QueryCompleteListener() {
                @Override
                public void onQueryComplete(boolean exists) {
                    if (exists) {
                        AlertMessage.show(activity, "已成功添加至系统日历");
                    } else {
                        /* 如果日程不存在则添加 */
                        repaymentHelper.addRepaymentReminder(activity, product.getReturnAmountTime());
                    }
                }
            };
            // The query takes the return time parsed with Long.valueOf, which throws
            // NumberFormatException if it is not a whole number, whereas addRepaymentReminder
            // receives the value unparsed.
            repaymentHelper.queryRepaymentReminder(activity, Long.valueOf(product.getReturnAmountTime()), listener);
        } else {
            /* 没有日历权限则提示开启日历权限 */
            CalendarManager.getInstance().showPermissionTip(activity);
        }
    }
}
