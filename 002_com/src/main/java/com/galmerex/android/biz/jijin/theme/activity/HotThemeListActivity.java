/*
 * Lists the funds in one theme album. start packs themeId and themeName; the title bar shows the
 * name, and initData requests fundThemeDetail by id and fills the adapter. Tapping a fund opens
 * its detail page.
 */
package com.galmerex.android.biz.jijin.theme.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.jijin.detail.JijinProductDetailActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFFundThemeDetailFund;
import com.galmerex.android.service.response.CFFundThemeDetailInfoResponse;

import unnamed.HotThemeFundAdapter;

/**
 * 基金专辑详情: 专辑内的基金列表
 */
public class HotThemeListActivity extends BaseActivity implements HotThemeFundAdapter.FundClickListener {

    private int themeId;
    private HotThemeFundAdapter adapter;

    /**
     * themeId is sent as an int, and themeName becomes the title.
     */
    public static void start(Context context, int themeId, String themeName) {
        Intent intent = new Intent(context, HotThemeListActivity.class);
        intent.putExtra("themeId", themeId);
        intent.putExtra("themeName", themeName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_theme_list;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText(getIntent().getStringExtra("themeName"));
        titleBar.bindBackButton();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra falls back to 0, and that is the id requested.
        themeId = getIntent().getIntExtra("themeId", 0);
        ListView listView = (ListView) findViewById(R.id.hot_theme_list_view);
        adapter = new HotThemeFundAdapter(this);
        // The period key is set before any rows arrive, so the first render already uses it.
        adapter.setPeriod("one_week");
        adapter.setOnFundClickListener(this);
        listView.setAdapter(adapter);
        showLoading();
        CFProductService.getInstance().fundThemeDetail(themeId, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                // The loading dialog ends before the response is examined, on every outcome.
                dismissLoading();
                CFFundThemeDetailInfoResponse detailResponse = (CFFundThemeDetailInfoResponse) response;
                // Missing data or a null fund list is treated as failure and shows the empty state
                // with the server message instead.
                if (detailResponse.isSuccess() && detailResponse.getData() != null && detailResponse.getData().getFunds() != null) {
                    adapter.replaceAll(detailResponse.getData().getFunds());
                    adapter.notifyDataSetChanged();
                } else {
                    showEmptyState(detailResponse.getRetdesc(), R.drawable.blank_net);
                }
            }
        });
    }

    @Override
    public void onFundClick(@NonNull View view, @NonNull CFFundThemeDetailFund fund) {
        // The fund's code and name become the detail screen's extras.
        JijinProductDetailActivity.start(this, fund.getFundCode(), fund.getFundName());
    }
}
