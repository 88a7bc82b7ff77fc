/*
 * Shows the detail page of one investment order. The order id comes from the launching intent or
 * its data URI, and the order itself comes from the insurance service. Each successful reply
 * replaces orderData and goes through showOrderData. That method picks a visibility layout by
 * status and then calls fillOrderDetails, which draws the progress bar, amounts, cycle list,
 * transfer data, record row and transfer buttons. A pending-payment order runs a one-second
 * Handler countdown that closes the order locally when time runs out. Clicks start payment,
 * cancellation, transfer, notes, reminders, sharing and contract pages, and several of them reload
 * the detail afterwards.
 */
package com.galmerex.android.biz.creditor.order;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.util.DateUtil;
import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.buy.PayGushouPwdActivity;
import com.galmerex.android.biz.creditor.consult.ConsultKefuFragment;
import com.galmerex.android.biz.creditor.detail.ProductContractActivity;
import com.galmerex.android.biz.creditor.detail.ProductDetailActivity;
import com.galmerex.android.biz.creditor.detail.TransferProductDetailActivity;
import com.galmerex.android.biz.creditor.out.OutApplyZhuanrangActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.mine.activity.BindCardProcessActivity;
import com.galmerex.android.biz.mine.activity.TransferRecordActivity;
import com.galmerex.android.biz.share.ShareNewActivity;
import com.galmerex.android.common.model.config.ConUserCreditorDetail;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.biz.share.model.ShareOriginInfo;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.AutoResizeTextView;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.NumberTextView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFInsuranceService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFBankInterests;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.model.CFYYYOrderData;
import com.galmerex.android.service.model.CFYYYOrderExtra;
import com.galmerex.android.service.model.CFYYYOrderInfo;
import com.galmerex.android.service.response.CFCancelOrderResponse;
import com.galmerex.android.service.response.CFYYYOrderDetailResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import unnamed.CalendarManager;
import unnamed.DateFormatUtil;
import unnamed.QueryCompleteListener;
import unnamed.RepaymentCalendarHelper;
import unnamed.ServiceLocator;
import unnamed.TimedFlag;
import unnamed.UserInfoCallback;
import unnamed.YieldLabel;

/**
 * 债权订单详情
 */
public class MineOrderDetailActivity extends BaseActivity implements
		RefreshableView.RefreshListener {

	/**
	 * Pull-to-refresh container. Pulling calls onRefresh, and stopRefresh runs in the detail
	 * callback once a reply arrives, whether it succeeded or failed.
	 */
	@Bind(R.id.refreshable_view)
	RefreshableView mRefreshView;
	/**
	 * Made visible by showOrderData on every successful load. showLoadFailure hides it only while
	 * no order has been loaded yet.
	 */
	@Bind(R.id.creditor_order_detail_layout)
	ScrollView creditor_order_detail_layout;// 订单详情总布局
	/**
	 * Empty view for a failed detail request. Its icon, text and reload button are set from the
	 * failing reply, and its button shows the loading state and requests the same order again.
	 */
	@Bind(R.id.include_view_no_network)
	EmptyView include_view_no_network;

	@Bind(R.id.product_msg)
	RelativeLayout product_msg;// 产品简介

	// 待付款状态
	@Bind(R.id.include_order_progress)
	LinearLayout include_order_progress;// 订单进度条
	@Bind(R.id.product_name_tv)
	TextView product_name_tv;// 产品名称
	/**
	 * The three circles and two lines here form the three-step progress indicator. setupLayout
	 * paints each step grey or blue and sets the texts under it, depending on order status,
	 * transfer status and dates.
	 */
	@Bind(R.id.img_circle_one)
	ImageView img_circle_one;
	@Bind(R.id.img_line_one)
	ImageView img_line_one;
	@Bind(R.id.img_circle_two)
	ImageView img_circle_two;
	@Bind(R.id.img_line_two)
	ImageView img_line_two;
	@Bind(R.id.img_circle_three)
	ImageView img_circle_three;

	@Bind(R.id.end_time_title)
	TextView end_time_title;// 产品到期标题
	@Bind(R.id.start_time)
	TextView start_time;// 开始起息日
	@Bind(R.id.end_time)
	TextView end_time;// 产品到期日
	/**
	 * Hint text under the progress bar. Each status branch in setupLayout decides whether it is
	 * visible and what it says.
	 */
	@Bind(R.id.order_progress_text)
	TextView order_progress_text;// 进度
	@Bind(R.id.start_time_title)
	TextView start_time_title;// 开始起息标题
	// 开始投资天数
	@Bind(R.id.invset_remain_time)
	TextView invset_remain_time;
	@Bind(R.id.invset_remain_time_title)
	TextView invset_remain_time_title;

	/**
	 * Row for the term note. setupLayout shows it only for product subtype 10 and hides it for
	 * every other subtype.
	 */
	@Bind(R.id.rel_busi_factor_note)
	RelativeLayout rel_busi_factor_note;
	@Bind(R.id.busi_factor_note)
	TextView busi_factor_note;// 业务因子提示

	@Bind(R.id.lin_order_progress)
	LinearLayout lin_order_progress;// 订单进度

	@Bind(R.id.lin_earn_content)
	LinearLayout lin_earn_content;// 收益内容，还款中，已到期
	@Bind(R.id.lin_finance_duration)
	LinearLayout lin_finance_duration;// 理财期限
	@Bind(R.id.already_earn)
	LinearLayout already_earn;// 已获收益
	@Bind(R.id.rel_already_earn)
	RelativeLayout rel_already_earn;// 已获收益

	@Bind(R.id.annual_yield_tv)
	TextView annual_yield_tv;// 产品年化
	@Bind(R.id.annual_yield_title)
	TextView annual_yield_title;// 产品年化标题
	@Bind(R.id.lin_annual_yield)
	LinearLayout lin_annual_yield;// 年化收益

	// 理财期限
	@Bind(R.id.finance_duration)
	TextView finance_duration;// 理财期限

	// 回款明细时间点
	@Bind(R.id.already_earn_text)
	NumberTextView already_earn_text;// 已获收益
	@Bind(R.id.return_time_tv)
	TextView return_time_tv;
	@Bind(R.id.rel_return_time)
	RelativeLayout rel_return_time;

	/**
	 * Row titles such as this one are filled once in initLayout from creditorDetail; only the
	 * value fields next to them change on each reload.
	 */
	@Bind(R.id.hold_amount_tv)
	TextView hold_amount_tv;// 待收金额
	@Bind(R.id.hold_amount_title)
	TextView hold_amount_title;// 待收金额
	@Bind(R.id.rel_today_earn)
	RelativeLayout rel_today_earn;// 今日收益
	@Bind(R.id.today_earn_title)
	TextView today_earn_title;// 今日收益标题
	@Bind(R.id.today_earn_tv)
	TextView today_earn_tv;// 今日预计收益

	@Bind(R.id.transfer_amount)
	NumberTextView transfer_amount;// 转让金额

	@Bind(R.id.layout_tax_amount)
	RelativeLayout layout_tax_amount;// 已获收益税额
	@Bind(R.id.tv_tax_amount)
	TextView tv_tax_amount;// 已获收益税额

	// 回款明细
	@Bind(R.id.lin_redeem)
	LinearLayout lin_redeem;// 回款明细
	@Bind(R.id.back_amount_title)
	TextView back_amount_title;// 应还金额
	@Bind(R.id.back_amount_text)
	TextView back_amount_text;// 应还金额
	@Bind(R.id.redeem_way_text)
	TextView redeem_way_text;// 回款方式
	@Bind(R.id.return_amount)
	TextView return_amount;// 转让回款金额
	@Bind(R.id.pay_amount_title)
	TextView pay_amount_title;// 实付金额标题
	@Bind(R.id.pay_amount_text)
	TextView pay_amount_text;// 实付金额
	@Bind(R.id.bank_type_text)
	TextView bank_type_text;// 银行卡名称
	@Bind(R.id.bank_num_text)
	TextView bank_num_text;// 银行卡尾号
	@Bind(R.id.lin_transfer_success)
	LinearLayout lin_transfer_success;// 转让成功详情
	@Bind(R.id.transfer_rate)
	TextView transfer_rate;// 最终年化利率
	@Bind(R.id.transfer_time)
	TextView transfer_time;// 转让时间
	@Bind(R.id.plus_interest_title)
	TextView plus_interest_title;// 加息购标题信息
	@Bind(R.id.plus_interest_text)
	TextView plus_interest_text;// 加息信息填充
	@Bind(R.id.rel_plus_interest)
	RelativeLayout rel_plus_interest;// 加息购
	@Bind(R.id.profit_loss_amount)
	TextView profit_loss_amount;// 转让损益金额
	@Bind(R.id.transfer_profit_loss)
	RelativeLayout transfer_profit_loss;// 转让损益信息
	@Bind(R.id.transfer_success_time)
	TextView transfer_success_time;// 转让成功时间

	// 周期性还款状态
	@Bind(R.id.lin_period_redeem_state)
	LinearLayout lin_period_redeem_state;// 周期性还款
	@Bind(R.id.period_redeem_way)
	TextView period_redeem_way;// 周期性还款方式
	@Bind(R.id.period_redeem_channel)
	TextView period_redeem_channel;// 待收金额回款渠道
	@Bind(R.id.redeem_schedule)
	TextView redeem_schedule;// 回款进度
	@Bind(R.id.redeem_cycle_list)
	LinearLayout redeem_cycle_list;// 周期列表

	@Bind(R.id.rel_redeem_way)
	RelativeLayout rel_redeem_way;// 回款详情--回款方式

	@Bind(R.id.buy_money_title)
	TextView buy_money_title;// 购买金额标题
	@Bind(R.id.buy_money_text)
	TextView buy_money_text;// 购买金额
	@Bind(R.id.coupon_pay_title)
	TextView coupon_pay_title;// 优惠券标题
	@Bind(R.id.expected_earn_title)
	TextView expected_earn_title;// 回款明细预期收益标题
	@Bind(R.id.text_expected_earn)
	TextView text_expected_earn;// 预期收益
	@Bind(R.id.title_expected_earn)
	TextView title_expected_earn;// 预期标题
	@Bind(R.id.title_already_earn)
	TextView title_already_earn;// 已获收益标题
	@Bind(R.id.text_already_earn)
	TextView text_already_earn;// 回款明细已获收益
	@Bind(R.id.already_earn_title)
	TextView already_earn_title;// 回款详情细已获收益

	@Bind(R.id.expected_with_tax)
	TextView expected_with_tax;// 预期金额税前
	@Bind(R.id.tax_text)
	TextView tax_text;// 预期金额税额
	@Bind(R.id.already_earn_with_tax)
	TextView already_earn_with_tax;// 已获金额税前
	@Bind(R.id.tax_amount_text)
	TextView tax_amount_text;// 已获金额税额

	@Bind(R.id.rel_expected_earn)
	RelativeLayout rel_expected_earn;// 预期收益
	@Bind(R.id.rel_pay_way)
	RelativeLayout rel_pay_way;// 支付方式

	@Bind(R.id.expected_earn)
	LinearLayout expected_earn;// 预期收益
	@Bind(R.id.expected_earn_tv)
	TextView expected_earn_tv;// 预期收益

	@Bind(R.id.rel_hold_amount)
	RelativeLayout rel_hold_amount;// 待收金额
	@Bind(R.id.rel_expected_with_tax)
	RelativeLayout rel_expected_with_tax;// 税前预期收益
	@Bind(R.id.rel_tax)
	RelativeLayout rel_tax;// 税
	@Bind(R.id.rel_already_earn_with_tax)
	RelativeLayout rel_already_earn_with_tax;// 已获金额税前
	@Bind(R.id.expected_earn_with_tax)
	TextView expected_earn_with_tax;// 税前预期收益
	@Bind(R.id.rel_expected_earn_with_tax)
	RelativeLayout rel_expected_earn_with_tax;// 税前预期收益
	@Bind(R.id.rel_tax_amount)
	RelativeLayout rel_tax_amount;// 税额
	@Bind(R.id.coupon_pay_text)
	TextView coupon_pay_text;// 领券状态信息
	@Bind(R.id.coupon_pay)
	RelativeLayout coupon_pay;// 领券发放
	/**
	 * Container for the coupon and rate-boost rows. fillOrderDetails hides it unless a coupon
	 * saving or a confirmStatus of 3 is present, and always hides it for status 5.
	 */
	@Bind(R.id.lin_used_coupon_plus)
	LinearLayout lin_used_coupon_plus;// 优惠券和加息购渲染条件
	@Bind(R.id.pay_way_text)
	TextView pay_way_text;// 支付方式

	// 待付款
	@Bind(R.id.pay_or_cancel)
	LinearLayout pay_or_cancel;// 定期付款和取消订单布局

	/**
	 * Pay button. While the countdown runs, its text is rebuilt every second as the remaining time
	 * followed by "立即支付".
	 */
	@Bind(R.id.pay)
	TextView pay;// 定期付款

	@Bind(R.id.cancel)
	TextView cancel;// 取消订单

	// 订单转让状态
	@Bind(R.id.lin_transfer)
	LinearLayout lin_transfer;// 转让订单视图
	@Bind(R.id.transfer_tips)
	TextView transfer_tips;// 转让提示信息

	/**
	 * Apply-for-transfer button. updateTransferButtons enables it only when the reply's
	 * transferBtnStat is 1, and onClick checks the same condition again before opening the
	 * transfer form.
	 */
	@Bind(R.id.button_transfer)
	TextView button_transfer;// 转让申请
	@Bind(R.id.what_is_transfer)
	TextView what_is_transfer;// 何为转让
	@Bind(R.id.see_transfer)
	TextView see_transfer;// 查看该笔转让/分享找买家
	@Bind(R.id.cancel_transfer)
	TextView cancel_transfer;// 取消转让

	@Bind(R.id.share_or_cancel_transfer)
	LinearLayout share_or_cancel_transfer;// 转让中订单信息

	@Bind(R.id.lin_mark)
	LinearLayout lin_mark;// 备注视图
	@Bind(R.id.mark_content)
	TextView mark_content;// 备注内容
	@Bind(R.id.add_change_mark)
	TextView add_change_mark;// 添加修改备注

	@Bind(R.id.lin_mark_reminder)
	LinearLayout lin_mark_reminder;// 标记提醒
	@Bind(R.id.add_reminder_to_calendar)
	TextView add_reminder_to_calendar;// 加入到系统日历

	@Bind(R.id.order_id_title)
	TextView order_id_title;// 订单编号标题
	/**
	 * Shows the id returned by the server. The copy button puts the same id on the clipboard.
	 */
	@Bind(R.id.order_id_text)
	AutoResizeTextView order_id_text;// 订单编号信息填充
	@Bind(R.id.copy_order_id)
	TextView copy_order_id;// 复制订单编号

	@Bind(R.id.order_time_text)
	TextView order_time_text;// 订单创建时间

	@Bind(R.id.order_time_title)
	TextView order_time_title;// 订单时间标题

	@Bind(R.id.protocol_id)
	RelativeLayout protocol_id;// 合同协议
	@Bind(R.id.protocol_id_title)
	TextView protocol_id_title;// 合同协议标题

	@Bind(R.id.lin_counter_fee_tips)
	LinearLayout lin_counter_fee_tips;// 手续费提示
	@Bind(R.id.counter_fee_tv)
	TextView counter_fee_tv;// 转让服务费信息填充
	@Bind(R.id.rel_tax_fee)
	RelativeLayout rel_tax_fee;// 税
	@Bind(R.id.tax_fee_tv)
	TextView tax_fee_tv;// 已缴金额税额

	@Bind(R.id.counter_fee_tips_tv)
	TextView counter_fee_tips_tv;// 转让服务费提示信息

	/**
	 * Question-mark icon; each click flips lin_counter_fee_tips between visible and gone. The
	 * close icon below only hides it.
	 */
	@Bind(R.id.counter_fee_tips)
	ImageView counter_fee_tips;// 手续费详情
	@Bind(R.id.counter_fee_tips_close)
	ImageView counter_fee_tips_close;// 关闭提示信息按钮
	/**
	 * Transfer record row. updateTransferRecord decides its visibility after the status layout has
	 * run, so its choice is the one that stays on screen.
	 */
	@Bind(R.id.rel_transfer_record)
	RelativeLayout rel_transfer_record;// 转让记录
	@Bind(R.id.transfering_text)
	TextView transfering_text;// 转让中

	@Bind(R.id.img_balance)
	ImageView img_balance;// 账户余额图标

	// 引用公共引用bean
	private ConUserCreditorDetail creditorDetail;

	/**
	 * Set from the launching intent. When true, exitPage just finishes this page instead of
	 * opening the user page.
	 */
	private boolean cancelOrderCoupon = false;

	/**
	 * Starts as the id from the intent or link. After each successful load it is replaced by the
	 * id in the reply, and every later request, intent extra and clipboard copy uses that value.
	 */
	private String orderId;// 订单编号
	/**
	 * Copied from the reply in showOrderData and read by every rendering branch. Its values are 0,
	 * 11, 2, 31, 3, 4 and 5, as listed in setupLayout and showStatusLayout.
	 */
	private int orderStatus;// 订单状态
	/**
	 * Stays null until the first successful reply, and each later success replaces it wholesale.
	 * The countdown also edits it in place, changing its remaining time and closing status.
	 */
	private CFYYYOrderData orderData = null;// 订单相关信息
	/**
	 * Drives the pay countdown with message 101. setupContentView recreates it for each
	 * pending-payment render, and onDestroy clears and drops it.
	 */
	private Handler countdownHandler = null; // 支付倒计时
	/**
	 * These three source flags and cancelOrderCoupon are read only by exitPage. fromFail is also
	 * cleared after it has opened the pay page once.
	 */
	private boolean fromMineFinance = false; // 是否是从理财专区过来
	private boolean fromFail = false; // 是否是从支付失败页面过来
	private boolean fromFinanceCalendar = false;// 来自日历
	/**
	 * Guards the pay button. It is disabled on a click and re-enabled after 1000 ms, so a second
	 * tap within that second is ignored.
	 */
	private TimedFlag clickThrottle = new TimedFlag();// 节流阀
	/**
	 * Interest schedule of the current reply; it may be null. setupLayout reads it for the
	 * next-return hint, and fillRedeemCycles uses it to build the cycle rows.
	 */
	private ArrayList<CFBankInterests> interestList;// 计息数据
	/**
	 * True while a detail request is in flight. loadOrderDetail skips any new request until the
	 * callback clears the flag, so a refresh during a load is dropped rather than queued.
	 */
	private boolean requesting = false;// 是否正在请求订单详情

	/**
	 * creditorDetail is loaded here, before the layout is set up, because initLayout reads its
	 * label texts as soon as data initialisation starts.
	 */
	@Override
	protected void initBeforeLayout() {
		super.initBeforeLayout();
		creditorDetail = AppManager.getGlobalText().getUserCreditorDetail();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ac_creditor_order_detail;
	}

	/**
	 * Registering this activity for the left image sends back-arrow clicks to onClick. There they
	 * go through exitPage, just like the system back key.
	 */
	@Override
	protected boolean shouldShowTitleBar(TitleBar titleBar) {
		titleBar.setTitleText("订单详情");
		titleBar.setLeftImageClick(this);
		return true;
	}

	/**
	 * Runs in this order: views are set up, then the extras are read, and the order is fetched
	 * only for a logged-in user.
	 */
	@Override
	protected void initData(Bundle savedInstanceState) {
		initLayout();
		readExtras();
		// A logged-out user is sent to login with request 4097. onActivityResult reloads the order
		// if login returns RESULT_OK, and finishes this page for any other result.
		if (!UserSessionManager.getInstance().isLoggedIn()) {
			LoginActivity.startForResult(this, 4097);
			return;
		}
		showLoading();
		loadOrderDetail(orderId);
	}

	private void initLayout() {
		// 刷新
		mRefreshView.setRefreshEnabled(true);
		mRefreshView.setRefreshListener(this, 28);
		mRefreshView.bringToFront();
		mRefreshView.stopRefresh();

		YieldLabel.setYieldLabel(annual_yield_title, 0);
		// These labels come from the shared creditorDetail config rather than fixed strings, so
		// changing that config renames the rows.
		already_earn_title.setText(creditorDetail.getAlready_earn());
		hold_amount_title.setText(creditorDetail.getHold_amount());
		today_earn_title.setText(creditorDetail.getToday_earn());
		buy_money_title.setText(creditorDetail.getPurchase_amount());
		coupon_pay_title.setText(creditorDetail.getCoupon_pay());
		order_id_title.setText(creditorDetail.getOrder_num());
		order_time_title.setText(creditorDetail.getOrder_time());
		protocol_id_title.setText(creditorDetail.getTransfer_protocol());

		// 设置监听器
		product_msg.setOnClickListener(this);
		add_change_mark.setOnClickListener(this);
		add_reminder_to_calendar.setOnClickListener(this);
		protocol_id.setOnClickListener(this);
		pay.setOnClickListener(this);
		cancel.setOnClickListener(this);
		// The consult fragment is set up only when the fragment in fg_consult_kefu really is a
		// ConsultKefuFragment. If it is not, it is left as it is.
		Fragment consultKefuFragment = getSupportFragmentManager().findFragmentById(R.id.fg_consult_kefu);
		if (consultKefuFragment instanceof ConsultKefuFragment) {
			ConsultKefuFragment fragment = (ConsultKefuFragment)consultKefuFragment;
			fragment.setDescVisibility(View.VISIBLE);
			fragment.setDescText("若对本订单有疑问");
		}
	}

	// 根据订单状态渲染进度条
	private void setupLayout() {

		/*
		 * 订单状态：
		 * 
		 * 0待付款
		 * 
		 * 2/31待起息
		 * 
		 * 3还款中&转让成功
		 * 
		 * 11支付中
		 */
		if (orderStatus == 0) {
			// 待付款
			lin_order_progress.setVisibility(View.VISIBLE);// 进度条内容
			// In the pending-payment branch every step stays grey and the hint is hidden. The same
			// grey layout, this time with a hint, is reused for status 11 and for status 2 or 31
			// before interest starts. Each branch reads orderData.getExtra().getOrderInfo(), so
			// setupLayout must run only after a reply has been stored.
			order_progress_text.setVisibility(View.GONE);// 进度提示文字

			img_circle_one.setImageResource(R.drawable.icon_grey_circle);
			img_line_one.setBackgroundResource(R.drawable.icon_grey_line);

			img_circle_two.setImageResource(R.drawable.icon_grey_circle);
			img_line_two.setBackgroundResource(R.drawable.icon_grey_line);
			img_circle_three.setImageResource(R.drawable.icon_grey_circle);
			start_time_title.setTextColor(getResources().getColor(R.color.b3_999));// 999999
			start_time.setTextColor(getResources().getColor(R.color.b3_999));
			invset_remain_time_title.setTextColor(getResources().getColor(
					R.color.b3_999));
			invset_remain_time.setTextColor(getResources().getColor(R.color.b3_999));
			end_time_title.setTextColor(getResources().getColor(R.color.b3_999));
			end_time.setTextColor(getResources().getColor(R.color.b3_999));

			start_time_title.setText("开始起息");
			invset_remain_time_title.setText("理财期限");
			start_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd",
					orderData.getExtra().getOrderInfo().getInterestStartTime()));

			// 定期宝
			if (orderData.getExtra().getOrderInfo().getProductSubType() == 10) {
				// Product subtype 10 has a floating term, so the middle step shows a day range and
				// the last step shows the latest end date. For example, 90 and 180 days display as
				// "90天~180天".
				end_time_title.setText("最晚到期");
				invset_remain_time.setText(orderData.getExtra().getOrderInfo()
						.getMinInvestementDays()
						+ "天~"
						+ orderData.getExtra().getOrderInfo()
						.getMaxInvestementDays() + "天");
				end_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd",
						orderData.getExtra().getOrderInfo()
								.getMaxInterestEndTime()));
			} else {
				// Every other subtype has a single term. Its day count and interest end time are
				// shown with the "产品到期" title.
				end_time_title.setText("产品到期");
				invset_remain_time.setText(orderData.getExtra().getOrderInfo()
						.getInvestementDays()
						+ "天");
				end_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd",
						orderData.getExtra().getOrderInfo().getInterestEndTime()));
			}
		} else if (orderStatus == 11) {
			// 支付中
			lin_order_progress.setVisibility(View.VISIBLE);// 进度条内容
			order_progress_text.setVisibility(View.VISIBLE);// 进度提示文字

			img_circle_one.setImageResource(R.drawable.icon_grey_circle);
			img_line_one.setBackgroundResource(R.drawable.icon_grey_line);

			img_circle_two.setImageResource(R.drawable.icon_grey_circle);
			img_line_two.setBackgroundResource(R.drawable.icon_grey_line);
			img_circle_three.setImageResource(R.drawable.icon_grey_circle);
			start_time_title.setTextColor(getResources().getColor(R.color.b3_999));// 999999
			start_time.setTextColor(getResources().getColor(R.color.b3_999));
			invset_remain_time_title.setTextColor(getResources().getColor(
					R.color.b3_999));
			invset_remain_time.setTextColor(getResources().getColor(R.color.b3_999));
			end_time_title.setTextColor(getResources().getColor(R.color.b3_999));
			end_time.setTextColor(getResources().getColor(R.color.b3_999));
			start_time_title.setText("开始起息");
			invset_remain_time_title.setText("理财期限");
			start_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd",
					orderData.getExtra().getOrderInfo().getInterestStartTime()));

			// 定期宝
			if (orderData.getExtra().getOrderInfo().getProductSubType() == 10) {
				end_time_title.setText("最晚到期");
				invset_remain_time.setText(orderData.getExtra().getOrderInfo()
						.getMinInvestementDays()
						+ "天~"
						+ orderData.getExtra().getOrderInfo()
						.getMaxInvestementDays() + "天");
				end_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd",
						orderData.getExtra().getOrderInfo()
								.getMaxInterestEndTime()));
			} else {
				end_time_title.setText("产品到期");
				invset_remain_time.setText(orderData.getExtra().getOrderInfo()
						.getInvestementDays()
						+ "天");
				end_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd",
						orderData.getExtra().getOrderInfo().getInterestEndTime()));
			}
			// Status 11 means payment is in progress. The grey bar is kept and the hint tells the
			// user that no bank debit notice has arrived yet.
			order_progress_text.setText("暂未得到银行扣款通知，请稍后查询支付结果");

		} else if (orderStatus == 2 || orderStatus == 31) {
			// 待起息或者待起息——部分退款
			if (orderData.getExtra().isBeforeInterestStartTime()) {
				// 起息日前
				lin_order_progress.setVisibility(View.VISIBLE);// 进度条内容
				// Before the interest start time, status 2 or 31 keeps every step grey. The hint
				// then shows the start date with the note that earnings appear from the next day.
				order_progress_text.setVisibility(View.VISIBLE);// 进度提示文字

				img_circle_one.setImageResource(R.drawable.icon_grey_circle);
				img_line_one.setBackgroundResource(R.drawable.icon_grey_line);

				img_circle_two.setImageResource(R.drawable.icon_grey_circle);
				img_line_two.setBackgroundResource(R.drawable.icon_grey_line);
				img_circle_three.setImageResource(R.drawable.icon_grey_circle);
				start_time_title.setTextColor(getResources().getColor(R.color.b3_999));// 999999
				start_time.setTextColor(getResources().getColor(R.color.b3_999));
				invset_remain_time_title.setTextColor(getResources().getColor(
						R.color.b3_999));
				invset_remain_time
						.setTextColor(getResources().getColor(R.color.b3_999));
				end_time_title.setTextColor(getResources().getColor(R.color.b3_999));
				end_time.setTextColor(getResources().getColor(R.color.b3_999));

				start_time_title.setText("开始起息");
				invset_remain_time_title.setText("理财期限");
				start_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd",
						orderData.getExtra().getOrderInfo()
								.getInterestStartTime()));

				// 定期宝
				if (orderData.getExtra().getOrderInfo().getProductSubType() == 10) {
					end_time_title.setText("最晚到期");
					invset_remain_time.setText(orderData.getExtra()
							.getOrderInfo().getMinInvestementDays()
							+ "天~"
							+ orderData.getExtra().getOrderInfo()
									.getMaxInvestementDays() + "天");
					end_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd",
							orderData.getExtra().getOrderInfo()
									.getMaxInterestEndTime()));
				} else {
					end_time_title.setText("产品到期");
					invset_remain_time.setText(orderData.getExtra()
							.getOrderInfo().getInvestementDays()
							+ "天");
					end_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd",
							orderData.getExtra().getOrderInfo()
									.getInterestEndTime()));
				}

				order_progress_text
						.setText(String.format(
								"%s起息后次日显示收益",
								DateFormatUtil
										.formatMillis(
												"yyyy-MM-dd",
												orderData
														.getExtra()
														.getOrderInfo()
														.getInterestStartTime())));

			} else {
				// 起息日后
				if (orderData.getExtra().getRemainDays() > 0) {
					// After interest has started with days still remaining, transferStatus 11
					// marks an order being transferred. The whole bar turns blue, the middle step
					// shows the remaining days, and the last step shows the transfer time. The
					// hint takes its cut-off time from the session's index base info.
					if (orderData.getOrder().getTransferStatus() == 11) {
						// 转让中
						lin_order_progress.setVisibility(View.VISIBLE);// 进度条内容
						order_progress_text.setVisibility(View.VISIBLE);// 进度提示文字

						img_circle_one.setImageResource(R.drawable.icon_blue_circle);
						img_line_one.setBackgroundResource(R.drawable.icon_blue_line);

						img_circle_two.setImageResource(R.drawable.icon_blue_circle);
						img_line_two.setBackgroundResource(R.drawable.icon_blue_line);
						img_circle_three
								.setImageResource(R.drawable.icon_blue_circle);
						start_time_title.setTextColor(getResources().getColor(
								R.color.text_color_blue));
						start_time.setTextColor(getResources().getColor(
								R.color.text_color_blue));
						invset_remain_time_title.setTextColor(getResources()
								.getColor(R.color.text_color_blue));
						invset_remain_time.setTextColor(getResources().getColor(
								R.color.text_color_blue));
						end_time_title.setTextColor(getResources().getColor(
								R.color.text_color_blue));
						end_time.setTextColor(getResources().getColor(
								R.color.text_color_blue));

						start_time_title.setText("开始起息");
						invset_remain_time_title.setText("剩余天数");
						end_time_title.setText("转让中");
						start_time.setText(DateFormatUtil.formatMillis(
								"yyyy-MM-dd", orderData.getExtra()
										.getOrderInfo().getInterestStartTime()));
						invset_remain_time.setText(orderData.getExtra()
								.getRemainDays() + "天");
						end_time.setText(DateFormatUtil.formatMillis(
								"yyyy-MM-dd", orderData.getExtra()
										.getOrderExtra().getTransferTime()));

						order_progress_text.setText("当日"
								+ UserSessionManager.getInstance()
										.getIndexBaseInfo()
										.getTransferProductEndTime()
								+ "前成交，即转让成功，逾期自动取消");

					} else {
						// Interest has started, days remain and no transfer is running. The first
						// two steps are blue and the last one is grey, because the product has not
						// yet matured.
						lin_order_progress.setVisibility(View.VISIBLE);// 进度条内容
						order_progress_text.setVisibility(View.GONE);// 进度提示文字
						// 还款中且未到期
						img_circle_one.setImageResource(R.drawable.icon_blue_circle);
						img_line_one.setBackgroundResource(R.drawable.icon_blue_line);

						img_circle_two.setImageResource(R.drawable.icon_blue_circle);
						img_line_two.setBackgroundResource(R.drawable.icon_grey_line);
						img_circle_three
								.setImageResource(R.drawable.icon_grey_circle);
						start_time_title.setTextColor(getResources().getColor(
								R.color.text_color_blue));
						start_time.setTextColor(getResources().getColor(
								R.color.text_color_blue));
						invset_remain_time_title.setTextColor(getResources()
								.getColor(R.color.text_color_blue));
						invset_remain_time.setTextColor(getResources().getColor(
								R.color.text_color_blue));
						end_time_title.setTextColor(getResources().getColor(
								R.color.b3_999));
						end_time.setTextColor(getResources().getColor(
								R.color.b3_999));

						start_time_title.setText("开始起息");
						invset_remain_time_title.setText("剩余天数");
						start_time.setText(DateFormatUtil.formatMillis(
								"yyyy-MM-dd", orderData.getExtra()
										.getOrderInfo().getInterestStartTime()));
						// 定期宝
						if (orderData.getExtra().getOrderInfo()
								.getProductSubType() == 10
								&& orderData.getExtra().getOrderInfo()
										.getPrepaymentStatus() != 1) {
							// A subtype 10 product shows a remaining-day range and its latest end
							// date until prepaymentStatus becomes 1. After that it is shown like
							// any fixed-term product, with its remaining days and end date.
							end_time_title.setText("最晚到期");
							invset_remain_time.setText(orderData.getExtra()
									.getMinRemainDays()
									+ "天"
									+ "~"
									+ orderData.getExtra().getMaxRemainDays()
									+ "天");
							end_time.setText(DateFormatUtil.formatMillis(
									"yyyy-MM-dd", orderData.getExtra()
											.getOrderInfo()
											.getMaxInterestEndTime()));
						} else {
							end_time_title.setText("产品到期");
							invset_remain_time.setText(orderData.getExtra()
									.getRemainDays() + "天");
							end_time.setText(DateFormatUtil.formatMillis(
									"yyyy-MM-dd", orderData.getExtra()
											.getOrderInfo()
											.getInterestEndTime()));
						}

						// 周期性返息：显示下次返息信息
						if (orderData.getExtra().getOrderInfo()
								.getSettleMethod() == 2) {
							// For periodic interest (settleMethod 2), investPhase indexes into
							// interestList. For example, with 4 entries and phase 1, entry 1
							// decides the hint: status 0 gives a day countdown to its
							// interestEndTime, status 11 says period 2 is being paid, and any
							// other status clears the text.
							int invetPhase = orderData.getExtra()
									.getInvestPhase();
							// Only an index below the last one passes this test. With 4 entries,
							// phases 0 to 2 show a hint, while phase 3, a negative phase or a null
							// list leave the hint hidden as set above.
							if (null != interestList && invetPhase >= 0
									&& interestList.size() - 1 > invetPhase) {
								order_progress_text.setVisibility(View.VISIBLE);
								if (interestList.get(invetPhase).getStatus() == 0) {
									// 当前日期
									Date today = new Date(UserSessionManager
											.getInstance().getServerTime());
									// 下次返息日
									Date nextReturnDay = new Date(interestList
											.get(invetPhase)
											.getInterestEndTime());
									// The day gap is counted from the server time held by the
									// session, not from the device clock, so a wrong phone date
									// does not change it.
									order_progress_text.setText("距离下次返息日还剩"
											+ DateUtil.getDayGap(today, nextReturnDay)
											+ "天");
								} else if (interestList.get(invetPhase)
										.getStatus() == 11) {
									order_progress_text.setText("第"
											+ (invetPhase + 1) + "期收益返还中，约3个工作日之内到账");
								} else {
									order_progress_text.setText("");
								}
							}
						}

					}
				} else {
					// 已到期，还款中
					lin_order_progress.setVisibility(View.VISIBLE);// 进度条内容
					// No days remain, so the product has matured and is being paid out. All steps
					// are blue with the full term shown, and the hint depends on whether interest
					// was paid in periods (settleMethod 2).
					order_progress_text.setVisibility(View.VISIBLE);// 进度提示文字

					img_circle_one.setImageResource(R.drawable.icon_blue_circle);
					img_line_one.setBackgroundResource(R.drawable.icon_blue_line);

					img_circle_two.setImageResource(R.drawable.icon_blue_circle);
					img_line_two.setBackgroundResource(R.drawable.icon_blue_line);
					img_circle_three
							.setImageResource(R.drawable.icon_blue_circle);
					start_time_title.setTextColor(getResources().getColor(
							R.color.text_color_blue));
					start_time.setTextColor(getResources().getColor(
							R.color.text_color_blue));
					invset_remain_time_title.setTextColor(getResources()
							.getColor(R.color.text_color_blue));
					invset_remain_time.setTextColor(getResources().getColor(
							R.color.text_color_blue));
					end_time_title.setTextColor(getResources().getColor(
							R.color.text_color_blue));
					end_time.setTextColor(getResources().getColor(
							R.color.text_color_blue));

					start_time_title.setText("开始起息");
					invset_remain_time_title.setText("理财期限");
					end_time_title.setText("产品到期");
					start_time.setText(DateFormatUtil.formatMillis(
							"yyyy-MM-dd", orderData.getExtra().getOrderInfo()
									.getInterestStartTime()));
					invset_remain_time.setText(orderData.getExtra()
							.getOrderInfo().getInvestementDays() + "天");
					end_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd",
							orderData.getExtra().getOrderInfo()
									.getInterestEndTime()));
					if (orderData.getExtra().getOrderInfo().getSettleMethod() == 2) {
						order_progress_text.setText("剩余本息返还中，约3个工作日之内到账");
					} else {
						order_progress_text.setText("到期还款中，约3个工作日内本息返还");
					}
				}
			}
		} else if (orderStatus == 3) {// 还款中 / 转让成功
			// Status 3 covers two cases, told apart by transferStatus. A value of 2 means the
			// order was transferred successfully; any other value means normal repayment.
			if (orderData.getOrder().getTransferStatus() == 2) {
				// 转让成功
				lin_order_progress.setVisibility(View.VISIBLE);// 进度条内容
				order_progress_text.setVisibility(View.GONE);// 进度提示文字

				// 根据订单的转让状态来判断
				img_circle_one.setImageResource(R.drawable.icon_blue_circle);
				img_line_one.setBackgroundResource(R.drawable.icon_blue_line);

				img_circle_two.setImageResource(R.drawable.icon_blue_circle);
				start_time_title.setTextColor(getResources().getColor(
						R.color.text_color_blue));
				start_time.setTextColor(getResources().getColor(
						R.color.text_color_blue));
				invset_remain_time_title.setTextColor(getResources().getColor(
						R.color.text_color_blue));
				invset_remain_time.setTextColor(getResources().getColor(
						R.color.text_color_blue));

				start_time_title.setText("转让成功");
				invset_remain_time_title.setText("处理中");
				end_time_title.setText("到账成功");
				// As in fillTransferInfo, a reply may carry no transfer product data; then the
				// transfer time and the last step keep their previous text.
				if (orderData.getTransferProduct() != null) {
					start_time.setText(DateFormatUtil.formatMillis(
							"MM-dd HH:mm", orderData.getTransferProduct()
									.getTransferEndTime()));
				}
				// In the transfer-success layout the middle step has only its "处理中" title; any
				// earlier text is cleared.
				invset_remain_time.setText("");

				// settleStatus 0 means settlement is still pending, so the last step is grey with
				// a three-working-day note. A value of 1 turns it blue with the settle time. Any
				// other value leaves the last step as the previous render drew it.
				if (orderData.getTransferProduct() == null) {
				} else if (orderData.getTransferProduct().getSettleStatus() == 0) {
					img_line_two.setBackgroundResource(R.drawable.icon_grey_line);
					img_circle_three
							.setImageResource(R.drawable.icon_grey_circle);
					end_time_title.setTextColor(getResources().getColor(
							R.color.b3_999));
					end_time.setTextColor(getResources().getColor(R.color.b3_999));
					end_time.setText("3个工作日内");
				} else if (orderData.getTransferProduct().getSettleStatus() == 1) {
					img_line_two.setBackgroundResource(R.drawable.icon_blue_line);
					img_circle_three
							.setImageResource(R.drawable.icon_blue_circle);
					end_time_title.setTextColor(getResources().getColor(
							R.color.text_color_blue));
					end_time.setTextColor(getResources().getColor(
							R.color.text_color_blue));
					end_time.setText(DateFormatUtil.formatMillis(
							"MM-dd HH:mm", orderData.getTransferProduct()
									.getSettleTime()));
				}
			} else {
				// 还款中
				lin_order_progress.setVisibility(View.VISIBLE);// 进度条内容
				// Repayment of a status 3 order that was not transferred: the whole bar is blue,
				// and the hint tells the user where the money goes.
				order_progress_text.setVisibility(View.VISIBLE);// 进度提示文字

				img_circle_one.setImageResource(R.drawable.icon_blue_circle);
				img_line_one.setBackgroundResource(R.drawable.icon_blue_line);

				img_circle_two.setImageResource(R.drawable.icon_blue_circle);
				img_line_two.setBackgroundResource(R.drawable.icon_blue_line);
				img_circle_three.setImageResource(R.drawable.icon_blue_circle);
				start_time_title.setTextColor(getResources().getColor(
						R.color.text_color_blue));
				start_time.setTextColor(getResources().getColor(
						R.color.text_color_blue));
				invset_remain_time_title.setTextColor(getResources().getColor(
						R.color.text_color_blue));
				invset_remain_time.setTextColor(getResources().getColor(
						R.color.text_color_blue));
				end_time_title.setTextColor(getResources().getColor(
						R.color.text_color_blue));
				end_time.setTextColor(getResources().getColor(
						R.color.text_color_blue));

				start_time_title.setText("开始起息");
				invset_remain_time_title.setText("理财期限");
				end_time_title.setText("产品到期");
				start_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd",
						orderData.getExtra().getOrderInfo()
								.getInterestStartTime()));
				invset_remain_time.setText(orderData.getExtra().getOrderInfo()
						.getInvestementDays() + "天");
				end_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd",
						orderData.getExtra().getOrderInfo().getInterestEndTime()));

				// A positive amountReceiveTime means the money has already arrived. The text then
				// names the account balance (redeemChannel 4) or the card tail. Otherwise it gives
				// the expected time for the balance, or three working days for a card.
				if (orderData.getExtra().getOrderExtra()
						.getAmountReceiveTime() > 0) {
					if (orderData.getOrder().getRedeemChannel() == 4) {
						order_progress_text.setText("已赎回至您的账户余额");
					} else {
						order_progress_text.setText("已赎回至您尾号"
								+ orderData.getOrder().getBankCardId()
								+ "的银行卡");
					}
				} else {
					String returnTimeString = DateFormatUtil.formatMillis(
							"MM-dd HH:mm", orderData.getExtra()
									.getExpectedReturnTime());
					if (orderData.getOrder().getRedeemChannel() == 4) {
						order_progress_text.setText("预计" + returnTimeString
								+ "赎回至您的账户余额");
					} else {
						order_progress_text.setText("3个工作日内"
								+ "返还至您尾号"
								+ orderData.getOrder().getBankCardId()
								+ "的银行卡");
					}

				}
			}

		}

		/*
		 * 业务因子说明：定期宝(子类型10)显示理财期限说明，其他全部关闭
		 */
		if (orderData.getExtra().getOrderInfo().getProductSubType() == 10) {
			// Only subtype 10 products get the term note; for every other subtype it is hidden.
			rel_busi_factor_note.setVisibility(View.VISIBLE);

			// The term counts as confirmed when status is 2 with prepaymentStatus 1 or no
			// remaining days, or when status is 3. The note then states the final day count; every
			// other case shows the earliest and latest end dates.
			if ((orderStatus == 2 && ((orderData.getExtra().getOrderInfo()
					.getPrepaymentStatus() == 1) || orderData.getExtra()
					.getRemainDays() <= 0)) || orderStatus == 3) {
				busi_factor_note.setText("已确认到期日，收益按照更新后的理财期限"
						+ orderData.getExtra().getOrderInfo()
								.getInvestementDays() + "天计算。");
			} else {
				busi_factor_note
						.setText("该产品理财期限浮动（最早"
								+ DateFormatUtil.formatMillis("yyyy-MM-dd",
										orderData.getExtra().getOrderInfo()
												.getMinInterestEndTime())
								+ "到期，最晚"
								+ DateFormatUtil.formatMillis("yyyy-MM-dd",
										orderData.getExtra().getOrderInfo()
												.getMaxInterestEndTime())
								+ "到期）。到期后收益按照实际持有期计算。");
			}

		} else {
			rel_busi_factor_note.setVisibility(View.GONE);
		}

	}

	// 读取页面来源和订单编号
	private void readExtras() {
		// Reads the source flags that exitPage checks, and the order id. If the id extra is empty,
		// the orderId query parameter of the data URI is tried. If both are missing, orderId stays
		// empty and is passed as it is to loadOrderDetail.
		Intent intent = getIntent();
		if (intent != null) {
			fromMineFinance = intent.getBooleanExtra("isFromMineFinance", false);
			fromFail = intent.getBooleanExtra("fromFail", false);
			fromFinanceCalendar = intent.getBooleanExtra("fromFinanceCalendar",
					false);
			orderId = intent.getStringExtra("orderId");
			cancelOrderCoupon = intent.getBooleanExtra("cancelOrderCoupon",
					false);
			if (StringUtil.isEmpty(orderId)) {
				Uri uri = intent.getData();
				if (uri != null) {
					orderId = uri.getQueryParameter("orderId");
				}
			}
		}
	}

	// 初始化计时器
	@SuppressLint("HandlerLeak")
	private void setupContentView() {
		// Any earlier handler has its pending messages removed first. Without this, a reload of a
		// still-pending order would start a second chain of ticks, and the timer would drop two
		// seconds per second.
		if (countdownHandler != null) {
			countdownHandler.removeCallbacksAndMessages(null);
		}
		// Message 101 is the only one handled. Each tick sends the next one a second later, as
		// long as the order is still pending.
		countdownHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 101:
					// The status is checked again on every tick. If a reload has moved the order
					// away from status 0, no further message is posted and the chain stops.
					if (orderData != null && orderStatus == 0) {
						// For example, with 3000 ms left, three ticks bring the button to 2000,
						// 1000 and then 0 ms. The next message finds nothing left and closes the
						// order.
						if (orderData.getExtra().getPayRemainTime() > 0) {
							tickPayCountdown();
							this.sendEmptyMessageDelayed(101, 1000);
						} else {
							// Status 5 is only set on the local copy. showOrderData reads it
							// back through getOrderStatus and routes to showClosedLayout.
							orderData.getOrder().setOrderStatus(5);
							showOrderData();
						}
					}
					break;
				}
			}
		};

	}

	/**
	 * 加载订单详情
	 * 
	 * @param id 订单编号
	 */
	private void loadOrderDetail(String id) {
		// The requesting flag lets only one detail request run at a time. Calls made while it is
		// set return without doing anything.
		if (!requesting) {
			requesting = true;
			CFInsuranceService.getInstance().getYYYOrderDetail(id,
					new CFBaseService.CFServiceListener() {
						@Override
						public void onRequestComplete(CFBaseResponse response) {
							handleDetailResponse((CFYYYOrderDetailResponse) response);
						}

						public void handleDetailResponse(
								CFYYYOrderDetailResponse res) {
							// The refresh indicator, the flag and the loading state are all reset
							// before the branch, so both success and failure leave the page ready
							// for another request.
							mRefreshView.stopRefresh();
							requesting = false;
							dismissLoading();
							if (res.isSuccess()) {
								// The reply replaces the whole order model. Any local edits, such
								// as a note or the countdown's closed status, are overwritten by
								// the server's values.
								orderData = res.getData();
								showOrderData();
							} else {
								// 获取订单详情请求失败，显示无网络视图
								showAlertMessage(res.getRetdesc());
								// The empty view is prepared on every failure, but showLoadFailure
								// only reveals it when no earlier order exists. A failed reload of
								// a page that already has data just shows the alert and keeps the
								// old content.
								include_view_no_network
										.setEmptyIcon(R.drawable.blank_net);
								include_view_no_network.setEmptyText(res
										.getRetdesc());
								include_view_no_network.showReloadButton(true,
										new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												showLoading();
												loadOrderDetail(orderId);
											}
										});
								showLoadFailure();
							}
						}
					});
		}

	}

	// 没有订单数据时显示空视图
	private void showLoadFailure() {
		// Swaps the content for the empty view only when nothing has been loaded yet. If orderData
		// is set, the screen is left untouched.
		if (orderData == null) {
			include_view_no_network.setVisibility(View.VISIBLE);
			creditor_order_detail_layout.setVisibility(View.GONE);
			pay_or_cancel.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化载入方法
	 */
	private void showOrderData() {
		// Status and interest data are copied from orderData before any rendering, because every
		// layout and fill method reads the fields, not the model.
		if (orderData != null) {
			creditor_order_detail_layout.setVisibility(View.VISIBLE);
			include_view_no_network.setVisibility(View.GONE);

			// 返回订单编号
			orderId = orderData.getOrder().getId();
			// The value is read back from the model on each call. When the countdown marks the
			// local order as status 5, this line picks that up and the page switches to the closed
			// layout.
			orderStatus = orderData.getOrder().getOrderStatus();
			interestList = (ArrayList<CFBankInterests>) orderData.getExtra()
					.getInterests();

			// 状态布局
			showStatusLayout();

			// 填充订单数据
			fillOrderDetails();
		}
	}

	// 显示订单状态布局
	private void showStatusLayout() {
		// Each status picks a visibility layout, and fillOrderDetails then fills the content and
		// overrides some of these rows. A status other than 0, 11, 2, 31, 3, 4 or 5 keeps the
		// visibility of the previous render.
		if (orderStatus == 0) {
			showPendingPayLayout();
		} else if (11 == orderStatus) {
			showProcessingLayout();
		} else if (2 == orderStatus || 31 == orderStatus) {
			showHoldingLayout();
		} else if (3 == orderStatus) {
			showTransferringLayout();
		} else if (4 == orderStatus) {
			showRefundingLayout();
		} else if (5 == orderStatus) {
			showClosedLayout();
		}
	}

	/**
	 * 填充详情数据
	 */
	private void fillOrderDetails() {

		// 讲订单分解成俩种状态：待付款和其他状态
		if (orderStatus == 0) {
			// 待付款
			orderData
					.getExtra()
					.setPayRemainTime(
							orderData.getOrder().getPreCloseTime()
									- UserSessionManager.getInstance()
											.getServerTime());
			// Remaining pay time is the order's close time minus the session's server time. For
			// example, 1,800,000 ms left shows "00:30:00 立即支付" on the button.
			pay.setText(formatCountdown(orderData.getExtra()
					.getPayRemainTime()) + " 立即支付");
			// 开始判断是否已经失效
			setupContentView();
			// The first tick is sent one second after the handler is rebuilt. After that,
			// handleMessage keeps scheduling itself.
			countdownHandler.sendEmptyMessageDelayed(101, 1000);

		} else if (orderStatus == 3) {
			// 还款中
			// 周期性返息显示累计赎回金额，否则显示应还金额
			if (orderData.getExtra().getOrderInfo().getSettleMethod() == 2) {
				// Periodic interest orders label this amount as the total redeemed so far; other
				// orders use the config label for the amount due.
				back_amount_title.setText("累计赎回金额");
			} else {
				back_amount_title.setText(creditorDetail.getReturn_amount());
			}
			back_amount_text.setText(NumberUtil.getDisplayNumberFraction2(orderData
					.getExtra().getReturnAmount()));
			return_time_tv.setText(DateFormatUtil.formatMillis(
					"yyyy-MM-dd HH:mm", orderData.getExtra().getReturnTime()));

		} else if (orderStatus == 4) {
			// A refunded order (status 4) shows its pay amount in the same row, titled with the
			// refund label from the config.
			back_amount_title.setText(creditorDetail.getRefund_amount());
			back_amount_text.setText(NumberUtil.getDisplayNumberFraction2(
					orderData.getOrder().getPayAmount()));
		}

		// The progress bar is drawn after the status-specific fields and before the shared ones.
		// It relies on interestList, which showOrderData has just refreshed.
		setupLayout();

		product_name_tv.setText(orderData.getExtra().getOrderInfo().getName());
		annual_yield_tv.setText(NumberUtil
				.formatDouble2Delete0(orderData.getExtra().getOrderInfo()
						.getYearReturnRate())
				+ "%");

		// Subtype 10 shows its term as a min~max day range, in the same form as the progress bar.
		if (orderData.getExtra().getOrderInfo().getProductSubType() == 10) {
			finance_duration.setText(orderData.getExtra()
					.getOrderInfo().getMinInvestementDays()
					+ "天~"
					+ orderData.getExtra().getOrderInfo()
							.getMaxInvestementDays() + "天");
		} else {
			finance_duration.setText(orderData.getExtra()
					.getOrderInfo()
					.getInvestementDays()
					+ "天");
		}

		// 已获收益
		already_earn_text.setText(NumberUtil
				.getDisplayNumberFraction2(orderData.getOrder()
						.getAlreadyReturnAmount()));
		// 待收金额
		hold_amount_tv.setText(NumberUtil
				.getDisplayNumberFraction2(orderData.getExtra()
						.getHoldingAmount()));
		// 今日预期收益
		today_earn_tv.setText(NumberUtil
				.getDisplayNumberFraction2(orderData.getExtra()
						.getTodayReturnAmount()));

		// Subtype 10 always shows expected earnings as a min~max range with both tax rows hidden,
		// whatever the reply's tax value is.
		if (orderData.getExtra().getOrderInfo().getProductSubType() == 10) {
			// 待付款页面
			title_expected_earn.setText(creditorDetail.getExpected_earn());
			text_expected_earn.setText(NumberUtil
					.getDisplayNumberFraction2(orderData.getExtra()
							.getMinTotalReturnAmount())
					+ "~"
					+ NumberUtil.getDisplayNumberFraction2(orderData
							.getExtra().getMaxTotalReturnAmount()));
			rel_expected_with_tax.setVisibility(View.GONE);
			rel_tax.setVisibility(View.GONE);

			// 回款明细
			expected_earn_title.setText(creditorDetail.getExpected_earn());
			expected_earn_tv
					.setText(NumberUtil.getDisplayNumberFraction2(orderData
							.getExtra().getMinTotalReturnAmount())
							+ "~"
							+ NumberUtil
									.getDisplayNumberFraction2(orderData
											.getExtra()
											.getMaxTotalReturnAmount()));
			rel_expected_earn_with_tax.setVisibility(View.GONE);
			rel_tax_amount.setVisibility(View.GONE);

			title_already_earn.setText("已获收益");
			text_already_earn.setText(NumberUtil
					.getDisplayNumberFraction2(orderData.getOrder()
							.getAlreadyReturnAmount()));
			rel_already_earn_with_tax.setVisibility(View.GONE);
			layout_tax_amount.setVisibility(View.GONE);

		} else {
			// A positive tax switches both expected-earnings blocks to after-tax figures, with the
			// total before tax on a separate row. The tax itself is shown with a leading minus;
			// for example, a tax of 20.00 shows as "-20.00".
			if (orderData.getExtra().getTax() > 0.00) {
				// 待付款页面

				title_expected_earn.setText("预期税后收益");
				text_expected_earn.setText(NumberUtil
						.getDisplayNumberFraction2(orderData.getExtra()
								.getProfitExcludeTax()));
				rel_expected_with_tax.setVisibility(View.VISIBLE);
				expected_with_tax.setText(NumberUtil
						.getDisplayNumberFraction2(orderData.getOrder()
								.getTotalReturnAmount()));
				rel_tax.setVisibility(View.VISIBLE);
				tax_text.setText("-"
						+ NumberUtil.getDisplayNumberFraction2(orderData
								.getExtra().getTax()));

				// 回款明细
				expected_earn_title.setText("预期税后收益");
				expected_earn_tv.setText(NumberUtil
						.getDisplayNumberFraction2(orderData.getExtra()
								.getProfitExcludeTax()));
				rel_expected_earn_with_tax.setVisibility(View.VISIBLE);
				expected_earn_with_tax.setText(NumberUtil
						.getDisplayNumberFraction2(orderData.getOrder()
								.getTotalReturnAmount()));
				rel_tax_amount.setVisibility(View.GONE);

				title_already_earn.setText("已获税后收益");
				text_already_earn.setText(NumberUtil
						.getDisplayNumberFraction2(orderData.getOrder()
								.getAlreadyReturnAmount()));
				rel_already_earn_with_tax.setVisibility(View.VISIBLE);
				already_earn_with_tax.setText(NumberUtil
						.getDisplayNumberFraction2(orderData.getExtra()
								.getAlreadyReturnAmountAndTax()));

				layout_tax_amount.setVisibility(View.VISIBLE);
				tv_tax_amount.setText("-"
						+ NumberUtil.getDisplayNumberFraction2(orderData
								.getExtra().getTax()));

			} else {
				// 待付款页面
				title_expected_earn.setText(creditorDetail.getExpected_earn());
				// With no tax, the plain total return is shown as expected earnings and every tax
				// row is hidden.
				text_expected_earn.setText(NumberUtil
						.getDisplayNumberFraction2(orderData.getOrder()
								.getTotalReturnAmount()));
				rel_expected_with_tax.setVisibility(View.GONE);
				rel_tax.setVisibility(View.GONE);

				// 回款明细
				expected_earn_title.setText(creditorDetail.getExpected_earn());
				expected_earn_tv.setText(NumberUtil
						.getDisplayNumberFraction2(orderData.getOrder()
								.getTotalReturnAmount()));
				rel_expected_earn_with_tax.setVisibility(View.GONE);
				rel_tax_amount.setVisibility(View.GONE);

				title_already_earn.setText("已获收益");
				text_already_earn.setText(NumberUtil
						.getDisplayNumberFraction2(orderData.getOrder()
								.getAlreadyReturnAmount()));
				rel_already_earn_with_tax.setVisibility(View.GONE);
				layout_tax_amount.setVisibility(View.GONE);
			}

		}
		// The bank name is written only when it is non-empty; otherwise bank_type_text keeps its
		// earlier text.
		if (StringUtil.isNotEmpty(orderData.getOrder().getBankName())) {
			bank_type_text.setText(orderData.getOrder().getBankName() + "卡");// 银行卡名称
		}
		// The tail-number format comes from the config string, with the card id filled into it.
		bank_num_text.setText(String.format(creditorDetail.getTail_number(),
				orderData.getOrder().getBankCardId()));// 尾号
		buy_money_text.setText(NumberUtil.getDisplayNumberFraction2(orderData
				.getOrder().getOrderAmount()));

		// Payment channel 4 is labelled as account balance and 7 as the named vault. Any other
		// channel shows the bank name followed by the formatted card tail.
		if (orderStatus == 11 || orderStatus == 2 || orderStatus == 31 || orderStatus == 3 || orderStatus == 4) {// 以上状态展示支付方式；其他情况，隐藏支付方式
			rel_pay_way.setVisibility(View.VISIBLE);
			if (orderData.getOrder().getPayChannel() == 4) { // 账户余额支付
				pay_way_text.setText("账户余额");
			} else if (orderData.getOrder().getPayChannel() == 7) { // 立马金库支付
				pay_way_text.setText("立马金库");
			} else {
				pay_way_text.setText(orderData.getOrder().getBankName()
						+ String.format(creditorDetail.getTail_number(),
								orderData.getOrder().getBankCardId()));
			}
		} else {
			rel_pay_way.setVisibility(View.GONE);
		}

		// 使用优惠券和加息购渲染
		// 根据保存金额和确认状态确定优惠券和加息购

		// 优惠券：保存金额大于0时，需要渲染保存金额，保存金额等于0时，不需要渲染

		// 加息购：确认状态是3的，需要渲染加息购，不等于3的，不显示加息购

		// 上述任一条件满足-->渲染优惠券和加息购，否则隐藏

		if (!(orderData.getOrder().getSaveAmount() > 0.0)
				&& orderData.getOrder().getConfirmStatus() != 3 || orderStatus == 5) {
			// Java groups this test as (no saving AND confirmStatus not 3) OR status 5. For
			// example, a saving of 0 with confirmStatus 3 still shows the block: the coupon row is
			// hidden and the rate-boost row is shown, unless the status is 2 or 31.
			lin_used_coupon_plus.setVisibility(View.GONE);
		} else {
			lin_used_coupon_plus.setVisibility(View.VISIBLE);
			if (orderData.getOrder().getSaveAmount() > 0.0) {
				coupon_pay.setVisibility(View.VISIBLE);
				coupon_pay_text.setText("-"
						+ NumberUtil.getDisplayNumberFraction2(orderData
								.getOrder().getSaveAmount()));
			} else {
				coupon_pay.setVisibility(View.GONE);
			}
			// The rate-boost row needs confirmStatus 3 and is never shown while the status is 2 or
			// 31.
			if (orderData.getOrder().getConfirmStatus() == 3 && orderStatus != 2
					&& orderStatus != 31) {
				rel_plus_interest.setVisibility(View.VISIBLE);
				// The text is built as "+" and the boost percent, then "% (前", the boost days,
				// "天补贴", the subsidy amount and "元)". The percent uses the max-two-decimals
				// formatter and the amount uses the two-decimals formatter.
				plus_interest_text.setText("+"
						+ NumberUtil
								.getDisplayNumberFractionMax2(orderData
										.getExtra().getOrderExtra()
										.getPlusPercent())
						+ "% (前"
						+ orderData.getExtra().getOrderExtra().getPlusDays()
						+ "天补贴"
						+ NumberUtil.getDisplayNumberFraction2(orderData
								.getExtra().getTotalPlusAmount()) + "元)");
			} else {
				rel_plus_interest.setVisibility(View.GONE);
			}
			// Status 0 means the amount is still owed ("需付款"); every other status labels it as
			// paid ("实付").
			if (orderStatus == 0) {
				pay_amount_title.setText("需付款");
			} else {
				pay_amount_title.setText("实付");
			}
			pay_amount_text.setText(NumberUtil
					.getDisplayNumberFraction2(orderData.getOrder()
							.getPayAmount()));
		}

		// 回款差异-->渲染回款方式
		if (orderData.getOrder().getRedeemChannel() == 4) {
			// 如果回款方式是账户余额，隐藏银行卡号，渲染回款方式
			redeem_way_text.setText("返还至账户余额");
			bank_num_text.setVisibility(View.GONE);
			// This overwrites the bank name set earlier in this method, so it must stay after that
			// assignment to keep the balance label.
			bank_type_text.setText("账户余额");
			img_balance.setVisibility(View.VISIBLE);
		} else {// 是银行卡，显示银行卡尾号，渲染回款方式
			// For a card the redeem text reads "返还至", then the bank name, then "(尾号", the card id
			// and ")". The card tail row stays visible and the balance icon is hidden.
			redeem_way_text.setText(String.format("返还至%s(尾号%s)",
					orderData.getOrder().getBankName(), orderData.getOrder()
							.getBankCardId()));
			bank_num_text.setVisibility(View.VISIBLE);
			img_balance.setVisibility(View.GONE);
		}

		// The cycle list is filled only for periodic interest orders; its container's visibility
		// is set by the layout methods.
		fillRedeemCycles();

		// 更多-->渲染更多
		order_id_text.setText(orderData.getOrder().getId());// 订单编号
		copy_order_id.setOnClickListener(this);
		order_time_text.setText(DateFormatUtil.formatMillis(
				"yyyy-MM-dd HH:mm", orderData.getOrder().getOrderTime()));
		// 判断添加note
		if (StringUtil.isNotEmpty(orderData.getOrder().getUserNote())) {
			// The note and button text change only when a note exists. An empty note leaves
			// mark_content with its current text.
			mark_content.setText(orderData.getOrder().getUserNote());// 备注信息填充
			add_change_mark.setText("修改备注");// 按钮改为（修改备注）
		}

		// 直接跳转到付款页
		if (fromFail && orderStatus == 0) {
			// fromFail is cleared before it is used, so later reloads of a still-pending order do
			// not open the pay page again.
			fromFail = false;
			goToPayPage();
		}

		// 填充转让信息
		fillTransferInfo();

		// 更新转让记录
		updateTransferRecord();

		// 更新转让按钮
		updateTransferButtons();

	}

	// 填充周期性还款信息
	private void fillRedeemCycles() {
		// 如果是周期性还款状态，需要填充详细的处理
		if (orderData.getExtra().getOrderInfo().getSettleMethod() == 2) {

			// Settle period types 0 to 3 map to fixed date, monthly, quarterly and yearly wording.
			// Any other value leaves the text unchanged.
			if (orderData.getExtra().getOrderInfo().getSettlePeriodType() == 0) {// 按固定日期回款
				period_redeem_way.setText("按固定日期返息，到期日归还剩余本息");
			} else if (orderData.getExtra().getOrderInfo()
					.getSettlePeriodType() == 1) {// 按月
				period_redeem_way.setText("按月返息，到期日归还剩余本息");
			} else if (orderData.getExtra().getOrderInfo()
					.getSettlePeriodType() == 2) {// 按季度
				period_redeem_way.setText("按季度返息，到期日归还剩余本息");
			} else if (orderData.getExtra().getOrderInfo().getSettlePeriodType() == 3) {// 按年
				period_redeem_way.setText("按年返息，到期日归还剩余本息");
			}

			// A redeem channel of 4 sends every payment to the account balance; any other channel
			// names the bank and card tail.
			if (orderData.getOrder().getRedeemChannel() == 4) {
				//如果回款方式是账户余额，渲染回款方式
				period_redeem_channel.setText("金额均返还至账户余额");
			} else {//是银行卡，显示银行卡尾号，渲染回款方式
				period_redeem_channel.setText(String.format("金额均返还至%s(尾号%s)", orderData.getOrder().getBankName() , orderData.getOrder().getBankCardId()));
			}

			// A null schedule skips both the progress text and the row rebuild, so rows from an
			// earlier render stay on screen.
			if (null != interestList) {
				int currntInvestPhase = orderData.getExtra().getInvestPhase();// 当前到期阶段
				if (currntInvestPhase >= 0
						&& interestList.size() >= currntInvestPhase) {
					// Progress is the current phase over the number of entries. For example, phase
					// 2 with 6 entries shows "2/6".
					redeem_schedule.setText(currntInvestPhase + "/"
							+ interestList.size() + "");
				}
				// Old rows are removed first, so a refresh rebuilds the list instead of adding a
				// second copy.
				redeem_cycle_list.removeAllViews();
				// 添加周期项目
				for (int i = 0; i < interestList.size(); i++) {
					RelativeLayout redeem_cycle = (RelativeLayout) LayoutInflater
							.from(this).inflate(R.layout.layout_redeem_cycle,
									null);
					TextView cycle_num = (TextView) redeem_cycle
							.findViewById(R.id.cycle_num);// 期数
					TextView cycle_return_time = (TextView) redeem_cycle
							.findViewById(R.id.cycle_return_time);// 时间
					TextView cycle_return_amount = (TextView) redeem_cycle
							.findViewById(R.id.cycle_return_amount);// 金额
					TextView cycle_state = (TextView) redeem_cycle
							.findViewById(R.id.cycle_state);// 状态
					// Each inflated row gets full width and a fixed 35dp height, converted to
					// pixels by Tools.getPixelByDip.
					redeem_cycle
							.setLayoutParams(new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.MATCH_PARENT,
									Tools.getPixelByDip(this, 35)));

					// Each row's period label comes from the entry's own investPhase, not from its
					// position in the list.
					cycle_num.setText(interestList.get(i).getInvestPhase() + "期");
					cycle_return_time.setText(DateFormatUtil.formatMillis(
							"yyyy-MM-dd", interestList.get(i)
									.getInterestEndTime()));
					// Only the final entry is marked as principal plus earnings; earlier entries
					// are marked as earnings only.
					if (i == interestList.size() - 1) {
						cycle_return_amount
								.setText(NumberUtil
										.getDisplayNumberFraction2(interestList
												.get(i).getProfit()) + "(本金+收益)");
					} else {
						cycle_return_amount
								.setText(NumberUtil
										.getDisplayNumberFraction2(interestList
												.get(i).getProfit()) + "(收益)");
					}
					// Entry status 0, 1 and 11 mean pending, returned and returning. Any other
					// status leaves the inflated layout's default text.
					if (interestList.get(i).getStatus() == 0) {
						cycle_state.setText("待返还");
					} else if (interestList.get(i).getStatus() == 1) {
						cycle_state.setText("已返还");
					} else if (interestList.get(i).getStatus() == 11) {
						cycle_state.setText("返还中");
					}

					redeem_cycle_list.addView(redeem_cycle);
				}
			}

		}

	}

	/**
	 * 填充转让信息
	 */
	private void fillTransferInfo() {

		// Transfer details are filled only for a successful transfer (status 3, transferStatus 2)
		// that has transfer product data. Otherwise these views keep their old values, and the
		// layout methods keep them hidden.
		if (orderStatus == 3 && orderData.getOrder().getTransferStatus() == 2
				&& orderData.getTransferProduct() != null) {
			// 转让成功
			transfer_amount.setText(NumberUtil
					.getDisplayNumberFraction2(orderData.getTransferProduct()
							.getFinanceTotalAmount()));// 转让金额
			counter_fee_tv.setText("-"
					+ NumberUtil.getDisplayNumberFraction2(orderData
							.getTransferProduct().getFee()));// 服务费用
			// The tip shows the fee rate as a percentage of the transfer amount, using the
			// max-two-decimals formatter.
			counter_fee_tips_tv
					.setText("本次转让收取转让金额"
							+ NumberUtil
									.getDisplayNumberFractionMax2(orderData
											.getTransferProduct().getFeeRate())
							+ "%的手续费");

			// 展示手续费提示
			counter_fee_tips.setOnClickListener(this);
			// 关闭手续费提示
			counter_fee_tips_close.setOnClickListener(this);

			// The tax row appears only when the reply's tax is positive, shown with a leading
			// minus like the other deductions.
			if (orderData.getExtra().getTax() > 0.00) {
				rel_tax_fee.setVisibility(View.VISIBLE);
				tax_fee_tv
						.setText("-"
								+ NumberUtil
										.getDisplayNumberFraction2(orderData
												.getExtra().getTax()));
			} else {
				rel_tax_fee.setVisibility(View.GONE);
			}
			return_amount.setText(NumberUtil
					.getDisplayNumberFraction2(orderData.getTransferProduct()
							.getReturnAmount()));// 转让回款金额
			transfer_rate.setText(NumberUtil
					.getDisplayNumberFraction2(orderData.getTransferProduct()
							.getYearReturnRate())
					+ "%");// 出让年化利率
			transfer_time.setText(DateFormatUtil.formatMillis(
					"yyyy-MM-dd HH:mm", orderData.getTransferProduct().getCreateTime()));// 转让时间
			transfer_success_time.setText(DateFormatUtil.formatMillis(
					"yyyy-MM-dd HH:mm", orderData.getTransferProduct().getTransferEndTime()));// 转让成功时间
			// The profit or loss row shows the order's already-returned amount.
			profit_loss_amount.setText(NumberUtil
					.getDisplayNumberFraction2(orderData.getOrder()
							.getAlreadyReturnAmount()));// 转让损益金额
		}

	}

	// 更新转让按钮
	private void updateTransferButtons() {
		// Transfer controls exist only for status 2 and 31. Every other status hides both the
		// transfer block and the share/cancel row.
		if (orderStatus == 2 || orderStatus == 31) { // 待起息或部分退款

			if (orderData.getOrder().getTransferStatus() == 1) { // 可转让

				// 隐藏查看和取消
				share_or_cancel_transfer.setVisibility(View.GONE);
				lin_transfer.setVisibility(View.VISIBLE);
				button_transfer.setVisibility(View.VISIBLE);

				// The button is shown whenever transferStatus is 1, but it can be tapped only when
				// transferBtnStat is 1. Its label always comes from the reply.
				if (orderData.getExtra().getTransferBtnStat() == 1
						) {
					button_transfer.setEnabled(true);
				} else {
					button_transfer.setEnabled(false);
				}

				button_transfer
						.setBackgroundResource(R.drawable.selector_btn_yellow);
				button_transfer.setTextColor(getResources().getColorStateList(
						R.color.selector_btn_text_yellow));
				button_transfer
						.setText(orderData.getExtra().getTransferBtnDesc());
				// The tip text under the transfer block is taken from the reply as it is, in both
				// the transferable and the transferring case.
				transfer_tips.setText(orderData.getTransferTips());
				what_is_transfer.setOnClickListener(this);
				button_transfer.setOnClickListener(this);

			} else if (orderData.getOrder().getTransferStatus() == 11) { // 转让中
				// 各类渲染
				lin_transfer.setVisibility(View.VISIBLE);
				button_transfer.setVisibility(View.GONE);
				share_or_cancel_transfer.setVisibility(View.VISIBLE); // 查看和取消

				// A transfer type of 1 turns the first action into "share to find a buyer". Every
				// other type opens the transfer's detail page.
				if (orderData.getExtra().getOrderInfo().getTransferType() == 1) {
					see_transfer.setText("分享找买家");
				} else {
					see_transfer.setText("查看该笔转让");
				}

				cancel_transfer.setOnClickListener(this);
				see_transfer.setOnClickListener(this);
				transfer_tips.setText(orderData.getTransferTips());
				what_is_transfer.setOnClickListener(this);

			} else {
				lin_transfer.setVisibility(View.GONE);
				share_or_cancel_transfer.setVisibility(View.GONE);
			}
		} else {
			lin_transfer.setVisibility(View.GONE);
			share_or_cancel_transfer.setVisibility(View.GONE);
		}
	}

	/**
	 * 处理转让记录
	 */
	private void updateTransferRecord() {

		// The transfer record row is shown for status 2, 31 or 3 when hasRecords is 0 or 1. A
		// value of 1 also shows the "转让中" tag, and any other value hides the row.
		if (orderStatus == 2 || orderStatus == 31 || orderStatus == 3) {// 待起息，部分退款，还款中，有转让记录显示转让记录，没有则隐藏转让记录
			if (orderData.getExtra().getHasRecords() == 0
					|| orderData.getExtra().getHasRecords() == 1) {
				rel_transfer_record.setVisibility(View.VISIBLE);
				rel_transfer_record.setOnClickListener(this);
				if (orderData.getExtra().getHasRecords() == 1) {
					transfering_text.setVisibility(View.VISIBLE);// 有转让中的记录展示转让中
				} else {
					transfering_text.setVisibility(View.GONE);
				}
			} else {
				rel_transfer_record.setVisibility(View.GONE);
			}
		} else {
			rel_transfer_record.setVisibility(View.GONE);
		}
	}

	// 待付款
	private void showPendingPayLayout() {
		// Pending payment: the progress bar, expected earnings and the pay/cancel bar are shown.
		// Notes, reminders, contract, redeem and transfer sections are hidden.
		include_order_progress.setVisibility(View.VISIBLE);// 显示进度条
		lin_earn_content.setVisibility(View.GONE);// 隐藏收益内容
		lin_redeem.setVisibility(View.GONE);// 隐藏回款明细
		lin_transfer_success.setVisibility(View.GONE);// 隐藏转让成功
		rel_transfer_record.setVisibility(View.GONE);// 隐藏转让记录
		lin_period_redeem_state.setVisibility(View.GONE);// 隐藏周期性还款

		rel_redeem_way.setVisibility(View.GONE);// 隐藏回款方式
		expected_earn.setVisibility(View.VISIBLE);// 显示预期收益
		transfer_profit_loss.setVisibility(View.GONE);// 隐藏转让损益金额信息
		lin_mark.setVisibility(View.GONE);// 隐藏备注
		lin_mark_reminder.setVisibility(View.GONE);// 标记提醒
		protocol_id.setVisibility(View.GONE);// 协议合同

		pay_or_cancel.setVisibility(View.VISIBLE);// 待付款和去取消按钮，绑定点击事件
		// These listeners were already set in initLayout; setting them again here points both
		// buttons to this activity once more.
		pay.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	// 处理中
	private void showProcessingLayout() {
		// Same sections as pending payment, except the pay/cancel bar is hidden because a payment
		// is already in progress.
		include_order_progress.setVisibility(View.VISIBLE);// 显示进度条
		lin_earn_content.setVisibility(View.GONE);// 隐藏收益内容
		lin_redeem.setVisibility(View.GONE);// 隐藏回款明细
		lin_transfer_success.setVisibility(View.GONE);// 隐藏转让成功
		rel_transfer_record.setVisibility(View.GONE);// 隐藏转让记录
		lin_period_redeem_state.setVisibility(View.GONE);// 隐藏周期性还款

		rel_redeem_way.setVisibility(View.GONE);// 隐藏回款方式
		expected_earn.setVisibility(View.VISIBLE);// 显示预期收益
		transfer_profit_loss.setVisibility(View.GONE);// 隐藏转让损益金额信息
		lin_mark.setVisibility(View.GONE);// 隐藏备注
		lin_mark_reminder.setVisibility(View.GONE);// 标记提醒
		protocol_id.setVisibility(View.GONE);// 协议合同

		pay_or_cancel.setVisibility(View.GONE);// 隐藏付款和取消按钮
	}

	// 待起息和部分退款
	private void showHoldingLayout() {
		// While waiting for or after interest start (2 or 31), the yield and term rows are hidden.
		// Notes, reminders and the contract row are shown.
		lin_annual_yield.setVisibility(View.GONE);
		lin_finance_duration.setVisibility(View.GONE);
		include_order_progress.setVisibility(View.VISIBLE);// 显示进度条
		lin_earn_content.setVisibility(View.GONE);// 隐藏收益内容
		lin_redeem.setVisibility(View.GONE);// 隐藏回款明细
		lin_transfer_success.setVisibility(View.GONE);

		// Periodic interest orders show the cycle block instead of the single redeem-way row.
		if (orderData.getExtra().getOrderInfo().getSettleMethod() == 2) {
			lin_period_redeem_state.setVisibility(View.VISIBLE);// 显示周期性还款
			rel_redeem_way.setVisibility(View.GONE);// 隐藏回款方式
		} else {
			lin_period_redeem_state.setVisibility(View.GONE);// 隐藏周期性还款
			rel_redeem_way.setVisibility(View.VISIBLE);// 显示回款方式
		}

		expected_earn.setVisibility(View.GONE);// 隐藏预期收益
		transfer_profit_loss.setVisibility(View.GONE);// 隐藏转让损益金额信息
		lin_mark.setVisibility(View.VISIBLE);// 备注提示显示并填充数据
		lin_mark_reminder.setVisibility(View.VISIBLE);// 标记提醒

		if (orderData.getExtra().getOrderInfo().getProductSubType() == 10) {
			// 定期宝不显示日历标记提示
			add_reminder_to_calendar.setVisibility(View.GONE);
		} else {
			add_reminder_to_calendar.setVisibility(View.VISIBLE);
		}
		protocol_id.setVisibility(View.VISIBLE);// 协议合同

		pay_or_cancel.setVisibility(View.GONE);// 隐藏付款和取消按钮
	}

	// 还款中(转让成功)
	private void showTransferringLayout() {
		// Status 3 splits on transferStatus 2. A successful transfer shows the transfer result
		// section; otherwise the page shows the bar and the redeem details.
		lin_earn_content.setVisibility(View.GONE);// 隐藏收益内容

		if (orderData.getOrder().getTransferStatus() == 2) {
			// 转让成功
			include_order_progress.setVisibility(View.GONE);// 隐藏进度条
			lin_redeem.setVisibility(View.GONE);// 隐藏回款明细

			lin_transfer_success.setVisibility(View.VISIBLE);// 显示转让成功
			// The fee tip starts hidden on each render; the question-mark icon toggles it.
			lin_counter_fee_tips.setVisibility(View.GONE);// 隐藏手续费提示信息
			transfer_profit_loss.setVisibility(View.VISIBLE);// 显示转让损益信息
		} else {
			// 还款中
			include_order_progress.setVisibility(View.VISIBLE);// 显示进度条
			lin_redeem.setVisibility(View.VISIBLE);// 显示回款明细
			already_earn.setVisibility(View.VISIBLE);
			rel_return_time.setVisibility(View.VISIBLE);
			lin_transfer_success.setVisibility(View.GONE);// 隐藏转让成功
			transfer_profit_loss.setVisibility(View.GONE);// 转让损益信息
		}
		lin_period_redeem_state.setVisibility(View.GONE);// 隐藏周期性还款

		expected_earn.setVisibility(View.GONE);// 隐藏预期收益
		rel_redeem_way.setVisibility(View.GONE);// 隐藏回款方式
		lin_mark.setVisibility(View.VISIBLE);// 备注提示显示并填充数据
		lin_mark_reminder.setVisibility(View.VISIBLE);// 标记提醒
		// Status 3 never offers the calendar button, although the reminder row is shown.
		add_reminder_to_calendar.setVisibility(View.GONE);// 隐藏标记按钮
		protocol_id.setVisibility(View.VISIBLE);// 协议合同

		pay_or_cancel.setVisibility(View.GONE);// 隐藏付款和取消按钮
	}

	// 已退款
	private void showRefundingLayout() {
		// Refund (status 4): the redeem section is reused to show the refunded amount, with the
		// earned-amount and return-time rows hidden.
		include_order_progress.setVisibility(View.GONE);// 隐藏进度条
		lin_earn_content.setVisibility(View.GONE);// 隐藏收益内容
		lin_redeem.setVisibility(View.VISIBLE);// 显示回款明细
		already_earn.setVisibility(View.GONE);
		rel_return_time.setVisibility(View.GONE);
		lin_transfer_success.setVisibility(View.GONE);
		transfer_profit_loss.setVisibility(View.GONE);
		lin_period_redeem_state.setVisibility(View.GONE);// 隐藏周期性还款

		expected_earn.setVisibility(View.GONE);// 隐藏预期收益
		rel_redeem_way.setVisibility(View.GONE);// 隐藏回款方式
		lin_mark.setVisibility(View.GONE);// 隐藏备注
		lin_mark_reminder.setVisibility(View.GONE);// 标记提醒
		protocol_id.setVisibility(View.GONE);// 协议合同

		pay_or_cancel.setVisibility(View.GONE);// 隐藏付款和取消按钮
	}

	// 已关闭
	private void showClosedLayout() {
		// Closed (status 5), which is also reached when the countdown runs out: every section and
		// the pay/cancel bar are hidden.
		include_order_progress.setVisibility(View.GONE);// 隐藏进度条
		lin_earn_content.setVisibility(View.GONE);// 隐藏收益内容
		lin_redeem.setVisibility(View.GONE);// 隐藏回款明细
		lin_transfer_success.setVisibility(View.GONE);
		transfer_profit_loss.setVisibility(View.GONE);
		lin_period_redeem_state.setVisibility(View.GONE);// 隐藏周期性还款

		expected_earn.setVisibility(View.GONE);// 隐藏预期收益
		rel_redeem_way.setVisibility(View.GONE);// 隐藏回款方式
		lin_mark.setVisibility(View.GONE);// 隐藏备注
		lin_mark_reminder.setVisibility(View.GONE);// 标记提醒
		protocol_id.setVisibility(View.GONE);// 协议合同

		pay_or_cancel.setVisibility(View.GONE);// 隐藏付款和取消按钮
	}

	/**
	 * 格式化支付剩余时间
	 */
	private String formatCountdown(long time) {
		// The milliseconds are split into days, hours, minutes and seconds by division and
		// remainder. For example, 90,061,000 ms is 1 day, 1 hour, 1 minute and 1 second.
		long day = time / (24 * 60 * 60 * 1000);
		long hour = (time % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
		long min = ((time % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000))
				/ (60 * 1000);
		long sec = (((time % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) % (60 * 1000))
				/ 1000;
		// With at least one day left the seconds are dropped, giving "01天01时01分"; under a day the
		// output is "hh:mm:ss", such as "00:30:00".
		if (day > 0) {
			return String.format(Locale.CHINA, "%02d天%02d时%02d分", day, hour, min);
		} else {
			return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, sec);
		}
	}

	// 节点处理
	@Override
	public void onClick(final View v) {
		if (v == pay) {
			// The throttle is disabled on a click and re-enabled after 1000 ms, so double taps
			// cannot open two pay pages.
			if (clickThrottle.isEnabled()) {
				clickThrottle.disable();
				clickThrottle.setDelayMillis(1000); // 1 秒内不能重复点击
				clickThrottle.enableDelayed();
				// If the session shows no bound card, user info is fetched again and the check is
				// repeated. Only when a card is still missing is the user sent to the bind-card
				// flow.
				if (UserSessionManager.getInstance().hasBoundCards()) {
					goToPayPage();
				} else {
					ServiceLocator
							.getInstance()
							.getHttpApi()
							.buildCall(new UserInfoCallback() {
								@Override
								public void onSuccess(int code,
										CFUserInfo result) {
									if (UserSessionManager.getInstance()
											.hasBoundCards()) {
										goToPayPage();
									} else {
										BindCardProcessActivity
												.start(MineOrderDetailActivity.this);
									}
								}

								@Override
								public void onFail(int code, String error) {
									// A failed user-info fetch shows the service's error text, and
									// neither the pay page nor the bind-card flow opens.
									showAlertMessage(error);
								}
							});
				}

			}
		} else if (v == cancel) {
			// 取消订单
			MobileAnalysis.onEvent("cl_order_detail_cancel");
			// After a successful cancel, the page leaves through exitPage and posts
			// EVENT_CANCEL_ORDER on the default EventBus so other screens can react. A failure
			// shows the reply's message.
			DialogInterface.OnClickListener listener1 = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					CFProductService.getInstance().cancelOrder(orderId,
							new CFBaseService.CFServiceListener() {
								@Override
								public void onRequestComplete(
										CFBaseResponse response) {
									handleCancelResponse((CFCancelOrderResponse) response);
								}

								public void handleCancelResponse(
										CFCancelOrderResponse response) {
									if (response.isSuccess()) {
										exitPage();
										EventBus.getDefault()
												.post(E_EventBusType.EVENT_CANCEL_ORDER);
									} else {
										showAlertMessage(response.getRetdesc());
									}
								}
							});
				}
			};
			// The "暂不取消" button only closes the dialog.
			DialogInterface.OnClickListener listener2 = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			};
			Dialog dialog = buildTwoButtonDialog(creditorDetail.getCancel_tips(), "取消订单",
					listener1, "暂不取消", listener2);
			// The dialog is shown only while the activity is not finishing.
			if (!isFinishing()) {
				dialog.show();
			}

		} else if (v == product_msg) {
			Intent intent = new Intent();

			// 判断是转让还是购买
			if (orderData.getExtra().getIsTransferOrder() == 1) {
				// 是转让订单跳转到转让订单详情--就是此时状态不等于已还款
				if (orderStatus == 5) {
					// A transfer order that has been closed (status 5) opens no product page at
					// all.
					return;
				}
				// For a transfer order, the transfer product id from the order opens the transfer
				// product detail.
				intent.setClass(MineOrderDetailActivity.this,
						TransferProductDetailActivity.class);
				// 获取投的是否是转让产品,跳转到相应的产品详情中
				intent.putExtra("transProductId", orderData.getOrder()
						.getTransferProductId());

			} else {
				// For an ordinary purchase, the order's product id opens the regular product
				// detail.
				intent.setClass(MineOrderDetailActivity.this,
						ProductDetailActivity.class);
				intent.putExtra("productId", orderData.getOrder()
						.getProductId());

			}
			startActivity(intent);
		} else if (v == add_change_mark) {// 添加修改备注
			// The note editor returns on request 4098. onActivityResult then stores the new note
			// and updates the note row without reloading.
			Intent intent = new Intent(this, OrderMarkActivity.class);
			intent.putExtra("orderId", orderId);
			intent.putExtra("mark_note", orderData.getOrder().getUserNote());// 备注信息
			startActivityForResult(intent, 4098);

		} else if (v == add_reminder_to_calendar) {// 添加标记
			MobileAnalysis.onEvent("cl_insert_calendar_order");
			// With calendar permission, the reminder helper first checks for a repayment reminder
			// at the interest end time and adds one only if none exists. Without permission it
			// shows the permission tip.
			if (CalendarManager.getInstance().hasCalendarPermission(this)) {
				final RepaymentCalendarHelper helper = CalendarManager
						.getInstance().getRepaymentHelper();
				QueryCompleteListener queryCompleteListener = new QueryCompleteListener() {
					@Override
					public void onQueryComplete(boolean exists) {
						// An existing reminder only produces the success message, so tapping twice
						// never adds a duplicate.
						if (exists)
							showAlertMessage("已成功添加至系统日历");
						else
							helper.addRepaymentReminder(activity,
									orderData.getExtra().getOrderInfo()
											.getInterestEndTime());
					}
				};
				helper.queryRepaymentReminder(activity,
						orderData.getExtra().getOrderInfo()
								.getInterestEndTime(), queryCompleteListener);
			} else {
				CalendarManager.getInstance().showPermissionTip(this);
			}
		} else if (v == protocol_id) {// 合同协议
			// An empty contract string means the contract is not ready yet and shows a retry
			// message.
			if (orderData != null) {
				String contractAndAgreement = orderData.getExtra()
						.getContractAndAgreement();
				if (StringUtil.isNotEmpty(contractAndAgreement)) {
					// A string with a comma is handed whole to the contract list page.
					if (contractAndAgreement.contains(",")) {// 有逗号的跳转合同的链接
						Intent intent = new Intent();
						intent.setClass(this, ProductContractActivity.class);
						intent.putExtra("contracts", contractAndAgreement);
						startActivity(intent);
					} else {// 直接跳转普通
						// A string without a comma is split on "|". Only a two-part value such as
						// "title|address" opens its second part in the web page; any other shape
						// is ignored.
						String[] split = contractAndAgreement.split("\\|");
						if (split.length == 2) {
							BundleUtil.startWeb(this, split[1], null);
						}
					}
				} else {
					showAlertMessage("合同协议正在生成中，请稍后重试");
				}
			}

		} else if (v == titleBar.getLeftImageView()) {
			// The title bar's back arrow leaves the page through the same exitPage rules as the
			// system back key.
			exitPage();
		} else if (v == what_is_transfer) {
			MobileAnalysis.onEvent("cl_whats_transfer_orderdetail");
			// Opens a fixed help page about transfers through BundleUtil.startWeb.
			BundleUtil
					.startWeb(this,
							"https://www.finance-app.example/wap/web/page/help/132021210-132021215.html",
							null);
		} else if (v == button_transfer) {
			// Transferability is checked again here, so a stale or disabled button cannot start an
			// application.
			if (orderData.getOrder().getTransferStatus() == 1
					&& orderData.getExtra().getTransferBtnStat() == 1) { // 申请转让

				// The transfer form gets the name, id, amounts, remaining days, interest base and
				// yearly rate from the current reply. It does no lookup of its own.
				Intent intent = new Intent(MineOrderDetailActivity.this,
						OutApplyZhuanrangActivity.class);
				intent.putExtra("productName", orderData.getExtra().getOrderInfo().getName()); // 产品名称
				intent.putExtra("orderId", orderId);// 订单号
				intent.putExtra("orderAmount", orderData.getOrder()
						.getOrderAmount()); // 订单金额
				intent.putExtra("holdingAmount", orderData
						.getExtra().getHoldingAmount()); // 待收金额
				intent.putExtra("totalReturnAmount", orderData.getOrder()
						.getTotalReturnAmount()); // 总收益
				intent.putExtra("remainDays", orderData
						.getExtra().getRemainDays()); // 剩余天数
				intent.putExtra("interestBase", orderData.getExtra()
						.getOrderInfo().getInterestBase()); // 计息基准
				intent.putExtra("yearReturnRate", orderData.getExtra()
						.getOrderInfo().getYearReturnRate()); // 年化利率
				startActivity(intent);

			}
		} else if (v == cancel_transfer) {

			MobileAnalysis.onEvent("cl_transfer_cancel");
			Dialog dialog = buildTwoButtonDialog("是否确认取消该次转让？", "确认",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							// The loading state covers the cancel request and is dismissed when
							// the reply arrives.
							showLoading();
							CFProductService
									.getInstance()
									.cancelTransfer(
											orderId,
											new CFBaseService.CFServiceListener<CFBaseResponse>() {
												@Override
												public void onRequestComplete(
														CFBaseResponse response) {
													dismissLoading();
													// A successful cancel reloads this order and posts
													// EVENT_REFRESH_ORDER_LIST so the order list updates
													// too.
													if (response.isSuccess()) {
														showAlertMessage("取消转让成功 ");
														showLoading();
														loadOrderDetail(orderId);
														EventBus.getDefault().post(E_EventBusType.EVENT_REFRESH_ORDER_LIST);
													} else if (response
															.getRetcode() == 504) {
														// Return codes 504, 470 and 502 show a dialog whose
														// button reloads the order. Any other failure only
														// shows the message.
														showRetryDialog(response
																.getRetdesc());
													} else if (response
															.getRetcode() == 470) {
														showRetryDialog(response
																.getRetdesc());
													} else if (response
															.getRetcode() == 502) {
														showRetryDialog(response
																.getRetdesc());
													} else {
														showAlertMessage(response
																.getRetdesc());
													}
												}
											});

						}
					}, "稍后再说", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
						}
					});
			if (!isFinishing()) {
				dialog.show();
			}
		} else if (v == see_transfer) {
			// 分享转让或查看转让详情
			if (orderData.getExtra().getOrderInfo().getTransferType() == 1) {
				// Transfer type 1 shares the transfer; every other type opens the transfer's
				// detail page.
				shareTransferOrder();
			} else {
				// 查看转让详情
				Intent intent = new Intent(this,
						TransferProductDetailActivity.class);
				// Without transfer product data, the detail page is opened with an empty transfer
				// id.
				if (orderData.getTransferProduct() != null) {
					intent.putExtra("transProductId", orderData
							.getTransferProduct().getId());
				} else {
					intent.putExtra("transProductId", "");
				}
				startActivity(intent);
			}

		} else if (v == rel_transfer_record) {
			Intent intent = new Intent(this,
					TransferRecordActivity.class);
			intent.putExtra("orderId", orderId);
			startActivity(intent);
		} else if (v == counter_fee_tips) {// 手续费问号按钮
			// isShown is used as the current state of the fee tip, so each tap reverses it.
			if (lin_counter_fee_tips.isShown()) {
				lin_counter_fee_tips.setVisibility(View.GONE);
			} else {
				lin_counter_fee_tips.setVisibility(View.VISIBLE);
			}
		} else if (v == counter_fee_tips_close) {
			lin_counter_fee_tips.setVisibility(View.GONE);
		} else if (v == copy_order_id) {
			MobileAnalysis.onEvent("cl_copy_order_detail");
			// Uses android.content.ClipboardManager, whose setText stores the id as plain text.
			final ClipboardManager clipboard = (ClipboardManager) this
					.getSystemService(CLIPBOARD_SERVICE);
			clipboard.setText(orderData.getOrder().getId());
			showAlertMessage("订单号复制成功");
		}
		// The base class's click handling runs after every branch above, including those that
		// return nothing.
		super.onClick(v);
	}

	/**
	 * Builds the share payload from the reply's transfer share content. Title, text and URL fall
	 * back to empty strings when that content is missing.
	 */
	private void shareTransferOrder() {
		ShareOriginInfo shareInfo = new ShareOriginInfo();

		// 以下的内容是新的分享
		shareInfo.setTitle("分享到");
		// No image file is attached; an empty path is passed.
		shareInfo.setBitmapFile("");

		String jumpUrl = "";
		String tempString = "";
		String tempTitle = "";
		if (null != orderData.getTransferShareContent()) {
			tempTitle = orderData.getTransferShareContent().getTitle();
			tempString = orderData.getTransferShareContent().getContent();
			jumpUrl = orderData.getTransferShareContent().getUrl();
		}

		Intent shareIntent = new Intent(this, ShareNewActivity.class);

		// 朋友圈标题
		shareInfo.setStateTitle(tempTitle);
		// 微信，微博，易信通用
		shareInfo.setContent(tempString);
		// The Weibo text adds the URL after a newline. The WeChat and Yixin texts carry the
		// content only and get the URL through their jump-URL fields.
		shareInfo.setStateWB(tempString + "\n" + jumpUrl);
		shareInfo.setStateWX(tempString);
		shareInfo.setStateYX(tempString);

		shareInfo.setYxJumpUrl(jumpUrl);
		shareInfo.setWxJumpUrl(jumpUrl);
		shareInfo.setWbJumpUrl(jumpUrl);
		shareIntent.putExtra("shareInfo", shareInfo);
		startActivity(shareIntent);
	}

	/**
	 * 构建两个按钮的对话框
	 * 
	 * @param message
	 * @param okText
	 * @param okListener
	 * @param cancelText
	 * @param cancelListener
	 * @return
	 */
	private Dialog buildTwoButtonDialog(String message, String okText,
			DialogInterface.OnClickListener okListener, String cancelText,
			DialogInterface.OnClickListener cancelListener) {
		// A button is added only when both its text and its listener are present. The caller
		// decides whether to show the dialog.
		CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(
				this);
		builder.setMessage((CharSequence) message);

		if (!StringUtil.isEmpty(okText) && okListener != null) {
			builder.setOkButton(okText, okListener);
		}

		if (!StringUtil.isEmpty(cancelText) && cancelListener != null) {
			builder.setCancelButton(cancelText, cancelListener);
		}

		return builder.build();
	}

	// 显示提示，确认后重新加载订单详情
	private void showRetryDialog(String message) {
		// The single "我知道了" button shows the loading state and requests the order again, so the
		// page reflects whatever the server now holds.
		CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
		builder.setMessage((CharSequence) message);
		builder.setOkButton("我知道了", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showLoading();
				loadOrderDetail(orderId);
			}
		});
		builder.build().show();
	}

	@Override
	public void onBackPressed()
	{
		// Back does not call super; exitPage decides whether to finish or open the user page.
		exitPage();
	}

	/**
	 * 退出当前页面
	 */
	private void exitPage() {
		// Coming from the finance area, the calendar or a coupon cancel flow finishes this page.
		// Any other entry opens the user page instead.
		if (fromMineFinance || fromFinanceCalendar || cancelOrderCoupon) {
			finish();
		} else {
			openUserPage();
		}
	}

	// 支付倒计时减少一秒并刷新按钮文字
	public void tickPayCountdown() {
		// Each tick subtracts 1000 ms from the stored remaining time and redraws the button. The
		// handler stops ticking once the time reaches zero or less.
		orderData
				.getExtra()
				.setPayRemainTime(
						orderData.getExtra().getPayRemainTime() - 1000);
		pay.setText(formatCountdown(orderData.getExtra().getPayRemainTime()) + " 立即支付");
	}

	/**
	 * 跳转到付款页面
	 */
	private void goToPayPage() {
		// The pay page gets everything from orderData, so nothing happens before the first
		// successful load.
		if (orderData != null) {
			Intent intent = new Intent(MineOrderDetailActivity.this,
					PayGushouPwdActivity.class);
			// 超时时间
			intent.putExtra("closeOrderTime",
					orderData.getOrder().getPreCloseTime());
			// 订单金额
			intent.putExtra("orderAmount", orderData.getOrder().getOrderAmount());
			// 产品id
			intent.putExtra("productId", orderData.getOrder().getProductId());
			intent.putExtra("interestSettleTime", orderData.getExtra()
					.getOrderInfo().getInterestSettleTime());
			// 订单id
			intent.putExtra("orderId", orderId);

			// 支付卡id
			intent.putExtra("bankIdGushou", "");
			// 支付密码
			intent.putExtra("codeIdGushou", "");
			// 优惠券金额
			intent.putExtra("couponAmount",
					orderData.getOrder().getSaveAmount());
			// 是否是列表跳转到详情
			intent.putExtra("fromListDetail", true);
			CFYYYOrderExtra extraCFYYY = orderData.getExtra();
			CFYYYOrderInfo orderInfoCFYYY = extraCFYYY.getOrderInfo();
			// Subtype 10 passes a min and a max principal-plus-earnings figure; for example, 10000
			// with earnings between 100 and 200 gives 10100 and 10200. Other products pass one
			// figure, which is the amount plus its total return.
			if (orderInfoCFYYY.getProductSubType() == 10) {// 定期宝收益
				intent.putExtra("benxiMoney", orderData.getOrder()
						.getOrderAmount() + extraCFYYY.getMinTotalReturnAmount());// 最小收益
				intent.putExtra("benxiMoneyMax", orderData.getOrder()
						.getOrderAmount() + extraCFYYY.getMaxTotalReturnAmount());// 最大收益
			} else {// 其他产品收益
				intent.putExtra("benxiMoney",
						orderData.getOrder().getOrderAmount()
								+ orderData.getOrder().getTotalReturnAmount());
			}
			// type
			intent.putExtra("productSubType",
					orderInfoCFYYY.getProductSubType());
			// 是否转让产品
			if (orderData.getExtra().getIsTransferOrder() == 1) {
				// The transfer flag is added only for transfer orders; other orders simply leave
				// it out.
				intent.putExtra("transferProduct", true);
			}
			intent.putExtra("settle_method",
					orderInfoCFYYY.getSettleMethod());

			// The tax amount from the reply is passed through to the pay page.
			intent.putExtra("shuishou", orderData.getExtra().getTax());
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 4097 (login) with RESULT_OK loads the order. A cancelled login falls through to
		// the final branch and closes the page.
		if (requestCode == 4097
				&& resultCode == RESULT_OK) {
			showLoading();
			loadOrderDetail(orderId);
		} else if (requestCode == 4098) {
			if (resultCode == RESULT_OK) {
				// The note from the editor is written into the local model and shown at once.
				// EVENT_REFRESH_ORDER_LIST is posted so the list screen can reload it too.
				String mark_note = data.getStringExtra("mark_note");
				orderData.getOrder().setUserNote(
						data.getStringExtra("mark_note"));

				EventBus.getDefault().post(E_EventBusType.EVENT_REFRESH_ORDER_LIST);

				// 判断添加note
				if (StringUtil.isNotEmpty(mark_note)) {
					mark_content.setText(mark_note);// 备注信息填充
					add_change_mark.setText("修改备注");
				} else {
					// 备注信息置空
					mark_content.setText("暂无");// 备注信息填充
					add_change_mark.setText("添加备注");
				}
			}
		} else {
			// Any request code other than 4098 that is not a successful login result finishes this
			// page.
			finish();
		}

	}

	@Override
	public void onRefresh(RefreshableView view) {
		// A pull refresh shows no loading dialog. The refresh indicator is stopped by the reply
		// callback, and the call is ignored while a request is running.
		loadOrderDetail(orderId);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An intent or link that names an order shows that order; one that names none (a return
		// to this page) reloads the order shown.
		String newOrderId = intent.getStringExtra("orderId");
		if (StringUtil.isEmpty(newOrderId)) {
			Uri uri = intent.getData();
			if (uri != null) {
				newOrderId = uri.getQueryParameter("orderId");
			}
		}
		if (StringUtil.isNotEmpty(newOrderId)) {
			orderId = newOrderId;
		}
		// The loading state is shown and the current order is requested, whether or not the new
		// intent named a different order.
		showLoading();
		loadOrderDetail(orderId);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending countdown messages are removed, so no tick reaches views of a destroyed page.
		if (countdownHandler != null) {
			countdownHandler.removeCallbacksAndMessages(null);
			countdownHandler = null;
		}
	}

}
