/*
 * Shows the paged list of redemption records for one order id and keeps it filled from
 * CFInsuranceService. loadRecords sends one page request at a time, guarded by the loading flag.
 * Its callback appends the results, advances pageIndex and calls setupLayout, which hands the
 * records to the adapter and rebuilds the footer. Scrolling to the bottom while hasMore() holds
 * fetches the next page, and pull-to-refresh or resuming the activity restarts from page 1.
 * records, pageIndex, totalCount and loading form the paging state that these methods share.
 */
package com.galmerex.android.biz.creditor.out;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.mine.adapter.OutRecordAdapter;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFInsuranceService;
import com.galmerex.android.service.model.CFYMRedeemListResult;
import com.galmerex.android.service.param.CFYMRedeemListParam;
import com.galmerex.android.service.response.CFYMRedeemListResponse;

import java.util.ArrayList;

import unnamed.ListScrollHelper;

public class OutRecordActivity extends BaseActivity implements AbsListView.OnScrollListener,RefreshableView.RefreshListener{

    @Bind(R.id.out_record_list)
    ListView out_record_list;
    @Bind(R.id.refresh)
    RefreshableView refresh;

    private OutRecordAdapter adapter;
    private ArrayList<CFYMRedeemListResult> records = new ArrayList<>();
    private LinearLayout footerView;
    private TextView footerText;
    /**
     * True from sending a request until its response arrives; loadRecords and onRefresh use it to
     * drop overlapping requests, and setupLayout does nothing while it is set.
     */
    private boolean loading = false;
    /**
     * 1-based number of the next page to request; reset to 1 on reload and increased by one after
     * each successful page with a non-null result list.
     */
    private int pageIndex;
    private int pageSize = 15;
    /**
     * Total record count from the last successful response; hasMore compares records.size()
     * against it.
     */
    private double totalCount;
    private String orderId;
    /**
     * Set once the list has held more items than fit on screen; only then does an exhausted list
     * show the end-of-list footer text.
     */
    private boolean scrolled = false;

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
        injectViews();
    }

    private void injectViews() {
        refresh.setRefreshEnabled(true);
        refresh.setRefreshListener(this,1);
        out_record_list.setOnScrollListener(this);
        footerView = (LinearLayout) View.inflate(this, R.layout.loading_tiem, null);
        footerText = (TextView) footerView.findViewById(R.id.loading);
        // The footer is not selectable and starts with the loading text; setupLayout later removes
        // it and adds it back as needed.
        out_record_list.addFooterView(footerView, null, false);
        adapter=new OutRecordAdapter(this);
        out_record_list.setAdapter(adapter);
        initLayout();
        loadRecords(true);
    }

    private void initLayout() {
        orderId=getIntent().getStringExtra("orderId");
    }

    /**
     * 获取领取记录
     */
    private void loadRecords(boolean reset) {
        // A call while a request is running only stops the refresh indicator, so repeated
        // bottom-of-list scroll events do not queue duplicate page requests.
        if(loading){
            refresh.stopRefresh();
        }else{
            loading = true;
            showLoading();
            // A reset drops all loaded rows and starts again at page 1 before the request goes
            // out.
            if (reset) {
                pageIndex = 1;
                records.clear();
            }
            CFYMRedeemListParam orderListParam=new CFYMRedeemListParam(orderId,pageIndex,pageSize);
            CFInsuranceService.getInstance().YMRedeemList(orderListParam, new CFBaseService.CFServiceListener() {
                @Override
                public void onRequestComplete(CFBaseResponse response) {
                    handleResponse((CFYMRedeemListResponse) response);
                }

                public void handleResponse(CFYMRedeemListResponse response) {
                    // Clearing loading first matters, because setupLayout returns without doing
                    // anything while loading is true.
                    loading = false;
                    dismissLoading();
                    if (response.isSuccess()) {
                        ArrayList<CFYMRedeemListResult> list = (ArrayList<CFYMRedeemListResult>) response.getData().getResult();
                        // A successful response with a null result list changes nothing here, not
                        // even pageIndex.
                        if (list != null) {
                            records.addAll(list);
                            totalCount = response.getData().getTotalCount();
                            pageIndex++;
                            setupLayout();
                        }
                    } else {
                        showAlertMessage(response.getRetdesc());
                        setupLayout();
                    }
                }
            });
        }
    }

    private void setupLayout() {
        if (!loading) {
            refresh.stopRefresh();
            adapter.setRecords(records);
            adapter.notifyDataSetChanged();
            // Removing the footer before any re-add keeps at most one copy attached to the list.
            out_record_list.removeFooterView(footerView);
            if(hasMore()){
                out_record_list.addFooterView(footerView, null, false);
                footerText.setText(getResources().getString(R.string.loading));
            }else{
                // With no more pages, the end text appears only if the list has scrolled; a short
                // list that fits on screen shows no footer at all.
                if(scrolled){
                    out_record_list.addFooterView(footerView, null, false);
                    footerText.setText("没有更多啦~");
                }
            }
            refresh.postInvalidate();
        }
    }

    /**
     * More pages exist while fewer records are held than totalCount: 30 held of 42 gives true, and
     * 42 of 42 gives false. An empty list always gives false, so the bottom-of-list trigger does
     * not fire before a first page arrives.
     */
    private boolean hasMore() {
        if(records.size()==0){
            return false;
        }else{
            if(records.size()<totalCount){
                return true;
            }else{
                return false;
            }

        }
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

        // totalItemCount includes the footer, so one footer row beyond the visible rows is enough
        // to mark the list as scrolled.
        if(totalItemCount > visibleItemCount){
            if(!scrolled){
                scrolled = true;
            }
        }
        // Reaching the bottom with pages left asks for the next page without a reset; the loading
        // guard in loadRecords absorbs the further onScroll calls that follow.
        if (ListScrollHelper.isAtBottom(view)) {
            if(hasMore()){
                loadRecords(false);
            }
        }
    }

    @Override
    public void onRefresh(RefreshableView view) {
        if(!loading){
            loadRecords(true);
        }else {
            view.stopRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1; if another load is still running, loadRecords only
        // stops the refresh indicator.
        loadRecords(true);
    }
}
