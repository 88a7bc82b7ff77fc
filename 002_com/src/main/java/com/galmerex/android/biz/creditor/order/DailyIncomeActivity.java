/*
 * Shows a paged list of daily earnings for one order, with a header total, and a drop-down opened
 * from the title that switches between two earning ranges. initData builds the header, loading
 * footer, empty-state views and adapter, then reads the order id and product type from the Intent
 * and requests page 1. setupLayout sends each page request; its callback fills incomeList,
 * advances pageIndex, refreshes the header and adapter, and uses totalRecord and totalPage to
 * decide whether the loading footer stays. Reaching the bottom while hasMore is set requests the
 * next page, and picking a drop-down item restarts at page 1 with a new selectedType. The loading
 * flag and the requestSeq counter keep one request counted as pending and drop answers from
 * requests that a later one has replaced.
 */
package com.galmerex.android.biz.creditor.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.mine.adapter.DailyIncomeAdapter;
import com.galmerex.android.common.model.reference.CFDailyEarningDetailRef;
import com.galmerex.android.common.model.reference.CFDailyEarningListRef;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.DropDownSelectView;
import com.galmerex.android.common.widget.view.NumberTextView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFInsuranceService;
import com.galmerex.android.service.model.CFDailyEarningList;
import com.galmerex.android.service.param.CFDailyEarningListParam;
import com.galmerex.android.service.response.CFDailyEarningListResponse;

import java.util.ArrayList;

import unnamed.ListScrollHelper;

/**
 * 每日收益记录
 */
@SuppressLint("InflateParams")
public class DailyIncomeActivity extends BaseActivity {

    // view's Variable
    @Bind(R.id.income_listview)
    ListView listview_income;
    /**
     * These header views are inflated in injectViews rather than bound, because the header layout
     * is not part of the activity layout until it is added to the list.
     */
    LinearLayout headerLayout;
    NumberTextView incomeSumNum;
    TextView incomeNameText;
    @Bind(R.id.dropDownSelectView)
    DropDownSelectView dropDownSelectView;

    // others' Variable
    private String orderId, alreadyInterest;

    /**
     * selectedType is 1 for earned income and 2 for the last month and is sent with every request;
     * pageIndex is the next page to ask for, starting at 1.
     */
    private int productType, selectedType, pageIndex;
    private int investType;

    /**
     * totalRecord comes from each successful response and is compared with incomeList's size to
     * decide whether more pages remain.
     */
    private double totalRecord;
    private double maxInterest;
    private DailyIncomeAdapter adapter;
    private LinearLayout loadingFooter;
    private TextView loadingText;
    private TextView emptyText;
    private ImageView emptyImage;

    /**
     * Positions match the item listener: 0 is earned income, 1 the last month; the title text is
     * taken from this array by position.
     */
    private final String[] dropDownItems = {"已获收益", "近一月收益"};

    // model's Variable
    private ArrayList<CFDailyEarningDetailRef> incomeList = new ArrayList<CFDailyEarningDetailRef>();

    /**
     * hasMore gates scroll-triggered loading and is only recomputed after a successful response.
     */
    private boolean hasMore = false;
    /**
     * Large initial bound, replaced by data.getTotalPage() on each successful response.
     */
    private int totalPage = 100000;// 最大页数
    // 加载标识
    private boolean loading = false;
    // 当前请求序号
    private int requestSeq = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daily_income;

    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.bindBackButton();
        titleBar.getRightImage().setBackgroundResource(R.drawable.bg_blue_titlebar);
        Drawable arrowDown = getResources().getDrawable(R.drawable.arrow_down);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
        // first set to its minimum size.
        arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
        titleBar.getTitleText().setCompoundDrawables(null, null, arrowDown, null);
        titleBar.getTitleText().setCompoundDrawablePadding(Tools.getPixelByDip(this, 4));
        // Clicks on the title text and on the whole bar both reach onClick below, which toggles or
        // hides the drop-down.
        titleBar.setTitleClick(this);
        titleBar.setOnClickListener(this);
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Order matters: initLayout and injectViews need the bound views, the footer and adapter
        // come before the first request, and readExtras reads the extras and starts loading last.
        initLayout();
        injectViews();
        initList();
        readExtras();
    }

    private void injectViews() {
        LayoutInflater inflater = LayoutInflater.from(this);
        headerLayout = (LinearLayout) inflater.inflate(R.layout.include_daily_income_head, null);
        incomeSumNum = (NumberTextView) headerLayout.findViewById(R.id.income_sum_num);
        incomeNameText = (TextView) headerLayout.findViewById(R.id.income_name);
        // The header is added here, before initList calls setAdapter, which older ListView
        // versions require for header views.
        listview_income.addHeaderView(headerLayout);
    }

    private void initLayout() {
        // 设置数据
        dropDownSelectView.setSelectItems(dropDownItems);
        // Swaps the title arrow to point up while the drop-down is open and back down when it
        // closes.
        dropDownSelectView.setDropDownSelectListener(new DropDownSelectView.DropDownListener() {

            @Override
            public void onShow() {
                Drawable arrowUp = getResources().getDrawable(R.drawable.arrow_up);
                arrowUp.setBounds(0, 0, arrowUp.getMinimumWidth(), arrowUp.getMinimumHeight());
                getTitleBar().getTitleText().setCompoundDrawables(null, null, arrowUp, null);
            }

            @Override
            public void onHide() {
                Drawable arrowDown = getResources().getDrawable(R.drawable.arrow_down);
                arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
                getTitleBar().getTitleText().setCompoundDrawables(null, null, arrowDown, null);
            }
        });
        dropDownSelectView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                case 0:
                    incomeNameText.setText("已获收益(元)");
                    selectedType = 1;
                    break;
                case 1:
                    incomeNameText.setText("近一月收益(元)");
                    selectedType = 2;
                    break;
                default:
                    break;
                }
                getTitleBar().setTitleText(dropDownItems[position]);
                // Resetting pageIndex and clearing loading lets the new selection's page 1 request
                // go out even while an earlier request is pending; that earlier answer is then
                // dropped by the sequence check in the callback.
                pageIndex = 1;
                loading = false;
                listview_income.setSelection(0);
                setupLayout();
            }
        });
    }

    private void setupLayout() {
        // Guards against overlapping requests, since onScroll fires repeatedly at the bottom. The
        // flag is cleared when the response arrives or the selection changes, so a request that
        // never answers blocks every later page load until then.
        if (loading) {
            return;
        }
        loading = true;
        // seq records this request's number, e.g. the first request gets 1; if a selection change
        // sends another before it answers, requestSeq becomes 2, so the first callback sees 1 != 2
        // and returns without touching state.
        final int seq = ++requestSeq;
        // Asks for page pageIndex at 15 entries per page for the current range, order and product
        // type.
        CFDailyEarningListParam param = new CFDailyEarningListParam(selectedType, orderId, pageIndex, 15,
                productType);
        CFInsuranceService.getInstance().getDailyEarningList(param, new CFBaseService.CFServiceListener() {

            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleResponse((CFDailyEarningListResponse) response);
            }

            public void handleResponse(CFDailyEarningListResponse response) {
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                if (response.isSuccess()) {
                    hideEmptyState();
                    CFDailyEarningList data = response.getData();
                    investType = data.getInvestType();
                    maxInterest = data.getMaxInterest();
                    CFDailyEarningListRef ref = new CFDailyEarningListRef(data, maxInterest);
                    ArrayList<CFDailyEarningDetailRef> list = (ArrayList<CFDailyEarningDetailRef>) ref
                            .getDayFundListRef();
                    alreadyInterest = ref.getAlreadyInterestRef();
                    totalRecord = ref.getInvestList().getTotalRecord();
                    // Page 1 replaces the list, so switching ranges never mixes old rows with new
                    // ones; later pages append.
                    if (pageIndex == 1) {
                        incomeList.clear();
                    }
                    totalPage = data.getTotalPage();
                    // Rows are added and pageIndex advances only while it is within totalPage,
                    // e.g. totalPage 3 and pageIndex 3: rows added, pageIndex becomes 4, and 4 > 3
                    // ends paging below.
                    if (pageIndex <= totalPage) {
                        pageIndex++;
                        incomeList.addAll(list);
                    }
                    updateHeader(data.getTimestamp());
                    // 加载框消失
                    listview_income.removeFooterView(loadingFooter);
                    // With totalRecord 40 and 15 per page: after page 2 the list holds 30 < 40 and
                    // pageIndex 3 <= 3, so the footer returns; after page 3 it holds 40 >= 40 and
                    // hasMore turns false.
                    if (incomeList.size() >= totalRecord || pageIndex > totalPage) {
                        hasMore = false;
                    } else {
                        hasMore = true;
                        // Because the footer is always removed just above, it is present at most
                        // once; passing false makes it unselectable in the list.
                        listview_income.addFooterView(loadingFooter, null, false);
                        loadingText.setText(getResources().getString(R.string.loading));
                    }
                } else {
                    // On failure with rows already shown, the rows stay and only the error text
                    // goes to emptyText; with no rows, the empty state offers a retry that
                    // requests the same pageIndex again.
                    if (incomeList != null && incomeList.size() > 0) {
                        hideEmptyState();
                        emptyText.setText(response.getRetdesc());
                        return;
                    }
                    showEmptyState(response.getRetdesc(), R.drawable.blank_net);
                    showEmptyStateWithAction(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setupLayout();
                        }
                    });
                }
            }
        });
    }

    private void initList() {
        // The footer is added before setAdapter so it is in place before the first request; each
        // successful response removes it and re-adds it only while more pages remain.
        addLoadingFooter();
        setupContentView();
        adapter = new DailyIncomeAdapter(this, incomeList);
        listview_income.setAdapter(adapter);
        listview_income.setOnScrollListener(new AbsListView.OnScrollListener() {

            /** 滑动状态改变的时候调用 */
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            /** 滑动的时候会调用 */
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // 滑到列表底部时
                if (ListScrollHelper.isScrolledToBottom(view)) {
                    // 判断是否需要加载数据
                    if (hasMore) {
                        setupLayout();
                    }
                }
            }
        });
    }

    /**
     * Builds a centred column with an initially hidden image and a message text and adds it to the
     * list's parent; it is skipped when the list already has an empty view set.
     */
    private void setupContentView() {
        if (listview_income.getEmptyView() != null) {
            return;
        }

        LinearLayout emptyLL = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        emptyLL.setOrientation(LinearLayout.VERTICAL);
        emptyLL.setGravity(Gravity.CENTER);
        emptyLL.setLayoutParams(lp);

        /* 空数据图片 */
        LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        emptyImage = new ImageView(this);
        emptyImage.setLayoutParams(imageLp);
        emptyImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        emptyImage.setImageResource(R.drawable.blank_box);
        emptyLL.addView(emptyImage);
        emptyImage.setVisibility(View.GONE);

        /* 空数据提示文字 */
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textLp.setMargins(Tools.getPixelByDip(this, 20), 0, Tools.getPixelByDip(this, 20), 0);
        emptyText = new TextView(this);
        emptyText.setLayoutParams(textLp);
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        emptyText.setTextColor(getResources().getColor(R.color.b2_666));
        emptyText.setPadding(0, 20, 0, 0);
        emptyLL.addView(emptyText);

        ((ViewGroup) listview_income.getParent()).addView(emptyLL, lp);

    }

    private void updateHeader(long timestamp) {
        // The label is rebuilt from the current title text, so it follows the drop-down choice; a
        // total of "0.00" in the last-month range shows a no-income message, and every other case
        // clears the message.
        incomeNameText.setText(getTitleBar().getTitleText().getText() + "(元)");
        incomeSumNum.setText(alreadyInterest);
        if (alreadyInterest.equals("0.00")) {
            if (selectedType == 2) {
                emptyText.setText("近一月无收益哦~");
            } else {
                emptyText.setText("");
            }
        } else {
            emptyText.setText("");
        }

        refreshAdapter(timestamp);
    }

    private void refreshAdapter(long timestamp) {
        // The adapter receives the response timestamp and the same incomeList this activity fills,
        // after every successful response.
        adapter.setDate(timestamp);
        adapter.setItems(incomeList);
    }

    private void readExtras() {
        Intent it = getIntent();
        orderId = it.getStringExtra("orderId");
        // product_type defaults to -1 when the extra is absent, and the range starts at position 0
        // with selectedType 1.
        productType = it.getIntExtra("product_type", -1);// 产品类型
        selectedType = 1;
        getTitleBar().setTitleText(dropDownItems[0]);
        dropDownSelectView.setCurrentSelectedPosition(0);
        pageIndex = 1;
        setupLayout();
    }

    private void addLoadingFooter() {
        loadingFooter = (LinearLayout) View.inflate(this, R.layout.loading_tiem, null);
        loadingText = (TextView) loadingFooter.findViewById(R.id.loading);
        listview_income.addFooterView(loadingFooter, null, false);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // A click on the title text toggles the drop-down, and a click elsewhere on the bar only
        // hides it.
        if (view == getTitleBar().getTitleText()) {
            dropDownSelectView.toggle();
        } else if (view == getTitleBar()) {
            dropDownSelectView.hide();
        }
    }

}
