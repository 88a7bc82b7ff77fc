/*
 * Lists the fund rating ranking from a single request made in initData and opens a fund's detail
 * page when a row is tapped. The adapter is created and attached before the request, so the
 * callback only has to replace its rows.
 */
package com.galmerex.android.biz.jijin.rating.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;

import com.common.async_http.CFBaseResponse;
import com.common.util.AlertMessage;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.jijin.detail.JijinProductDetailActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFFundRateRankDetail;
import com.galmerex.android.service.param.CFFundRateRankInfoParam;
import com.galmerex.android.service.response.CFFundRateRankInfoResponse;

import unnamed.RatingRankAdapter;

/**
 * 基金评级排行 (链接 "fundRate" 打开的页面)
 */
public class RatingRankingActivity extends BaseActivity implements RatingRankAdapter.OnRatingItemClickListener {

    private RatingRankAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rating_ranking;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        // The title is set here, and returning true keeps the base title bar visible.
        titleBar.setTitleText("基金评级");
        titleBar.bindBackButton();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new RatingRankAdapter(this);
        adapter.setListener(this);
        ((ListView) findViewById(R.id.rating_ranking_list_view)).setAdapter(adapter);
        showLoading();
        CFProductService.getInstance().fundRateRank(new CFFundRateRankInfoParam(), new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                // The dialog is dismissed before the isFinishing check, so it also ends when the
                // result is dropped.
                dismissLoading();
                if (isFinishing()) {
                    return;
                }
                // On failure only an alert is shown and the list keeps whatever it held, which is
                // empty on the first load.
                if (!response.isSuccess()) {
                    AlertMessage.show(RatingRankingActivity.this, response.getRetdesc());
                    return;
                }
                // The cast assumes fundRateRank delivers this response type; replaceAll swaps in
                // the whole ranking before the list is redrawn.
                adapter.replaceAll(((CFFundRateRankInfoResponse) response).getData());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(@NonNull View view, @NonNull CFFundRateRankDetail detail) {
        // The code and name become the detail screen's intent extras; the name is only its
        // placeholder title.
        JijinProductDetailActivity.start(this, detail.getFundCode(), detail.getName());
    }
}
