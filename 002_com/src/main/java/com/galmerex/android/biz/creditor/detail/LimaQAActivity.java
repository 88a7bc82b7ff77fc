/*
 * Screen with a fixed title that shows the text passed in the "content" extra inside one TextView
 * bound by Butter Knife.
 */
package com.galmerex.android.biz.creditor.detail;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;

public class LimaQAActivity extends BaseActivity {
    @Bind(R.id.qa_text)
    TextView qa_text;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lima_qa;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar b) {
        b.setTitleText("温馨提示");
        b.bindBackButton();

        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // qa_text is expected to be bound by Butter Knife before this runs, since nothing here
        // looks it up.
        qa_text.setText(getIntent().getStringExtra("content"));
    }

}
