package com.galmerex.android.biz.jijin.rating.activity;

import android.os.Bundle;

import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;

/**
 * 基金评级排行 (链接 "fundRate" 打开的页面)
 */
public class RatingRankingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rating_ranking;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("基金评级");
        titleBar.bindBackButton();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }
}
