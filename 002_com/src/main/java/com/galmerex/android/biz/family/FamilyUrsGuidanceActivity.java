/*
 * Shows a static account-linking guide screen. start launches it, the title bar gets a back button
 * and a fixed title, and the two buttons bound by id either open a help page by URL or close the
 * screen.
 */
package com.galmerex.android.biz.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.OnClick;

import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.plugin.utils.BundleUtil;

/**
 * 家庭账号关联引导页面
 */
public class FamilyUrsGuidanceActivity extends BaseActivity {

    /**
     * The explicit intent carries no extras, matching the empty initData.
     */
    public static void start(@NonNull Context context){
        Intent intent = new Intent(context, FamilyUrsGuidanceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_urs_guidance;
    }

    /**
     * Returning true keeps the title bar shown after it is configured here.
     */
    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.bindBackButton();
        titleBar.setTitleText("账号关联引导");
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @OnClick({R.id.more_text, R.id.know_text})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.more_text:
                BundleUtil.jumpByUrl(this, "https://www.finance-app.example/wap/web/page/help/qa/qs_142415462.html");
                break;

            case R.id.know_text:
                // finish closes this screen and returns to whichever activity started it.
                finish();
                break;
        }

    }
}
