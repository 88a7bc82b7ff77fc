package com.galmerex.android.biz.jijin.theme.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 基金专辑详情: 专辑内的基金列表
 */
public class HotThemeListActivity extends BaseActivity {

    private int themeId;
    private ArrayAdapter<String> adapter;
    private final List<CFFundThemeDetailFund> funds = new ArrayList<>();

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
        themeId = getIntent().getIntExtra("themeId", 0);
        ListView listView = (ListView) findViewById(R.id.hot_theme_list_view);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CFFundThemeDetailFund fund = funds.get(position);
                JijinProductDetailActivity.start(HotThemeListActivity.this, fund.getFundCode(), fund.getFundName());
            }
        });
        showLoading();
        CFProductService.getInstance().fundThemeDetail(themeId, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                dismissLoading();
                CFFundThemeDetailInfoResponse detailResponse = (CFFundThemeDetailInfoResponse) response;
                if (detailResponse.isSuccess() && detailResponse.getData() != null && detailResponse.getData().getFunds() != null) {
                    funds.addAll(detailResponse.getData().getFunds());
                    for (CFFundThemeDetailFund fund : funds) {
                        adapter.add(fund.getFundName() + " " + fund.getFundCode());
                    }
                } else {
                    showEmptyState(detailResponse.getRetdesc(), R.drawable.blank_net);
                }
            }
        });
    }
}
