/*
 * Shows one salary plan's details. It reads a schedule id from the launching intent or its URI,
 * requests the plan once the user is logged in, and fills a list header (bank card, amount, next
 * run date, total transferred, reward wall) plus a record list below it. The detail response
 * stores wall, schedule, records and planStatus in fields, and showSchedule, bindRecords and
 * setupContentView then read them in that order. The requesting and reloading flags keep one
 * detail request in flight and decide between a loading dialog and an error page. Pull-to-refresh,
 * returning from the wall web page, a successful manual transfer and a claimed reward all reload
 * through forceReload.
 */
package com.galmerex.android.biz.salary;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.util.DeviceInfo;
import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.jinku.detail.JinkuActivity;
import com.galmerex.android.biz.jinku.detail.JinkuAutoActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.common.widget.dialog.BankCardDialog;
import com.galmerex.android.common.widget.dialog.SalaryLeftDialog;
import com.galmerex.android.common.widget.dialog.SalaryRewardDialog;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.AutoResizeTextView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFWageDetailSchedule;
import com.galmerex.android.service.model.CFWageDetailScheduleRecord;
import com.galmerex.android.service.model.CFWageWall;
import com.galmerex.android.service.model.CFWageWallRecord;
import com.galmerex.android.service.response.CFWageDetailInfoResponse;
import com.galmerex.android.service.response.CFWagePlanAwardInfoResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.BankIconLoader;
import unnamed.UserPreferences;

public class SalaryDetailActivity extends BaseActivity implements RefreshableView.RefreshListener {

    /**
     * Launches the screen with scheduleId as a long extra. fromIndex is not set, so back simply
     * finishes.
     */
    public static void start(Context context, long scheduleId) {
        Intent intent = new Intent(context, SalaryDetailActivity.class);
        intent.putExtra("scheduleId", scheduleId);
        context.startActivity(intent);
    }

    /**
     * Turns the schedule's exec date, read as epoch milliseconds, into year-month-day text for the
     * next-run label in showSchedule.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    @Bind(R.id.list_salary)
    ListView list_salary;
    @Bind(R.id.text_category)
    LinearLayout text_category;
    @Bind(R.id.text_left)
    TextView text_left;
    @Bind(R.id.top_hint_category)
    LinearLayout top_hint_category;
    @Bind(R.id.top_hint_close)
    ImageView top_hint_close;
    @Bind(R.id.top_hint)
    TextView top_hint;
    @Bind(R.id.refreshView)
    RefreshableView refreshView;

    /**
     * Header views are looked up in initHeaderViews from a separately inflated layout, so they
     * stay null until that step runs.
     */
    private LinearLayout headerView;
    private ImageView bankIcon;
    private TextView bankInfo;
    private TextView detailDay;
    private AutoResizeTextView detailMoney;
    private TextView salaryTimeText;
    private LinearLayout salaryTimeCategory;
    private ImageView jinkuIcon;
    private LinearLayout monthCategory;
    private TextView seeJinku;
    private TextView allMoney;
    private LinearLayout salaryChengjiu;
    private RelativeLayout myChengjiu;
    private RecyclerView recyclerView;
    private TextView chengjiuTextLeft;
    private TextView chengjiuTextRight;
    private RelativeLayout animationCategory;
    private ImageView animationBtn;
    private TextView animationText;

    private SalaryWallAdapter wallAdapter;
    private SalaryDetailAdapter recordAdapter;
    /**
     * Replaced as a whole by each detail response and may become null from it. bindRecords swaps
     * null for an empty list before handing it to the adapter.
     */
    private List<CFWageDetailScheduleRecord> records = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private CFWageDetailSchedule schedule;
    private CFWageWall wall;
    private double totalAmount;
    private int successCount;
    /**
     * Statuses 2 and 3 hide the edit action and switch to category mode. Status 5 shows the
     * failure banner, its close button and a one-time dialog. Any other value gets the normal
     * layout. The field keeps its previous value when a response carries no wage plan.
     */
    private int planStatus;
    /**
     * Set by showSchedule for statuses 2 and 3. It is passed to the record adapter and makes
     * scrollWall jump to the last wall item instead of the current month.
     */
    private boolean categoryMode = false;
    /**
     * True only for the reload paths (refresh, resume, reward, manual transfer). It suppresses
     * both the loading dialog and the error page, and handleDetailResponse clears it after every
     * response.
     */
    private boolean reloading = false;
    /**
     * Guards requestDetail so a second call while a response is pending returns at once.
     */
    private boolean requesting = false;
    /**
     * Lets the award panel's expand animation play at most once per activity instance. Later
     * reloads only make the panel visible.
     */
    private boolean animationPending = true;
    private Dialog actionDialog;

    private long scheduleId;
    private boolean fromIndex = false;
    /**
     * Stays empty until updateTopHint runs, which happens only for status 5, so hideTopHint then
     * hides the banner without persisting anything.
     */
    private String topHintKey = "";

    /**
     * Index of the wall item for the current month. needScrollAdjust hands the final alignment to
     * ScrollListener when the item was off-screen, and firstScroll applies the padding offset only
     * on the first such jump.
     */
    private int targetPosition = 0;
    private boolean needScrollAdjust = false;
    private boolean firstScroll = true;
    /**
     * Set when the wall web page is opened, and consumed in onResume to trigger one reload.
     */
    private boolean returnFromWeb = false;

    /**
     * Shared by the header's wall area and every wall item.
     */
    private View.OnClickListener wallClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            BundleUtil.startWeb(activity, "https://www.finance-app.example/wap/page/login/wagePlan/schedule_wall.html", null);
            returnFromWeb = true;
        }
    };

    /**
     * Finishes the off-screen case of scrollWall. scrollToPosition only brings the item into view,
     * so on the next scroll callback it shifts the item's left edge to the start and then backs
     * off by the common horizontal padding. The flag is cleared first, so the callbacks from its
     * own scrollBy calls do nothing.
     */
    class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (needScrollAdjust) {
                needScrollAdjust = false;
                int firstitem = layoutManager.findFirstVisibleItemPosition();
                int lastitem = layoutManager.findLastVisibleItemPosition();
                if (targetPosition > firstitem && targetPosition <= lastitem) {
                    // getChildAt takes an index among attached children, so the adapter position
                    // is converted. For example, target 7 with first visible 5 reads child 2.
                    int top = SalaryDetailActivity.this.recyclerView.getChildAt(targetPosition - firstitem).getLeft();
                    SalaryDetailActivity.this.recyclerView.scrollBy(top, 0);
                    SalaryDetailActivity.this.recyclerView.scrollBy(-(int) SalaryDetailActivity.this.getResources().getDimension(R.dimen.common_padding_left_right), 0);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_salary_detail;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.getLeftImageView().setOnClickListener(this);
        titleBar.setTitleText("我的工资计划");

        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The order matters. readExtras reads scheduleId before any request. initHeaderViews
        // creates recyclerView and adds the header before the list adapter is set. initLayout
        // needs that recyclerView to exist.
        readExtras();
        setupRefresh();
        initHeaderViews();
        initAdapter();
        initLayout();
        // Without a session the login screen opens with code 1001. onActivityResult then either
        // requests the detail or closes this screen.
        if (UserSessionManager.getInstance().isLoggedIn()) {
            requestDetail();
        } else {
            startActivityForResult(new Intent(this, LoginActivity.class), 1001);
        }
    }

    /**
     * The manual-transfer click passes the first record's amount and id. A successful result comes
     * back as code 101 and reloads.
     */
    private void initAdapter() {
        recordAdapter = new SalaryDetailAdapter(this);
        recordAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobileAnalysis.onEvent("cl_salary_manual");
                Intent intent = new Intent(activity, SalaryManualPwdActivity.class);
                if (records != null && records.get(0) != null) {
                    intent.putExtra("orderAmount", records.get(0).getOrderAmount());
                    intent.putExtra("scheduleRecordId", records.get(0).getId());
                }
                startActivityForResult(intent, 101);
            }
        });
        list_salary.setAdapter(recordAdapter);
    }

    /**
     * Configures the horizontal wall list. It depends on recyclerView from initHeaderViews and
     * creates wallAdapter, which setupContentView later fills.
     */
    private void initLayout() {
        // 设置LinearLayoutManager
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(wallAdapter = new SalaryWallAdapter(this));
        wallAdapter.setClickListener(wallClickListener);
        recyclerView.addOnScrollListener(new ScrollListener());
    }

    /**
     * The extra takes priority, and the URI query parameter is read only when the extra is 0 or
     * absent. A missing or non-numeric parameter throws, the exception is printed, and scheduleId
     * stays 0.
     */
    private void readExtras() {
        Intent intent = getIntent();
        scheduleId = intent.getLongExtra("scheduleId", 0);
        fromIndex = intent.getBooleanExtra("fromIndex", false);
        if (scheduleId == 0) {  // 未传入时从启动URI的查询参数中读取
            Uri uri = getIntent().getData();
            if (uri != null) {
                try {
                    scheduleId = Long.parseLong(uri.getQueryParameter("scheduleId"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * While a request is pending, a further call only stops the refresh spinner, so a pull during
     * loading starts no parallel request. The loading dialog appears only for non-reload requests.
     */
    private void requestDetail() {
        if (requesting) {
            refreshView.stopRefresh();
            return;
        } else {
            requesting = true;
        }
        if (!reloading) {
            showLoading();
        }
        CFProductService.getInstance().wageDetail(scheduleId, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleDetailResponse((CFWageDetailInfoResponse) response);
            }

            public void handleDetailResponse(CFWageDetailInfoResponse response) {
                // The flags and indicators are cleared before branching, so every outcome,
                // including retcode 519 and failures, lets the next request through.
                requesting = false;
                dismissLoading();
                refreshView.stopRefresh();

                // A successful response with null data leaves the screen unchanged.
                if (response.isSuccess()) {
                    if (response.getData() != null) {
                        wall = response.getData().getWall();
                        totalAmount = response.getData().getTotalTransferAmount();
                        successCount = response.getData().getSuccessCount();
                        schedule = response.getData().getSchedule();
                        records = response.getData().getScheduleRecords();
                        if (response.getData().getWagePlan() != null) {
                            planStatus = response.getData().getWagePlan().getStatus();
                        }
                        hideEmptyState();
                        // showSchedule must run before bindRecords and setupContentView. It sets
                        // categoryMode from planStatus, and both of those later steps read
                        // categoryMode.
                        showSchedule();
                        bindRecords();
                        setupContentView();
                    }
                } else if (response.getRetcode() == 519) {
                    showDialogWithButton("", response.getRetdesc(), "我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                } else {
                    // A failed reload keeps the current content. Only a plain request replaces it
                    // with the error page.
                    if (!reloading) {
                        showNetError(response);
                    }
                }
                // Reset here so the next plain request shows the loading dialog again.
                reloading = false;
                refreshView.postInvalidate();
            }
        });
    }

    /**
     * The wall section is shown only when it has at least one record. The records reach the
     * adapter before scrollWall computes a position. updateAwardView runs in both cases.
     */
    private void setupContentView() {
        if (wall != null && wall.getRecords() != null && wall.getRecords().size() > 0) {
            salaryChengjiu.setVisibility(View.VISIBLE);
            wallAdapter.setRecords((ArrayList<CFWageWallRecord>) wall.getRecords());
            scrollWall();
        } else {
            salaryChengjiu.setVisibility(View.GONE);
        }
        updateAwardView();
    }

    /**
     * Does nothing at all when schedule is null, so categoryMode, the banner and the title bar
     * keep their previous state.
     */
    private void showSchedule() {
        if (schedule != null) {
            BankIconLoader.getInstance().loadIcon(this, bankIcon, schedule.getBankName());
            bankInfo.setText(schedule.getBankName() + "(" + schedule.getBankCardNoTail() + ")");
            detailDay.setText("每月" + schedule.getDayOfMonth() + "日");
            detailMoney.setText("存入" + NumberUtil.getDisplayNumberFraction2(schedule.getOrderAmount()) + "元");
            salaryTimeText.setText("下次执行时间：" + dateFormat.format(new Date(schedule.getExecDate())));
            allMoney.setText(NumberUtil.getDisplayNumberFraction2(totalAmount) + "元");
            if (wall != null) {
                chengjiuTextLeft.setText(wall.getTip());
                if (wall.isHasRecieve()) {
                    chengjiuTextRight.setVisibility(View.VISIBLE);
                } else {
                    chengjiuTextRight.setVisibility(View.GONE);
                }
            }
            // For statuses 2 and 3 the right title text is emptied and made unclickable. The other
            // branches set the edit label and register this activity as its listener, which
            // onClick compares against.
            if (planStatus == 2) {
                top_hint_category.setVisibility(View.VISIBLE);
                top_hint.setText("由于您所选的工资卡已解绑，此计划自动终止");
                getTitleBar().getRightText().setText("");
                getTitleBar().getRightText().setClickable(false);
            } else if (planStatus == 3) {
                top_hint_category.setVisibility(View.VISIBLE);
                top_hint.setText("此计划已连续三个月执行失败，已自动终止");
                getTitleBar().getRightText().setText("");
                getTitleBar().getRightText().setClickable(false);
            } else if (planStatus == 5) {
                top_hint_category.setVisibility(View.VISIBLE);
                top_hint.setText("本期执行失败，若连续三个月失败则计划自动终止");
                getTitleBar().setRightText("编辑");
                getTitleBar().getRightText().setOnClickListener(this);
                // showFailHint may show a one-time dialog. updateTopHint then hides the banner
                // again if the user already closed it for this account, schedule and count.
                showFailHint();
                updateTopHint();
            } else {
                top_hint_category.setVisibility(View.GONE);
                getTitleBar().setRightText("编辑");
                getTitleBar().getRightText().setOnClickListener(this);
            }

            // Terminated plans swap the next-run row for the text area, and the resulting
            // categoryMode drives bindRecords and scrollWall afterwards.
            if (planStatus == 2 || planStatus == 3) {
                text_category.setVisibility(View.VISIBLE);
                salaryTimeCategory.setVisibility(View.GONE);
                categoryMode = true;
            } else {
                text_category.setVisibility(View.GONE);
                salaryTimeCategory.setVisibility(View.VISIBLE);
                categoryMode = false;
            }

            if (planStatus == 5) {
                top_hint_close.setVisibility(View.VISIBLE);
            } else {
                top_hint_close.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Category mode jumps to the last wall item. Otherwise the first record whose exec month
     * equals the wall's current month becomes the target, or 0 if none matches. For example, with
     * 12 records, a match at index 8 and items 0 to 3 visible, the off-screen branch runs and
     * ScrollListener completes the alignment.
     */
    private void scrollWall() {
        if (categoryMode) {
            if (wall != null && wall.getRecords() != null && wall.getRecords().size() > 0) {
                recyclerView.scrollToPosition(wall.getRecords().size() - 1);
            }
        } else {
            if (wall != null && wall.getRecords() != null && wall.getRecords().size() > 0) {
                // 从前往后判断
                targetPosition = 0;
                for (int i = 0; i < wall.getRecords().size(); i++) {
                    if (wall.getCurrMonth() != null && wall.getRecords().get(i) != null && wall.getCurrMonth().equals(wall.getRecords().get(i).getExecMonth())) {
                        targetPosition = i;
                        break;
                    }
                }
                // Target 0, meaning the first item or no match, just scrolls to the start without
                // the padding offset.
                if (targetPosition != 0) {
                    int firstitem = layoutManager.findFirstVisibleItemPosition();
                    int lastitem = layoutManager.findLastVisibleItemPosition();
                    // A target at or before the first visible item is scrolled into view at the
                    // left edge, then offset by the padding.
                    if (targetPosition <= firstitem) {
                        recyclerView.scrollToPosition(targetPosition);
                        recyclerView.scrollBy(-(int) getResources().getDimension(R.dimen.common_padding_left_right), 0);
                    } else if (targetPosition <= lastitem) {
                        int top = recyclerView.getChildAt(targetPosition - firstitem).getLeft();
                        recyclerView.scrollBy(top, 0);
                        recyclerView.scrollBy(-(int) getResources().getDimension(R.dimen.common_padding_left_right), 0);
                    } else {
                        recyclerView.scrollToPosition(targetPosition);
                        // Only the first off-screen jump is padded here. Later alignment relies on
                        // ScrollListener via needScrollAdjust.
                        if (firstScroll) {
                            firstScroll = false;
                            recyclerView.scrollBy(-(int) getResources().getDimension(R.dimen.common_padding_left_right), 0);
                        }
                        needScrollAdjust = true;
                    }
                } else {
                    recyclerView.scrollToPosition(targetPosition);
                }
            }
        }
    }

    /**
     * The label gets the award wall's month count when one exists. The panel is visible only while
     * the wall reports a reward to receive. The first time, it expands after a 500 ms delay, and
     * later calls just show it.
     */
    private void updateAwardView() {
        if (wall != null) {
            if (wall.getAwardWall() != null)
                animationText.setText(wall.getAwardWall().getContMonth() + "个月");
            if (wall.isHasRecieve() && animationPending) {
                animationPending = false;
                animationCategory.setVisibility(View.VISIBLE);
                animationCategory.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playExpandAnimation();
                    }
                }, 500);
            } else if (wall.isHasRecieve()) {
                animationCategory.setVisibility(View.VISIBLE);
            } else {
                animationCategory.setVisibility(View.GONE);
            }
        } else {
            animationCategory.setVisibility(View.GONE);
        }
    }

    private void playExpandAnimation() {
        // The height animates from 0 to 465/1080 of the screen width using integer math. For
        // example, a 1080 px screen gives 465 px and a 720 px screen gives 310 px.
        ValueAnimator va = ValueAnimator.ofInt(0, DeviceInfo.getScreenWidth(this) * 465 / 1080);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                // Each frame writes the height into the existing layout params, and requestLayout
                // makes it take effect.
                animationCategory.getLayoutParams().height = currentValue;
                animationCategory.requestLayout();
            }
        });
        va.setTarget(animationCategory);
        va.setDuration(600);
        va.start();
    }

    /**
     * Applies only when the newest record, index 0, has a failure reason. A reason containing the
     * auto-transfer phrase gets the two-button hint, and any other reason gets the plain one.
     */
    private void showFailHint() {
        if (schedule != null && records != null && records.size() > 0 && records.get(0) != null && records.get(0).getFailReason() != null) {
            if (records.get(0).getFailReason().contains("自动转入")) {
                showAutoTransferHint(schedule.getAccountId(), schedule.getScheduleId(), schedule.getCount());
            } else {
                showNotAutoHint(schedule.getAccountId(), schedule.getScheduleId(), schedule.getCount());
            }
        }
    }

    /**
     * The key combines account, schedule and count, so closing the banner hides it only for that
     * failure period. An unsaved key defaults to showing it.
     */
    private void updateTopHint() {
        if (schedule != null) {
            topHintKey = "tophint-" + schedule.getAccountId() + "-" + schedule.getScheduleId() + "-" + schedule.getCount();
            if (UserPreferences.getInstance().getBoolean(topHintKey, true)) {
                top_hint_category.setVisibility(View.VISIBLE);
            } else {
                top_hint_category.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the banner at once and persists the choice under the key from updateTopHint.
     */
    private void hideTopHint() {
        top_hint_category.setVisibility(View.GONE);
        if (TextUtils.isEmpty(topHintKey)) return;
        UserPreferences.getInstance().save(topHintKey, false);
    }

    /**
     * Always hands the adapter a non-null list together with the current categoryMode, then
     * refreshes the list.
     */
    private void bindRecords() {
        if (records == null) {
            records = new ArrayList<>();
        }
        recordAdapter.setData(records, categoryMode);
        recordAdapter.notifyDataSetChanged();
    }

    /**
     * Registers this activity for pull-to-refresh, which calls onRefresh, and makes sure no
     * spinner is running at start.
     */
    private void setupRefresh() {
        refreshView.setRefreshEnabled(true);
        refreshView.setRefreshListener(this, 0);
        refreshView.stopRefresh();
    }

    /**
     * Inflates the header without a parent, looks up all its views, hides jinkuIcon, and routes
     * wall, reward and seeJinku clicks to wallClickListener or onClick.
     */
    private void initHeaderViews() {
        headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_salary_detail_header, null);
        salaryTimeText = (TextView) headerView.findViewById(R.id.salary_time);
        salaryTimeCategory = (LinearLayout) headerView.findViewById(R.id.salary_time_category);
        bankIcon = (ImageView) headerView.findViewById(R.id.bank_icon);
        bankInfo = (TextView) headerView.findViewById(R.id.bank_info);
        detailDay = (TextView) headerView.findViewById(R.id.detail_day);
        detailMoney = (AutoResizeTextView) headerView.findViewById(R.id.detail_money);
        jinkuIcon = (ImageView) headerView.findViewById(R.id.jinku_icon);
        monthCategory = (LinearLayout) headerView.findViewById(R.id.month_category);
        seeJinku = (TextView) headerView.findViewById(R.id.see_jinku);
        allMoney = (TextView) headerView.findViewById(R.id.all_money);
        salaryChengjiu = (LinearLayout) headerView.findViewById(R.id.salary_chengjiu);
        myChengjiu = (RelativeLayout) headerView.findViewById(R.id.my_chengjiu);
        recyclerView = (RecyclerView) headerView.findViewById(R.id.recyclerview);
        chengjiuTextLeft = (TextView) headerView.findViewById(R.id.chengjiu_text_left);
        chengjiuTextRight = (TextView) headerView.findViewById(R.id.chengjiu_text_right);
        animationCategory = (RelativeLayout) headerView.findViewById(R.id.animation_category);
        animationBtn = (ImageView) headerView.findViewById(R.id.animation_btn);
        animationText = (TextView) headerView.findViewById(R.id.animation_text);

        jinkuIcon.setVisibility(View.GONE);
        myChengjiu.setOnClickListener(wallClickListener);
        chengjiuTextRight.setOnClickListener(this);
        seeJinku.setOnClickListener(this);
        animationBtn.setOnClickListener(this);
        list_salary.addHeaderView(headerView);
    }

    /**
     * The retry action calls requestDetail directly. requesting was already cleared by the failed
     * response, so the retry goes through and shows the loading dialog.
     */
    private void showNetError(final CFWageDetailInfoResponse response) {
        updateEmptyView(response.getRetdesc(), R.drawable.blank_net);
        showEmptyStateWithAction(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDetail();
            }
        });
    }

    /**
     * A pull counts as a reload, so a failure keeps the current content.
     */
    @Override
    public void onRefresh(RefreshableView view) {
        forceReload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (returnFromWeb) {
            returnFromWeb = false;
            forceReload();
        }
    }

    /**
     * Marks the next response as a reload before requesting. If a request is already pending, the
     * flag still affects that pending response.
     */
    private void forceReload() {
        reloading = true;
        requestDetail();
    }

    @OnClick({R.id.animation_btn, R.id.chengjiu_text_right, R.id.left_purse_item, R.id.text_left, R.id.top_hint_close, R.id.set_salary_left})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The title bar's edit text is not bound through @OnClick. showSchedule registers this
        // activity as its listener only when the plan can still be edited.
        if (view == getTitleBar().getRightText()) {
            // 编辑按钮
            if (actionDialog == null) {
                buildActionDialog();
            }
            actionDialog.show();
        } else if (view == text_left) {
            openEditPage(false);
        } else if (view == getTitleBar().getLeftImageView()) {
            onBackPressed();
        } else if (view == seeJinku) {
            startActivity(new Intent(this, JinkuActivity.class));
        } else if (view == top_hint_close) {
            hideTopHint();
        } else if (view == chengjiuTextRight || view == animationBtn) {
            receiveReward();
        }
    }

    /**
     * On success it reloads first, so the wall no longer offers the reward, then shows the award
     * dialog if data is present. Any failure shows a fixed message.
     */
    private void receiveReward() {
        MobileAnalysis.onEvent("cl_salary_receive_reward");
        // 领取奖励
        showLoading();
        CFProductService.getInstance().wagePlanAward(scheduleId, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleAwardResponse((CFWagePlanAwardInfoResponse) response);
            }

            public void handleAwardResponse(CFWagePlanAwardInfoResponse response) {
                dismissLoading();

                if (response.isSuccess()) {
                    forceReload();
                    if (response.getData() != null)
                        showRewardDialog(response.getData().getAwardAmount(), response.getData().getTip());
                } else {
                    showAlertMessage("领取失败");
                }
            }
        });
    }

    private void showRewardDialog(double awardAmount, String tip) {
        SalaryRewardDialog dialog = new SalaryRewardDialog(this);
        dialog.setRewardMoney(awardAmount);
        dialog.setRewardTitle(tip);
        // Exceptions from show are caught and printed, so the screen continues.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Modify mode sends the current id. New mode sends 0 and isNew true. Both use code 100, and a
     * RESULT_OK closes this screen.
     */
    private void openEditPage(boolean modify) {
        Intent intent = new Intent(this, SalarySetActivity.class);
        intent.putExtra("isModify", modify);
        intent.putExtra("scheduleId", modify ? scheduleId : 0L);
        intent.putExtra("isNew", !modify);
        startActivityForResult(intent, 100);
    }

    /**
     * The bottom button dismisses this dialog before opening the password page, so the two do not
     * overlap.
     */
    private void showDeleteDialog() {
        final SalaryLeftDialog dialog = new SalaryLeftDialog(this);
        try {
            dialog.setBottomClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    openDeletePwd();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same code 100 as editing, so a confirmed deletion also closes this screen.
     */
    private void openDeletePwd() {
        Intent intent = new Intent(this, SalaryDetailDeletePwdActivity.class);
        intent.putExtra("scheduleId", scheduleId);
        startActivityForResult(intent, 100);
    }

    /**
     * 1001 is the login result, where cancelling closes the screen. 100 is edit or delete, where
     * success closes it. 101 is manual transfer, where success reloads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001) {        // 登录
            if (resultCode == Activity.RESULT_OK) {
                requestDetail();
            } else {
                finish();
            }
        } else if (requestCode == 100) {    // 修改或删除计划
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        } else if (requestCode == 101) {    // 手动转入成功
            if (resultCode == Activity.RESULT_OK) {
                forceReload();
            }
        }
    }

    /**
     * Screens opened with fromIndex go to the user page instead of just finishing.
     */
    @Override
    public void onBackPressed() {
        if (fromIndex) {
            openUserPage();
        } else {
            finish();
        }
    }

    /**
     * Shown at most once per account, schedule and count. The flag is saved before the dialog
     * appears, so dismissing it never brings it back. An empty account or non-positive id skips
     * it.
     */
    private void showNotAutoHint(final String accountId, final long scheduleId, final int count) {
        if (TextUtils.isEmpty(accountId) || scheduleId <= 0) return;
        String key = "notauto-" + accountId + "-" + scheduleId + "-" + count;
        if (UserPreferences.getInstance().getBoolean(key, true)) {
            UserPreferences.getInstance().save(key, false);
        } else {
            return;
        }
        showConfirmDialog("", "金主您好，您本期的工资理财计划执行失败，若连续三个月失败则计划自动终止。您可点击右上角“编辑”按钮修改计划。", "我知道了");
    }

    /**
     * Same one-time rule as showNotAutoHint, but with its own key prefix, so the two hints are
     * tracked separately. The confirm button opens JinkuAutoActivity and the other button does
     * nothing.
     */
    private void showAutoTransferHint(final String accountId, final long scheduleId, final int count) {
        if (TextUtils.isEmpty(accountId) || scheduleId <= 0) return;
        String key = "auto-" + accountId + "-" + scheduleId + "-" + count;
        if (UserPreferences.getInstance().getBoolean(key, true)) {
            UserPreferences.getInstance().save(key, false);
        } else {
            return;
        }
        DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        DialogInterface.OnClickListener go = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(activity, JinkuAutoActivity.class);
                startActivity(intent);
            }
        };
        showDialogWithTwoButtons("", "金主您好，由于您已关闭余额自动转入金库功能，您本期的工资理财计划执行失败，若连续三个月失败则计划自动终止。", "去开启", go, "我知道了", cancel);
    }

    /**
     * Three rows: top opens the edit page in modify mode, center goes to the delete confirmation,
     * and bottom is cancel.
     */
    private void buildActionDialog() {
        actionDialog = new BankCardDialog.Builder(this)
                .setBottomText("取消").setBottomTextColor(R.color.text_color_blue_selected)
                .setCenterText("删除计划").setCenterTextColor(R.color.a3_red)
                .setCenterClickListener(new BankCardDialog.CenterClickListener() {
                    @Override
                    public void onCenterClick(@NonNull BankCardDialog dialog) {
                        showDeleteDialog();
                    }
                })
                .setTopText("修改计划").setTopTextColor(R.color.text_color_blue_selected)
                .setTopClickListener(new BankCardDialog.TopClickListener() {
                    @Override
                    public void onTopClick(@NonNull BankCardDialog dialog) {
                        openEditPage(true);
                    }
                })
                .create();
    }


}
