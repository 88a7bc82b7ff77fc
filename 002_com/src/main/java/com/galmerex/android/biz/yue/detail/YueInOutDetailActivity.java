/*
 * Shows a paged list of trade records, either "jinku" or balance records depending on the "type"
 * intent extra, with a title-bar drop-down whose selected index filters the request. setupTitleBar
 * fills titles and type. initDropDown and initList read titles, so the title bar must be set up
 * before initData runs. Every load goes through loadRecords: first display, login result,
 * pull-to-refresh, empty-view reload, filter change and scrolling to the bottom. Each request is
 * tagged with requestSeq, so only the latest response changes records, paging state and the
 * adapter. Without an active session the login screen opens first, and this screen finishes unless
 * login returns RESULT_OK.
 */
package com.galmerex.android.biz.yue.detail;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.util.AlertMessage;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.mine.adapter.YueDealRecordAdapter;
import com.galmerex.android.common.widget.refresh.LimaRefreshLayout;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.DropDownSelectView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFBalanceTradeRecord;
import com.galmerex.android.service.model.CFBalanceTradeRecordData;
import com.galmerex.android.service.param.CFBalanceTradeRecordParam;
import com.galmerex.android.service.response.CFBalanceTradeRecordResponse;

import java.util.ArrayList;
import java.util.List;

public class YueInOutDetailActivity extends BaseActivity implements LimaRefreshLayout.RefreshProxyListener,
        LimaRefreshLayout.ScrollProxyListener, LimaRefreshLayout.EmptyReloadProxyListener {

    @Bind(R.id.refreshView)
    LimaRefreshLayout refreshView;

    @Bind(R.id.dropDownSelectView)
    DropDownSelectView dropDownSelectView;

    /**
     * Taken from refreshView in initList and null before then.
     */
    ListView listView;

    /**
     * Payload of the most recent successful response.
     */
    private CFBalanceTradeRecordData tradeRecordData;
    private YueDealRecordAdapter adapter;

    /**
     * Grows across appended pages and is cleared only by a successful reload; the same list is
     * handed to the adapter.
     */
    List<CFBalanceTradeRecord> records = new ArrayList<>();

    /**
     * currentPage is the last page loaded successfully. Because both start at 1, canLoadMore is
     * false until a response raises totalPage. For example, after page 2 of 5, canLoadMore is true
     * and the next append asks for page 3.
     */
    private int totalPage = 1;
    private int currentPage = 1;

    private String[] titles;

    /**
     * Overwritten from the intent extra, so it is null when the extra is absent; that falls into
     * the balance branch because "jinku".equals(null) is false.
     */
    private String type = "";

    /**
     * Position in titles sent with every request: 0 for the first title, 1 for in, 2 for out.
     */
    private int selectedIndex;

    /**
     * loading stays true from a request until the latest response returns; loadedOnce decides how
     * a failure is shown; requestSeq marks the newest request.
     */
    private boolean loading = false;
    private boolean loadedOnce = false;
    private int requestSeq = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_yue_inout_detail;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        // Runs here because everything below it, and the later init steps, rely on titles and
        // type.
        setupTitleBar();

        titleBar.bindBackButton();

        titleBar.getRightImage().setBackgroundResource(R.drawable.bg_blue_titlebar);

        Drawable drawable = getResources().getDrawable(R.drawable.arrow_down);
        // setCompoundDrawables draws using the drawable's bounds, so they must be set or nothing
        // shows; the drop-down listener swaps this arrow up and back down.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleBar.getTitleText().setCompoundDrawables(null, null, drawable, null);
        titleBar.getTitleText().setCompoundDrawablePadding(Tools.getPixelByDip(this, 4));

        // Clicks on the title text and on the bar both reach onClick, which toggles or hides the
        // drop-down respectively.
        titleBar.setTitleClick(this);

        titleBar.setOnClickListener(this);
        
        return true;
    }

    private void setupTitleBar() {
        type = getIntent().getStringExtra("type");
        String firstTitle = "";
        String inTitle = "";
        String outTitle = "";
        if ("jinku".equals(type)) {
            firstTitle = "金库账单";

            inTitle = "转入";
            outTitle = "转出";

            setPageName("PV_Jinku");
        } else {
            firstTitle = "余额收支明细";
            
            inTitle = "收入";
            outTitle = "支出";

            setPageName("PV_Yue");
        }
        // Array order matches the drop-down positions and selectedIndex.
        titles = new String[] {firstTitle, inTitle, outTitle};
    }

    private void setupContentView() {
        refreshView.setRefreshEnabled(true);
        refreshView.setEmptyReloadProxyListener(this);
        refreshView.setScrollProxyListener(this);
        refreshView.setRefreshProxyListener(this, 1010);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setupContentView();

        initDropDown();

        initList();
    }

    /**
     * Resets to position 0 so the title text, drop-down highlight and request filter agree.
     */
    private void initList() {
        selectedIndex = 0;
        getTitleBar().setTitleText(titles[0]);
        dropDownSelectView.setCurrentSelectedPosition(0);

        listView = refreshView.getListView();
        listView.setDivider(getResources().getDrawable(R.color.common_line_color));
        listView.setDividerHeight(1);
        adapter = new YueDealRecordAdapter(this);
        listView.setAdapter(adapter);

        setupLayout();
    }

    public void setupLayout() {
        // With an active session, page 1 loads under a loading dialog. Otherwise login starts with
        // request code 4100, which onActivityResult handles.
        if (UserSessionManager.getInstance().isSessionActive()) {
            showLoading();
            loadRecords(true);
        } else {
            Intent login = new Intent(this, LoginActivity.class);
            startActivityForResult(login, 4100);
        }
    }

    private void initDropDown() {
        dropDownSelectView.setSelectItems(titles);
        dropDownSelectView.setDropDownSelectListener(new DropDownSelectView.DropDownListener() {
            @Override
            public void onShow() {
                Drawable drawable = getResources().getDrawable(R.drawable.arrow_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                getTitleBar().getTitleText().setCompoundDrawables(null, null, drawable, null);
            }

            @Override
            public void onHide() {
                Drawable drawable = getResources().getDrawable(R.drawable.arrow_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                getTitleBar().getTitleText().setCompoundDrawables(null, null, drawable, null);
            }
        });
        dropDownSelectView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before the refresh starts so the reload it leads to carries the new
                // filter.
                selectedIndex = position;
                getTitleBar().setTitleText(titles[position]);
                showLoading();
                refreshView.startRefresh();
            }
        });
    }

    /**
     * needClear=true reloads from page 1 and replaces the list; false appends the next page. A
     * reload made while loading replaces the running request, whose response is then ignored; an
     * append made while loading just ends the pull-to-refresh spinner.
     */
    private void loadRecords(final boolean needClear) {
        if (loading && !needClear) {
            refreshView.stopRefresh();
            return;
        }

        // hasMore comes from updateHasMore after each success, so appends stop on the last page.
        if (!needClear && !refreshView.getHasMore()) {
            return;
        }

        // The footer spinner shows only for appends; a reload uses the loading dialog or the pull
        // spinner.
        refreshView.getFooterView().setVisibility(needClear ? View.GONE : View.VISIBLE);

        // currentPage is updated only when the request succeeds.
        final int page = needClear ? 1 : (currentPage + 1);
        // Any later call bumps requestSeq, which makes this callback stale. Example: reload A gets
        // seq 1 and a filter change starts B with seq 2; when A returns, 1 != 2 and it is dropped,
        // and loading stays true until B arrives.
        final int seq = ++requestSeq;
        // 1 selects the vault ("jinku") records, 0 the balance records
        int t = "jinku".equals(type) ? 1 : 0;
        loading = true;
        // The adapter learns the record source before the data arrives.
        adapter.setDetailSource(t);
        CFBalanceTradeRecordParam param = new CFBalanceTradeRecordParam(page, 20, t, selectedIndex);
        CFProductService.getInstance().getBalanceTradeRecord(param , new CFBaseService.CFServiceListener() {
            
            @Override
            public void onRequestComplete(CFBaseResponse baseResponse) {
                handleResponse((CFBalanceTradeRecordResponse) baseResponse);
            }

            public void handleResponse(CFBalanceTradeRecordResponse response) {
                // Stale responses change nothing, not even the loading indicators, which belong to
                // the newer request.
                if (seq != requestSeq) {
                    return;
                }
                dismissLoading();
                loading = false;
                refreshView.stopRefresh();
                refreshView.getFooterView().setVisibility(View.GONE);
                if (response.isSuccess()) {
                    loadedOnce = true;
                    // Advanced only on success, so a failed append leaves currentPage alone and
                    // the next attempt requests the same page.
                    currentPage = page;
                    if (needClear) {
                        // Clearing happens here rather than at request time, so a failed reload
                        // keeps the old list on screen.
                        records.clear();
                    }
                    tradeRecordData = response.getData();
                    if (tradeRecordData != null) {
                        // With null data, totalPage keeps its previous value.
                        totalPage = tradeRecordData.getTotalPage();
                        if (tradeRecordData.getResult() != null && tradeRecordData.getResult().size() > 0) {
                            for (CFBalanceTradeRecord record : tradeRecordData.getResult()) {
                                records.add(record);
                            }
                        }
                    }

                    refreshView.updateHasMore(currentPage, totalPage);
                    updateList(needClear);

                    // A successful response can still leave the list empty, and then the empty
                    // view replaces it.
                    if (records.isEmpty()) {
                        refreshView.showEmptyView(R.drawable.blank_box, "暂无记录");
                    }
                } else {
                    // A failure before any success has nothing to show, so the message goes into
                    // the empty view, whose reload calls onReload. Later failures keep the list
                    // and show the message with AlertMessage.
                    if (!loadedOnce) {
                        refreshView.showEmptyView(R.drawable.blank_net, response.getRetdesc());
                    } else {
                        AlertMessage.show(YueInOutDetailActivity.this, response.getRetdesc());
                    }
                }
            }
        });
    }

    private void updateList(boolean needClear) {
        adapter.setRecords(records);
        adapter.notifyDataSetChanged();

        if (needClear) {
            // A reload scrolls back to the top; appends keep the scroll position.
            listView.setSelection(0);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == getTitleBar().getTitleText()) {
            dropDownSelectView.toggle();
        } else if (v == getTitleBar()) {
            dropDownSelectView.hide();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 4100 is the code setupLayout used to start login.
        if (requestCode == 4100) {
            if (resultCode == RESULT_OK) {
                showLoading();
                loadRecords(true);
                return;
            }
            // Any other result closes the screen, since records are only requested with a session.
            finish();
            return;
        }
        
    }

    @Override
    public void onRefresh(RefreshableView view) {
        loadRecords(true);
    }

    @Override
    public void onReload(View emptyView) {
        showLoading();
        loadRecords(true);
    }

    @Override
    public void onScrollToBottom() {
        loadRecords(false);
    }

    @Override
    public boolean canLoadMore() {
        // Paging is driven by the last response's totalPage.
        return currentPage < totalPage;
    }
}
