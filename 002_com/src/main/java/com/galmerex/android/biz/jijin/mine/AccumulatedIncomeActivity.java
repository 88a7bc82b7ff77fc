/*
 * Shows the user's accumulated fund profit as one list, made of a header with the total, one row
 * per fund through AccumulatedIncomeAdapter, and a general footer. initData builds the list with
 * pull refresh and the paging footer turned off, then makes a single profit request. onReload
 * repeats that request from the empty view. Both paths go through loadIncome, whose loading flag
 * lets only one request run at a time. The response handler fills the header, switches the empty
 * view and hands the funds to the adapter, while hasData decides how a failure is shown.
 */
package com.galmerex.android.biz.jijin.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.util.AlertMessage;
import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.jijin.mine.adapter.AccumulatedIncomeAdapter;
import com.galmerex.android.common.widget.refresh.LimaRefreshLayout;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFFundAccumulativeProfitData;
import com.galmerex.android.service.model.CFFundAccumulativeProfitFund;
import com.galmerex.android.service.response.CFFundAccumulativeProfitInfoResponse;

import java.util.List;

public class AccumulatedIncomeActivity extends BaseActivity implements LimaRefreshLayout.EmptyReloadProxyListener {

    @Bind(R.id.refresh_layout)
    LimaRefreshLayout refreshLayout;
    private ListView listView;

    private AccumulatedIncomeAdapter adapter;

    private LinearLayout headerView;
    private TextView footerView;
    private TextView totalIncomeText;

    /**
     * Set by the first successful response and never cleared. After that, failures show an alert
     * instead of the full-screen error view.
     */
    private boolean hasData = false;
    private boolean loading = false;
    
    public static void start(@NonNull Context context) {
    	context.startActivity(new Intent(context, AccumulatedIncomeActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accumulated_income;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.bindBackButton();
        titleBar.setTitleText("全部累计收益");
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        refreshLayout.setEmptyReloadProxyListener(this);
        refreshLayout.getRefreshableView().setRefreshEnabled(false);
        refreshLayout.disableFooter();
        listView = refreshLayout.getListView();

        // Header and footer are attached before setAdapter, which older ListView versions require.
        // Both start GONE, so nothing shows until data arrives.
        initLayout();
        setupLayout();
        
        adapter = new AccumulatedIncomeAdapter(this);
        listView.setAdapter(adapter);
        
        showLoading();
		loadIncome();
    }

	private void loadIncome() {
		// A call made while a request is in flight is dropped, so a second reload tap does not
		// start a parallel request.
		if (!loading) {
			loading = true;
			CFProductService.getInstance().userFundAccumulativeProfit(new CFBaseService.CFServiceListener() {
				@Override
				public void onRequestComplete(CFBaseResponse baseResponse) {
					handleProfitResponse((CFFundAccumulativeProfitInfoResponse) baseResponse);
				}
				
				public void handleProfitResponse(CFFundAccumulativeProfitInfoResponse response) {
					// The flag is cleared before the isFinishing check, so it never stays set. A
					// closing activity skips all view updates.
					loading = false;
					if (isFinishing()) {
						return;
					}
					CFFundAccumulativeProfitData profitData = response.getData();
					if (response.isSuccess() && profitData != null) {
						hasData = true;
						if (headerView.getVisibility() == View.GONE) {
							headerView.setVisibility(View.VISIBLE);
						}
						refreshLayout.hideEmptyView();
						
						// 累计收益
						double ki = profitData.getTotalProfit();
						String ks = NumberUtil.getDisplayNumberFraction2(profitData.getTotalProfit());
						// Only a strictly positive total gets a '+' prefix; for example, 15 shows
						// as '+' followed by the formatted 15. Zero and negative totals show
						// exactly as formatted.
						if (ki > 0) {
							ks = "+" + ks;
						}
						totalIncomeText.setText(ks);
						adapter.setProfitColor(totalIncomeText, profitData.getTotalProfit());
						List<CFFundAccumulativeProfitFund> funds = profitData.getFunds();
						// 如果基金为空，提示无数据
						if (funds == null || funds.isEmpty()) {
							// The empty view is shown here, yet header and footer still become
							// visible below. showFunds leaves the adapter's earlier rows in place
							// for a null or empty list.
							refreshLayout.showEmptyView(R.drawable.blank_box, "暂无累计收益");
						}
						// 显示其他布局
						headerView.setVisibility(View.VISIBLE);
						footerView.setVisibility(View.VISIBLE);
						showFunds(funds);
					} else {
						// Before any success, the error text replaces the screen with an empty
						// view that offers reload. After a success, the shown data stays and the
						// text goes to an alert.
						if (!hasData) {
							refreshLayout.showEmptyView(R.drawable.blank_net, response.getRetdesc());
						} else {
							AlertMessage.show(AccumulatedIncomeActivity.this, response.getRetdesc());
						}
					}
					dismissLoading();
				}
			});		
		}
	}

    private void initLayout() {
        headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.header_accumulated_income, null);
        headerView.setVisibility(View.GONE);
        totalIncomeText = (TextView) headerView.findViewById(R.id.total_income_text);
        listView.addHeaderView(headerView);
    }

    private void setupLayout() {
        footerView = (TextView) LayoutInflater.from(this).inflate(R.layout.footer_general_fund, null);
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);
    }
    
    private void showFunds(@Nullable List<CFFundAccumulativeProfitFund> funds) {
		if (funds != null && funds.size() > 0) {
			adapter.replaceAll(funds);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onReload(View view) {
		showLoading();
		loadIncome();
	}
 
}
