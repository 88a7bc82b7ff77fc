/*
 * Shows the user's risk evaluation result and offers re-evaluation or a follow-up action,
 * depending on how the screen was opened. initData reads the intent extras, and loadRiskResult
 * sends a request whose callback calls showResult on success or shows the response's description
 * as a short alert otherwise. showResult sets the title, button visibility and button texts from
 * type and alreadyEval, fills in the type name and description, and copies them into the session's
 * user info. onClick routes on the clicked view, using productType and productId to pick the next
 * screen.
 */
package com.galmerex.android.biz.evaluation.activity;

import com.galmerex.android.service.CFBaseService;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.common.model.EventWatcher;
import com.common.util.AppUtils;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.FundingApp;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.buy.activity.BuyFixActivity;
import com.galmerex.android.biz.buy.activity.BuyFlexActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.response.CFRiskResultResponse;

import unnamed.BankCardListRequest;
import unnamed.ApiManager;
import unnamed.ServiceLocator;
import com.galmerex.android.app.UserSessionManager;

public class EvaluationResultActivity extends BaseActivity {

    @Bind(R.id.type_pic)
    ImageView img_type;        //风险类型图片
    @Bind(R.id.type_name)
    TextView text_type_name;    //风险类型名称
    @Bind(R.id.type_description)
    TextView text_type_description; //风险类型说明

    @Bind(R.id.reevaluation_button)
    TextView btn_reevaluation; //重新评估
    @Bind(R.id.buy_button)
    TextView btn_buy;          //立即购买

    /**
     * intent参数，根据不同类型状态显示不同标题
     */
    int type;
    int productType;//1定存产品，2进取产品
    /**
     * Only the value 1 is tested, and only when type is 1.
     */
    private int alreadyEval;
    String productId; //产品id

    public final String title = "风险评估";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluation_result;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText(title);
        titleBar.bindBackButton();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Missing int extras default to 0, and a missing productId is null.
        type = getIntent().getIntExtra("type", 0);
        alreadyEval = getIntent().getIntExtra("alreadyEval", 0);
        productId = getIntent().getStringExtra("productId");
        productType = getIntent().getIntExtra("productType", 0);

        loadRiskResult();
    }

    private void showResult(CFRiskResultResponse response){
        // Refreshes the user info (its risk level) before the views are changed.
        ServiceLocator.getInstance().getHttpApi().fetch(null);
        // Type 0 shows the buy button with its purchase text and the result title.
        if (type == 0) {
            btn_buy.setVisibility(View.VISIBLE);
            btn_buy.setText("马上购买");
            btn_buy.setOnClickListener(this);
            getTitleBar().setTitleText("评估结果");
        } else if (type == 1) {
            // When already evaluated, the buy button is hidden and the re-evaluation button is
            // restyled as the main action; otherwise the buy button leads back to account details.
            if (alreadyEval == 1) {
                getTitleBar().setTitleText("评估结果");
                btn_buy.setVisibility(View.GONE);
                btn_reevaluation.setBackgroundResource(R.drawable.selector_btn_yellow);
                btn_reevaluation.setTextColor(getResources().getColor(R.color.textcolor_confirm_enable));
            } else {
                getTitleBar().setTitleText("风险评估");
                btn_buy.setVisibility(View.VISIBLE);
                btn_buy.setText("返回账户详情");
                btn_buy.setOnClickListener(this);
            }
        }
        // The re-evaluation button is shown and clickable whatever the type.
        btn_reevaluation.setVisibility(View.VISIBLE);
        btn_reevaluation.setOnClickListener(this);

        // getData() is non-null here because the callback calls showResult only after checking it.
        String resultType = response.getData().getEvalution_type();
        if (AppUtils.isNotEmpty(resultType)) {
            text_type_name.setText(resultType);
            img_type.setImageResource(R.drawable.icon_risk_result);
        }
        // The session keeps its previous result when the new one is empty, because it is
        // overwritten only with a non-empty value.
        if(AppUtils.isNotEmpty(resultType)) {
            UserSessionManager.getInstance().getUserInfo().setEvalutionResult(resultType);
        }
        if (AppUtils.isNotEmpty(response.getData().getEvalution_desc())) {
            text_type_description.setText(response.getData().getEvalution_desc());
            UserSessionManager.getInstance().getUserInfo().setEvalutionDesc(response.getData().getEvalution_desc());
        }
        if(type == 1&&response.getData().getProduct()!=null){
        }
    }

    private void loadRiskResult() {
        BankCardListRequest bankCardListRequest = new BankCardListRequest(UserSessionManager.getInstance().getAccountId2(), UserSessionManager.getInstance().getToken());
        // The callback holds a reference to this activity until the request completes.
        ApiManager.getInstance().send(bankCardListRequest, new RiskResultCallback(this));
    }


    @Override
    public void onClick(View v) {
        // Re-evaluation passes all four routing values on, so the next screen keeps the same
        // context, and this screen is finished.
        if (v == btn_reevaluation) {
            Intent intent = new Intent();
            intent.setClass(this, RiskEvalActivity.class);
            intent.putExtra("alreadyEval", 1);
            intent.putExtra("productType",productType);
            intent.putExtra("productId",productId);
            intent.putExtra("type",type);
            startActivity(intent);
            finish();
        } else if (v == btn_buy) {
            Intent intent = new Intent();
            // For type 1 no screen is started, and the finish call below just closes this one.
            if(type==1){
                //如果是从账户详情页跳转过来，不需要具体的直接退出
            }else {
                // productType 1 opens BuyFixActivity, and 2 opens BuyFlexActivity flagged as a
                // first order.
                if (productType == 1) {
                    intent.setClass(this, BuyFixActivity.class);
                } else if (productType == 2) {
                    intent.setClass(this, BuyFlexActivity.class);
                    intent.putExtra("isFirstOrder", true);
                }
                intent.putExtra("productId",productId);
                startActivity(intent);
            }
            finish();
        }else if(v == getTitleBar().getLeftImageView()){
            onBackPressed();
            return;
        }
    }

    @Override
    public void onBackPressed() {
        // Records a named action event before the normal back handling runs.
        EventWatcher.addActionEvent("AC_WDZHFanH1");
        super.onBackPressed();
    }

    /**
     * 评估结果返回后显示风险类型与说明。
     */
    static class RiskResultCallback implements CFBaseService.CFServiceListener<CFRiskResultResponse> {
        private final EvaluationResultActivity activity;

        RiskResultCallback(EvaluationResultActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRequestComplete(CFRiskResultResponse response) {
            // Requires both success and non-null data before calling showResult, which reads
            // getData() without checking it.
            if (response.isSuccess() && response.getData() != null) {
                activity.showResult(response);
            } else {
                activity.showShortAlert(response.getRetdesc());
            }
        }
    }
}
