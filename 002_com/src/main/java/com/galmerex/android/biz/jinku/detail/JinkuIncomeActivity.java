/*
 * Profit-detail screen with three views of one list, cumulative profit, seven-day annualized rate
 * and per-ten-thousand-share profit, chosen from a drop-down under the title. initData builds the
 * drop-down, two list headers and the adapter, then reads the starting type from the intent and
 * loads if a session exists, otherwise opening login and reloading or closing on its result. Each
 * load requests one type, fills the header total, turns the day entries into bar weights relative
 * to the largest day, and hands them to DailyIncomeAdapter with the type code. currentType is the
 * shared state that login, retry and the drop-down all reload from.
 */
package com.galmerex.android.biz.jinku.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.util.DeviceInfo;
import com.common.util.NumberUtil;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.common.model.reference.CFJinkuProfitRef;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.DropDownSelectView;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.NumberTextView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFProfitData;
import com.galmerex.android.service.model.CFProfitListData;
import com.galmerex.android.service.response.CFProfitInfoResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 收益明细
 */
public class JinkuIncomeActivity extends BaseActivity {

    @Bind(R.id.root_view)
    RelativeLayout root_view;
    @Bind(R.id.income_listview)
    ListView listview_income;
    @Bind(R.id.dropDownSelectView)
    DropDownSelectView dropDownSelectView;
    /**
     * 收益明细列表头部
     */
    private LinearLayout headView;

    // domain
    private CFProfitData profitData;
    /**
     * Both views live inside headView and stay null until addHeadView has run.
     */
    private NumberTextView incomeSumView;
    private TextView incomeNameView;
    // adapter
    private DailyIncomeAdapter incomeAdapter;

    /**
     * Set in shouldShowTitleBar and used there for the dip conversion; it refers to this activity.
     */
    private Context activityContext;

    // 收益最大值
    private double maxDayProfit;

    // UI
    private final int TYPE_TOTAL = 1;
    /**
     * Codes 1 to 3 go both to the profit request and to DailyIncomeAdapter, which formats its rows
     * by the same codes.
     */
    private final int TYPE_WEEK_RATE = 2;
    private final int TYPE_WAN_FEN = 3;

    /**
     * Order matters: drop-down positions 0, 1 and 2 map to types 1, 2 and 3 in onItemClick and
     * selectTitleByType.
     */
    private final String[] tabTitles = {"累计收益", "七日年化收益率", "万份收益"};

    // data
    private int lastType = TYPE_TOTAL;
    /**
     * Type of the list on screen; login results and retries reload it, so the drop-down updates it
     * before loading.
     */
    private int currentType = TYPE_TOTAL;

    // 三种数据列表
    private ArrayList<CFJinkuProfitRef> totalList = new ArrayList<CFJinkuProfitRef>();
    private ArrayList<CFJinkuProfitRef> rateList = new ArrayList<CFJinkuProfitRef>();
    private ArrayList<CFJinkuProfitRef> wanFenList = new ArrayList<CFJinkuProfitRef>();

    // UI
    private EmptyView emptyView;

    private boolean dataLoaded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jinku_income;
    }

    /**
     * Also initializes activityContext, so it must run before anything that reads that field; the
     * title starts at the first tab title and initLayout later replaces it with the intent's type.
     */
    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        activityContext = this;
        titleBar.setTitleText(tabTitles[0]);
        titleBar.bindBackButton();
        titleBar.getRightImage().setBackgroundResource(R.drawable.bg_blue_titlebar);

        Drawable nav_up = getResources().getDrawable(R.drawable.arrow_down);
        // setCompoundDrawables draws nothing without bounds, so each arrow gets its intrinsic size
        // first; onShow and onHide repeat this when swapping arrows.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                nav_up.getMinimumHeight());
        titleBar.getTitleText().setCompoundDrawables(null, null, nav_up, null);
        titleBar.getTitleText().setCompoundDrawablePadding(
                Tools.getPixelByDip(activityContext, 4));

        // A tap on the title text and a tap on the rest of the bar both arrive at onClick below.
        titleBar.setTitleClick(this);
        titleBar.setOnClickListener(this);
        return true;
    }

    private void initLayout() {
        Intent intent = getIntent();
        // A missing type extra starts on cumulative profit.
        currentType = intent.getIntExtra("type", TYPE_TOTAL);
        selectTitleByType(currentType);
        // The list stays invisible until a load succeeds, when loadProfit makes it visible.
        listview_income.setVisibility(View.INVISIBLE);
        loadIfLoggedIn();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Headers are added before setAdapter, which ListView on older Android releases requires;
        // addHeadView must also come before the first load, because loadProfit writes to
        // incomeNameView and incomeSumView.
        setupLayout();
        addHeadView();
        setupContentView();
        initAdapter();
        initLayout();
    }


    private void setupLayout() {
        dropDownSelectView.setSelectItems(tabTitles);
        dropDownSelectView.setDropDownSelectListener(new DropDownSelectView.DropDownListener() {
            @Override
            public void onShow() {
                Drawable nav_up = getResources().getDrawable(R.drawable.arrow_up);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                        nav_up.getMinimumHeight());
                getTitleBar().getTitleText().setCompoundDrawables(null,
                        null, nav_up, null);
            }

            @Override
            public void onHide() {
                Drawable down = getResources().getDrawable(R.drawable.arrow_down);
                down.setBounds(0, 0, down.getMinimumWidth(),
                        down.getMinimumHeight());
                getTitleBar().getTitleText().setCompoundDrawables(null,
                        null, down, null);
            }
        });
        dropDownSelectView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        currentType = TYPE_TOTAL;
                        break;
                    case 1:
                        currentType = TYPE_WEEK_RATE;
                        break;
                    case 2:
                        currentType = TYPE_WAN_FEN;
                        break;
                }
                getTitleBar().setTitleText(tabTitles[position]);
                // Jumps back to the top so the new list does not open at the old scroll position;
                // every switch fetches again instead of reusing the stored lists.
                listview_income.setSelection(0);
                loadProfit(currentType);
            }
        });
    }

    private void selectTitleByType(int type) {
        int index = 0;
        // A type outside 1 to 3 keeps index 0, so the first title is shown.
        switch (type) {
            case TYPE_TOTAL:
                index = 0;
                break;
            case TYPE_WEEK_RATE:
                index = 1;
                break;
            case TYPE_WAN_FEN:
                index = 2;
                break;
        }
        getTitleBar().setTitleText(tabTitles[index]);
        dropDownSelectView.setCurrentSelectedPosition(index);
    }

    /**
     * 初始化顶部headview
     */
    private void addHeadView() {
        headView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.include_daily_income_head, null);
        incomeSumView = (NumberTextView) headView.findViewById(R.id.income_sum_num);
        incomeNameView = (TextView) headView.findViewById(R.id.income_name);
        // This header stays for the screen's lifetime, while the empty header added next is
        // removed and re-added per load.
        listview_income.addHeaderView(headView);
    }

    private void setupContentView() {
        emptyView = (EmptyView) LayoutInflater.from(this).inflate(R.layout.header_zhuanrang_empty, null);
        // Added as a second header so the empty message scrolls with the total header; it is
        // removed on every successful load and re-added only when the cumulative list is empty.
        listview_income.addHeaderView(emptyView);
    }

    private void initAdapter() {
        incomeAdapter = new DailyIncomeAdapter(this);
        listview_income.setAdapter(incomeAdapter);
    }

    /**
     * The header label is set first, so it changes even while the request is in flight or if it
     * fails.
     */
    private void loadProfit(final int type) {
        if (TYPE_TOTAL == type) {
            incomeNameView.setText("累计收益(元)");
        } else if (TYPE_WEEK_RATE == type) {
            incomeNameView.setText("近一月平均收益率");
        } else if (TYPE_WAN_FEN == type) {
            incomeNameView.setText("近一月平均万份收益(元)");
        }
        showLoading();
        CFProductService.getInstance().getProfit(type,
                new CFBaseService.CFServiceListener() {
                    @Override
                    public void onRequestComplete(
                            final CFBaseResponse response) {
                        onProfitLoaded((CFProfitInfoResponse) response);
                    }

                    public void onProfitLoaded(final CFProfitInfoResponse response) {
                        dismissLoading();
                        if (response.isSuccess()) {
                            // The empty header is removed before the result is examined;
                            // removeHeaderView returns false when it is not attached.
                            hideEmptyState();
                            listview_income.setVisibility(View.VISIBLE);
                            listview_income.removeHeaderView(emptyView);
                            profitData = response.getData();
                            // A success without data or without profits leaves the previous list
                            // and total on screen.
                            if (profitData != null && profitData.getProfits() != null) {
                                if (TYPE_TOTAL == type) {
                                    incomeSumView.setText(NumberUtil.getDisplayNumberFraction2(profitData.getGeneralProfit()));
                                    totalList = buildProfitRefs(profitData.getProfits());
                                    incomeAdapter.updateData(type, totalList);
                                    // Only the cumulative type shows the empty message, sized to
                                    // fill the screen below the header; rate and per-share lists
                                    // simply show no rows.
                                    if (totalList != null && totalList.size() <= 0) {//无收益
                                        listview_income.addHeaderView(emptyView);
                                        ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
                                        lp.height = getEmptyViewHeight();
                                        emptyView.setLayoutParams(lp);
                                        emptyView.setEmptyIcon(R.drawable.blank_box);
                                        emptyView.setEmptyText("近3月暂无收益");
                                        emptyView.showReloadButton(false, null);
                                    }
                                } else if (TYPE_WEEK_RATE == type) {
                                    incomeSumView.setText(NumberUtil.formatDouble4(profitData.getGeneralProfit()) + "%");
                                    rateList = buildProfitRefs(profitData.getProfits());
                                    incomeAdapter.updateData(type, rateList);
                                } else if (TYPE_WAN_FEN == type) {
                                    incomeSumView.setText("" + NumberUtil.formatDouble4(profitData.getGeneralProfit()));
                                    wanFenList = buildProfitRefs(profitData.getProfits());
                                    incomeAdapter.updateData(type, wanFenList);
                                }
                                // Needed because updateData only swaps the list.
                                incomeAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // The failure text is the response's retdesc, shown with the network
                            // icon.
                            showEmptyState(response.getRetdesc(), R.drawable.blank_net);
                            // Retry goes through loadIfLoggedIn, so an expired session goes to login
                            // instead of repeating a failing request.
                            showEmptyStateWithAction(true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadIfLoggedIn();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 空页面高度
     */
    private int getEmptyViewHeight() {
        //插入空页面的高度 = 屏幕高度 - 状态栏高度 - titlebar高度 - head view高度
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // The header is measured unconstrained because it may not have been laid out yet; its
        // measured height is then its natural height.
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        headView.measure(w, h);

        int headHeight = headView.getMeasuredHeight();
        // With a screen height of 1920, a status bar of 75, a title bar term of 150 and a head of
        // 400, the result is 1920 - 75 - 150 - 400 = 1295.
        return DeviceInfo.getScreenHeight(activity) - DeviceInfo.getStatusBarHeight(activity) - (int) Tools.getPixelFByDip(activity, activity.getResources().getDimension(R.dimen.titlebar_height)) - headHeight;
    }

    /**
     * 构建收益列表
     */
    private ArrayList<CFJinkuProfitRef> buildProfitRefs(final List<CFProfitListData> list) {
        // A null or empty input returns an empty list and leaves maxDayProfit as it was.
        ArrayList<CFJinkuProfitRef> listData = new ArrayList<CFJinkuProfitRef>();
        if (list != null && list.size() > 0) {
            maxDayProfit = findMaxProfit(list);
            for (CFProfitListData d : list) {
                CFJinkuProfitRef ref = new CFJinkuProfitRef();
                ref.setDate(d.getDay());
                ref.setData(d.getDayProfit());

                // Each bar is relative to the largest day: with a maximum of 8.0, a day of 2.0
                // gets weight1 0.25 and weight2 0.75, and the largest day gets 1 and 0.
                ref.setWeight1((float) (d.getDayProfit() / maxDayProfit));
                ref.setWeight2(1 - ref.getWeight1());
                listData.add(ref);
            }
        }
        return listData;
    }

    /**
     * 最大收益
     */
    private double findMaxProfit(final List<CFProfitListData> list) {
        // Sorting a copy keeps the caller's list in its original order, which buildProfitRefs then
        // walks to build the rows. The 1.0 fallback is not reached from buildProfitRefs, which
        // only passes non-empty lists.
        ArrayList<CFProfitListData> cloneList = new ArrayList<CFProfitListData>(list);

        if (cloneList != null && cloneList.size() > 0) {
            Collections.sort(cloneList, new ProfitComparator());
            return cloneList.get(0).getDayProfit();
        } else {
            return 1.0;
        }
    }


    /**
     * super.onClick runs first; then a tap on the title text toggles the drop-down, while a tap
     * elsewhere on the title bar closes it.
     */
    @Override
    public void onClick(final View v) {
        super.onClick(v);
        if (v == getTitleBar().getTitleText()) {
            dropDownSelectView.toggle();
        } else if (v == getTitleBar()) {
            dropDownSelectView.hide();
        }
    }

    /**
     * Other request codes are ignored here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 is the login request started from loadIfLoggedIn. Cancelling login closes this screen,
        // since it needs a session.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                loadProfit(currentType);
            } else {//登录取消
                finish();
            }
        }
    }

    /**
     * Shared by initLayout and the retry button; without a session it starts login with request
     * code 1001, which onActivityResult handles.
     */
    public void loadIfLoggedIn() {
        if (UserSessionManager.getInstance().isLoggedIn()) {
            loadProfit(currentType);
        } else {
            startActivityForResult(new Intent(this, LoginActivity.class), 1001);
        }
    }

    // 按日收益从大到小排序
    class ProfitComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            // Sorts descending by day profit: comparing 3.0 with 1.5 returns -1, so 3.0 sorts
            // first and findMaxProfit reads index 0.
            return ((CFProfitListData) lhs).getDayProfit() > ((CFProfitListData) rhs).getDayProfit() ? -1 : (((CFProfitListData) lhs).getDayProfit() < ((CFProfitListData) rhs).getDayProfit() ? 1 : 0);
        }
    }

}
