/*
 * Shows the user's risk-evaluation result and decides where the user goes next. initData copies
 * the launch extras into fields and calls requestRiskResult, which asks CFInsuranceService for the
 * result for productId. A successful reply with data reaches showResult; anything else shows an
 * empty state whose action repeats the request. showResult sets the title and button labels from
 * sourceType, alreadyEval and riskEval, fills the type icon, name and description, and stores the
 * type and description in the user session. onClick then restarts RiskEvalActivity with the same
 * extras, goes back, or compares the evaluation id with the product's risk level before initLayout
 * opens the purchase screen for productType.
 */
package com.galmerex.android.biz.creditor.evaluation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.buy.BuyBankActivity;
import com.galmerex.android.biz.creditor.buy.BuyFlexActivity;
import com.galmerex.android.biz.creditor.buy.BuyGuohuaFlexActivity;
import com.galmerex.android.biz.creditor.buy.BuyGushouActivity;
import com.galmerex.android.biz.creditor.buy.BuyHalfYearActivity;
import com.galmerex.android.biz.creditor.buy.BuyMonthActivity;
import com.galmerex.android.biz.creditor.buy.BuyTransferActivity;
import com.galmerex.android.biz.jijin.buy.BuyJijinActivity;
import com.galmerex.android.common.widget.dialog.RiskTipsDialog;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFInsuranceService;
import com.galmerex.android.service.response.CFRiskResultResponse;

import unnamed.ServiceLocator;

public class EvaluationResultActivity extends BaseActivity {

    public final String pageTitle = "风险评估";

    @Bind(R.id.type_pic)
    ImageView img_type;
    @Bind(R.id.type_name)
    TextView text_type_name;
    @Bind(R.id.type_description)
    TextView text_type_description;
    @Bind(R.id.reevaluation_button)
    TextView btn_reevaluation;
    @Bind(R.id.buy_button)
    TextView btn_buy;

    /**
     * Read from the "type" extra. A value of 0 leads to a purchase button and 1 to a
     * back-to-account button; any other value leaves btn_buy as the layout declares it.
     */
    int sourceType = 0;
    /**
     * Set to 1 when the user was evaluated before. Both re-evaluation launches pass 1 forward.
     */
    private int alreadyEval = 0;
    /**
     * Selects the purchase activity in initLayout. The extra defaults to -1, which matches no
     * branch there, so the screen just finishes.
     */
    int productType;
    private int productRiskLevelId = 0;//标的风险id
    /**
     * True when the result has no order id. It is forwarded as isFirstOrder for product types 2,
     * 4, 5 and 11.
     */
    private boolean firstOrder;
    /**
     * Taken from the server result and compared with productRiskLevelId. It stays 0 until a result
     * is shown.
     */
    private int evaluationId;
    private String buyMoney;

    String productId;

    private boolean riskEval;

    private boolean isTransfer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluation_result;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("风险评估");
        titleBar.bindBackButton();
        return true;
    }

    /**
     * productId and buyMoney have no default and are null when the extras are absent. The request
     * is sent last because its callbacks and onClick read the fields set above.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        sourceType = getIntent().getIntExtra("type", 0);
        alreadyEval = getIntent().getIntExtra("alreadyEval", 0);
        productId = getIntent().getStringExtra("productId");
        isTransfer = getIntent().getBooleanExtra("isTransfer", false);
        productType = getIntent().getIntExtra("productType", -1);
        productRiskLevelId = getIntent().getIntExtra("productRiskLevelId", 0);
        buyMoney = getIntent().getStringExtra("buyMoney");
        riskEval = getIntent().getBooleanExtra("riskEval", false);
        requestRiskResult();
    }

    /**
     * The branches below set only the title and buttons. With sourceType 0 the buy button reads
     * "buy now". With sourceType 1 and a prior evaluation it reads "back to account details" only
     * when riskEval is set; otherwise it is hidden and the re-evaluation button takes the yellow
     * style.
     */
    private void showResult(final CFRiskResultResponse result) {
        // Refreshes the user info (its risk level) before the views are changed.
        ServiceLocator.getInstance().getHttpApi().fetch(null);
        if (sourceType == 0) {
            btn_buy.setVisibility(View.VISIBLE);
            btn_buy.setText("立即购买");
            btn_buy.setOnClickListener(this);
            getTitleBar().setTitleText("定期风险评估结果");
        } else if (sourceType == 1) {
            if (alreadyEval == 1) {
                getTitleBar().setTitleText("定期风险评估结果");
                if (riskEval) {
                    btn_buy.setVisibility(View.VISIBLE);
                    btn_buy.setText("返回账户详情");
                    btn_buy.setOnClickListener(this);
                } else {
                    btn_buy.setVisibility(View.GONE);
                    btn_reevaluation.setBackgroundResource(R.drawable.selector_btn_yellow);
                    btn_reevaluation.setTextColor(getResources().getColor(R.color.textcolor_confirm_enable));
                }

            } else {
                getTitleBar().setTitleText("风险评估");
                btn_buy.setVisibility(View.VISIBLE);
                btn_buy.setText("返回账户详情");
                btn_buy.setOnClickListener(this);
            }


        }
        // The re-evaluation button is shown and wired for every sourceType, after the
        // branch-specific setup above.
        btn_reevaluation.setVisibility(View.VISIBLE);
        btn_reevaluation.setOnClickListener(this);


        if (result.getData() != null) {
            String type = result.getData().getEvalution_type();
            // The name, icon and session result change only for a non-empty type, so an empty type
            // leaves the layout defaults and the stored result as they were.
            if (StringUtil.isNotEmpty(type)) {

                text_type_name.setText(type);

                // Several labels share each of three icons; for example, "谨慎型" picks the
                // conservative icon. Any unlisted label falls back to the steady icon.
                switch (type) {
                    case "稳健型":
                    case "平衡型":
                        img_type.setImageResource(R.drawable.icon_eval_result_steady);
                        break;
                    case "保守型":
                    case "谨慎型":
                        img_type.setImageResource(R.drawable.icon_eval_result_conservative);
                        break;
                    case "激进型":
                    case "积极型":
                    case "进取型":
                        img_type.setImageResource(R.drawable.icon_eval_result_radical);
                        break;
                    default:
                        img_type.setImageResource(R.drawable.icon_eval_result_steady);
                        break;
                }


            }

            if (StringUtil.isNotEmpty(type)) {
                UserSessionManager.getInstance().getUserInfo().setEvalutionResult(type);
            }
            if (StringUtil.isNotEmpty(result.getData().getEvalution_desc())) {
                text_type_description.setText(result.getData().getEvalution_desc());
                UserSessionManager.getInstance().getUserInfo().setEvalutionDesc(result.getData().getEvalution_desc());
            }
            evaluationId = result.getData().getEvalution_id();
            // An empty order id marks the user as having no prior order.
            firstOrder = StringUtil.isEmpty(result.getData().getOrderId()) ? true : false;

            if (sourceType == 1) {
                if (result.getData().getProduct() != null) {

                }
            }

        }
    }

    /**
     * Called from initData and again from the empty-state action, so a failed load can be retried
     * any number of times. Each call sends a new request for productId.
     */
    private void requestRiskResult() {

        CFInsuranceService.getInstance().getRiskResult(productId, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleResult(((CFRiskResultResponse) response));
            }

            public void handleResult(final CFRiskResultResponse response) {
                // A reply needs both the success flag and data to be shown. Otherwise the server's
                // retdesc becomes the empty-state text.
                if (response.isSuccess() && response.getData() != null) {
                    hideEmptyState();
                    showResult(response);
                } else {
                    showEmptyState(response.getRetdesc(), R.drawable.blank_net);
                    showEmptyStateWithAction(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestRiskResult();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Forwards the same product extras with alreadyEval forced to 1, then finishes this screen
        // so that going back from the new evaluation does not return here.
        if (v == btn_reevaluation) {
            Intent intent = new Intent();
            intent.setClass(this, RiskEvalActivity.class);
            intent.putExtra("alreadyEval", 1);
            intent.putExtra("isTransfer", isTransfer);
            intent.putExtra("productType", productType);
            intent.putExtra("productId", productId);
            intent.putExtra("type", sourceType);
            intent.putExtra("productRiskLevelId", productRiskLevelId);
            intent.putExtra("buyMoney", buyMoney);
            startActivity(intent);
            finish();
        } else if (v == btn_buy) {
            // For sourceType 1 this button means back to account details, so it only goes back.
            if (sourceType == 1) {
                onBackPressed();
            } else {
                // The user may buy when the evaluation id is at least the product's risk level id.
                // With evaluationId 3 and productRiskLevelId 2, the purchase screen opens and this
                // one finishes. With 1 against 2, a RiskTipsDialog is shown instead.
                if (evaluationId >= productRiskLevelId) {
                    initLayout();
                    finish();
                } else {
                    // For productType 9 the dialog gets a null right-hand listener. For every
                    // other type, the right-hand action goes on to purchase despite the lower
                    // evaluation.
                    View.OnClickListener rightListener = null;
                    if (productType != 9)
                        rightListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initLayout();
                                finish();
                            }
                        };

                    // The dialog's other action repeats the re-evaluation launch, with the same
                    // extras and finish.
                    new RiskTipsDialog(this, evaluationId, rightListener, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //重新评估
                            Intent intent = new Intent();
                            intent.setClass(EvaluationResultActivity.this, RiskEvalActivity.class);
                            intent.putExtra("alreadyEval", 1);
                            intent.putExtra("isTransfer", isTransfer);
                            intent.putExtra("productType", productType);
                            intent.putExtra("productId", productId);
                            intent.putExtra("type", sourceType);
                            intent.putExtra("productRiskLevelId", productRiskLevelId);
                            intent.putExtra("buyMoney", buyMoney);
                            startActivity(intent);
                            finish();
                        }
                    }).show();
                }
            }
        } else if (v == getTitleBar().getLeftImageView()) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Picks the purchase activity by productType: type 0 splits on isTransfer, and types 5 and 11
     * share one screen. Type 7 launches through BuyJijinActivity.launch with only productId and
     * returns. An unknown type finishes without starting anything. The shared extras below
     * therefore reach only the remaining branches.
     */
    private void initLayout() {
        Intent intent = new Intent();
        if (productType == 0) {// 定期
            if (isTransfer) {
                intent.setClass(this, BuyTransferActivity.class);//债权转让
            } else {
                intent.setClass(this, BuyGushouActivity.class);
            }
        } else if (productType == 2) { // 灵活宝
            intent.setClass(this, BuyFlexActivity.class);
            intent.putExtra("isFirstOrder", firstOrder);
        } else if (productType == 4) {//月月共赢
            intent.setClass(this, BuyMonthActivity.class);
            intent.putExtra("isFirstOrder", firstOrder);
        } else if (productType == 5 || productType == 11) {//半年共赢
            intent.setClass(this, BuyHalfYearActivity.class);
            intent.putExtra("isFirstOrder", firstOrder);
        } else if (productType == 8) {// 国华灵活宝
            intent.setClass(this, BuyGuohuaFlexActivity.class);
        } else if (productType == 7) {// 基金
            BuyJijinActivity.launch(this,productId);
            return;
        } else if (productType == 9) { //银行链接
            intent.setClass(this, BuyBankActivity.class);
        } else {
            finish();
            return;
        }

        intent.putExtra("productId", productId);
        // fromProductDetail is added only when the flow started with sourceType 0.
        if (sourceType == 0)
            intent.putExtra("fromProductDetail", true);
        intent.putExtra("buyMoney", buyMoney);
        startActivity(intent);
    }

}
