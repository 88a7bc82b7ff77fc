/*
 * Renders the detail page of a bank wealth product and drives its purchase button. newInstance
 * packs a CFProductDetail into the fragment arguments. After the activity is created,
 * handleRedeemPlusEnded fills the Butter Knife bound views from productDetail, productDetailRef
 * and productAddition, all inherited from the base fragment. It hides each section whose text is
 * missing, restarts one inherited countdown task on the handler and wires the click targets. One
 * debounced listener sends taps to purchase, the contract, the calculator, the trade notice or the
 * FAQ. refreshCountdown maps the status code to the button's text, colours, icons and saleStatus;
 * handleRedeemPlusEnded calls it at the end of each render.
 */
package com.galmerex.android.biz.creditor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.biz.creditor.detail.CalculatorActivity;
import com.galmerex.android.biz.creditor.detail.LimaQAActivity;
import com.galmerex.android.biz.creditor.detail.TradeNoticeActivity;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.model.CFProductAppFeatureTags;
import com.galmerex.android.service.model.CFProductDetail;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.DateFormatUtil;
import unnamed.DebouncedClickListener;
import unnamed.MoneyFormat;
import unnamed.ReminderUtil;
import unnamed.YieldLabel;

/**
 * 银行理财详情
 */
public class BankProductDetailFragment extends BaseProductDetailFragment {

    /**
     * Shows the product's eBankProductDesc under the time line.
     */
    @Bind(R.id.time_line_tips) TextView time_line_tips;
    /**
     * Row holding time_line_tips; it is hidden whenever eBankProductDesc is empty, so no blank tip
     * appears.
     */
    @Bind(R.id.rel_time_line_tips) RelativeLayout rel_time_line_tips;

    /**整个详情页ScrollView*/
    @Bind(R.id.bank_detail_layout) ScrollView bank_detail_layout;
    /**年化率*/
    @Bind(R.id.annual_yield_tv) TextView text_annual_yeild;
    /**起购金额*/
    @Bind(R.id.qigou_money) TextView qigou_money;
    /**年化率提示说明*/
    @Bind(R.id.annual_yield_title) TextView annual_yield_title;
    /**年化率标语详情*/
    @Bind(R.id.annual_yield_intro) TextView annual_yield_intro;

    /**理财期限*/
    @Bind(R.id.finance_duration) TextView finance_duration;

    /**产品风险等级*/
    @Bind(R.id.risk_level_tv) TextView risk_level_tv;

    /**开售时间提示*/
    @Bind(R.id.purchase_time_tv) TextView purchase_time_tv;
    /**锁定期天数*/
    @Bind(R.id.lock_time_tv) TextView lock_time_tv;
    /**截止日期*/
    @Bind(R.id.deadline_time) TextView deadline_time;

    /**
     * Today's server date in MM-dd, shown only in the appointment row for status codes 0 and 1.
     */
    @Bind(R.id.today_time) TextView today_time;
    /**起息时间*/
    @Bind(R.id.start_time) TextView start_time;
    /**结束时间*/
    @Bind(R.id.end_time) TextView end_time;

    /**立即购买按钮*/
    @Bind(R.id.button_purchase) RelativeLayout button_purchase;
    /**计算器按钮*/
    @Bind(R.id.img_calculator) ImageView img_calculator;
    /**投资合同*/
    @Bind(R.id.product_contract_tv) TextView product_contract;
    /**闹钟*/
    @Bind(R.id.img_clock) ImageView img_clock;

    /**时间轴下的预约购买提示*/
    @Bind(R.id.reserve_tips) TextView reserve_tips;
    /**购买按钮状态文字*/
    @Bind(R.id.status_changed_btn) TextView btn_statuschanged;
    /**交易须知*/
    @Bind(R.id.more_trade_notice) RelativeLayout more_trade_notice;
    /** 交易须知的提示*/
    @Bind(R.id.more_trade_notice_tips) TextView more_trade_notice_tips;


    /**常见问题*/
    @Bind(R.id.rel_lima_qa) RelativeLayout rel_lima_qa;

    /**预约时间*/
    @Bind(R.id.rel_appointment_time) RelativeLayout rel_appointment_time;
    /**
     * Bottom purchase bar; it is hidden together with the whole scroll view when no product detail
     * is loaded.
     */
    @Bind(R.id.lin_btn_purchase) LinearLayout lin_btn_purchase;

    /** 产品特色*/
    @Bind(R.id.product_feature) LinearLayout product_feature;
    /**
     * Outer block for the feature tags; renderProductFeatures shows it only when at least one tag
     * was added to product_feature.
     */
    @Bind(R.id.lin_product_feature) LinearLayout lin_product_feature;
    @Bind(R.id.product_feature_intro) TextView product_feature_intro;

    /** 产品类型*/
    @Bind(R.id.product_type_intro) TextView product_type_intro;
    /**
     * Row for the product type text, hidden when getProductTypeDesc is empty.
     */
    @Bind(R.id.lin_product_type_intro) LinearLayout lin_product_type_intro;

    /** 投资领域*/
    @Bind(R.id.invest_range_intro) TextView invest_range_intro;
    /**
     * Row for the investment scope text, hidden when getInvestScopeDesc is empty.
     */
    @Bind(R.id.lin_invest_range_intro) LinearLayout lin_invest_range_intro;

    /** 产品特色简介*/
    @Bind(R.id.lin_product_feature_intro) LinearLayout lin_product_feature_intro;
    /** 年华率标语简介*/
    @Bind(R.id.lin_annual_yield_intro) LinearLayout lin_annual_yield_intro;

    /**本金起始时间*/
    @Bind(R.id.notice_start_time) TextView notice_start_time;
    /**封闭期*/
    @Bind(R.id.notice_lock_cycle) TextView notice_lock_cycle;
    /**赎回结束时间*/
    @Bind(R.id.notice_end_time) TextView notice_end_time;
    /**购买限制*/
    @Bind(R.id.notice_buy_rule) TextView notice_buy_rule;
    /**赎回规则*/
    @Bind(R.id.notice_redeem_rule) TextView notice_redeem_rule;

    /**赎回结束时间的父容器*/
    @Bind(R.id.lin_notice_end_time) LinearLayout lin_notice_end_time;

    /** 购买限制的父容器*/
    @Bind(R.id.lin_notice_buy_rule) LinearLayout lin_notice_buy_rule;
    /** 赎回规则的父容器*/
    @Bind(R.id.lin_notice_redeem_rule) LinearLayout lin_notice_redeem_rule;

    /**
     * One listener serves every click target; the branches compare the clicked view by identity
     * with the bound fields to pick the action.
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener() {

        @Override
        public void onDebouncedClick(View v) {
            if (v == button_purchase) { //立即购买按钮
                onBuyClick();
            } else if (v == product_contract) { //投资合同
                // contractUrls stays empty until handleRedeemPlusEnded copies it from
                // productAddition, so a tap before that, or with no contracts, does nothing.
                if (!StringUtil.isEmpty(contractUrls)) {
                    openContract();
                }
            } else if (v == img_calculator) { //计算器按钮
                // Passes the status code and the product terms (rate, days, interest base, name,
                // threshold) so the calculator can work without reloading the product.
                Intent intent = new Intent(activity, CalculatorActivity.class);
                intent.putExtra("statueCode", productDetailRef.getStatusCode());
                intent.putExtra("productType", productDetail.getProductType());
                intent.putExtra("yearReturnRate", productDetail.getYearReturnRate());
                intent.putExtra(
                        "investmentDay",
                        productDetail.getInvestementDays());
                intent.putExtra("interestBase", productDetail.getInterestBase());
                intent.putExtra("productName", productDetail.getName()); //产品名
                intent.putExtra("thresholdAmount", productDetail.getBuyThresholdAmount()); // 起购金额
                // Started for a result with request code 1009; any result handling belongs to code
                // that receives that code.
                startActivityForResult(intent, 1009);
            } else if (v == more_trade_notice) {//交易须知
                Intent intent = new Intent(activity, TradeNoticeActivity.class);
                // When productAddition is missing, both notices are sent as empty strings rather
                // than null.
                intent.putExtra("buyNotice", productAddition != null ? productAddition.getBuyNotice() : "");
                intent.putExtra("redeemNotice", productAddition != null ? productAddition.getRedeemNotice() : "");
                startActivity(intent);
            } else if (v == rel_lima_qa) {//常见问题
                Intent intent = new Intent(activity, LimaQAActivity.class);
                // FAQ content also falls back to an empty string, though the FAQ row is hidden
                // when the FAQ is empty.
                intent.putExtra("content", productAddition != null ? productAddition.getFaq() : "");
                startActivity(intent);
            }
        }
    };

    /**
     * Builds the fragment with the detail in its arguments; Android restores arguments when it
     * recreates a fragment, which constructor fields would not survive.
     */
    public static BankProductDetailFragment newInstance(CFProductDetail productDetail) {
        BankProductDetailFragment fragment = new BankProductDetailFragment();
        Bundle args = new Bundle();
        // The detail is stored under the key "productDetail" as a Serializable, so CFProductDetail
        // must stay serializable.
        args.putSerializable("productDetail", productDetail);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_bank_product_detail;
    }

    @Override
    protected void attachScrollView() {
        // Requires the host activity's layout to contain refreshableView_layout; otherwise
        // ref_view is null and the next call throws a NullPointerException.
        RefreshableView ref_view = (RefreshableView) activity.findViewById(R.id.refreshableView_layout);
        ref_view.setScorllableView(bank_detail_layout);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Rendering runs here because the listener, the inflater and the date code all use the
        // host activity.
        handleRedeemPlusEnded();
    }

    /**
     * Public so it can be called again to re-render. Most sections set both VISIBLE and GONE, so
     * stale content from an earlier render does not stay visible.
     */
    public void handleRedeemPlusEnded() {

        if (productDetail != null) {
            bank_detail_layout.setVisibility(View.VISIBLE);
            // Both countdown tasks are removed before one is posted, so repeated renders never run
            // two copies of a countdown at once.
            handler.removeCallbacks(buyCountdownTask);
            handler.removeCallbacks(redeemCountdownTask);

            // The buy countdown wins while time remains before the sale starts; the redeem
            // countdown runs only when there is none and isInRedeemWindow is true.
            if (remainTime > 0) {
                handler.post(buyCountdownTask);
            } else if (isInRedeemWindow()) {
                handler.post(redeemCountdownTask);
            }
            YieldLabel.setYieldText(annual_yield_title, 9);
            text_annual_yeild.setText(NumberUtil.formatDouble2Delete0(productDetail.getYearReturnRate()));
            finance_duration.setText(MoneyFormat.formatDays(productDetail.getInvestementDays()));
            qigou_money.setText(MoneyFormat.formatMoney(productDetail.getBuyThresholdAmount()) + "起购");

            /** 添加预约时间*/
            if (productDetailRef.getStatusCode() == 0 || productDetailRef.getStatusCode() == 1) {
                // The appointment row appears only for status codes 0 and 1; its date comes from
                // the server time, not the device clock.
                rel_appointment_time.setVisibility(View.VISIBLE);
                today_time.setText(DateFormatUtil.formatMillis("MM-dd", UserSessionManager.getInstance().getServerTime()));
            } else {
                rel_appointment_time.setVisibility(View.GONE);
            }
            lock_time_tv.setText("锁定期" + MoneyFormat.formatDays(productDetail.getInvestementDays()));
            // The deadline and start dates drop the year (MM-dd), while the end date below keeps
            // it (yyyy-MM-dd).
            deadline_time.setText(DateFormatUtil.formatMillis("MM-dd", productDetail.getBuyEndTime()));
            start_time.setText(DateFormatUtil.formatMillis("MM-dd", productDetail.getInterestStartTime()));
            end_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", productDetail.getInterestSettleTime()));
            // When eBankProductDesc is empty, the tip row is removed rather than left blank.
            if (StringUtil.isNotEmpty(productDetail.geteBankProductDesc())) {
                rel_time_line_tips.setVisibility(View.VISIBLE);
                time_line_tips.setText(productDetail.geteBankProductDesc());
            } else {
                rel_time_line_tips.setVisibility(View.GONE);
            }

            product_contract.setOnClickListener(clickListener);

            // Risk level, FAQ row, contracts and the two intro blocks all depend on
            // productAddition. The else branch clears or hides each of them so a missing addition
            // leaves no old values.
            if (productAddition != null) {
                risk_level_tv.setText(productAddition.getRiskLevelDesc() + "(光大银行评级)");
                if (!StringUtil.isEmpty(productAddition.getFaq())) {
                    rel_lima_qa.setVisibility(View.VISIBLE);
                } else {
                    rel_lima_qa.setVisibility(View.GONE);
                }
                // Read later by the contract click branch to decide whether the contract can be
                // opened.
                contractUrls = productAddition.getProductContracts();

                //产品特色简介
                if (StringUtil.isNotEmpty(productAddition.getProductFeatureDesc())) {
                    lin_product_feature_intro.setVisibility(View.VISIBLE);
                    product_feature_intro.setText(productAddition.getProductFeatureDesc());
                } else {
                    lin_product_feature_intro.setVisibility(View.GONE);
                }

                //年化率说明
                if (productAddition.getExtraInfo() != null && StringUtil.isNotEmpty(productAddition.getExtraInfo().getInterestDesc())) {
                    // The yield intro needs both a non-null extra info object and non-empty
                    // interest text; either missing hides the block.
                    lin_annual_yield_intro.setVisibility(View.VISIBLE);
                    annual_yield_intro.setText(productAddition.getExtraInfo().getInterestDesc());
                } else {
                    lin_annual_yield_intro.setVisibility(View.GONE);
                }
            } else {
                risk_level_tv.setText("");
                contractUrls = "";
                lin_product_feature_intro.setVisibility(View.GONE);
                lin_annual_yield_intro.setVisibility(View.GONE);
            }


            // Feature tags come from productDetail, not productAddition, so they render even when
            // productAddition is null.
            renderProductFeatures(productDetail.getProductAppFeatureTags());

            //产品类型
            if (StringUtil.isNotEmpty(productDetail.getProductTypeDesc())) {
                lin_product_type_intro.setVisibility(View.VISIBLE);
                product_type_intro.setText(productDetail.getProductTypeDesc());
            } else {
                lin_product_type_intro.setVisibility(View.GONE);
            }
            //投资领域
            if (StringUtil.isNotEmpty(productDetail.getInvestScopeDesc())) {
                lin_invest_range_intro.setVisibility(View.VISIBLE);
                invest_range_intro.setText(productDetail.getInvestScopeDesc());
            } else {
                lin_invest_range_intro.setVisibility(View.GONE);
            }
            notice_start_time.setText(DateFormatUtil.formatMillis("yyyy年MM月dd日", productDetail.getInterestStartTime()));
            notice_lock_cycle.setText(MoneyFormat.formatDays(productDetail.getInvestementDays()));

            //有结束时间时展示赎回期结束时间
            if (productDetail.getInterestEndTime() != 0) {
                // An interest end time of 0 means no end date, which hides the whole redemption
                // end row.
                lin_notice_end_time.setVisibility(View.VISIBLE);
                notice_end_time.setText(DateFormatUtil.formatMillis("yyyy年MM月dd日", productDetail.getInterestEndTime()) + "(若本金续投，到期时，银行有权终止或延长)");
            } else {
                lin_notice_end_time.setVisibility(View.GONE);
            }

            if (StringUtil.isNotEmpty(productDetail.getRpShortPurchaseRule())) {
                lin_notice_buy_rule.setVisibility(View.VISIBLE);
                notice_buy_rule.setText(productDetail.getRpShortPurchaseRule());
            } else {
                lin_notice_buy_rule.setVisibility(View.GONE);
            }

            if (StringUtil.isNotEmpty(productDetail.getBpShortRedeemRule())) {
                lin_notice_redeem_rule.setVisibility(View.VISIBLE);
                notice_redeem_rule.setText(productDetail.getBpShortRedeemRule());
            } else {
                lin_notice_redeem_rule.setVisibility(View.GONE);
            }

            lin_btn_purchase.setVisibility(View.VISIBLE);
            button_purchase.setOnClickListener(clickListener);
            // Called after all fields are filled, so the button state reflects the same status
            // code used for the appointment row.
            refreshCountdown(productDetailRef.getStatusCode());

            //交易须知入口
            if (productAddition != null && StringUtil.isNotEmpty(productAddition.getBuyNotice()) && StringUtil.isNotEmpty(productAddition.getRedeemNotice())) {
                // The trade notice entry is clickable only when both the buy and the redeem notice
                // are non-empty; otherwise its listener is cleared so taps are ignored.
                more_trade_notice.setOnClickListener(clickListener);
                more_trade_notice_tips.setVisibility(View.VISIBLE);
            } else {
                more_trade_notice.setOnClickListener(null);
                more_trade_notice_tips.setVisibility(View.GONE);
            }
            rel_lima_qa.setOnClickListener(clickListener);
            img_calculator.setOnClickListener(clickListener);

        } else { //产品详情没有获取到
            // With no detail, both the content and the purchase bar are hidden and no listeners
            // are attached.
            bank_detail_layout.setVisibility(View.GONE);
            lin_btn_purchase.setVisibility(View.GONE);
        }

    }

    /**
     * 渲染产品特征
     *
     * @param productAppFeatureTags 产品特色标签
     */
    private void renderProductFeatures(List<CFProductAppFeatureTags> productAppFeatureTags) {
        // A null or empty list hides the block and leaves any earlier child views in place,
        // because removeAllViews is skipped.
        if (productAppFeatureTags == null || productAppFeatureTags.size() == 0) {
            lin_product_feature.setVisibility(View.GONE);
            return;
        }
        // Clears the previous render so repeated calls do not duplicate tags.
        product_feature.removeAllViews();
        for (CFProductAppFeatureTags productAppFeatureTag : productAppFeatureTags) {
            // Null entries and tags whose isShow is not exactly 1 are skipped.
            if (productAppFeatureTag == null) continue;
            //如果此特色不显示则不展示
            if (!(productAppFeatureTag.getIsShow() == 1)) {
                continue;
            }
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.layout_product_feature, null);
            ImageView img_feature = (ImageView) layout.findViewById(R.id.img_feature);
            TextView title = (TextView) layout.findViewById(R.id.title_feature);
            TextView content = (TextView) layout.findViewById(R.id.content_feature);
            title.setText(productAppFeatureTag.getTitle());
            content.setText(productAppFeatureTag.getContent());

            // The icon follows the count of tags already added, not the list position. For [shown,
            // hidden, shown] the two shown tags get icons one and two; a fourth shown tag starts
            // over with icon one.
            if (product_feature.getChildCount() == 0) {
                img_feature.setImageResource(R.drawable.icon_feature_one);
            } else if (product_feature.getChildCount() == 1) {
                img_feature.setImageResource(R.drawable.icon_feature_two);
            } else if (product_feature.getChildCount() == 2) {
                img_feature.setImageResource(R.drawable.icon_feature_three);
            } else {
                img_feature.setImageResource(R.drawable.icon_feature_one);
            }

            product_feature.addView(layout);
        }
        // If every tag was skipped, the block is hidden even though the list was non-empty.
        if (product_feature.getChildCount() > 0) {
            lin_product_feature.setVisibility(View.VISIBLE);
        } else {
            lin_product_feature.setVisibility(View.GONE);
        }
    }

    @Override
    protected void refreshCountdown(int status) {
        // Status codes other than 0, 1 and 3 leave the button, texts and saleStatus unchanged.
        switch (status) {
            case 0: // 待购买
                // Enabled first, then disabled again below if a reminder already exists for this
                // product name and buy start time.
                button_purchase.setEnabled(true);
                reserve_tips.setVisibility(View.GONE);
                purchase_time_tv.setVisibility(View.VISIBLE);
                if (ReminderUtil.hasReminder(activity, productDetail.getName(), productDetail.getBuyStartTime())) {
                    button_purchase.setEnabled(false);
                    button_purchase.setBackgroundResource(R.drawable.selector_btn_yellow);
                    btn_statuschanged.setTextColor(getResources().getColor(R.color.textcolor_confirm_unenable));
                    btn_statuschanged.setText("已开启提醒");
                    img_clock.setImageResource(R.drawable.clock_remind_white);
                    // saleStatus is 2 with a reminder and 1 without; the under-15-minute branch
                    // below overwrites either with 3.
                    saleStatus = 2;
                } else { //未开启提醒
                    button_purchase.setBackgroundResource(R.drawable.selector_btn_yellow);
                    btn_statuschanged.setTextColor(getResources().getColor(R.color.textcolor_confirm_enable));
                    btn_statuschanged.setText("起售前提醒我");
                    img_clock.setImageResource(R.drawable.clock_remind_brown);
                    saleStatus = 1;
                    //如果没有开启提醒 按钮文字在可点击的情况下一定是起售前提醒
                }

                // remainTime is treated as the time left until buyStartTime, so subtracting it
                // gives the current server time used for the day gap.
                Date serverTime = new Date(buyStartTime - remainTime);
                Calendar buyStartTv = Calendar.getInstance();
                buyStartTv.setTimeInMillis(buyStartTime);
                Date endTime = buyStartTv.getTime();
                int gap = DateUtil.getDayGap(serverTime, endTime);

                // A gap above 1 shows the full start time, 1 means tomorrow and 0 means today. Any
                // other value leaves purchase_time_tv with its previous text.
                if (gap > 1) {
                    purchase_time_tv.setText(productDetailRef.getStartTime() + " 开始抢购");
                } else if (gap == 1) {
                    purchase_time_tv.setText("明日 " + formatTime(productDetailRef.getStartTime())
                            + " 开始抢购");
                } else if (gap == 0) {
                    //不足15分钟时显示倒计时
                    if (remainTime / 1000 / 60 >= 15) {
                        // Fifteen or more whole minutes left shows only today's start time; fewer
                        // switches to a live hh:mm:ss countdown.
                        purchase_time_tv.setText("今日 " + formatTime(productDetailRef.getStartTime())
                                + " 开始抢购");
                    } else {
                        // Splits remainTime into hours, minutes and seconds. For 754000 ms: 754 s
                        // gives hour 0, minute 12 and second 34, so the text reads "00:12:34".
                        int hour = (int) (remainTime / 1000 / 60 / 60);
                        int minute = (int) (((remainTime / 1000) - hour * 60 * 60) / 60);
                        int second = (int) (((remainTime / 1000) - hour * 60 * 60) % 60);
                        String time = String.format(AppConfig.defloc, "%02d:%02d:%02d", hour, minute,
                                second);
                        //如果小时为0且分钟小于15
                        if (hour == 0 && (minute) < 15) {
                            // Under 15 minutes, the countdown moves onto the button with an orange
                            // frame and a red clock, and the separate time line is hidden.
                            button_purchase.setBackgroundResource(R.drawable.btn_orange_frame);
                            btn_statuschanged.setTextColor(getResources().getColor(R.color.text_color_orange));
                            purchase_time_tv.setVisibility(View.GONE);
                            btn_statuschanged.setText(time + " 开始抢购");
                            img_clock.setImageResource(R.drawable.clock_red);
                            saleStatus = 3;
                        } else {
                            purchase_time_tv.setText(time + " 开始抢购");
                        }
                    }
                }
                // In the pre-sale state both the calculator and the reminder clock stay visible.
                img_calculator.setVisibility(View.VISIBLE);
                img_clock.setVisibility(View.VISIBLE);
                break;
            // Booking state: the tip names the buy end date, and the button always reads as a
            // booking purchase with saleStatus 0.
            case 1: // 预约
                button_purchase.setEnabled(true);
                reserve_tips.setVisibility(View.VISIBLE);
                reserve_tips.setText("现在预约"
                        + DateFormatUtil.formatMillis("MM月dd日", productDetail.getBuyEndTime())
                        + "成交，等待期间可享金库收益");
                if (redeemRemainTime > 0) {
                    purchase_time_tv.setVisibility(View.VISIBLE);
                    // Same split as the pre-sale countdown. For 3725000 ms: 3725 s gives hour 1,
                    // minute 2 and second 5, so "01:02:05"; %02d pads only, so 100 hours prints as
                    // "100".
                    int hour = (int) (redeemRemainTime / 1000 / 60 / 60);
                    int minute = (int) (((redeemRemainTime / 1000) - hour * 60 * 60) / 60);
                    int second = (int) (((redeemRemainTime / 1000) - hour * 60 * 60) % 60);
                    String time = String.format(AppConfig.defloc, "%02d:%02d:%02d", hour, minute,
                            second);
                    purchase_time_tv.setText("距售卖结束还剩 " + time);
                } else {
                    purchase_time_tv.setVisibility(View.GONE);
                }
                btn_statuschanged.setText("预约购买");
                button_purchase.setBackgroundResource(R.drawable.selector_btn_yellow);
                btn_statuschanged.setTextColor(getResources().getColor(R.color.textcolor_confirm_enable));
                img_calculator.setVisibility(View.VISIBLE);
                img_clock.setVisibility(View.GONE);
                saleStatus = 0;
                break;
            // Sold out: the button is disabled and the calculator and clock are hidden.
            case 3: // 抢光
                button_purchase.setEnabled(false);
                reserve_tips.setVisibility(View.GONE);
                purchase_time_tv.setVisibility(View.GONE);
                btn_statuschanged.setText("已经抢光");
                // For product status values 5 and 6 the plain sold-out text is kept. Otherwise
                // finishTime is used if set; if not, buyEndTime is used, but only when
                // isAfterBuyEndTime equals 1.
                if (productDetail.getStatus() != 5 && productDetail.getStatus() != 6) {
                    if (finishTime > 0L) {
                        btn_statuschanged.setText(DateFormatUtil.formatMillis("MM月dd日 HH:mm", finishTime) + " 已经抢光");
                    } else {
                        if (isAfterBuyEndTime == 1L) {
                            btn_statuschanged.setText(DateFormatUtil.formatMillis("MM月dd日 HH:mm", buyEndTime) + " 已经抢光");
                        }
                    }
                }
                button_purchase.setBackgroundResource(R.drawable.selector_btn_yellow);
                btn_statuschanged.setTextColor(getResources().getColor(R.color.textcolor_confirm_unenable));
                img_calculator.setVisibility(View.GONE);
                img_clock.setVisibility(View.GONE);
                saleStatus = 0;
                break;
            default:
                break;
        }
    }

}
