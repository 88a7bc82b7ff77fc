/*
 * Shows a failure result screen. initData copies three string extras from the launching intent
 * into fields, then into bound text views, and hides the title, the description and the divider
 * line when the title extra is empty. A tap on button_return reaches onClick through the binder's
 * debounced listener; BaseActivity's click handling runs first, and then openIndexPage is called.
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

public class BuyHalfYearFailActivity extends BaseActivity implements View.OnClickListener{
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
    private TitleBar mTitleBar;
    /**
     * These start empty but readExtras replaces them with getStringExtra results, which are null
     * when an extra is absent; setText and TextUtils.isEmpty both accept null.
     */
    private String reason = "";
    private String reasonTitle = "";
    private String reasonDesc = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_fail_halfyear;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        // Must run before onClick, which dereferences mTitleBar whenever the click is not on
        // button_return.
        mTitleBar = titleBar;
        titleBar.setTitleText("支付结果");
        titleBar.bindBackButton();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // readExtras must run before initLayout, which reads the fields it fills. initLayout also
        // dereferences the @Bind views, so binding has to be done before initData runs.
        readExtras();
        initLayout();
    }
    /**
     * The keys "reason", "reasonTitle" and "reasonDesc" must match the ones the launching code
     * puts on the intent. A mismatched key leaves the matching field null.
     */
    private void readExtras() {
        Intent intent = getIntent();
        reason = intent.getStringExtra("reason");
        reasonTitle = intent.getStringExtra("reasonTitle");
        reasonDesc = intent.getStringExtra("reasonDesc");
    }

    private void initLayout(){
        error_reason.setText(reason);
        reason_title.setText(reasonTitle);
        reason_desc.setText(reasonDesc);
        // Only the title decides whether the block is shown. For example, with reasonTitle null or
        // "" and reasonDesc "x", the description is still hidden, while error_reason stays visible
        // even when its text is empty.
        if(TextUtils.isEmpty(reasonTitle)){
            reason_line.setVisibility(View.GONE);
            reason_title.setVisibility(View.GONE);
            reason_desc.setVisibility(View.GONE);
        }
    }

    /**
     * The binder attaches a debounced listener to button_return that calls this method.
     * Implementing View.OnClickListener also lets this activity be set as a listener on other
     * views.
     */
    @OnClick(R.id.button_return)
    @Override
    public void onClick(View v){
        super.onClick(v);
        if(v == button_return){
            openIndexPage();
        }else if(v == mTitleBar.getLeftImageView()){

        }
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }
}
