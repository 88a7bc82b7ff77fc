/*
 * Builds the detail screen for a debt-transfer product from the inherited product detail and
 * product addition, plus config texts read from the app's global text store. onActivityCreated
 * records screen metrics and then calls checkRiskLevel, which fills every section, wires all
 * clickable views to one debounced listener, and starts two asynchronous requests: one for the
 * product's campaign tags and one for the available red packets and welfare coupons.
 * refreshCountdown maps a sale status code to the purchase button's text, colours, enabled state
 * and saleStatus, and each of its branches except status 3 ends with a new-user check that can
 * lock the button. couponFlag, plusInterestFlag, activityDetails and availCouponPlusData are
 * shared between the binding code and the request callbacks.
 */
package com.galmerex.android.biz.creditor.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.config.AppConfig;
import com.common.util.DateUtil;
import com.common.util.DeviceInfo;
import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.biz.creditor.consult.ConsultKefuFragment;
import com.galmerex.android.biz.creditor.detail.AvailableCouponPlusActivity;
import com.galmerex.android.biz.creditor.detail.CalculatorActivity;
import com.galmerex.android.biz.creditor.detail.LimaQAActivity;
import com.galmerex.android.biz.creditor.detail.SalingProductActivity;
import com.galmerex.android.biz.creditor.detail.TradeNoticeActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.mine.activity.ExplainActivtiy;
import com.galmerex.android.common.model.config.ConCreditorDetail;
import com.galmerex.android.common.model.eventtype.unpaid.UnPaidGuideFragmentEvent;
import com.galmerex.android.common.widget.countdown.ExclusiveCountDownView;
import com.galmerex.android.common.widget.dialog.ProductActivityDialog;
import com.galmerex.android.common.widget.view.BottomScrollView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFAvailCouponPlusCodeList;
import com.galmerex.android.service.model.CFAvailCouponPlusData;
import com.galmerex.android.service.model.CFAvailCouponPlusList;
import com.galmerex.android.service.model.CFProductActivityDetail;
import com.galmerex.android.service.model.CFProductAppFeatureTags;
import com.galmerex.android.service.model.CFProductDetail;
import com.galmerex.android.service.response.CFAvailCouponPlusListResponse;
import com.galmerex.android.service.response.CFProductActivityInfoResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import unnamed.ReminderUtil;
import unnamed.MoneyFormat;
import unnamed.YieldLabel;
import unnamed.DateFormatUtil;
import unnamed.HtmlBreakUtil;
import unnamed.RiskLevelLabels;
import unnamed.DebouncedClickListener;

/**
 * 债权转让产品详情
 */
public class CreditorProductDetailFragment extends BaseProductDetailFragment implements ExclusiveCountDownView.CountDownListener {


    @Bind(R.id.highest_annual_yield_tv)
    TextView highest_annual_yield_tv;

    @Bind(R.id.annual_yield_title)
    TextView annual_yield_title;

    @Bind(R.id.annual_yield_tv)
    TextView text_annual_yeild;

    @Bind(R.id.lin_float_income)
    LinearLayout lin_float_income;

    @Bind(R.id.newer_label)
    TextView newer_label;

    @Bind(R.id.qigou_limit_money)
    TextView qigou_limit_money;

    @Bind(R.id.qigou_money)
    TextView qigou_money;

    @Bind(R.id.lin_increase_interest)
    LinearLayout lin_increase_interest;

    @Bind(R.id.increase_interest_tv)
    TextView increase_interest_tv;

    @Bind(R.id.interest_time_tv)
    TextView interest_time_tv;

    @Bind(R.id.lin_secure_guarantee)
    LinearLayout lin_secure_guarantee;

    @Bind(R.id.more_secure_guarantee)
    TextView more_secure_guarantee;

    @Bind(R.id.line_transfer_time)
    View line_transfer_time;

    @Bind(R.id.transfer_time)
    TextView transfer_time;

    @Bind(R.id.finance_duration)
    TextView finance_duration;

    @Bind(R.id.product_intro_layout)
    RelativeLayout product_intro_layout;

    @Bind(R.id.intro_title)
    TextView intro_title;

    @Bind(R.id.secure_guarantee_title)
    TextView secure_guarantee_title;

    @Bind(R.id.secure_guarantee_one)
    TextView secure_guarantee_one;

    @Bind(R.id.secure_guarantee_two)
    TextView secure_guarantee_two;

    @Bind(R.id.secure_guarantee_three)
    TextView secure_guarantee_three;

    @Bind(R.id.trust_text)
    TextView trust_text;

    @Bind(R.id.button_purchase)
    RelativeLayout button_purchase;

    @Bind(R.id.sale_progress)
    ProgressBar sale_progress;

    @Bind(R.id.notice_transfer_time)
    TextView notice_transfer_time;

    @Bind(R.id.lin_btn_purchase)
    LinearLayout lin_btn_purchase;

    @Bind(R.id.more_imagetext_detail)
    TextView more_imagetext_detail;

    @Bind(R.id.lin_tax_rule)
    LinearLayout lin_tax_rule;

    @Bind(R.id.intro_content_tv)
    TextView intro_content;

    @Bind(R.id.period_return_note)
    TextView period_return_note;

    @Bind(R.id.rel_period_return_note)
    RelativeLayout rel_period_return_note;

    @Bind(R.id.status_changed_btn)
    TextView btn_statuschanged;

    @Bind(R.id.notice_tax_rule)
    TextView notice_tax_rule;

    @Bind(R.id.product_feature)
    LinearLayout product_feature;

    @Bind(R.id.lin_product_feature)
    LinearLayout lin_product_feature;

    @Bind(R.id.rel_limit_purchase)
    RelativeLayout rel_limit_purchase;

    @Bind(R.id.limit_purchase_rule)
    TextView limit_purchase_rule;

    @Bind(R.id.coupon_plus_list)
    RelativeLayout coupon_plus_list;

    @Bind(R.id.activity_list)
    RelativeLayout activity_list;

    @Bind(R.id.lin_participate_activity)
    LinearLayout lin_participate_activity;

    @Bind(R.id.text_coupon_plus)
    TextView text_coupon_plus;

    @Bind(R.id.rel_exclusive_limit_plus)
    RelativeLayout rel_exclusive_limit_plus;

    @Bind(R.id.count_down_time)
    ExclusiveCountDownView count_down_time;

    @Bind(R.id.more_trade_notice)
    RelativeLayout more_trade_notice;

    @Bind(R.id.rel_lima_qa)
    RelativeLayout rel_lima_qa;

    @Bind(R.id.creditor_detail_layout)
    BottomScrollView creditor_detail_layout;

    @Bind(R.id.start_time_title)
    TextView start_time_title;

    @Bind(R.id.start_time)
    TextView start_time;

    @Bind(R.id.end_time)
    TextView end_time;

    @Bind(R.id.return_time)
    TextView return_time;

    @Bind(R.id.end_time_title)
    TextView end_time_title;

    @Bind(R.id.return_time_title)
    TextView return_time_title;

    @Bind(R.id.notice_start_time)
    TextView notice_start_time;

    @Bind(R.id.notice_end_time)
    TextView notice_end_time;

    @Bind(R.id.notice_buy_rule)
    TextView notice_buy_rule;

    @Bind(R.id.notice_redeem_rule)
    TextView notice_redeem_rule;

    @Bind(R.id.friend_tips)
    TextView friend_tips;

    @Bind(R.id.lin_friend_tips)
    LinearLayout lin_friend_tips;


    @Bind(R.id.lin_risk_click_region)
    LinearLayout lin_risk_click_region;

    @Bind(R.id.risk_level_tv)
    TextView risk_level_tv;

    @Bind(R.id.arrow_imagetext_detail)
    ImageView arrow_imagetext_detail;

    @Bind(R.id.lin_imagetext_detail)
    LinearLayout lin_imagetext_detail;

    @Bind(R.id.product_contract_tv)
    TextView product_contract;

    @Bind(R.id.image_progress_thumb)
    ImageView image_progress_thumb;

    @Bind(R.id.sale_progress_tv)
    TextView sale_progress_tv;

    @Bind(R.id.img_clock)
    ImageView img_clock;

    @Bind(R.id.img_calculator)
    ImageView img_calculator;

    @Bind(R.id.border_available_discount)
    View border_available_discount;

    @Bind(R.id.border_activity_banner)
    View border_activity_banner;

    @Bind(R.id.purchase_time_tv)
    TextView purchase_time_tv;

    /**
     * Config texts for titles, repayment wording, guarantee lines and trust text. checkRiskLevel
     * dereferences it without a null check, so it must be loaded before that method runs, as
     * onActivityCreated does.
     */
    private ConCreditorDetail creditorDetail;
    /**
     * Stays null until the coupon request succeeds. The coupon row only gets its click listener
     * once the response has been shown, and a click passes this object to
     * AvailableCouponPlusActivity.
     */
    private CFAvailCouponPlusData availCouponPlusData;

    /**
     * Full screen width in pixels, used as the length of the sale progress track when placing the
     * percentage text and the thumb. It stays 0 until onActivityCreated measures the display.
     */
    private int screenWidth = 0;

    //产品介绍 折叠时与展开时的文字
    private String shortIntro = "";
    private String fullIntro = "";


    /**
     * Status bar height plus title bar height. It is subtracted from introLayoutY so that
     * scrolling back to the intro leaves that section just below the bar instead of hidden under
     * it.
     */
    private int titleBarHeight = 0;
    /**
     * Screen Y of the product intro section, read once shortly after binding. It is only used when
     * the expanded intro is collapsed again.
     */
    private int introLayoutY = 0;

    /**
     * Campaigns returned by the activities request. Tags are built from this list, and the whole
     * list is handed to ProductActivityDialog when the tag row is tapped.
     */
    private ArrayList<CFProductActivityDetail> activityDetails;
    /**
     * Copies of the product's coupon flags taken at bind time. The coupon response callback reads
     * them later to decide which parts of the summary to build: couponFlag 1 adds the red packet
     * part and plusInterestFlag 2 adds the welfare coupon part.
     */
    private double couponFlag;
    private double plusInterestFlag;

    /**
     * Puts the detail into the arguments under the key "productDetail" and passes nobuy through as
     * a plain string under the key "nobuy".
     */
    public static CreditorProductDetailFragment newInstance(CFProductDetail productDetail, String nobuy) {
        CreditorProductDetailFragment fragment = new CreditorProductDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("productDetail", productDetail);
        args.putString("nobuy", nobuy);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_creditor_product_detail;
    }

    @Override
    protected void attachScrollView() {
        // This hooks the scroll view into the activity's pull-to-refresh container.
        RefreshableView refreshableView = (RefreshableView) activity.findViewById(R.id.refreshableView_layout);
        // Passing the BottomScrollView lets the refresh container tell whether the content can
        // still scroll before it starts a pull.
        refreshableView.setScorllableView(creditor_detail_layout);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loaded before checkRiskLevel is called below, because that method reads titles and texts
        // from creditorDetail without checking for null.
        creditorDetail = AppManager.getGlobalText().getCreditorDetail();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Measured once here, so everything that is positioned against screenWidth is only correct
        // for calls made after this line.
        screenWidth = displayMetrics.widthPixels;

        titleBarHeight = DeviceInfo.getStatusBarHeight(getContext()) + getResources().getDimensionPixelOffset(R.dimen.titlebar_height);

        /**
         *滑到底部发送统计
         */
        creditor_detail_layout.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                MobileAnalysis.onEvent("op_scroll_bottom_product_detail");
            }
        });

        checkRiskLevel();
        // Shows the unpaid-order guide with the value 2. onViewDestroyed posts an
        // UnPaidGuideFragmentEvent carrying the same value.
        showUnpaidGuide(productActivity.getSupportFragmentManager(), R.id.unpaid_guide_fragment_layout, 2);
    }

    /**
     * Despite its name, this is the main binding routine: it fills every section from
     * productDetail, productAddition and creditorDetail and registers all click handlers. When
     * productDetail is null it only hides the scroll content and the buy bar.
     */
    private void checkRiskLevel() {
        if (productDetail != null) {
            YieldLabel.setYieldText(annual_yield_title, 0);

            // Both inherited countdown runnables are removed before one is posted again, so that
            // binding twice does not leave two copies ticking on the handler. The buy countdown
            // wins when remainTime is positive; otherwise the redeem countdown runs only inside
            // the redeem window.
            handler.removeCallbacks(buyCountdownTask);
            handler.removeCallbacks(redeemCountdownTask);
            if (remainTime > 0) {
                handler.post(buyCountdownTask);
            } else if (isInRedeemWindow()) {
                handler.post(redeemCountdownTask);
            }

            // For newcomer products, the single "minimum purchase" line is replaced by a combined
            // minimum and limit line, and the analysis parameter p0 is set on the host activity so
            // that later events are tagged with it.
            if (productDetail.getIsForNewer() == 1) {
                newer_label.setVisibility(View.VISIBLE);
                qigou_limit_money.setVisibility(View.VISIBLE);
                qigou_money.setVisibility(View.GONE);

                //起购 限购金额
                qigou_limit_money.setText(MoneyFormat.formatMoney(productDetail.getBuyThresholdAmount()) + "起购 " + "限购" +
                        MoneyFormat.formatMoney(productDetail.getBuyLimitAmount()));

                HashMap<String, String> params = new HashMap<>();
                params.put("p0", "新手专享");
                productActivity.setAnalysisParams(params);
            } else {
                newer_label.setVisibility(View.GONE);
                qigou_limit_money.setVisibility(View.GONE);
                qigou_money.setVisibility(View.VISIBLE);

                qigou_money.setText(MoneyFormat.formatMoney(productDetail.getBuyThresholdAmount()) + "起购");
            }

            //浮动收益
            lin_float_income.setVisibility(View.GONE);

            // The annual yield is shown without a percent sign; the sign is expected to come from
            // the layout.
            text_annual_yeild.setText(NumberUtil.formatDouble2Delete0(productDetail.getYearReturnRate()));

            //补贴收益率
            if (productDetail.getIsPlusInterest() == 1) {
                lin_increase_interest.setVisibility(View.VISIBLE);
                increase_interest_tv.setText(NumberUtil.formatDouble2Delete0(productDetail.getPlusInterestAmount()) + "%");
                interest_time_tv.setText("补贴" + productDetail.getPlusInterestDays() + "天");
            } else {
                lin_increase_interest.setVisibility(View.GONE);
            }

            // 子类型 10 的产品展示期限区间
            if (productDetail.getProductSubType() == 10) {

                // Sub-type 10 shows the investment days and the maturity date as ranges. If
                // productAddition is null, both views keep whatever text they already had.
                if (productAddition != null) {
                    finance_duration.setText(productAddition.getMinInvestementDays() + "~" + productAddition.getMaxInvestementDays());

                    //到期时间区间
                    notice_end_time.setText(DateFormatUtil.formatMillis("yyyy年MM月dd日", productAddition.getMinInterestEndTime())
                            + "至" + DateFormatUtil.formatMillis("yyyy年MM月dd日", productAddition.getMaxInterestEndTime()));
                }

            } else {

                // Every other sub-type shows a single number of days and a single maturity date
                // taken from productDetail.
                finance_duration.setText(String.valueOf(productDetail.getInvestementDays()));
                //到期时间
                notice_end_time.setText(DateFormatUtil.formatMillis("yyyy年MM月dd日", productDetail.getInterestEndTime()));

            }

            //债权转让期限
            if (productDetail.getTransferStatus() != 0) {
                // INVISIBLE rather than GONE is used in the other branch, so the transfer row
                // keeps its space in the layout whether or not transfer is allowed.
                line_transfer_time.setVisibility(View.VISIBLE);
                transfer_time.setVisibility(View.VISIBLE);

                notice_transfer_time.setText(productDetail.getTransferRule());

            } else {
                line_transfer_time.setVisibility(View.INVISIBLE);
                transfer_time.setVisibility(View.INVISIBLE);

                notice_transfer_time.setText("本产品暂不支持转让");
            }

            //销售进度条
            double progress = productDetail.getProgress();
            // The progress is a fraction scaled to a whole percent; for example, 0.456 becomes
            // round(45.6) = 46. That percent sets the bar, and the text and thumb are then placed
            // from it.
            int proInt = (int) Math.round(progress * 100);
            sale_progress.setProgress(proInt);

            //销售进度条文字
            updateSaleProgressText(proInt);

            //销售进度条随动
            updateProgressThumb(progress);

            //加上整个详情Layout的展示
            creditor_detail_layout.setVisibility(View.VISIBLE);

            // Settle method 2 means interest is returned during the term. The three timeline slots
            // are relabelled as start of interest, interest return day and redemption at maturity,
            // and the period note row is shown.
            if (productDetail.getSettleMethod() == 2) {
                // 期间返息
                start_time_title.setText("开始起息");

                //起息时间
                start_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", productDetail.getInterestStartTime()));

                end_time_title.setText("自动赎回已获收益");
                if (productAddition != null) {
                    // 期间返息
                    switch (productAddition.getSettlePeriodType()) {
                        case 0: // 固定返息日
                            end_time.setText("固定返息日");
                            break;
                        case 1: // 每月返息日
                            end_time.setText("每月返息日");
                            break;
                        case 2: // 每季度返息日
                            end_time.setText("每季度返息日");
                            break;
                        case 3: // 每年返息日
                            end_time.setText("每年返息日");
                            break;
                        default:
                            end_time.setText("");
                            break;
                    }

                    period_return_note.setText(productAddition.getNote());
                } else {
                    end_time.setText("");
                    period_return_note.setText("");
                }


                return_time_title.setText("到期赎回剩余本息");

                //期间返息
                return_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", productDetail.getInterestEndTime()));

                rel_period_return_note.setVisibility(View.VISIBLE);
            } else {


                //起息时间
                start_time_title.setText("起息时间");
                start_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", productDetail.getInterestStartTime()));

                //非期间回款
                return_time_title.setText("自动还款");
                // Outside the period-interest case, the repayment slot shows a fixed config text
                // instead of a date.
                return_time.setText(creditorDetail.getHuankuanshijian());

                rel_period_return_note.setVisibility(View.GONE);

                //到期时间
                if (productDetail.getProductSubType() == 10) {
                    end_time_title.setText("最晚到期日");

                    if(productAddition != null) {
                        end_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", productAddition.getMaxInterestEndTime()));
                    }
                } else {
                    end_time_title.setText("到期时间");
                    end_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", productDetail.getInterestEndTime()));
                }

            }

            //风险等级及增值税提示
            if (productAddition != null) {
                risk_level_tv.setText(productAddition.getRiskLevelDesc());

                // The tax rates arrive as fractions and are multiplied by 100 before formatting. A
                // rate of 0.06, for example, is formatted from 6.0. The tax row appears only when
                // the VAT rate is above zero.
                if (productAddition.getTaxValueAdd() > 0) {
                    lin_tax_rule.setVisibility(View.VISIBLE);
                    String taxValueAdd = NumberUtil.getDisplayNumberFraction2(productAddition.getTaxValueAdd() * 100) + "%";
                    String taxAdditional = NumberUtil.getDisplayNumberFraction2(productAddition.getTaxAdditional() * 100) + "%";

                    notice_tax_rule.setText("需缴纳收益的" + taxValueAdd + "增值税及增值税的" + taxAdditional + "附加税");
                } else {
                    lin_tax_rule.setVisibility(View.GONE);
                }
            } else {
                // This hides the limited-purchase row when there is no addition data, but the
                // redeem-plus check further down sets that row's visibility again either way.
                rel_limit_purchase.setVisibility(View.GONE);

                risk_level_tv.setText("");
                lin_tax_rule.setVisibility(View.GONE);
            }
            lin_risk_click_region.setOnClickListener(clickListener);


            //产品介绍标题
            intro_title.setText(creditorDetail.getChanpinjianjie());

            //产品合同
            requestBankOrder();

            //保障栏目文字
            secure_guarantee_title.setText(creditorDetail.getGuaranteeTitle());
            secure_guarantee_one.setText(creditorDetail.getGuaranteeTextOne());
            secure_guarantee_two.setText(creditorDetail.getGuaranteeTextTwo());
            secure_guarantee_three.setText(creditorDetail.getGuaranteeTextThree());


            if (productAddition != null) {
                //产品介绍
                fullIntro = HtmlBreakUtil.replaceNewlinesWithBr(productAddition.getAppProductDesc());

                Pattern pattern = HtmlBreakUtil.BR_TAG_PATTERN;

                Matcher matchBr = pattern.matcher(fullIntro);

                // Only the first break match is rewritten to a plain "<br>". Text before that
                // match is identical in formatHtml and in fullIntro, so the index found in
                // formatHtml also marks the same cut point in fullIntro. shortIntro therefore
                // becomes everything before the first break.
                String formatHtml = matchBr.replaceFirst("<br>");

                if (formatHtml.indexOf("<br>") != -1) {
                    // When a break exists, the "show more" row is shown with its label set to the
                    // collapsed text. The click handler later reads that label to know which state
                    // the intro is in.
                    shortIntro = fullIntro.substring(0, formatHtml.indexOf("<br>"));

                    //提示更多栏目 显示
                    lin_imagetext_detail.setVisibility(View.VISIBLE);
                    lin_imagetext_detail.setOnClickListener(clickListener);
                    more_imagetext_detail.setText("查看更多");
                    arrow_imagetext_detail.setVisibility(View.GONE);

                } else {
                    // Without a break there is nothing to fold away, so the short text is the full
                    // text and the toggle row is hidden.
                    shortIntro = fullIntro;
                    lin_imagetext_detail.setVisibility(View.GONE);
                }
                intro_content.setText(Html.fromHtml(shortIntro));
                // LinkMovementMethod makes links in the HTML intro respond to taps.
                intro_content.setMovementMethod(LinkMovementMethod.getInstance());

                //lima问答
                if (!StringUtil.isEmpty(productAddition.getFaq())) {
                    rel_lima_qa.setVisibility(View.VISIBLE);
                } else {
                    rel_lima_qa.setVisibility(View.GONE);
                }

                // contractUrls is read by the contract link's click handler, which does nothing
                // when the value is empty.
                contractUrls = productAddition.getProductContracts();
            } else {
                intro_content.setText("");
                contractUrls = "";
            }


            //产品特色展示
            updateProductFeatures(productDetail.getProductAppFeatureTags());

            //期限,起购,赎回等,交易规则信息
            notice_start_time.setText(DateFormatUtil.formatMillis("yyyy年MM月dd日", productDetail.getInterestStartTime()));
            // Builds the rule text from the minimum purchase amount and the step amount, each
            // formatted as money.
            notice_buy_rule.setText(String.format("%s起购，%s递增", MoneyFormat.formatMoney(productDetail.getBuyThresholdAmount()),
                    MoneyFormat.formatMoney(productDetail.getBuyIncrAmount())));
            notice_redeem_rule.setText(productDetail.getBpShortRedeemRule());

            //底部信任背书文字
            trust_text.setText(creditorDetail.getTrustText());

            // nobuy 为 "1" 时不显示购买按钮
            if (noBuyFlag != null && noBuyFlag.equals("1")) {
                lin_btn_purchase.setVisibility(View.GONE);
            } else {
                lin_btn_purchase.setVisibility(View.VISIBLE);
            }
            // The listener is always attached, even when the buy bar is hidden.
            button_purchase.setOnClickListener(clickListener);

            //按钮状态展示
            refreshCountdown(productDetailRef.getStatusCode());

            //查看更多 保障栏目
            more_secure_guarantee.setOnClickListener(clickListener);
            lin_secure_guarantee.setOnClickListener(clickListener);

            //交易须知
            more_trade_notice.setOnClickListener(clickListener);

            //Lima问答
            rel_lima_qa.setOnClickListener(clickListener);

            //计算器
            img_calculator.setOnClickListener(clickListener);

            // Waits 10 ms before reading the intro section's screen position, giving layout a pass
            // after the views above it were filled. The value is only used later, when the intro
            // is collapsed.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    product_intro_layout.getLocationOnScreen(location);
                    introLayoutY = location[1];
                }
            }, 10);

            openBuyActivity();

            // For exclusive limited purchases, the rule row and the countdown are shown. The
            // countdown view is cancelled before its listener is set and it is restarted, so
            // binding again does not leave an earlier countdown running alongside the new one.
            if (productDetail.getRedeemPlusFlag() == 1) { // 独占限购
                rel_limit_purchase.setVisibility(View.VISIBLE);
                limit_purchase_rule.setText(productDetail.getRpShortPurchaseRule() + " >");
                rel_limit_purchase.setOnClickListener(clickListener);

                rel_exclusive_limit_plus.setVisibility(View.VISIBLE);
                count_down_time.setTime(productDetail.getRedeemPlusStartTime());
                count_down_time.cancel();
                count_down_time.setCountDownListener(this);
                count_down_time.start();
            } else {
                rel_limit_purchase.setVisibility(View.GONE);
                rel_exclusive_limit_plus.setVisibility(View.GONE);
            }

            // Status 3 is the sold-out state handled in refreshCountdown. In that state neither
            // the campaign request nor the coupon request is made, and both rows are hidden at
            // once.
            if (productDetailRef.getStatusCode() != 3) {
                handleHkPurchase();

                couponFlag = productDetail.getIsCoupon();
                plusInterestFlag = productDetail.getIsPlusInterest();
                // The coupon list is requested only when either flag asks for it; otherwise the
                // coupon row is hidden straight away. showCouponPlusText checks the same two flags
                // after the request returns.
                if (couponFlag == 1 ||  plusInterestFlag == 2) {
                    showRiskEvalDialog();
                } else {
                    coupon_plus_list.setVisibility(View.GONE);
                }
            } else {
                activity_list.setVisibility(View.GONE);
                coupon_plus_list.setVisibility(View.GONE);
            }

            // If the consult fragment is on screen, it receives the click event name and the
            // current analysis parameters, which include p0 for newcomer products.
            Fragment fragment = productActivity.getSupportFragmentManager().findFragmentById(R.id.fg_consult_kefu);
            if (fragment instanceof ConsultKefuFragment) {
                ((ConsultKefuFragment)fragment).setAnalysisEvent("cl_consult_fixed", productActivity.analysisParams);
            }
        } else {
            creditor_detail_layout.setVisibility(View.GONE);
            lin_btn_purchase.setVisibility(View.GONE);
        }
    }

    /**
     * One debounced listener handles every clickable view in this screen, telling them apart by
     * comparing identity with the bound fields. Every view that needs it gets this listener via
     * setOnClickListener during binding.
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener() {

        @Override
        public void onDebouncedClick(View v) {
            if (v == button_purchase) {
                onBuyClick();
            } else if (v == img_calculator) {
                MobileAnalysis.onEvent("cl_calc_fixed", productActivity.analysisParams);
                // Passes everything the calculator needs: status, type, rate, days and interest
                // base. Sub-type 10 also gets a flag and its day range, subsidised products get
                // the subsidy rate and days, and products with VAT above zero get both tax rates
                // and the asset yield. The request code 1009 identifies the result.
                Intent intent = new Intent(getContext(), CalculatorActivity.class);

                intent.putExtra("statueCode", productDetailRef.getStatusCode());
                intent.putExtra("productType", productDetail.getProductType());
                intent.putExtra("yearReturnRate", productDetail.getYearReturnRate());
                intent.putExtra("investmentDay", productDetail.getInvestementDays());
                if(productDetail.getProductSubType() == 10) {
                    intent.putExtra("businessFactoring", true);
                    if(productAddition != null) {
                        intent.putExtra("maxInvestmentDay", productAddition.getMaxInvestementDays());
                        intent.putExtra("minInvestmentDay", productAddition.getMinInvestementDays());
                    }
                }
                intent.putExtra("interestBase", productDetail.getInterestBase());

                if (productDetail.getIsPlusInterest() == 1) {
                    intent.putExtra("plusInterestRate", productDetail.getPlusInterestAmount());
                    intent.putExtra("plusInterestDays", productDetail.getPlusInterestDays());
                }
                intent.putExtra("productName", productDetail.getName());
                intent.putExtra("thresholdAmount", productDetail.getBuyThresholdAmount());
                if (productAddition != null && productAddition.getTaxValueAdd() > 0) {
                    intent.putExtra("taxValueAdd", productAddition.getTaxValueAdd());
                    intent.putExtra("taxAdditional", productAddition.getTaxAdditional());
                    intent.putExtra("assetYearReturnRate", productAddition.getAssetYearReturnRate());
                }
                startActivityForResult(intent, 1009);
            } else if (v == lin_risk_click_region) {
                MobileAnalysis.onEvent("cl_product_detail_risk_rating");

                //查看风险等级说明
                if (productAddition != null) {
                    RiskLevelLabels.showSuitabilityDialog(getContext(), productAddition.getRiskLevelId());
                }
            } else if (v == product_contract) {
                // An empty contractUrls makes the tap do nothing. A user who is not logged in is
                // sent to login with request code 1001; a logged-in user opens the contract
                // directly.
                if (!StringUtil.isEmpty(contractUrls)) {
                    if (!UserSessionManager.getInstance().isLoggedIn()) {
                        // 用户未登录 进入登录页面
                        Intent intent = new Intent(activity, LoginActivity.class);
                        startActivityForResult(intent, 1001);
                    } else {
                        openContract();
                    }
                }
            } else if (v == lin_imagetext_detail) {
                // The toggle's own label holds the state: "查看更多" means collapsed. Expanding shows
                // fullIntro. Collapsing shows shortIntro, then scrolls back to introLayoutY minus
                // the bar height after a 10 ms delay, so the scroll happens after the text has
                // shrunk.
                if ("查看更多".equals(more_imagetext_detail.getText().toString())) {
                    MobileAnalysis.onEvent("cl_more_fixed", productActivity.analysisParams);
                    more_imagetext_detail.setText("收起");
                    if (productAddition != null) {
                        intro_content.setText(Html.fromHtml(fullIntro));
                    }

                } else {
                    more_imagetext_detail.setText("查看更多");
                    if (productAddition != null) {
                        intro_content.setText(Html.fromHtml(shortIntro));
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 收起介绍后滚回到介绍区域顶部
                            creditor_detail_layout.smoothScrollTo(0, introLayoutY - titleBarHeight);
                        }
                    }, 10);
                }
            } else if (v == rel_limit_purchase) { // 独占plus转让规则
                Intent intent = new Intent(getContext(), ExplainActivtiy.class);
                intent.putExtra("pagetype", "exclusivePlusTransferRule");
                startActivity(intent);
            } else if (v == activity_list || v == lin_participate_activity) {
                MobileAnalysis.onEvent("cl_product_detail_activity");
                Intent intent = new Intent(getContext(), ProductActivityDialog.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("activityDetailList", activityDetails);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (v == coupon_plus_list) {
                AvailableCouponPlusActivity.start(activity, availCouponPlusData);
            } else if (v == more_secure_guarantee || v == lin_secure_guarantee) {
                if (v == more_secure_guarantee) {
                    MobileAnalysis.onEvent("cl_product_detail_insurance");
                } else {
                    MobileAnalysis.onEvent("cl_product_detail_icon_zone");
                }
                // Both guarantee views log different events but open the same fixed web page.
                BundleUtil.startWeb(getContext(), "https://www.wealth.example/wap/about.html", null);
            } else if (v == more_trade_notice) {
                Intent intent = new Intent(getContext(), TradeNoticeActivity.class);
                // Each notice falls back to an empty string when productAddition is null, so the
                // notice screen never receives a missing extra.
                intent.putExtra("buyNotice", productAddition != null ? productAddition.getBuyNotice() : "");
                intent.putExtra("redeemNotice", productAddition != null ? productAddition.getRedeemNotice() : "");
                intent.putExtra("taxNotice", productAddition != null ? productAddition.getTaxDesc() : "");
                intent.putExtra("transferNotice", productAddition != null ? productAddition.getTransferNotice() : "");
                startActivity(intent);
            } else if (v == rel_lima_qa) {
                Intent intent = new Intent(getContext(), LimaQAActivity.class);
                intent.putExtra("content", productAddition != null ? productAddition.getFaq() : "");
                startActivity(intent);
            }
        }
    };


    /**
     * Despite its name, this only sets up the tips line under the button. Status 3 shows a link to
     * other products on sale. Otherwise, server tips are shown as plain text or as a link
     * depending on whether a URL is present; with no tips, the line is hidden.
     */
    private void openBuyActivity() {
        if (productDetailRef.getStatusCode() == 3) {
            lin_friend_tips.setVisibility(View.VISIBLE);
            friend_tips.setText("去看看其他产品吧 >");
            lin_friend_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SalingProductActivity.start(activity, 6);
                }
            });
        } else if (productAddition != null && productAddition.getTips() != null) {
            lin_friend_tips.setVisibility(View.VISIBLE);
            if (StringUtil.isEmpty(productAddition.getTips().getUrl())) { // url 为空，只有文字
                friend_tips.setText(productAddition.getTips().getName());
                lin_friend_tips.setOnClickListener(null);
            } else {
                friend_tips.setText(productAddition.getTips().getName() + " >");
                lin_friend_tips.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL is read again from productAddition at click time, not captured
                        // when the listener was created.
                        BundleUtil.jumpByUrl(getContext(), productAddition.getTips().getUrl());
                    }
                });
            }

            //是否展示新手图标
            if (productDetail.getIsForNewer() == 1 && productAddition.getIsNewUserForFix() == 1) {
                if (productDetailRef.getStatusCode() == 0 || productDetailRef.getStatusCode() == 1) {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_newer_tips);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    friend_tips.setCompoundDrawables(drawable, null, null, null);
                    friend_tips.setCompoundDrawablePadding(10);
                } else {
                    friend_tips.setCompoundDrawables(null, null, null, null);
                }
            } else {
                friend_tips.setCompoundDrawables(null, null, null, null);
            }
        } else {
            lin_friend_tips.setVisibility(View.GONE);
        }
    }

    /**
     * 更新产品特色
     *
     * @param productFeatures
     */
    private void updateProductFeatures(List<CFProductAppFeatureTags> productFeatures) {
        // A null or empty list hides the whole feature section without touching any existing
        // children.
        if (productFeatures == null || productFeatures.size() == 0) {
            lin_product_feature.setVisibility(View.GONE);
            return;
        }

        // Old feature rows are cleared first, so that binding again does not add duplicates.
        product_feature.removeAllViews();

        for (CFProductAppFeatureTags feature : productFeatures) {
            if (feature == null) {
                continue;
            }

            // Only features flagged as shown that have non-empty content are added. Skipped
            // entries do not use up an icon slot, because the icon is chosen from how many rows
            // have already been added.
            if (feature.getIsShow() == 1 && StringUtil.isNotEmpty(feature.getContent())) {
                RelativeLayout child = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_product_feature, null);
                ImageView icon = (ImageView) child.findViewById(R.id.img_feature);
                TextView title_feature = (TextView) child.findViewById(R.id.title_feature);
                TextView content_feature = (TextView) child.findViewById(R.id.content_feature);

                title_feature.setText(feature.getTitle());
                content_feature.setText(feature.getContent());

                //产品特色的icon只有三种,分别是 一,二,三
                if (product_feature.getChildCount() == 0) {
                    icon.setImageResource(R.drawable.icon_feature_one);
                } else if (product_feature.getChildCount() == 1) {
                    icon.setImageResource(R.drawable.icon_feature_two);
                } else if (product_feature.getChildCount() == 2) {
                    icon.setImageResource(R.drawable.icon_feature_three);
                } else {
                    icon.setImageResource(R.drawable.icon_feature_one);
                }
                product_feature.addView(child);
            }
        }

        // Even a non-empty list can produce no rows when every entry is filtered out; in that case
        // the section is hidden.
        if (product_feature.getChildCount() > 0) {
            lin_product_feature.setVisibility(View.VISIBLE);
        } else {
            lin_product_feature.setVisibility(View.GONE);
        }

    }

    /**
     * The contract link is only shown when the session has user info with a non-empty certificate
     * number. It is not tied to whether the product has contracts; that is checked on click.
     */
    private void requestBankOrder() {
        if (UserSessionManager.getInstance().getUserInfo() != null && StringUtil.isNotEmpty(UserSessionManager.getInstance().getUserInfo().getCertNo())) {
            product_contract.setVisibility(View.VISIBLE);
            product_contract.setText(creditorDetail.getChanpinhetong()); // 产品合同
            product_contract.setOnClickListener(clickListener);
        } else {
            product_contract.setVisibility(View.GONE);
        }
    }

    /**
     * 更新已售进度文字
     *
     * @param proInt
     */
    private void updateSaleProgressText(int proInt) {
        // Centres the "已售N%" text over the fill point, clamped to the screen edges. With
        // screenWidth 1080, a text width of 100 and 50%, the padding is 540 − 50 − 5 = 485. At 2%,
        // 21 − 50 − 5 is negative, so the padding is 0. At 100%, 1080 + 50 exceeds 1085, so the
        // padding is 1080 − 100 = 980.
        String progressText = "已售" + proInt + "%";
        Paint paint = sale_progress_tv.getPaint();
        int width = (int) paint.measureText(progressText);
        sale_progress_tv.setText(progressText);
        int left = 0;
        if (screenWidth * proInt / 100 - width / 2 - 5 < 0) {
            left = (0);
        } else if (screenWidth * proInt / 100 + width / 2 > screenWidth + 5) {
            left = (screenWidth - width);
        } else {
            left = (screenWidth * proInt / 100 - width / 2 - 5);
        }
        sale_progress_tv.setPadding(left, 0, 0, 0);
    }

    /**
     * 销售进度拖拽-动态自动计算左间距
     *
     * @param progress
     */
    private void updateProgressThumb(double progress) {
        // The drawable's intrinsic height is used as the thumb size. With screenWidth 1080, a size
        // of 40 and progress 0.5, the padding is 540 − 20 = 520. Progress 0.99 gives 1049, which
        // is clamped to 1040 so the thumb stays on screen.
        int thumbOffset = getResources().getDrawable(R.drawable.product_seekbar_thumb).getIntrinsicHeight();
        int left = (int) (screenWidth * progress - thumbOffset / 2);
        //边界处理
        if (left < 0) left = 0;
        else if (left > screenWidth - thumbOffset) {
            left = screenWidth - thumbOffset;
        }
        ((View) image_progress_thumb).setPadding(left, 0, 0, 0);//设置左padding来控制拖块位置
        // Once the thumb hits the right edge, the bar fill is capped at the thumb's centre. With
        // size 40 and screenWidth 1080, progmax is 1 − 20/1080 ≈ 0.9815, so progress 0.99 sets the
        // bar to round(98.15) = 98.
        double progmax = 1 - thumbOffset / 2.0 / screenWidth;
        if (progress > progmax) {
            sale_progress.setProgress((int) Math.round(progmax * 100));
        }
    }


    /**
     * 请求产品参与的活动
     */
    private void handleHkPurchase() {
        // Despite its name, this requests the campaigns the product takes part in. Only a
        // successful response with data stores the list and draws the tags; any other response
        // leaves the activity row as it was.
        CFProductService.getInstance().productActivities(productId, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handlerActivityResponse((CFProductActivityInfoResponse) response);
            }

            public void handlerActivityResponse(CFProductActivityInfoResponse response) {
                if (response.isSuccess() && response.getData() != null) {
                    // The cast requires the response list to be an ArrayList, because the same
                    // list is later put into a Bundle as a Serializable.
                    activityDetails = (ArrayList<CFProductActivityDetail>) response.getData().getList();
                    requestHkPurchaseOrder();
                }
            }
        });
    }

    /**
     * 展示参与的活动标签
     */
    private void requestHkPurchaseOrder() {
        // A null or empty campaign list hides the activity row.
        if (activityDetails != null && activityDetails.size() > 0) {

            activity_list.setVisibility(View.VISIBLE);
            // The divider above the campaign row is shown only when the limited-purchase row is
            // actually on screen at this moment.
            if (rel_limit_purchase.isShown()) {
                border_activity_banner.setVisibility(View.VISIBLE);
            } else {
                border_activity_banner.setVisibility(View.GONE);
            }
            lin_participate_activity.removeAllViews();
            HashSet<String> tagSet = new HashSet<>();
            for (int i = 0; i < activityDetails.size(); i++) {
                // The HashSet keeps one tag view per distinct tag text. The first entry is always
                // added, so it is the only one drawn without the " · " separator.
                if (tagSet.add(activityDetails.get(i).getTag())) { // 防止重复添加
                    lin_participate_activity.addView(createActivityTag(i));
                }
            }
            activity_list.setOnClickListener(clickListener);
            lin_participate_activity.setOnClickListener(clickListener);
        } else {
            activity_list.setVisibility(View.GONE);
        }
    }


    private TextView createActivityTag(int index) {
        TextView textView = new TextView(getContext());
        if (index != 0) {
            textView.setText(" · " + activityDetails.get(index).getTag());
        } else {
            textView.setText(activityDetails.get(index).getTag());
        }
        textView.setTextColor(getResources().getColor(R.color.b2_666));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F);
        return textView;
    }

    /**
     * Despite its name, this requests the red packets and welfare coupons available for the
     * product. A successful response shows the summary, and a failure hides the coupon row.
     */
    private void showRiskEvalDialog() {
        // 请求可用红包及福利券
        CFProductService.getInstance().getAvailCouponPlusList(productId, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handlerCouponListResponse((CFAvailCouponPlusListResponse) response);
            }

            public void handlerCouponListResponse(CFAvailCouponPlusListResponse response) {
                if (response.isSuccess()) {
                    availCouponPlusData = response.getData();
                    showCouponPlusText(availCouponPlusData);
                } else {
                    coupon_plus_list.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Builds a one-line summary from the first entry of each list. For example, a red packet
     * amount of 20.9 gives "红包最高减20元", because the cast to int truncates. A welfare coupon part is
     * joined with "·". If neither part is produced, or data is null, the row is hidden.
     */
    private void showCouponPlusText(CFAvailCouponPlusData data) {
        StringBuilder couponText = new StringBuilder();
        if (data != null) {
            if (couponFlag == 1) {// 优惠券存在
                ArrayList<CFAvailCouponPlusCodeList> list = (ArrayList<CFAvailCouponPlusCodeList>) data.getCouponList();
                if (list != null && !list.isEmpty()) {
                    couponText.append("红包最高减" + String.valueOf((int) list.get(0).getCodeAmount()) + "元");
                }
            }

            if (plusInterestFlag == 2) { // 福利券存在
                ArrayList<CFAvailCouponPlusList> couponPlusList = (ArrayList<CFAvailCouponPlusList>) data.getPlusList();
                if (couponPlusList != null && !couponPlusList.isEmpty()) {
                    if (couponText.length() != 0) {
                        couponText.append("·");
                    }
                    couponText.append("福利券最高+" + NumberUtil.getDisplayNumberFractionMax2(couponPlusList.get(0).getPlusPercent()) +
                            "%收益");
                }
            }
            if (couponText.length() != 0) {
                coupon_plus_list.setVisibility(View.VISIBLE);
                coupon_plus_list.setOnClickListener(clickListener);
                text_coupon_plus.setText(couponText);
                // The divider above the coupon row appears only if the limited-purchase row or the
                // campaign row is shown when this response arrives. Because both rows are filled
                // asynchronously, the outcome depends on which request finishes first.
                if (rel_limit_purchase.isShown() || activity_list.isShown()) {
                    border_available_discount.setVisibility(View.VISIBLE);
                } else {
                    border_available_discount.setVisibility(View.GONE);
                }
            } else {
                coupon_plus_list.setVisibility(View.GONE);
            }
        } else {
            coupon_plus_list.setVisibility(View.GONE);
        }
    }

    /**
     * Status 0 is before sale, 1 is on sale, 2 is the continue-watching state and 3 is sold out.
     * Each case sets the button's enabled state, text, colours, the clock and calculator icons and
     * saleStatus. Cases 0–2 then apply the new-user restriction, which can override the button.
     */
    @Override
    protected void refreshCountdown(int statusCode) {
        switch (statusCode) {
            case 0:
                button_purchase.setEnabled(true);

                purchase_time_tv.setVisibility(View.VISIBLE);
                // If a reminder already exists for this product name and start time, the button is
                // disabled and shows that the reminder is on (saleStatus 2). Otherwise it invites
                // setting one (saleStatus 1).
                if (ReminderUtil.hasReminder(activity, productDetail.getName(), productDetail.getBuyStartTime())) {
                    button_purchase.setEnabled(false);
                    button_purchase.setBackgroundResource(R.drawable.selector_btn_yellow);
                    btn_statuschanged.setTextColor(getResources().getColor(R.color.textcolor_confirm_unenable));
                    btn_statuschanged.setText("已开启提醒");
                    img_clock.setImageResource(R.drawable.clock_remind_white);
                    saleStatus = 2;
                } else {
                    button_purchase.setBackgroundResource(R.drawable.selector_btn_yellow);
                    btn_statuschanged.setTextColor(getResources().getColor(R.color.textcolor_confirm_enable));
                    btn_statuschanged.setText("起售前提醒我");
                    img_clock.setImageResource(R.drawable.clock_remind_brown);
                    saleStatus = 1;
                }


                // The current time is derived as the start time minus the remaining time, so the
                // day gap is measured against the same clock as the countdown.
                Date now = new Date(buyStartTime - remainTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(buyStartTime);
                Date buyDate = calendar.getTime();
                // A gap over one day shows the full start time, a gap of one day shows tomorrow
                // with the time, and the same day shows today's time until 15 minutes remain.
                int gap = DateUtil.getDayGap(now, buyDate);
                if (gap > 1) {
                    purchase_time_tv.setText(productDetailRef.getStartTime() + " 开始抢购");
                } else if (gap == 1) {
                    purchase_time_tv.setText("明日 " + formatTime(productDetailRef.getStartTime()) + " 开始抢购");
                } else if (gap == 0) {
                    //15分钟之外显示开售时间，15分钟之内显示倒计时
                    if (remainTime / 1000 / 60 >= 15) {
                        purchase_time_tv.setText("今日 " + formatTime(productDetailRef.getStartTime()) + " 开始抢购");
                    } else {
                        // Splits the remaining milliseconds into hours, minutes and seconds. For
                        // example, 754000 ms is 754 s, which gives 0 h, 12 min and 34 s, shown as
                        // "00:12:34".
                        int hour = (int) ((remainTime / 1000) / 60 / 60);
                        int minute = (int) (((remainTime / 1000) - hour * 60 * 60) / 60);
                        int second = (int) (((remainTime / 1000) - hour * 60 * 60) % 60);
                        String countDownTxt = String.format(AppConfig.defloc, "%02d:%02d:%02d", hour, minute, second);
                        // Inside the last 15 minutes, the countdown moves into the button itself
                        // with the orange frame, the secondary time line is hidden, and saleStatus
                        // becomes 3.
                        if (hour == 0 && minute < 15) {
                            button_purchase.setBackgroundResource(R.drawable.btn_orange_frame);
                            btn_statuschanged.setTextColor(getResources().getColor(R.color.text_color_orange));
                            purchase_time_tv.setVisibility(View.GONE);
                            btn_statuschanged.setText(countDownTxt + " 开始抢购");
                            img_clock.setImageResource(R.drawable.clock_red);
                            saleStatus = 3;
                        } else {
                            purchase_time_tv.setText(countDownTxt + " 开始抢购");
                        }
                    }
                }

                img_calculator.setVisibility(View.VISIBLE);
                img_clock.setVisibility(View.VISIBLE);
                updateUserRiskLevel();
                break;

            //已经开售状态
            case 1:
                button_purchase.setEnabled(true);

                // While redeemRemainTime is positive, the time left until the sale ends is shown
                // in the same h:m:s format; otherwise that line is hidden.
                if (redeemRemainTime > 0) {
                    purchase_time_tv.setVisibility(View.VISIBLE);
                    int hour = (int) ((redeemRemainTime / 1000) / 60 / 60);
                    int minute = (int) (((redeemRemainTime / 1000) - hour * 60 * 60) / 60);
                    int second = (int) (((redeemRemainTime / 1000) - hour * 60 * 60) % 60);
                    String countDownTxt = String.format(AppConfig.defloc, "%02d:%02d:%02d", hour, minute, second);
                    purchase_time_tv.setText("距售卖结束还剩 " + countDownTxt);
                } else {
                    purchase_time_tv.setVisibility(View.GONE);
                }


                btn_statuschanged.setText("立即抢购");
                button_purchase.setBackgroundResource(R.drawable.selector_btn_yellow);
                btn_statuschanged.setTextColor(getResources().getColor(R.color.textcolor_confirm_enable));
                img_calculator.setVisibility(View.VISIBLE);
                img_clock.setVisibility(View.GONE);
                saleStatus = 0;
                updateUserRiskLevel();
                break;

            case 2:
                button_purchase.setEnabled(true);

                if (redeemRemainTime > 0) {
                    purchase_time_tv.setVisibility(View.VISIBLE);
                    int hour = (int) ((redeemRemainTime / 1000) / 60 / 60);
                    int minute = (int) (((redeemRemainTime / 1000) - hour * 60 * 60) / 60);
                    int second = (int) (((redeemRemainTime / 1000) - hour * 60 * 60) % 60);
                    String countDownTxt = String.format(AppConfig.defloc, "%02d:%02d:%02d", hour, minute, second);
                    purchase_time_tv.setText("距售卖结束还剩 " + countDownTxt);
                } else {
                    purchase_time_tv.setVisibility(View.GONE);
                }

                btn_statuschanged.setText("还有机会 , 继续关注");

                button_purchase.setBackgroundResource(R.drawable.selector_btn_yellow);
                btn_statuschanged.setTextColor(getResources().getColor(R.color.textcolor_confirm_enable));
                img_calculator.setVisibility(View.VISIBLE);
                img_clock.setVisibility(View.GONE);
                saleStatus = 0;
                updateUserRiskLevel();
                break;

            //已抢光状态
            case 3:
                button_purchase.setEnabled(false);

                purchase_time_tv.setVisibility(View.GONE);
                btn_statuschanged.setText("已经抢光");
                // For statuses other than 5 and 6, the sold-out label is prefixed with the finish
                // time when one is known. Failing that, the buy end time is used if buying has
                // ended.
                if (productDetail.getStatus() != 5 && productDetail.getStatus() != 6) {
                    if (finishTime > 0) {
                        btn_statuschanged.setText(DateFormatUtil.formatMillis("MM月dd日 HH:mm", finishTime) + " 已经抢光");
                    } else if (isAfterBuyEndTime == 1) {
                        btn_statuschanged.setText(DateFormatUtil.formatMillis("MM月dd日 HH:mm", buyEndTime) + " 已经抢光");
                    }
                }

                button_purchase.setBackgroundResource(R.drawable.selector_btn_yellow);
                btn_statuschanged.setTextColor(getResources().getColor(R.color.textcolor_confirm_unenable));
                img_calculator.setVisibility(View.GONE);
                img_clock.setVisibility(View.GONE);
                saleStatus = 0;
                break;
        }
    }

    /**
     * Despite its name, this locks the purchase for newcomer products when the user is not a new
     * user (value 0). A null productAddition leaves the button as refreshCountdown set it.
     */
    private void updateUserRiskLevel() {
        //新用户购买的判断
        if (productDetail.getIsForNewer() == 1 && productAddition != null && productAddition.getIsNewUserForFix() == 0) {
            button_purchase.setEnabled(false);
            purchase_time_tv.setVisibility(View.GONE);
            btn_statuschanged.setText("仅限新用户购买");
            button_purchase.setBackgroundResource(R.drawable.selector_btn_yellow);
            btn_statuschanged.setTextColor(getResources().getColor(R.color.textcolor_confirm_unenable));
            img_clock.setVisibility(View.GONE);
        }
    }

    /**
     * Finishing and cancelling both mark the redeem-plus window as timed out.
     */
    @Override
    public void onCountDownFinish() {
        redeemPlusTimeout = true;
    }

    @Override
    public void onCountDownCancel() {
        redeemPlusTimeout = true;
    }

    /**
     * Stops the exclusive countdown so it does not tick after the views are gone. It then posts
     * the event carrying 2, matching the value used when the unpaid guide was shown.
     */
    @Override
    protected void onViewDestroyed() {
        super.onViewDestroyed();
        count_down_time.cancel();
        EventBus.getDefault().post(new UnPaidGuideFragmentEvent(2));
    }
}
