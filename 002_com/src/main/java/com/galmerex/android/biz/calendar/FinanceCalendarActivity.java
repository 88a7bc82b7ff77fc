/*
 * Shows an asset calendar with a strip of 23 month labels, a collapsible month calendar and a
 * paged event list, all kept on the same month. initData sets up in a fixed order: dates and
 * widths, the label strip, the event pager opened at page 3 (the current month), then the data
 * request, whose success fills the adapter, the controller and the redemption line. Month changes
 * come from label taps, the back-to-current title button, swipes and SecondTimeHolder events, and
 * each path ends in selectMonth. ignorePageChange keeps a page change made in code from being
 * handled as a swipe.
 */
package com.galmerex.android.biz.calendar;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.util.NumberUtil;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.calendar.adapter.EventListPagerAdapter;
import com.galmerex.android.biz.calendar.fragment.MonthFragment;
import com.galmerex.android.biz.calendar.view.MonthPager;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.ViewPager;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFFinanceCalendarData;
import com.galmerex.android.service.model.CFFinanceCalendarMonthlyRedeem;
import com.galmerex.android.service.response.CFFinanceCalendarInfoResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.joda.time.Months;

import unnamed.DateTimeHolders;
import unnamed.DateTimeMatcher;

/**
 * 资产日历
 */
public class FinanceCalendarActivity extends BaseActivity {

    /**
     * Set once when the class initialises, from the session's server time, so later instances of
     * the activity reuse the same today and rangeStart.
     */
    public static DateTime today;
    // 事件列表第 0 页对应的月份
    public static DateTime rangeStart;

    static {
        today = new DateTime(UserSessionManager.getInstance().getServerTime());
        // Goes back to day 1, then three months earlier, keeping today's time of day. Example:
        // 2024-05-20 gives 2024-05-01 and then 2024-02-01, which is label index 0 and event page
        // 0.
        rangeStart = today.plusDays(-today.getDayOfMonth() + 1).plusMonths(-3);
    }

    private EventListPagerAdapter pagerAdapter;

    private int currentYear;
    private int currentMonth;

    /**
     * Held as labels such as "2024年" and "5月" and compared as strings in setupContentView, so both
     * must be set before that runs.
     */
    private String selectedYear;
    private String selectedMonth;

    /**
     * Entries are formatted "YYYY年/M月". A list index equals that label's tag, its child index in
     * lin_month_list and its event page.
     */
    private List<String> monthLabels = new ArrayList<>();
    /**
     * scrollToPage raises this so the onPageSelected caused by its own setCurrentItem is skipped.
     */
    private boolean ignorePageChange = false;
    private boolean initialScrollDone = false;

    private CFFinanceCalendarData financeData;
    private CalendarController calendarListener;

    @Bind(R.id.horizontal_scrollview)
    HorizontalScrollView horizontal_scrollview;
    @Bind(R.id.monthCalendar)
    MonthCalendar monthCalendar;
    @Bind(R.id.calendar_emptyView)
    EmptyView calendar_emptyView;
    @Bind(R.id.year_text)
    TextView year_text;
    @Bind(R.id.left_gradient)
    ImageView left_gradient;
    @Bind(R.id.right_gradient)
    ImageView right_gradient;
    @Bind(R.id.lin_month_list)
    LinearLayout lin_month_list;
    @Bind(R.id.month_redeem_amount)
    TextView month_redeem_amount;
    @Bind(R.id.fold_text)
    TextView fold_text;
    @Bind(R.id.viewpager_eventlist)
    ViewPager viewpager_eventlist;
    @Bind(R.id.lin_calendar_data)
    LinearLayout lin_calendar_data;

    /**
     * Half of this is subtracted from a target x whenever the strip is scrolled.
     */
    private int scrollOffset = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calendar;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("资产日历");
        titleBar.setRightText("回本月");
        titleBar.setRightTextClick(this);
        titleBar.bindBackButton();
        return true;
    }

    /**
     * injectViews must come first because initLayout and selectMonth read the currentYear,
     * currentMonth and scrollOffset it sets. The strip and pager are built before setupTitleBar's
     * request can answer.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        registerEventBus();
        injectViews();
        initLayout();
        setupLayout();
        setupTitleBar();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on the first focus gain while the data area is shown. After a failed load it waits
        // for a later focus change once a retry succeeds. The posted scroll uses selectMonth's x -
        // scrollOffset / 2 form with a fixed 192dp x.
        if (hasFocus && !initialScrollDone && lin_calendar_data.isShown()) {
            horizontal_scrollview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    horizontal_scrollview.smoothScrollTo(Tools.getPixelByDip(activity, 192) - scrollOffset / 2, 0);
                }
            }, 50);
            initialScrollDone = true;
        }
    }

    private void injectViews() {
        currentYear = today.getYear();
        currentMonth = today.getMonthOfYear();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: for a 1080px-wide display on which 97dp converts to 291px, this is 788, so
        // scrolls subtract 394.
        scrollOffset = dm.widthPixels - Tools.getPixelByDip(this, 97) - 1;
    }

    private void initLayout() {
        // Builds labels for offsets -3..19, with offset 0 at index 3. Sums past 12 or 24 roll into
        // the next or second-next year, and sums below 1 into the previous year. Example: month 11
        // with i 19 gives 30, so year + 2, month 6; month 2 with i -3 gives -1, so year - 1, month
        // 11.
        for (int i = -3; i < 20; i++) {
            //横向滚动条
            TextView textView = new TextView(FinanceCalendarActivity.this);
            textView.setLayoutParams(new LinearLayout.LayoutParams(Tools.getPixelByDip(this, 55), LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setTextColor(getResources().getColor(R.color.b1_333));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            textView.setGravity(Gravity.CENTER);
            if (currentMonth + i > 24) {
                monthLabels.add(currentYear + 2 + "年/" + (currentMonth + i - 24) + "月");
            } else if (currentMonth + i > 12) {
                monthLabels.add(currentYear + 1 + "年/" + (currentMonth + i - 12) + "月");
            } else if (currentMonth + i < 1) {
                monthLabels.add(currentYear - 1 + "年/" + (currentMonth + i + 12) + "月");
            } else {
                monthLabels.add(currentYear + "年/" + (currentMonth + i) + "月");
            }
            String monthLabel = monthLabels.get(monthLabels.size() - 1);
            textView.setText(monthLabel.substring(monthLabel.indexOf("/") + 1));

            // onClick treats this Integer tag (0..22) as a month label and passes it to
            // selectMonth as the index.
            textView.setTag(i + 3);
            textView.setOnClickListener(this);
            lin_month_list.addView(textView);
        }
    }

    private void setupLayout() {
        pagerAdapter = new EventListPagerAdapter(this, getSupportFragmentManager());
        viewpager_eventlist.setAdapter(pagerAdapter);
        viewpager_eventlist.setOnPageChangeListener(new ViewPager.PageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The page position serves as the label index because page 0 and label 0 are both
                // rangeStart's month. calendarListener is used without a null check, so it must be
                // set before any page selection reaches here.
                if (!ignorePageChange) {
                    calendarListener.onDateSelected(new DateTimeHolders.FirstTimeHolder(rangeStart.plusMonths(position)));
                    selectedYear = yearLabel(today.plusDays(position).getYear());
                    selectedMonth = monthLabel(today.plusDays(position).getMonthOfYear());
                    setupContentView();
                    selectMonth(position, false);
                }
                // Cleared on every call, so only the one change made by scrollToPage is skipped.
                ignorePageChange = false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewpager_eventlist.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);

        viewpager_eventlist.setCurrentItem(3);
        // MonthCalendar adds its MonthPager as its only child, so the last child is that pager.
        // The two pagers are then linked both ways.
        MonthPager monthPager = (MonthPager) monthCalendar.getChildAt(monthCalendar.getChildCount() - 1);
        viewpager_eventlist.setFollowViewPager(monthPager);
        monthPager.setFollowViewPager(viewpager_eventlist);
    }

    /**
     * Requests the calendar data behind a loading indicator. On failure it offers a reload button
     * that calls this method again.
     */
    private void setupTitleBar() {
        showLoading();
        CFProductService.getInstance().financeCalendar(new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(final CFBaseResponse baseResponse) {
                handleCalendarInfo((CFFinanceCalendarInfoResponse) baseResponse);
            }

            public void handleCalendarInfo(final CFFinanceCalendarInfoResponse baseResponse) {
                dismissLoading();
                // On success the data area replaces the empty view, and the same response feeds
                // the adapter and the controller before today's redemption line is shown. On
                // failure retdesc appears in the empty view and in an alert.
                if (baseResponse.isSuccess()) {
                    calendar_emptyView.setVisibility(View.GONE);
                    lin_calendar_data.setVisibility(View.VISIBLE);
                    // 初始化事件列表数据
                    pagerAdapter.updateData(baseResponse);

                    financeData = baseResponse.getData();
                    calendarListener.setData(financeData);
                    showMonthRedeem(today);
                } else {
                    calendar_emptyView.setVisibility(View.VISIBLE);
                    lin_calendar_data.setVisibility(View.GONE);
                    calendar_emptyView.setEmptyText(baseResponse.getRetdesc());
                    calendar_emptyView.setEmptyIcon(R.drawable.blank_net);
                    calendar_emptyView.showReloadButton(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setupTitleBar();
                        }
                    });
                    showAlertMessage(baseResponse.getRetdesc());
                }
            }
        });
    }

    private String yearLabel(final int year) {
        return year + "年";
    }

    private String monthLabel(final int month) {
        return month + "月";
    }

    @Override
    @OnClick(R.id.fold_text)
    public void onClick(View v) {
        super.onClick(v);
        // The title's right text returns to index 3, and labels are recognised by their Integer
        // tags. Because fold_text is tested last, it must not carry an Integer tag.
        if (v == titleBar.getRightText()) {
            //返回本月
            MobileAnalysis.onEvent("cl_calendar_back_now");
            selectedYear = yearLabel(currentYear);
            selectedMonth = monthLabel(currentMonth);
            selectMonth(3, true);
        } else if (v.getTag() != null && v.getTag() instanceof Integer) {
            selectMonth((int) v.getTag(), true);
        }
        //展开/收起日历
        else if (v == fold_text) {
            Drawable drawable;
            // The text doubles as the state: "展开日历" means collapsed, so this branch grows the
            // calendar from 0, clears MonthFragment.selectedDate and posts an EmptyHolder. The
            // else branch collapses it.
            if ("展开日历".equals(fold_text.getText().toString())) {
                fold_text.setText("收起日历");
                drawable = getResources().getDrawable(R.drawable.arrow_unfold_blue);
                animateCalendar(false);
                MonthFragment.selectedDate = null;
                EventBus.getDefault().post(new DateTimeHolders.EmptyHolder());
            } else {
                fold_text.setText("展开日历");
                drawable = getResources().getDrawable(R.drawable.arrow_fold_blue);
                animateCalendar(true);
            }
            // setCompoundDrawables draws with the drawable's own bounds, so they are set first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            fold_text.setCompoundDrawables(null, null, drawable, null);
            fold_text.setCompoundDrawablePadding(Tools.getPixelByDip(this, 5));
        }
    }

    /**
     * Animates monthCalendar's height between 0 and 275dp over 300 ms, shrinking to 0 when isFold
     * is true. Each frame writes into the existing layout params, so monthCalendar must already
     * have them.
     */
    private void animateCalendar(final boolean isFold) {
        ValueAnimator animator;
        if (isFold) {
            animator = ValueAnimator.ofInt(Tools.getPixelByDip(this, 275), 0);
        } else {
            animator = ValueAnimator.ofInt(0, Tools.getPixelByDip(this, 275));
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (Integer) animation.getAnimatedValue();
                monthCalendar.getLayoutParams().height = animatedValue;
                monthCalendar.requestLayout();
            }
        });
        animator.setDuration(300);
        animator.start();
    }

    /**
     * 选中月份列表中的一项
     *
     * @param index            月份下标
     * @param changPagerAsWell 是否同时切换月历和事件列表
     */
    private void selectMonth(final int index, final boolean changPagerAsWell) {
        // Every label is restyled on each call, so only the index is highlighted. An index outside
        // 0..22 clears all labels and does nothing else.
        for (int i = 0; i < lin_month_list.getChildCount(); i++) {
            TextView textView = (TextView) lin_month_list.getChildAt(i);
            if (i == index) {
                //第一个和最后一个隐藏对应一侧的渐变条
                if (i == 0) {
                    left_gradient.setVisibility(View.GONE);
                    right_gradient.setVisibility(View.VISIBLE);
                } else if (i == lin_month_list.getChildCount() - 1) {
                    left_gradient.setVisibility(View.VISIBLE);
                    right_gradient.setVisibility(View.GONE);
                } else {
                    left_gradient.setVisibility(View.VISIBLE);
                    right_gradient.setVisibility(View.VISIBLE);
                }
                textView.setBackgroundResource(R.drawable.bg_calendar_month_selected);
                textView.setTextColor(getResources().getColor(R.color.white));

                // Scrolls the strip to the label's centre x minus half of scrollOffset.
                int right = (int) (textView.getX() + textView.getWidth() / 2);
                horizontal_scrollview.smoothScrollTo(right - scrollOffset / 2, 0);

                selectedYear = monthLabels.get(i).substring(0, monthLabels.get(i).indexOf("/"));
                selectedMonth = monthLabels.get(i).substring(monthLabels.get(i).indexOf("/") + 1);
                year_text.setText(selectedYear);
                setupContentView();
                // Year and month are parsed back out of the label, so "2024年/5月" gives 2024 and 5.
                // calendarTime is day 1 of that month at today's time of day.
                int year = Integer.parseInt(selectedYear.replace("年", ""));
                int month = Integer.parseInt(selectedMonth.replace("月", ""));
                DateTime calendarTime = new DateTime(year, month, 1, today.getHourOfDay(), today.getMinuteOfHour(), today.getSecondOfMinute(), today.getMillisOfSecond());

                showMonthRedeem(calendarTime);
                // Callers whose pager already moved pass false. Because calendarTime and
                // rangeStart share day 1 and the time of day, the month count is exact: 2024-02-01
                // to 2024-05-01 gives page 3.
                if (changPagerAsWell) {
                    calendarListener.onDateSelected(new DateTimeHolders.FirstTimeHolder(calendarTime));
                    // This counts whole months from rangeStart, which gives the page index.
                    int monthsFromStart = Months.monthsBetween(rangeStart, calendarTime).getMonths();
                    scrollToPage(monthsFromStart);
                }
            } else {
                textView.setBackgroundResource(0);
                textView.setTextColor(getResources().getColor(R.color.b1_333));
            }
        }
    }

    /**
     * Uses the first entry whose month matches dateTime's year and month, and an amount of zero or
     * less counts as no redemption. With no data or no match the text is left unchanged, possibly
     * still showing another month.
     */
    private void showMonthRedeem(DateTime dateTime) {
        if (financeData != null) {
            //根据选中时间筛选赎回数据，并显示该月赎回金额
            for (CFFinanceCalendarMonthlyRedeem monthlyRedeem : financeData.getMonthlyRedeemAmounts()) {
                if (DateTimeMatcher.matchesYearMonth(dateTime, monthlyRedeem.getMonth())) {
                    if (monthlyRedeem.getRedeemAmount() > 0) {
                        month_redeem_amount.setText("该月共" + NumberUtil.getDisplayNumberFraction2(monthlyRedeem.getRedeemAmount()) + "元赎回");
                    } else {
                        month_redeem_amount.setText("该月无赎回");
                    }
                    break;
                }
            }
        }
    }

    private void setupContentView() {
        // The back-to-current button shows only while the selected year or month differs from
        // today's.
        if (!(selectedYear.equals(yearLabel(currentYear))) || !(selectedMonth.equals(monthLabel(currentMonth)))) {
            titleBar.getRightText().setVisibility(View.VISIBLE);
        } else {
            titleBar.getRightText().setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Subscribe
    public void onEventMainThread(final DateTimeHolders.SecondTimeHolder secondTimeHolder) {
        // Rebuilds the "YYYY年/M月" key to find a label. The pager is scrolled separately, so it
        // still moves for a date outside the 23 labels.
        selectedYear = yearLabel(secondTimeHolder.getTime().getYear());
        selectedMonth = monthLabel(secondTimeHolder.getTime().getMonthOfYear());
        for (int i = 0; i < monthLabels.size(); i++) {
            if ((selectedYear + "/" + selectedMonth).equals(monthLabels.get(i))) {
                selectMonth(i, false);
                break;
            }
        }

        // This counts whole months, so rangeStart 2024-02-01 and a time on 2024-07-15 give page 5.
        int monthsFromStart = Months.monthsBetween(rangeStart, secondTimeHolder.getTime()).getMonths();
        scrollToPage(monthsFromStart);

        setupContentView();
    }

    private void scrollToPage(final int page) {
        // The flag is raised only for a real page change; a stale true, not cleared by
        // onPageSelected, would swallow the next swipe.
        if (viewpager_eventlist.getCurrentItem() != page) {
            ignorePageChange = true;
        }
        viewpager_eventlist.setCurrentItem(page);
    }

    /**
     * 接收日历数据和选中月份的回调
     */
    public interface CalendarController {
        void setData(CFFinanceCalendarData data);

        void onDateSelected(DateTimeHolders.FirstTimeHolder firstTimeHolder);
    }

    /**
     * This sets the controller that receives calendar data and month selections.
     * It must be called before the data request completes.
     */
    public void setCalendarController(CalendarController listener) {
        calendarListener = listener;
    }

}
