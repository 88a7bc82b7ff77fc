/*
 * Builds the detail screen for an insurance-style product shown inside a product activity, using
 * the product, its addition data, the countdown state and the no-buy flag that the base fragment
 * class supplies. onActivityCreated loads the global insurance text config and then calls
 * handleRedeemPlusEnded. That method fills every view, picks labels and the page name by product
 * type, and wires one debounced listener to all clickable views. refreshCountdown sets the
 * purchase button's text, colour and enabled state from a status code, and handleRedeemPlusEnded
 * applies further status-specific overrides after calling it. onViewDestroyed posts an event
 * carrying 2, the same value passed to showUnpaidGuide at creation.
 */
package com.galmerex.android.biz.creditor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.common.config.AppConfig;
import com.common.util.DateUtil;
import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.biz.creditor.detail.CalculatorActivity;
import com.galmerex.android.biz.jinku.detail.JinkuActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.mine.activity.CustomServiceDialogActivity;
import com.galmerex.android.common.model.config.ConInsuranceDetail;
import com.galmerex.android.common.model.eventtype.unpaid.UnPaidGuideFragmentEvent;
import com.galmerex.android.common.widget.view.ProductDetailNotice;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.model.CFProductDetail;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DateFormatUtil;
import unnamed.DebouncedClickListener;
import unnamed.HtmlBreakUtil;
import unnamed.RiskLevelLabels;
import unnamed.YieldLabel;

/**
 * Registers itself as the base class's RefreshCallback in onActivityCreated, so refreshes come
 * back through onRefresh rather than a full rebuild.
 */
public class InsuranceProductDetailFragment extends BaseProductDetailFragment implements BaseProductDetailFragment.RefreshCallback {

	@Bind(R.id.insurance_annual_yield_tv)
	TextView insurance_annual_yield;
	@Bind(R.id.annual_yield_title)
	TextView annual_yield_title;
	@Bind(R.id.insurance_percentage_sign)
	TextView insurance_percentage_sign;
	@Bind(R.id.text_qigou_money)
	TextView text_qigou_money;
	@Bind(R.id.text_get_way)
	TextView text_get_way;
	@Bind(R.id.text_product_risk)
	TextView text_product_risk;
	@Bind(R.id.profit_feature_tv)
	TextView profit_feature_tv;
	@Bind(R.id.risk_level_tv)
	TextView risk_level_tv;
	@Bind(R.id.lin_btn_purchase)
	LinearLayout lin_btn_purchase;
	@Bind(R.id.tv_chanpinfaxing)
	TextView tv_chanpinfaxing;
	@Bind(R.id.insurance_product_detail_layout)
	ScrollView insurance_product_detail_layout;

	@Bind(R.id.button_insurance_purchase)
	RelativeLayout button_insurance_purchase;
	@Bind(R.id.insurance_status_changed_btn)
	TextView insurance_status_changed_btn;
	@Bind(R.id.img_insurance_clock)
	ImageView img_insurance_clock;
	@Bind(R.id.img_get_way)
	ImageView img_get_way;
	@Bind(R.id.img_calculator)
	ImageView img_calculator;
	@Bind(R.id.suggestion_down_text)
	TextView suggestion_down_text;
	@Bind(R.id.intro_title)
	TextView intro_title;
	@Bind(R.id.intro_content_tv)
	TextView intro_content;
	@Bind(R.id.more_imagetext_detail)
	TextView more_imagetext_detail;
	@Bind(R.id.product_contract_tv)
	TextView product_contract;
	@Bind(R.id.lin_product_issue)
	LinearLayout lin_product_issue;
	@Bind(R.id.insurance_product_issue_tv)
	TextView insurance_product_issue;
	@Bind(R.id.consult_tel)
	TextView consult_tel;
	@Bind(R.id.layout_buy_notice)
	ProductDetailNotice layout_buy_notice;
	@Bind(R.id.layout_redeem_notice)
	ProductDetailNotice layout_redeem_notice;
	@Bind(R.id.layout_common_question)
	ProductDetailNotice layout_common_question;
	@Bind(R.id.lin_risk_click_region)
	LinearLayout lin_risk_click_region;
	@Bind(R.id.lin_imagetext_detail)
	LinearLayout lin_imagetext_detail;
	@Bind(R.id.product_name_tv)
	TextView product_name_tv;

	
	/**
	 * Loaded in onActivityCreated before handleRedeemPlusEnded runs. The type branches dereference
	 * it without a null check, so that order must be kept.
	 */
	private ConInsuranceDetail insuranceDetail;
	/**
	 * redeemDesc, profitDesc and interestRule come only from the extendStr JSON for types 5 and
	 * 11. Their empty defaults are what reaches the views and the calculator if parsing fails on
	 * the first call.
	 */
	private String redeemDesc = "";
	private String profitDesc = "";
	private String interestRule = "";
	/**
	 * Keeps the page name for types 2 and 4 from being set again on repeat calls of
	 * handleRedeemPlusEnded. The other types set their page name on every call.
	 */
	private boolean hasReportedPv=false;
	/**
	 * Holds the last HH:MM:SS text built in the last hour before sale start.
	 */
	private String countdownText;

	/**
	 * Stores the product and the no-buy flag as fragment arguments, which Android restores when it
	 * recreates the fragment.
	 */
	public static InsuranceProductDetailFragment newInstance(CFProductDetail productDetail, String nobuy) {
		InsuranceProductDetailFragment fragment = new InsuranceProductDetailFragment();

		Bundle data = new Bundle();
		data.putSerializable("productDetail", productDetail);
		data.putString("nobuy", nobuy);
		fragment.setArguments(data);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ac_insurance_product_detail;
	}

	@Override
	protected void attachScrollView() {
		// The cast assumes the host activity's view with this id is a RefreshableView. It is given
		// this fragment's scroll view to scroll.
		RefreshableView refreshableView = (RefreshableView) activity.findViewById(R.id.refreshableView_layout);
		refreshableView.setScorllableView(insurance_product_detail_layout);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        insuranceDetail = AppManager.getGlobalText().getInsuranceDetail();
		handleRedeemPlusEnded();
		// From here on the base class can call onRefresh on this fragment.
		setCallback(this);
		showUnpaidGuide(productActivity.getSupportFragmentManager(), R.id.unpaid_guide_fragment_layout, 2);
	}

	/**
	 * Forces the name to break exactly where the first laid-out line ends, so the wrap point is
	 * pinned by an explicit newline.
	 */
	private void setProductName(final String productName) {
		product_name_tv.setText(productName);
		
		product_name_tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				try {
				// Example: for an eight-character name whose first line ends at index 5, the text
				// becomes the first five characters, a newline, then the last three.
				if(product_name_tv.getLineCount() > 1){
					
					int lineEndIndex = product_name_tv.getLayout().getLineEnd(0);
					
					String oneLineTxt = (String) product_name_tv.getText().subSequence(0, lineEndIndex);
			
					
					// Cuts from productName rather than the view text; at this point the view
					// still holds productName, so the offsets match.
					String restString = productName.substring(oneLineTxt.length());
					
				
					
					product_name_tv.setText(oneLineTxt + "\n" + restString);
					
				}
				
				// Removing the listener after the first pass stops the setText above, which
				// triggers another layout, from splitting the text again.
				product_name_tv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} catch(Exception e){
					e.printStackTrace();
				}
				
			}
		});
	}

	/**
	 * Public and safe to call again. Repeated calls reset the handler's countdown and rebind
	 * listeners instead of duplicating them.
	 */
	public void handleRedeemPlusEnded() {
		if (productDetail != null) {
			
			setProductName(productDetail.getName());
			
			insurance_annual_yield.setText(NumberUtil.formatDouble2Delete0(productDetail.getYearReturnRate()));
			YieldLabel.setYieldText(annual_yield_title, productDetail.getProductType());
			// The int cast drops any fraction, so a threshold of 1000.5 shows as 1000元起购.
			text_qigou_money.setText((int) productDetail.getBuyThresholdAmount() + "元起购");

			// Only types 2, 4, 5, 11 and 8 set the get-way icon, get-way text and profit-feature
			// text. Any other type leaves those views as the layout or an earlier call left them.
			if (productDetail.getProductType() == 2) {
				if(!hasReportedPv){
					productActivity.setPageName("PV_TTChanPin");
					hasReportedPv=true;
				}
				img_get_way.setImageResource(R.drawable.icon_clock_get_free);
				text_get_way.setText(insuranceDetail.getTtylingqu());
				profit_feature_tv.setText(insuranceDetail.getShouyiguize());
			} else if (productDetail.getProductType() == 4) {
				if(!hasReportedPv){
					productActivity.setPageName("PV_YYChanPin");
					hasReportedPv=true;
				}
				img_get_way.setImageResource(R.drawable.icon_calendar_get_free);
				text_get_way.setText(insuranceDetail.getYyzlingqu());
				profit_feature_tv.setText(insuranceDetail.getShouyiguize());
			} else if (productDetail.getProductType() == 5
					|| productDetail.getProductType() == 11) {
				productActivity.setPageName("PV_BnyChanPin");
				img_get_way.setImageResource(R.drawable.icon_clock_get_free);
				try {
					// get throws JSONException when a key is missing, and the casts assume string
					// values. After an exception, fields not yet reached keep their previous
					// values.
					JSONObject json = new JSONObject(productDetail.getExtendStr());
					redeemDesc = (String) json.get("redeemDesc");
					profitDesc = (String) json.get("profitDesc");
					interestRule = (String) json.get("interestRule");

				} catch (JSONException e) {
					e.printStackTrace();
				}

				text_get_way.setText(redeemDesc);
				// Type 5 shows the shared profit-rule text from config, while type 11 shows the
				// product's own interestRule.
				if (productDetail.getProductType() == 5) {
					profit_feature_tv.setText(insuranceDetail.getShouyiguize());
				} else {
					profit_feature_tv.setText(interestRule);
				}
			} else if (productDetail.getProductType() == 8) {
				productActivity.setPageName("PV_guohuaChanPin");
				img_get_way.setImageResource(R.drawable.icon_clock_get_free);
				text_get_way.setText(insuranceDetail.getGhlhblingqu());
				profit_feature_tv.setText(insuranceDetail.getShouyiguize());
			}
			// Removing before posting keeps a second copy of the countdown task from running when
			// this method is called again. The task is only started while time remains.
			handler.removeCallbacks(buyCountdownTask);
			if (remainTime > 0) {
				handler.post(buyCountdownTask);
			}
			insurance_product_detail_layout.setVisibility(View.VISIBLE);

			tv_chanpinfaxing.setText(insuranceDetail.getChanpinfaxing());

			if (productAddition != null) {
				text_product_risk.setText(productAddition.getRiskLevelDesc());
				risk_level_tv.setText(productAddition.getRiskLevelDesc());
				lin_risk_click_region.setOnClickListener(clickListener);
				// show the issuer only when present
				if(!StringUtil.isEmpty(productAddition.getIssuer())){
					lin_product_issue.setVisibility(View.VISIBLE);
					insurance_product_issue.setText(productAddition.getIssuer());
				} else{
					lin_product_issue.setVisibility(View.GONE);
				}
				
			} else {
				text_product_risk.setText("");
				risk_level_tv.setText("");
				lin_product_issue.setVisibility(View.GONE);
			}

			intro_title.setText(insuranceDetail.getChanpinjianjie());
			more_imagetext_detail.setText(insuranceDetail.getTuwenxiangqing());
			product_contract.setText(insuranceDetail.getChanpinhetong());

			layout_redeem_notice.setNoticeTitle("领取须知");

			lin_imagetext_detail.setOnClickListener(clickListener);
			if (productAddition != null) {
				intro_content.setText(Html.fromHtml(HtmlBreakUtil.replaceNewlinesWithBr(productAddition.getAppProductDesc())));
				intro_content.setMovementMethod(LinkMovementMethod.getInstance());
				layout_buy_notice.setNoticeContent(productAddition.getBuyNotice());
				layout_redeem_notice.setNoticeContent(productAddition.getRedeemNotice());
				if(!StringUtil.isEmpty(productAddition.getFaq())){
					layout_common_question.setVisibility(View.VISIBLE);
					layout_common_question.setNoticeContent(productAddition.getFaq());
				} else {
					layout_common_question.setVisibility(View.GONE);
				}
				contractUrls = productAddition.getProductContracts();
			} else {
				intro_content.setText("");
				layout_buy_notice.setNoticeContent("");
				layout_redeem_notice.setNoticeContent("");
				contractUrls = "";
			}

			product_contract.setOnClickListener(clickListener);

			// A flag of exactly "1" disables purchase wiring. A null flag or any other value
			// enables it.
			if (noBuyFlag == null || !noBuyFlag.equals("1")) {
				
				button_insurance_purchase.setOnClickListener(clickListener);
				refreshCountdown(productDetailRef.getStatusCode());
				
				// For status 1 these overrides run after refreshCountdown enabled the button. A
				// yellow tag takes precedence over the next-day notice, and either one disables
				// the button again.
				if (productDetailRef.getStatusCode() == 1) {
					if(!StringUtil.isEmpty(productDetail.getYellowTag())){
						suggestion_down_text.setVisibility(View.VISIBLE);
						suggestion_down_text.setText(productDetail.getYellowTag());
						suggestion_down_text.setOnClickListener(null);
						button_insurance_purchase.setEnabled(false);
						button_insurance_purchase.setBackgroundColor(getResources().getColor(R.color.bg_confirm_yellow_unenable));
						insurance_status_changed_btn.setTextColor(getResources().getColor(R.color.textcolor_confirm_unenable));
						
					} else if ("order_detail_msg_1".equals(productDetail.getNotice())) {
						suggestion_down_text.setVisibility(View.VISIBLE);
						suggestion_down_text.setText("购买次日保单生效后才能再次购买");
						suggestion_down_text.setOnClickListener(null);
						button_insurance_purchase.setEnabled(false);
						button_insurance_purchase.setBackgroundColor(getResources().getColor(R.color.bg_confirm_yellow_unenable));
						insurance_status_changed_btn.setTextColor(getResources().getColor(R.color.textcolor_confirm_unenable));
						insurance_status_changed_btn.setText("次日可再次购买");
					} else {
						suggestion_down_text.setVisibility(View.GONE);
					}
				} else if (productDetailRef.getStatusCode() == 3) {
					suggestion_down_text.setVisibility(View.VISIBLE);
					suggestion_down_text.setText("售罄了，立马金库也是活期哦，去看看吧>");
					suggestion_down_text.setOnClickListener(clickListener);
				}

			}

			// Offline products and the no-buy flag hide the button bar and the hint, overriding
			// any status handling above.
			if (productDetail.getIsOffline() == 1 || (noBuyFlag != null && noBuyFlag.equals("1"))) {
				lin_btn_purchase.setVisibility(View.GONE);
				suggestion_down_text.setVisibility(View.GONE);
			} else {
				lin_btn_purchase.setVisibility(View.VISIBLE);
			}

			consult_tel.setOnClickListener(clickListener);
			
			img_calculator.setOnClickListener(clickListener);
		} else {
			// Without product detail, nothing is filled and every visible part is hidden.
			insurance_product_detail_layout.setVisibility(View.GONE);
			lin_btn_purchase.setVisibility(View.GONE);
			suggestion_down_text.setVisibility(View.GONE);
		}
	}

	/**
	 * Dispatches by view identity. It is created at construction, before the views are bound, but
	 * the comparisons only run at click time, when the fields are set.
	 */
	private DebouncedClickListener clickListener = new DebouncedClickListener() {

		@Override
		public void onDebouncedClick(View v) {
			
			if (v == button_insurance_purchase) {
				onBuyClick();
				
			} 
			
			else if (v == suggestion_down_text) {

				Intent intent = new Intent(activity,JinkuActivity.class);
				startActivity(intent);
				
				
			} else if (v == consult_tel) {
				
				 String phone = AppManager.getGlobalText().getMainUser().getKefuNumHongKang();
				 CustomServiceDialogActivity.startWithTelNumber(activity, phone);

					
			} else if (v == lin_risk_click_region) {
				if (productAddition != null) {
					RiskLevelLabels.showSuitabilityDialog(activity, productAddition.getRiskLevelId());
				}
				
			} else if (v == product_contract) {
				// Empty contract URLs make the tap do nothing. Logged-out users are sent to login
				// with request code 1001 instead of seeing the contract.
				if (StringUtil.isEmpty(contractUrls)) {

				} else {
					if (!UserSessionManager.getInstance().isLoggedIn()) {
						Intent intent = new Intent(activity, LoginActivity.class);
						startActivityForResult(intent, 1001);
					} else {
						openContract();
					}
					
				}
			} else if (v == lin_imagetext_detail) {
				// Opens the product picture page only when it has a URL; the Bundle passed along
				// is empty.
				if (!StringUtil.isEmpty(productDetail.getProductPics())) {
					Bundle data = new Bundle();
					BundleUtil.startWeb(activity, productDetail.getProductPics(), data);
				}
				
			} else if (v == img_calculator) {
				
				// Hands the calculator the status, type, rate, term, interest base and the parsed
				// profitDesc. The purchase fee rate is added only for type 11. Request code 1009.
				Intent intent = new Intent(activity, CalculatorActivity.class);
				intent.putExtra("statueCode", productDetailRef.getStatusCode());
				intent.putExtra("productType", productDetail.getProductType());
				intent.putExtra("yearReturnRate", productDetail.getYearReturnRate());
				intent.putExtra("investmentDay", productDetail.getInvestementDays());
				intent.putExtra("interestBase", productDetail.getInterestBase());
				intent.putExtra("profitDesc", profitDesc);

				if (productDetail.getProductType() == 11) {
					intent.putExtra("purchaseFeeRateFor10", productDetail.getPurchaseFeeRateFor10());
				}
				
				startActivityForResult(intent, 1009);
			}
		}

	};

	@Override
	protected void refreshCountdown(int statusCode) {
		switch (statusCode) {
		case 0:
			button_insurance_purchase.setEnabled(true);
			button_insurance_purchase.setBackgroundResource(R.drawable.btn_orange_frame);
			insurance_status_changed_btn.setTextColor(getResources().getColor(R.color.text_color_orange));
			// Rebuilds the current moment as sale start minus remaining time, so the day gap is
			// measured from the same clock that drives the countdown.
			Date now_date = new Date(buyStartTime - remainTime);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(buyStartTime);
			int dayGap = DateUtil.getDayGap(now_date, calendar.getTime());
			// A negative gap matches no branch and keeps the previous button text.
			if (dayGap > 1) {
				insurance_status_changed_btn.setText(productDetailRef.getStartTime() + " 开始抢购");
			} else if (dayGap == 1) {
				insurance_status_changed_btn.setText("明日 " + formatTime(productDetailRef.getStartTime()) + " 开始抢购");
			} else if (dayGap == 0) {
				// Integer division makes this true only with two or more whole hours left. The
				// last roughly two hours therefore show a live countdown.
				if (remainTime / 1000 / 60 / 60 > 1) {
					insurance_status_changed_btn.setText("今日 " + formatTime(productDetailRef.getStartTime()) + " 开始抢购");
				} else {
					// Example: 5,430,000 ms gives 5430 s, hours 1, minute (5430-3600)/60 = 30 and
					// second 1830%60 = 30, shown as 01:30:30.
					int hours = (int) (remainTime / 1000 / 60 / 60);
					int minute = (int) ((remainTime / 1000 - hours * 60 * 60) / 60);
					int second = (int) ((remainTime / 1000 - hours * 60 * 60) % 60);
					countdownText = String.format(AppConfig.defloc, "%02d:%02d:%02d", hours, minute, second);
					insurance_status_changed_btn.setText(countdownText + " 开始抢购");
				}

			}
			img_calculator.setVisibility(View.VISIBLE);
			img_insurance_clock.setVisibility(View.VISIBLE);

			break;
		case 1:
			button_insurance_purchase.setEnabled(true);
			insurance_status_changed_btn.setText("立即抢购");
			button_insurance_purchase.setBackgroundResource(R.drawable.selector_btn_yellow);
			insurance_status_changed_btn.setTextColor(getResources().getColor(R.color.textcolor_confirm_enable));
			img_calculator.setVisibility(View.VISIBLE);
			img_insurance_clock.setVisibility(View.GONE);
			break;
		case 3:
			button_insurance_purchase.setEnabled(false);
			insurance_status_changed_btn.setText("已经抢光");
			
			// Product statuses 5 and 6 keep the plain sold-out text with no time.
			if(productDetail.getStatus()==5 || productDetail.getStatus()==6){
				
			} else{
				// A recorded finish time wins. Otherwise, the scheduled buy end time is used only
				// when isAfterBuyEndTime is 1.
				if(finishTime>0){
					 insurance_status_changed_btn.setText(DateFormatUtil.formatMillis("MM月dd日 HH:mm", finishTime)+" 已经抢光");
				} else if(isAfterBuyEndTime==1l){
					insurance_status_changed_btn.setText(DateFormatUtil.formatMillis("MM月dd日 HH:mm", buyEndTime)+" 已经抢光");
				}
			}
			
			
			button_insurance_purchase.setBackgroundColor(getResources().getColor(R.color.bg_confirm_yellow_unenable));
			insurance_status_changed_btn.setTextColor(getResources().getColor(R.color.textcolor_confirm_unenable));
			img_calculator.setVisibility(View.GONE);
			img_insurance_clock.setVisibility(View.GONE);

			break;

		}
	}

	@Override
	public void onRefresh() {
		// Only the yield figure is refreshed here, and productDetail is assumed non-null.
		insurance_annual_yield.setText(NumberUtil.formatDouble2Delete0(productDetail.getYearReturnRate()));
	}
	
	@Override
	protected void onViewDestroyed() {
		super.onViewDestroyed();
		// Carries 2, matching the value given to showUnpaidGuide in onActivityCreated, so the
		// receiver can tell which page's guide is affected.
		EventBus.getDefault().post(new UnPaidGuideFragmentEvent(2));
	}
}
