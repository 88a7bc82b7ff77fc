/*
 * Shows a paged list of redemption records for the order named in the intent, with pull-to-refresh
 * and loading of the next page when the list reaches its end. loadRecords sends a request for the
 * current page. The static callback appends the returned page, stores the total count, advances
 * the page index and calls refreshList, which pushes the records into the adapter and sets up the
 * footer. All three share the loading flag: loadRecords sets it and the callback clears it, so
 * loadRecords starts no request while one is pending and refreshList acts only after that.
 */
package com.galmerex.android.biz.mine.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.RefreshableView.RefreshListener;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.model.CFYMRedeemListResult;
import com.galmerex.android.service.response.CFYMRedeemListResponse;

import java.util.ArrayList;

import unnamed.ApiManager;
import com.galmerex.android.biz.mine.adapter.OutRecordAdapter;
import unnamed.RedeemListRequest;
import com.galmerex.android.app.UserSessionManager;

public class OutRecordActivity extends BaseActivity implements AbsListView.OnScrollListener, RefreshListener {

    @Bind(R.id.out_record_list)
    ListView out_record_list;

    @Bind(R.id.refresh)
    RefreshableView refresh;

    private OutRecordAdapter adapter;
    /**
     * True while a page request is in flight; while set, new loads are dropped and refreshList
     * does nothing.
     */
    boolean loading = false;
    private LinearLayout footer;
    private TextView loadingText;
    private ImageView loadingFrame;
    private String orderId;
    /**
     * Set once the list holds more rows than fit on screen and never reset; decides whether the
     * end-of-list footer is shown.
     */
    private boolean scrolled = false;
    /**
     * 1-based page to request next; reset to 1 on refresh and increased by the callback after each
     * page with a result list.
     */
    int pageIndex;
    ArrayList<CFYMRedeemListResult> records = new ArrayList<>();
    private int pageSize = 15;
    /**
     * Total record count reported by the server; compared with records.size() to decide whether
     * pages remain.
     */
    double totalCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_out_record;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("领取记录");
        titleBar.bindBackButton();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();
    }

    private void initViews() {
        refresh.setRefreshEnabled(true);
        refresh.setRefreshListener(this, 1);
        out_record_list.setOnScrollListener(this);
        footer = (LinearLayout) View.inflate(this, R.layout.loading_tiem, null);
        loadingText = (TextView) footer.findViewById(R.id.loading);
        loadingFrame = (ImageView) footer.findViewById(R.id.loading_frame);
        // Added before setAdapter, which older Android versions require for footers; false makes
        // the footer unselectable, and refreshList later removes and re-adds it.
        out_record_list.addFooterView(footer, null, false);
        adapter = new OutRecordAdapter(this);
        out_record_list.setAdapter(adapter);
        readOrderId();
        loadRecords(true);
    }

    private void readOrderId() {
        orderId = getIntent().getStringExtra("orderId");
    }

    private void loadRecords(boolean needRefresh) {
        // A request is already running, so this call sends nothing and only stops the refresh
        // indicator.
        if (loading) {
            refresh.stopRefresh();
        } else {
            loading = true;
            showLoading();
            // A refresh restarts at page 1 and empties the collected records before the request
            // goes out.
            if (needRefresh) {
                pageIndex = 1;
                records.clear();
            }
            RedeemListRequest request = new RedeemListRequest(orderId, pageSize, pageIndex,
                    UserSessionManager.getInstance().getAccountId2(), UserSessionManager.getInstance().getToken());
            ApiManager.getInstance().send(request, new OutRecordLoadCallback(this));
        }
    }

    final void refreshList() {
        if (!loading) {
            refresh.stopRefresh();
            adapter.setRecords(records);
            adapter.notifyDataSetChanged();
            out_record_list.removeFooterView(footer);
            // The footer shows the spinner while pages remain, shows the end text only if the list
            // has been scrolled, and is left off otherwise.
            if (hasMoreRecords()) {
                out_record_list.addFooterView(footer, null, false);
                loadingFrame.setVisibility(View.VISIBLE);
                ((AnimationDrawable) loadingFrame.getDrawable()).start();
                loadingText.setText("正在努力加载中…");
            } else if (scrolled) {
                out_record_list.addFooterView(footer, null, false);
                loadingFrame.setVisibility(View.GONE);
                AnimationDrawable animation = (AnimationDrawable) loadingFrame.getDrawable();
                animation.selectDrawable(0);
                animation.stop();
                loadingText.setText("没有更多啦~");
            }
            refresh.postInvalidate();
        }
    }

    private boolean hasMoreRecords() {
        // Example: with totalCount 40 and pageSize 15, pages bring 15, 30 then 40 records, and the
        // third ends paging; an empty list also counts as having no more.
        return records.size() != 0 && records.size() < totalCount;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        records.clear();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > visibleItemCount && !scrolled) {
            scrolled = true;
        }

        // load the next page once the list reaches its end
        if (unnamed.ListScrollHelper.isAtBottom(view)) {
            // isAtBottom can be true on many scroll events in a row; repeats are dropped by the
            // loading check in loadRecords.
            if (hasMoreRecords()) {
                loadRecords(false);
            }
        }
    }

    @Override
    public void onRefresh(RefreshableView view) {
        if (!loading) {
            loadRecords(true);
        } else {
            view.stopRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1; if a load is still running, loadRecords drops this
        // call.
        loadRecords(true);
    }

    /**
     * 一页领取记录返回：追加到列表并翻到下一页，然后刷新列表。
     */
    static class OutRecordLoadCallback implements CFBaseService.CFServiceListener<CFYMRedeemListResponse> {
        private final OutRecordActivity activity;

        OutRecordLoadCallback(OutRecordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRequestComplete(CFYMRedeemListResponse response) {
            activity.loading = false;
            activity.dismissLoading();
            // A successful response with a null result list leaves records, totalCount and
            // pageIndex unchanged; a failed one shows the server's message.
            if (response.isSuccess() && response.getData() != null) {
                ArrayList<CFYMRedeemListResult> list = (ArrayList<CFYMRedeemListResult>) response.getData().getResult();
                if (list != null) {
                    activity.records.addAll(list);
                    activity.totalCount = response.getData().getTotalCount();
                    activity.pageIndex++;
                }
            } else {
                activity.showAlertMessage(response.getRetdesc());
            }
            // Runs on every outcome, after loading was cleared above, so the refresh indicator
            // stops and the footer matches the records.
            activity.refreshList();
        }
    }
}
