/*
 * Shows the transfer records of one order, named by the intent's "orderId" extra, in a
 * pull-to-refresh list. initData starts the first load, and pull-to-refresh and the empty view's
 * reload button call loadRecords again. Each successful load replaces the whole list with the
 * server's result rather than paging. The loading flag keeps at most one request in flight, and
 * hasData decides whether a failure shows the empty view or leaves the earlier list in place.
 */
package com.galmerex.android.biz.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.mine.adapter.TransferRecordAdapter;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFTransfeRecordDetail;
import com.galmerex.android.service.response.CFTransfeRecordInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class TransferRecordActivity extends BaseActivity implements RefreshableView.RefreshListener {
    @Bind(R.id.refreshview)RefreshableView mRefreshView;
    @Bind(R.id.emptyView)EmptyView emptyView;
    @Bind(R.id.list)ListView list;
    private TransferRecordAdapter adapter;
    /**
     * Read once in initData and passed unchanged to the request; it is null if the intent carried
     * no orderId extra.
     */
    private String orderId;
    private boolean loading;
    /**
     * Becomes true on the first successful response and never resets, so later failures keep
     * showing the last list instead of the empty view.
     */
    private boolean hasData = false;
    private  List<CFTransfeRecordDetail> records = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer_record;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.bindBackButton();
        titleBar.setTitleText("转让记录");
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mRefreshView.setRefreshEnabled(true);
        mRefreshView.setRefreshListener(this, 0);
        orderId = getIntent().getStringExtra("orderId");
        adapter = new TransferRecordAdapter(this);
        list.setAdapter(adapter);
        showLoading();
        loadRecords();
    }

    private void loadRecords() {
        // A refresh while a request is pending only stops the pull animation; the pending response
        // will still update the list.
        if(loading){
            mRefreshView.stopRefresh();
        }else{
            loading = true;
            CFProductService.getInstance().transfeRecord(orderId, new CFBaseService.CFServiceListener() {
                @Override
                public void onRequestComplete(CFBaseResponse response) {
                    handleResponse((CFTransfeRecordInfoResponse) response);
                }

                public void handleResponse(CFTransfeRecordInfoResponse response) {
                    // Cleared before refreshList runs, because refreshList does nothing unless
                    // loading is false.
                    loading = false;
                    dismissLoading();
                    if(response.isSuccess() && response.getData() != null){
                        hasData = true;
                        emptyView.setVisibility(View.GONE);
                        // The server list replaces records as a whole, and refreshList(true) then
                        // hands it to the adapter.
                        records = response.getData().getList();
                        refreshList(true);
                    }else{
                        // 第一次加载数据
                        if(!hasData) {
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setEmptyText(response.getRetdesc());
                            emptyView.setEmptyIcon(R.drawable.blank_net);
                            emptyView.showReloadButton(true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showLoading();
                                    loadRecords();
                                }
                            });
                        }
                        refreshList(false);
                    }

                }
            });
        }
    }
    /**
     * The hasData parameter shadows the field: true hands records to the adapter, while false only
     * stops the refresh indicator.
     */
    private void refreshList(boolean hasData){
        if(!loading){
            mRefreshView.stopRefresh();
            if(hasData){
                adapter.setRecords(records);
                adapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public void onRefresh(RefreshableView view) {
        loadRecords();
    }
}
