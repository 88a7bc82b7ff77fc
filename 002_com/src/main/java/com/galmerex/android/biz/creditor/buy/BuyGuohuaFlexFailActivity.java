/*
 * Shows why a purchase failed. It reads a reason, a title and a description from the launching
 * Intent and puts them into the views bound by BuyGuohuaFlexFailActivity$$ViewBinder. When no
 * title is passed, the title, the description and reason_line are hidden together. The title bar
 * gets a back button, and the return button opens the index page.
 */
package com.galmerex.android.biz.creditor.buy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;

/**
 * 购买失败页面
 */
public class BuyGuohuaFlexFailActivity extends BaseActivity implements
        View.OnClickListener {

	@Bind(R.id.button_return)
	TextView button_return;
	@Bind(R.id.error_reason)
	TextView error_reason;
    @Bind(R.id.reason_line)
    View reason_line;
    @Bind(R.id.reason_title)
    TextView reason_title;
    @Bind(R.id.reason_desc)
    TextView reason_desc;


	/**
	 * The empty-string defaults do not survive readExtras, which assigns the result of
	 * getStringExtra, and that result is null for a missing extra. TextView.setText and
	 * TextUtils.isEmpty both accept null.
	 */
	private String reason = "";
    private String reasonTitle = "";
    private String reasonDesc = "";

	/**
	 * Set in shouldShowTitleBar, so onClick can compare the clicked view with the title bar's left
	 * image.
	 */
	private TitleBar mTitleBar;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_buy_fail_guohua_flex;
	}

	@Override
	protected boolean shouldShowTitleBar(TitleBar titleBar) {
		mTitleBar = titleBar;
		titleBar.setTitleText("支付结果");
		titleBar.bindBackButton();
		return true;
	}

	 /**
	  * readExtras must run first, because initLayout copies the three fields it fills into the
	  * views.
	  */
	 @Override
	    protected void initData(Bundle savedInstanceState) {
	        readExtras();

	        initLayout();

	    }


	 /**
	  * Callers must use exactly these three keys. Omitting reasonTitle gives the short form of the
	  * page, with only error_reason shown.
	  */
	 private void readExtras() {
	        final Intent intent = getIntent();

	        reason = intent.getStringExtra("reason");
            reasonTitle = intent.getStringExtra("reasonTitle");
            reasonDesc = intent.getStringExtra("reasonDesc");

	    }

	    /**
	     * 初始化页面布局
	     */
	    private void initLayout() {
	    	error_reason.setText(reason);
            reason_title.setText(reasonTitle);
            reason_desc.setText(reasonDesc);

            // Example: extras with reason "X" and no reasonTitle leave reasonTitle null. isEmpty
            // then returns true, and the line, title and description are all hidden, even if
            // reasonDesc was passed.
            if(TextUtils.isEmpty(reasonTitle)){
                reason_line.setVisibility(View.GONE);
                reason_title.setVisibility(View.GONE);
                reason_desc.setVisibility(View.GONE);
            }

	    }

	    @OnClick({R.id.button_return})
	    @Override
	    public void onClick(final View v) {
	        // super.onClick runs for every click before the clicked view is matched by identity;
	        // button_return arrives here through the listener the binder attaches.
	        super.onClick(v);
	        if (v == button_return) {
				openIndexPage();
			} else if (v == mTitleBar.getLeftImageView()) {

			}
	    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
