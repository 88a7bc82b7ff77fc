/*
 * Shows the result after a wage plan has been set or changed, and offers ways to the plan detail
 * or to the home page. initData reads the extras first, because initLayout picks its texts from
 * isModify and fills the date hints from submitData. onClick compares the clicked view with the
 * bound buttons and the title bar's right text.
 */
package com.galmerex.android.biz.salary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.model.CFWageSubmitData;

/**
 * 设置工资计划 > 设置成功
 * 包含设置成功与修改成功
 */
public class SalarySetSuccessActivity extends BaseActivity implements View.OnClickListener {

    private boolean fromIndex = false;
    private boolean isModify = false;

    private CFWageSubmitData submitData; // 提交返回数据

    @Bind(R.id.text_shouyi_date)
    TextView text_shouyi_date;
    @Bind(R.id.text_daozhang_date)
    TextView text_daozhang_date;
    @Bind(R.id.text_goumai_hint)
    TextView text_goumai_hint;
    @Bind(R.id.text_shouyi_hint)
    TextView text_shouyi_hint;
    @Bind(R.id.text_daozhang_hint)
    TextView text_daozhang_hint;
    @Bind(R.id.see_order)
    TextView see_order;
    @Bind(R.id.return_home)
    TextView return_home;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_salary_set_success;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        // The left text is cleared here and set again in initLayout once isModify is known.
        titleBar.setLeftText("");
        titleBar.hideLeftImage();
        return true;
    }

    @Override
    protected void initData(Bundle bundle) {
        readExtras();
        initLayout();
    }

    private void readExtras() {
        Intent intent = getIntent();
        submitData = (CFWageSubmitData) intent.getSerializableExtra("salarySetResult");
        fromIndex = intent.getBooleanExtra("fromIndex", false);
        isModify = intent.getBooleanExtra("isModify", false);
    }

    private void initLayout() {
        // isModify selects the "modified" wording for both the hint and the title. Otherwise the
        // "set" wording is used.
        if (isModify) {
            text_goumai_hint.setText("工资理财修改成功");
            getTitleBar().setLeftText("修改成功");
        } else {
            text_goumai_hint.setText("工资理财设置成功");
            getTitleBar().setLeftText("设置成功");
        }
        // Without submission data, the two hint views keep whatever text the layout gives them.
        if (submitData != null) {
            text_shouyi_hint.setText(submitData.getExecTimeFirstStr());
            text_daozhang_hint.setText(submitData.getExecTimeSecondStr());
        }
    }

    @OnClick({R.id.see_order, R.id.return_home})
    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the checks below run.
        super.onClick(v);
        if (v == see_order) {
            openSalaryDetail();
        } else if (v == getTitleBar().getRightText()) {
            onBackPressed();
        } else if (v == return_home) {
            openIndexPage();
        }
    }

    private void openSalaryDetail() {
        Intent intent = new Intent(SalarySetSuccessActivity.this, SalaryDetailActivity.class);
        intent.putExtra("fromIndex", fromIndex);
        // Without submission data, no scheduleId extra is put. The detail screen then reads its
        // own default.
        if (null != submitData) {
            intent.putExtra("scheduleId", submitData.getScheduleId());
        }
        // Clears any activities above an existing detail screen, then finishes this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back always leads to the index page rather than the previous screen.
        openIndexPage();
    }
}
