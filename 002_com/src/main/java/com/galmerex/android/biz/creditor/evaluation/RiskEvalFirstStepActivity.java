/*
 * Shows the entry page of the risk evaluation. After the same login gate, it reads the product
 * extras, wires the start and skip buttons, and requests the risk index to display its copy text.
 * Start opens RiskEvalActivity for a fresh evaluation and closes this page. Skip requests the
 * index again with the skip flag; on success, it records a conservative result for the user and,
 * for type 0, opens the purchase page that matches the product type before closing.
 */
package com.galmerex.android.biz.creditor.evaluation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.buy.BuyFlexActivity;
import com.galmerex.android.biz.creditor.buy.BuyGushouActivity;
import com.galmerex.android.biz.creditor.buy.BuyHalfYearActivity;
import com.galmerex.android.biz.creditor.buy.BuyMonthActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFInsuranceService;
import com.galmerex.android.service.model.CFRiskIndex;
import com.galmerex.android.service.response.CFRiskIndexResponse;

/**
 * 风险测评-首页
 */
public class RiskEvalFirstStepActivity extends BaseActivity {

	private int type, productType;
	private String productId;
	@Bind(R.id.tv_eval_start)
	TextView tv_eval_start;
	@Bind(R.id.tv_no_eval)
	TextView tv_no_eval;
	@Bind(R.id.tv_exinfo)
	TextView tv_exinfo;

	private CFRiskIndex riskIndex;
	/**
	 * True only after the skip button is pressed; initLayout resets it to false.
	 */
	private boolean skipEval;

	@Override
	protected int getLayoutId() {
		return R.layout.layout_risk_eval_first_step;
	}

	@Override
	protected boolean shouldShowTitleBar(TitleBar titleBar) {
		titleBar.setTitleText("风险评估");
		titleBar.setLeftImageClick(this);
		return true;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		if (UserSessionManager.getInstance().isLoggedIn()) {
			injectViews();
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, 1001);
		}
	}

	private void injectViews() {
		initLayout();
		setupLayout();
		// The first request passes false, so it only fills in the copy text.
		fetchRiskIndex(skipEval);
	}

	@SuppressLint("UseSparseArrays")
	private void initLayout() {
		skipEval = false;
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
		if (type == 0) {
			productId = intent.getStringExtra("productId");
			productType = intent.getIntExtra("productType", -1);
		}
	}

	private void setupLayout() {
		tv_eval_start.setOnClickListener(this);
		tv_no_eval.setOnClickListener(this);
	}

	/**
	 * 风险评分
	 */
	private void fetchRiskIndex(final boolean skipEval) {
		CFInsuranceService.getInstance().riskIndex(
				new CFBaseService.CFServiceListener() {
					@Override
					public void onRequestComplete(CFBaseResponse response) {
						onIndexResponse((CFRiskIndexResponse) response);
					}

					public void onIndexResponse(CFRiskIndexResponse response) {
						if (response.isSuccess()) {

							riskIndex = response.getData();
							// initLayout resets the skipEval field here, but the branch below
							// reads the final parameter captured when the request was made, so a
							// skip still takes effect.
							initLayout();
							if (riskIndex != null) {
								tv_exinfo.setText(riskIndex.getCopy());
							}

							// This runs on every successful response, including the first load,
							// not only after a skip.
							UserSessionManager.getInstance().getUserInfo()
									.setEvalutionResult("保守型");

							if (skipEval) {
								if (type == 0) {
									navigateAfterEval(productType);
								}
								finish();
							}

						} else {
							showAlertMessage(response.getRetdesc());
						}
					}
				});
	}

	/**
	 * Product type 2, 4 or 5 opens the flex, month or half-year purchase page marked as a first
	 * order, and 0 opens the gushou purchase page. An unlisted type closes this page without
	 * starting anything, and the chosen page receives productId.
	 */
	private void navigateAfterEval(int productType) {
		Intent i = new Intent();

		switch (productType) {
		case 1:
			break;
		case 2:
			i.setClass(this, BuyFlexActivity.class);
			i.putExtra("isFirstOrder", true);
			break;
		case 4:
			i.setClass(this, BuyMonthActivity.class);
			i.putExtra("isFirstOrder", true);
			break;
		case 5:
			i.setClass(this, BuyHalfYearActivity.class);
			i.putExtra("isFirstOrder", true);
			break;
		case 0:
			i.setClass(this, BuyGushouActivity.class);
			break;
		default:
			finish();
			return;
		}
		i.putExtra("productId", productId);
		startActivity(i);
	}

	@Override
	public void onClick(View v) {
		if (v == tv_eval_start) {
			Intent intent = new Intent();
			intent.setClass(this, RiskEvalActivity.class);
			// alreadyEval 1 makes RiskEvalActivity skip its cached paper and request the paper
			// from the server again.
			intent.putExtra("alreadyEval", 1);
			intent.putExtra("productType", productType);
			intent.putExtra("productId", productId);
			intent.putExtra("type", type);
			startActivity(intent);
			finish();
		} else if (v == tv_no_eval) {

			skipEval = true;
			fetchRiskIndex(skipEval);

		} else if (v == getTitleBar().getLeftImageView()) {
			onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 1001 is the login started from initData: success continues the setup, and
		// any other result closes the page.
		case 1001:
			if (resultCode == Activity.RESULT_OK) {
				injectViews();
			} else {
				finish();
			}
			break;
		}
	}

}
