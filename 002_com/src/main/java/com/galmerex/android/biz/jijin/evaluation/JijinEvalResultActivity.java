/*
 * Shows a user's fund risk-evaluation result and lets them re-evaluate, buy the fund or go back.
 * initData reads the intent extras and requests the risk detail for the product. The async reply
 * either fills the views, or shows an empty state with a retry action. On success bindResult sets
 * up the buttons and labels, and the listener then stores the over-risk flag, title and
 * description. onClick reads these fields and evalutionId, and it is reachable only after
 * bindResult has attached the click listeners.
 */
package com.galmerex.android.biz.jijin.evaluation;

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
import com.galmerex.android.biz.jijin.buy.BuyJijinActivity;
import com.galmerex.android.biz.mine.activity.ExplainActivtiy;
import com.galmerex.android.common.widget.dialog.RiskTipsDialog;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.param.CFFundRiskDetailInfoParam;
import com.galmerex.android.service.response.CFFundRiskDetailInfoResponse;

import unnamed.RiskLevelLabels;
import unnamed.ServiceLocator;

public class JijinEvalResultActivity extends BaseActivity {

    public final String pageTitle = "投资风险评估结果";

    @Bind(R.id.type_pic)
    ImageView img_type;

    @Bind(R.id.type_name)
    TextView text_type_name;

    @Bind(R.id.fit_product)
    TextView fit_product;

    @Bind(R.id.img_fit_product)
    ImageView img_fit_product;

    @Bind(R.id.type_description)
    TextView text_type_description;

    @Bind(R.id.reevaluation_button)
    TextView btn_reevaluation;

    @Bind(R.id.buy_button)
    TextView btn_buy;

    /**
     * Negation of the response's isCanOverRiskBuy. When true, the risk dialog offers no "buy
     * anyway" action.
     */
    private boolean overRiskForbidden = false;
    private String title;
    private String desc;

    private int alreadyEvaluated; //是否已评估
    private String productId;//基金id
    private int productRiskLevelId;//基金风险等级
    private boolean riskEval;

    //当前用户被评估的风险等级
    private int evalutionId;
    /**
     * 0 gives a buy button that opens the purchase screen, and 1 gives a return button that calls
     * onBackPressed. Other values leave btn_buy without text or a listener.
     */
    int fromType;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_jijin_evaluation_result;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("投资风险评估结果");
        titleBar.bindBackButton();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Missing extras fall back to 0, false or null, and a null productId is passed on
        // unchanged to the request and to later screens.
        fromType = getIntent().getIntExtra("type", 0);
        alreadyEvaluated = getIntent().getIntExtra("alreadyEval", 0);
        productId = getIntent().getStringExtra("productId");
        productRiskLevelId = getIntent().getIntExtra("productRiskLevelId", 0);
        riskEval  = getIntent().getBooleanExtra("riskEval", false);

        requestRiskDetail();
    }

    private void bindResult(CFFundRiskDetailInfoResponse response) {
        ServiceLocator.getInstance().getUserFocusService().setListener(null);
        btn_reevaluation.setVisibility(View.VISIBLE);
        btn_reevaluation.setOnClickListener(this);
        // With fromType 1, the buy button is hidden only when the user is already evaluated and
        // riskEval is false. In that case the reevaluation button is restyled yellow as the single
        // remaining action.
        if (fromType == 0) {
            btn_buy.setVisibility(View.VISIBLE);
            btn_buy.setText("立即购买");
            btn_buy.setOnClickListener(this);
        } else if (fromType == 1) {
            if (1 == alreadyEvaluated) {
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
                btn_buy.setVisibility(View.VISIBLE);
                btn_buy.setText("返回账户详情");
                btn_buy.setOnClickListener(this);
            }
        }

        if (response.getData() != null) {
            String evalutionType = response.getData().getEvalutionType();
            if (StringUtil.isNotEmpty(evalutionType)) {
                text_type_name.setText(evalutionType);
                // Five known type names map to three icons, and any other non-empty name falls
                // back to the steady icon. An empty type leaves both the name and the icon
                // unchanged.
                switch (evalutionType) {
                    case "稳健型":
                    case "平衡型": img_type.setImageResource(R.drawable.icon_eval_result_steady); break;
                    case "进取型":
                    case "成长型": img_type.setImageResource(R.drawable.icon_eval_result_radical); break;
                    case "保守型": img_type.setImageResource(R.drawable.icon_eval_result_conservative); break;
                    default: img_type.setImageResource(R.drawable.icon_eval_result_steady);
                }
            }

            img_fit_product.setImageResource(R.drawable.i_blue_14dp);
            img_fit_product.setOnClickListener(this);
            // The session user info is updated only with non-empty values, so an empty field in
            // the reply keeps the previously cached one.
            if (StringUtil.isNotEmpty(evalutionType))
                UserSessionManager.getInstance().getUserInfo().setFundEvalutionType(evalutionType);
            if (StringUtil.isNotEmpty(response.getData().getEvalutionDesc())) {
                text_type_description.setText(response.getData().getEvalutionDesc());
                UserSessionManager.getInstance().getUserInfo().setFundEvalutionDesc(response.getData().getEvalutionDesc());
            }
            evalutionId = response.getData().getEvalutionId();
            // The range check accepts 0 to 5, and % 5 maps these to indices 0 to 4. For example, 3
            // gives index 3 and 5 wraps to index 0. Values outside the range leave the fit_product
            // text untouched.
            if (evalutionId >= 0 && evalutionId <= 5) {
                fit_product.setText("适合" +
                        RiskLevelLabels.productRiskLevels[evalutionId % 5] + "产品");
            }
        }
    }

    private void requestRiskDetail(){
        CFFundRiskDetailInfoParam param = new CFFundRiskDetailInfoParam(productId, 2);
        CFProductService.getInstance().fundRiskDetail(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleResponse((CFFundRiskDetailInfoResponse) response);
            }

            public void handleResponse(CFFundRiskDetailInfoResponse response) {

                // Success needs both the success flag and non-null data, so bindResult is only
                // called with data present.
                if (response.isSuccess() && response.getData() != null) {
                    hideEmptyState();
                    bindResult(response);
                    // These fields are set after bindResult, but on the same callback, so they are
                    // ready before any click handled by onClick.
                    overRiskForbidden = !response.getData().isCanOverRiskBuy();
                    title = response.getData().getTitle();
                    desc = response.getData().getDesc();
                } else {
                    showEmptyState(response.getRetdesc(), R.drawable.blank_net);
                    // The retry action re-issues the same request, and a new result replaces the
                    // empty state via hideEmptyState.
                    showEmptyStateWithAction(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestRiskDetail();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Finishing after starting the evaluation removes this result page from the back stack, so
        // the new evaluation does not return to an old result.
        if (v == btn_reevaluation) {
            JijinRiskEvalActivity.start(this, productId, productRiskLevelId, 1, fromType);
            finish();
        } else if (v == btn_buy) {
            if (fromType == 1) {
                onBackPressed();
            } else if (evalutionId % 5 >= productRiskLevelId) {
                initLayout();
                finish();
            } else {
                // buying anyway is only offered when over-risk purchase is allowed
                View.OnClickListener buyStillListener = !overRiskForbidden ? new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initLayout();
                        finish();
                    }
                } : null;
                RiskTipsDialog dialog = new RiskTipsDialog(this, evalutionId % 5, buyStillListener, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JijinRiskEvalActivity.start(JijinEvalResultActivity.this, productId, productRiskLevelId, 1, fromType);
                        finish();
                    }
                });
                // The title and description come from the last successful response.
                dialog.setRiskLevelText(title);
                dialog.setRiskTipsText(desc);
                dialog.setBuyStillText("立即购买");
                dialog.setHideBuyStill(overRiskForbidden);
                dialog.show();
            }
        } else if (v == img_fit_product) {
            ExplainActivtiy.openJijinRisk(this, "jijinRiskLevel");
        }
    }

    /**
     * Every caller calls finish right after this method, so the purchase screen replaces this one.
     */
    private void initLayout() {
        BuyJijinActivity.launch(this, productId);
    }

}
