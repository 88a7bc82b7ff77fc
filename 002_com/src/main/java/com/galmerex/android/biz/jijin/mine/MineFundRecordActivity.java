/*
 * Lists the user's fund trade records ten per page in a PinnedHeaderListView with a fixed pinned
 * header and a spacer row. When no session is active, LoginActivity opens first, and any non-OK
 * result closes this screen. Every load goes through requestRecords. With clear true it restarts
 * from page 1, on first load, pull refresh or reload from the empty view. With clear false it asks
 * for the page after currentPage once the list reaches its end. The loading flag, currentPage and
 * totalPages are shared by these paths and change only in the response handler.
 */
package com.galmerex.android.biz.jijin.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.jijin.detail.JijinRecordDetailActivity;
import com.galmerex.android.biz.jijin.mine.adapter.MineFundRecordAdapter;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.common.adapter.BaseViewAdapter;
import com.galmerex.android.common.widget.refresh.LimaRefreshLayout;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.PinnedHeaderListView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFTradeRecordsData;
import com.galmerex.android.service.model.CFTradeRecordsInfo;
import com.galmerex.android.service.param.CFTradeRecordsParam;
import com.galmerex.android.service.response.CFTradeRecordsResponse;

import java.util.ArrayList;
import java.util.List;

public class MineFundRecordActivity extends BaseActivity implements BaseViewAdapter.OnItemClickListener<MineFundRecordAdapter.TradeRecordItem>, LimaRefreshLayout.RefreshProxyListener, LimaRefreshLayout.ScrollProxyListener, LimaRefreshLayout.EmptyReloadProxyListener {

    @Bind(R.id.refresh_layout)
    LimaRefreshLayout refreshLayout;

    private PinnedHeaderListView listView;

    private MineFundRecordAdapter adapter;

    /**
     * Set on the first successful page and never reset. It decides between the full error view and
     * a short alert on failure.
     */
    private boolean hasData = false;
    private boolean loading = false;

    /**
     * These hold the last page loaded successfully and the total page count from the latest
     * response. canLoadMore compares them; for example, page 2 of 3 allows one more page.
     */
    private int currentPage = 1;
    private int totalPages  = 1;

    public static void start(@NonNull Context context) {
    	context.startActivity(new Intent(context, MineFundRecordActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_fund_record;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
    	titleBar.bindBackButton();
    	titleBar.setTitleText("基金记录");
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    	
    	refreshLayout.setScrollProxyListener(this);
    	refreshLayout.setEmptyReloadProxyListener(this);
		refreshLayout.setRefreshProxyListener(this, 46);
		listView = (PinnedHeaderListView) refreshLayout.getListView();
        findViews();
        setupContentView();

        adapter = new MineFundRecordAdapter(this);
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        setupLayout();
    }

    private void setupLayout() {
        if (UserSessionManager.getInstance().isSessionActive()) {
            reloadRecords();
        } else {
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        }
    }

    private void reloadRecords() {
    	showLoading();
    	requestRecords(true);
    }
    
	private void requestRecords(final boolean clear) {
		// A request is dropped while another runs. An append also needs the layout's hasMore flag,
		// which a clear request ignores.
		if (!loading && (clear || refreshLayout.getHasMore())) {
			// The bottom loading footer shows only while appending, not on a full reload.
			refreshLayout.getFooterView().setVisibility(clear ? View.GONE : View.VISIBLE);
			loading = true;
			final CFTradeRecordsParam param = new CFTradeRecordsParam();
			param.type = 0;
			param.kind = 4;
			// For example, with currentPage 2 an append asks for page 3. currentPage changes only
			// after success, so a failed append retries the same page next time.
			param.pageNo = clear ? 1 : (currentPage + 1);
			param.pageSize = 10;
			param.sourcePageType = 1;
			CFProductService.getInstance().tradeRecords(param, new CFBaseService.CFServiceListener() {
				@Override
				public void onRequestComplete(CFBaseResponse baseResponse) {
					handleRecordsResponse((CFTradeRecordsResponse) baseResponse);
				}

				public void handleRecordsResponse(CFTradeRecordsResponse response) {
					loading = false;
					if (isFinishing()) {
						return;
					}
					CFTradeRecordsData recordsData = response.getData();
					if (response.isSuccess() && recordsData != null) {
						hasData = true;
						refreshLayout.hideEmptyView();
						List<CFTradeRecordsInfo> funds = recordsData.getResult();
						// An empty first page shows the empty view. An empty later page simply
						// appends nothing.
						if (clear && (funds == null || funds.isEmpty())) {
							refreshLayout.showEmptyView(R.drawable.blank_box, "暂无记录");
						}
						// Old rows are cleared only once the new first page has arrived, so a
						// failed refresh keeps the current list.
						if (clear) {
							adapter.clear();
						}
						currentPage = param.pageNo;
						totalPages = recordsData.getTotalPage();
						refreshLayout.updateHasMore(currentPage, totalPages);
						appendRecords(funds);
						if (clear) {
							listView.setSelection(0);
						}
						// Pull refresh is switched on after the first success.
						refreshLayout.setRefreshEnabled(true);
					} else {
						if (!hasData) {
							refreshLayout.showEmptyView(R.drawable.blank_net, response.getRetdesc());
						} else {
                            showShortAlert(response.getRetdesc());
						}
					}
					dismissLoading();
					// Ends any pull-refresh animation after success and failure alike.
					refreshLayout.stopRefresh();
				}
			});
		}
	}
	
	private void appendRecords(@Nullable List<CFTradeRecordsInfo> funds) {
		if (funds != null && funds.size() > 0) {
			// Each record is wrapped in a TradeRecordItem, the item type that the adapter and the
			// click handler use.
			List<MineFundRecordAdapter.TradeRecordItem> tradeRecordItems = new ArrayList<MineFundRecordAdapter.TradeRecordItem>();
			for (CFTradeRecordsInfo record : funds) {
				tradeRecordItems.add(new MineFundRecordAdapter.TradeRecordItem(record));
			}
			adapter.addAll(tradeRecordItems);
			adapter.notifyDataSetChanged();
		}
	}

    private void setupContentView() {
        View view = new View(this);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_activity));
        // Adds a header row 11.4 dp tall in the activity background colour, placed above the first
        // record.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Tools.getPixelFByDip(this, 11.4f)));
        listView.addHeaderView(view);
    }

    private void findViews() {
        // Inflated with the list as parent but not attached, so its layout parameters come from
        // the list while setPinnedHeader takes the view.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_mine_fund_record, listView, false);
        listView.setPinnedHeader(headerView, 0);
    }
    
    @Override
	public void onReload(View v) {
		showLoading();
		requestRecords(true);
	}

	@Override
	public void onRefresh(RefreshableView refreshableView) {
		// Unlike onReload, this path shows no loading dialog before the request.
		requestRecords(true);
	}

	@Override
	public void onScrollToBottom() {
		requestRecords(false);
	}

	@Override
	public boolean canLoadMore() {
		return currentPage < totalPages;
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result closes the screen, whatever the request code. With RESULT_OK, only
        // request code 1 triggers a load.
        if (resultCode != RESULT_OK) {
            finish();
        } else {
            switch (requestCode) {
                case 1:
                    reloadRecords();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onItemClick(@NonNull View view, @NonNull final MineFundRecordAdapter.TradeRecordItem item) {
        CFTradeRecordsInfo tradeRecordsInfo = item.getRecord();
        // Rows without a record are ignored. The order id and operation type go to the detail
        // screen as the extras orderId and type.
        if (tradeRecordsInfo != null) {
            Intent intent = new Intent();
            intent.setClass(this, JijinRecordDetailActivity.class);
            intent.putExtra("orderId", tradeRecordsInfo.getTradeOrderId());
            intent.putExtra("type", tradeRecordsInfo.getFundOperateType());
            startActivity(intent);
        }
    }
}
