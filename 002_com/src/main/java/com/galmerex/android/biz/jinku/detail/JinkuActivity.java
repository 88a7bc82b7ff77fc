/*
 * Shows a money-fund account screen: balance, yesterday's and cumulative earnings, the seven-day
 * annualised rate, latest revenue, a yellow tip banner, a hot-product list, and the auto-invest
 * and wage-plan states. Each resume and each pull-to-refresh calls setupLayout. setupLayout uses
 * the loading flag to allow one request at a time, then starts a wage-state request and a fund
 * request. The fund callback clears the flag and either fills the views or shows an error page
 * with a retry button. The three amount views are written from cached strings through a mask,
 * which follows a per-account preference. EventBus events update the auto-invest label; the bus is
 * registered in initData and unregistered in onDestroy.
 */
package com.galmerex.android.biz.jinku.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.detail.SalingProductActivity;
import com.galmerex.android.biz.jinku.buy.BuyJinkuActivity;
import com.galmerex.android.biz.jinku.out.OutApplyJinkuActivity;
import com.galmerex.android.biz.mine.activity.ExplainActivtiy;
import com.galmerex.android.biz.salary.SalarySetActivity;
import com.galmerex.android.biz.yue.detail.YueInOutDetailActivity;
import com.galmerex.android.common.model.config.CommonConsts;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.AutoResizeTextView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFFundData;
import com.galmerex.android.service.model.CFIndexProduct;
import com.galmerex.android.service.model.CFJsFundData;
import com.galmerex.android.service.model.CFMfNetValueListData;
import com.galmerex.android.service.model.CFProtocol;
import com.galmerex.android.service.model.CFUserFund;
import com.galmerex.android.service.model.CFWageStateData;
import com.galmerex.android.service.response.CFJsFundInfoResponse;
import com.galmerex.android.service.response.CFWageStateInfoResponse;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.FundItemViewFactory;
import unnamed.ServiceLocator;
import unnamed.UserPreferences;
import unnamed.WageStateLoader;

public class JinkuActivity extends BaseActivity implements RefreshableView.RefreshListener {
	/**
	 * Stays -1 until fillFundInfo copies the fund balance into it. The withdraw screen receives it
	 * as the "balance" extra, so that screen gets -1 if the fund data has not loaded yet.
	 */
	private double balance = -1;

	private TitleBar titlebar;
	@Bind(R.id.refreshView) RefreshableView refreshView;
	@Bind(R.id.scrollView) ScrollView scrollView;
	@Bind(R.id.yue_money) AutoResizeTextView yue_money;
	@Bind(R.id.text_out) TextView text_out;
	@Bind(R.id.text_in) TextView text_in;
	@Bind(R.id.text_in_only) TextView text_in_only;
	@Bind(R.id.licai_title) RelativeLayout licai_title;
	@Bind(R.id.licai_category) LinearLayout licai_category;
	@Bind(R.id.jinku_root) RelativeLayout jinku_root;
	@Bind(R.id.yue_top_category) LinearLayout yue_top_category;
	@Bind(R.id.yue_mid_category) LinearLayout yue_mid_category;
	@Bind(R.id.yesterday_shouyi_category) LinearLayout yesterday_shouyi_category;
	@Bind(R.id.leiji_shouyi_category) LinearLayout leiji_shouyi_category;
	@Bind(R.id.all_shouyi) AutoResizeTextView all_shouyi;
	@Bind(R.id.all_shouyi_title) TextView all_shouyi_title;
	@Bind(R.id.all_shoiuyi_category) LinearLayout all_shoiuyi_category;
	@Bind(R.id.hint_category) LinearLayout hint_category;
	@Bind(R.id.auto_set) TextView auto_set;
	@Bind(R.id.auto_dot) ImageView auto_dot;
	@Bind(R.id.hint_text) TextView hint_text;
	@Bind(R.id.licai_lin) LinearLayout licai_lin;
	@Bind(R.id.leiji_shouyi) AutoResizeTextView leiji_shouyi;
	@Bind(R.id.yesterday_shouyi) AutoResizeTextView yesterday_shouyi;
	@Bind(R.id.layout_zhangdan) LinearLayout layout_zhangdan;
	@Bind(R.id.zhangdan_hint) TextView zhangdan_hint;
	@Bind(R.id.line_bottom_text) TextView line_bottom_text;
	@Bind(R.id.layout_auto_set) LinearLayout layout_auto_set;
	@Bind(R.id.hint_icon) ImageView hint_icon;
	@Bind(R.id.head_unlogin) View head_unlogin;
	@Bind(R.id.all_shouyi_unlogin) AutoResizeTextView all_shouyi_unlogin;
	@Bind(R.id.all_shouyi_title_unlogin) TextView all_shouyi_title_unlogin;
	@Bind(R.id.latest_revenue_not_logged_text) AutoResizeTextView latestNotLoggedRevenueText;
	@Bind(R.id.latest_revenue_layout) View latestRevenueLayout;
    @Bind(R.id.latest_revenue_not_logged_layout) View latestRevenueNotLoggedLayout;
    @Bind(R.id.latest_revenue_text) AutoResizeTextView latestRevenueText;

	@Bind(R.id.layout_wage) LinearLayout layout_wage;
	@Bind(R.id.text_wage_desc) TextView text_wage_desc;
    @Bind(R.id.image_eye) ImageView image_eye;
	/**
	 * Holds the last successful wage-state response. A failed response leaves the previous value
	 * and its text in place.
	 */
	private CFWageStateInfoResponse wageState;
    /**
     * Mirrors the per-account eye preference. refreshAmountVisibility reads it again on each call,
     * and the eye click sets it from the icon's state.
     */
    private boolean amountVisible;
    //都数据之前显示"--"
    private String balanceText = "--";
    private String totalRevenueText = "--";
    private String yesterdayRevenueText = "--";
    private String latestRevenueValue = "--";

	private CommonConsts commonConsts;
	private int initialStep = 1;

	private CFJsFundData jsFundData;
	private CFFundData jsFund;
	private CFUserFund userFund;
	/**
	 * True from the moment setupLayout starts a request until the fund callback runs. While it is
	 * true, further reloads only stop the pull header.
	 */
	private boolean loading = false;
	/**
	 * Set by onRefresh and cleared at the end of the fund callback. While it is true, the loading
	 * dialog and the error page are both suppressed, so a failed pull-refresh keeps the old
	 * content on screen.
	 */
	private boolean pullRefreshing = false;
	private ArrayList<CFMfNetValueListData> netValueList = new ArrayList<CFMfNetValueListData>();
	/**
	 * Taken from the last complete response and passed unchanged to JinkuAutoActivity when the
	 * auto-invest row is clicked.
	 */
	private CFProtocol autoProtocol;
	private boolean hasLoaded = false;
	private boolean refreshOnResume = true;
	private boolean onlyBuy = false;
	private boolean fromFailPage = false;
	private boolean fromFail = false;

	public static void launch(Activity activity) {
		Intent intent = new Intent(activity, JinkuActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_jinku;
	}

	@Override
	protected boolean shouldShowTitleBar(com.galmerex.android.common.widget.uibars.TitleBar titleBar) {
		// The title bar setup also reads the intent extras through readExtras, which sets onlyBuy
		// and fromFail.
		commonConsts = AppManager.getGlobalText().getCommonConsts();

		readExtras();
		this.titlebar = titleBar;
		titlebar.setTitleText("示例金库");
		titlebar.getLeftImageView().setOnClickListener(this);
		titlebar.setBackgroundResource(R.color.a4_red);
		titlebar.setRightImageResource(R.drawable.wenhao_white);
		titlebar.getRightImage().setOnClickListener(this);

		return true;
	}

	private void readExtras() {
		Intent intent = getIntent();

		// A missing extra reads as false, so a plain launch() shows the normal buttons and does
		// not count as coming from a failure.
		onlyBuy = intent.getBooleanExtra("isOnlyBuy", false);
		fromFail = intent.getBooleanExtra("fromFail", false);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning from the buy or withdraw screen reloads the data.
		// Header visibility is set first, then the reload starts, then the buttons are set from
		// login state without waiting for the response.
		updateLoginState();
		setupLayout();
		updateLoginView();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// setBuyOnly(onlyBuy) only sets the initial buttons from the intent. updateLoginView
		// overrides them on each resume and after each complete response. refreshAmountVisibility
		// shows "--" or "****" before any data arrives.
		updateLoginState();
		setBuyOnly(onlyBuy);
		initLayout();
		registerEventBus();
        refreshAmountVisibility();
	}

	private void initLayout() {
		refreshView.setRefreshEnabled(true);
		refreshView.setRefreshListener(JinkuActivity.this, 1010);
		refreshView.stopRefresh();
	}

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // For request code 1001, RESULT_OK reloads the screen and any other result code, cancel
      // included, finishes the activity. Other request codes fall through and nothing happens.
      if (requestCode == 1001) {
         if (resultCode == RESULT_OK) {
            setupLayout();
         } else {
            finish();
         }
      }
   }

	@Override
	public void onRefresh(RefreshableView view) {
		// Set before setupLayout so the pull header stands in for the blocking loading dialog.
		pullRefreshing = true;
		setupLayout();
	}

	private void setupLayout() {
		// Another request is already running, so no new one starts. If onRefresh led here,
		// pullRefreshing stays true until that earlier response arrives, and any error it carries
		// is then suppressed too.
		if (loading) {
			refreshView.stopRefresh();
			return;
		} else {
			loading = true;
			if (!pullRefreshing) {
				showLoading();
			}
			// The wage request runs in parallel and its listener does not touch loading, so the
			// two responses can arrive in either order.
			registerWageCallback();
			requestJsFund();
		}
	}

	private void requestJsFund() {
		CFProductService.getInstance().getJsFund(new CFBaseService.CFServiceListener() {
			@Override
			public void onRequestComplete(CFBaseResponse resp) {
				// The cast assumes getJsFund always reports a CFJsFundInfoResponse.
				handleResponse((CFJsFundInfoResponse) resp);
			}

			public void handleResponse(CFJsFundInfoResponse resp) {
				// The flag is cleared before anything else, so a failed or incomplete response
				// still allows the retry button or the next resume to reload.
				loading = false;
				dismissLoading();
				refreshView.stopRefresh();
				// The tip banner and hot products are refreshed on any successful response. The
				// fund section is updated only when data, fund and user fund are all non-null. For
				// example, a success with a null user fund shows the "数据错误" error page, or keeps
				// the old content during a pull-refresh.
				if (resp.isSuccess()) {
					jsFundData = resp.getData();
					//设置顶部黄色布局数据
					setupContentView();
					//填充下半部分，其它理财类型
					fillHotProducts();
					if (resp.getData() != null && resp.getData().getJsFund() != null && resp.getData().getUserFund() != null) {
						jsFund = resp.getData().getJsFund();
						userFund = resp.getData().getUserFund();
						updateLoginView();
						showFundData();
						autoProtocol = resp.getData().getProtocol();
					} else {
						if (!pullRefreshing) {
							resp.setRetdesc("数据错误");
							showError(resp);
						}
					}
				} else {
					if (!pullRefreshing) {
						showError(resp);
					}
				}

				// This is reset only after the error branches have read it, so each response is
				// judged by the refresh state it was started under.
				pullRefreshing = false;
				refreshView.postInvalidate();
			}
		});
	}

	private void setupContentView() {
		if (jsFundData != null) {
			// Both a null and an empty tip hide the banner. A non-empty tip shows it again, even
			// after the user closed it with hint_icon.
			if (TextUtils.isEmpty(jsFundData.getYellowTips())) {
				hint_category.setVisibility(View.GONE);

			} else {
				hint_category.setVisibility(View.VISIBLE);
				hint_text.setText(jsFundData.getYellowTips());
			}
		} else {
			hint_category.setVisibility(View.GONE);
		}
	}
	private void showError(CFJsFundInfoResponse resp){
		// The retry button calls setupLayout with pullRefreshing false, so the retry shows the
		// loading dialog.
		showEmptyState(resp.getRetdesc(), R.drawable.blank_net);
		showEmptyStateWithAction(true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setupLayout();
			}
		});
	}

	private void showFundData() {
		setAutoStateFromData();
		fillFundInfo();
		// A positive count becomes, for example, "2笔资金转出处理中". A zero count or missing data clears
		// the text, so an old notice does not linger after a reload.
		if (jsFundData != null && jsFundData.getWithdrawingOrderCount() > 0) {
			zhangdan_hint.setText(jsFundData.getWithdrawingOrderCount() + "笔资金转出处理中");
		} else {
			zhangdan_hint.setText("");
		}
	}

	private void setAutoStateFromData() {
		if (jsFundData != null) {
			setAutoState(jsFundData.getAtSign());
		}
	}

	/**
	 * Only 1 counts as enabled (grey "已开启", no dot). Any other value shows the blue "立即开启" with
	 * the dot, so unexpected values display as off.
	 */
	private void setAutoState(int value) {
		if(value == 1) {
			auto_set.setText("已开启");
			auto_set.setTextColor(Color.parseColor("#999999"));
			auto_dot.setVisibility(View.GONE);
		} else {
			auto_set.setText("立即开启");
			auto_set.setTextColor(getResources().getColor(R.color.a2_blue));
			auto_dot.setVisibility(View.VISIBLE);
		}
	}

	private void updateLoginView() {
		// Both transfer-in and transfer-out appear only when the user is logged in and the user
		// info is either missing or has mfSign == 1. In every other case only the single
		// transfer-in button shows. This check uses isLoggedIn, while the header in
		// updateLoginState uses isSessionActive.
		if (UserSessionManager.getInstance().isLoggedIn() && (UserSessionManager.getInstance().getUserInfo() == null || UserSessionManager.getInstance().getUserInfo().getMfSign() == 1)) {
			setBuyOnly(false);
		} else {
			setBuyOnly(true);
		}
	}

	private void setBuyOnly(boolean buyOnly) {
		if (buyOnly) {
			text_in_only.setVisibility(View.VISIBLE);
			text_in.setVisibility(View.GONE);
			text_out.setVisibility(View.GONE);
		} else {
			text_in_only.setVisibility(View.GONE);
			text_in.setVisibility(View.VISIBLE);
			text_out.setVisibility(View.VISIBLE);
		}
	}

	private void fillFundInfo() {
		if (userFund != null) {
			balance = userFund.getMfBalance();
			// refreshAmountVisibility below rewrites these views from the cached strings, so what
			// finally shows is masked or not according to the preference.
			yue_money.setText(NumberUtil.getDisplayNumberFraction2(userFund.getMfBalance()));
			yesterday_shouyi.setText(NumberUtil.getDisplayNumberFraction2(userFund.getTodayReturnAmount()));
            //缓存显示文本为之后加密显示使用
            balanceText = NumberUtil.getDisplayNumberFraction2(userFund.getMfBalance());
            yesterdayRevenueText = NumberUtil.getDisplayNumberFraction2(userFund.getTodayReturnAmount());
			if (userFund != null) {
                totalRevenueText = NumberUtil.getDisplayNumberFraction2(userFund.getAlreadyReturnAmount());
			} else {
                totalRevenueText = "--";
			}
			// Only the first entry of the net-value list feeds the rate, and it goes to both the
			// logged-in and logged-out headers. The rate and the latest revenue are never masked.
			if (jsFund != null && jsFund.getMfNetValueList() != null && jsFund.getMfNetValueList().size() > 0 && jsFund.getMfNetValueList().get(0) != null) {
				CFMfNetValueListData netValue = jsFund.getMfNetValueList().get(0);
				all_shouyi.setText(NumberUtil.formatDouble4(netValue.getAnnualRate7ds()) + "%");
				all_shouyi_unlogin.setText(NumberUtil.formatDouble4(netValue.getAnnualRate7ds()) + "%");
			} else {
				all_shouyi.setText("--");
				all_shouyi_unlogin.setText("--");
			}
			if (jsFund != null) {
				latestRevenueValue = NumberUtil.formatDouble4(jsFund.getLatestRevenue());
				latestRevenueText.setText(latestRevenueValue);
				latestNotLoggedRevenueText.setText(latestRevenueValue);
			} else {
				latestRevenueText.setText("--");
				latestNotLoggedRevenueText.setText("--");
			}
            // This must run after the three cached strings are assigned, or the views would show
            // the previous load's values or "--".
            refreshAmountVisibility();
			// Transfer-out is enabled only for a positive balance. A balance of 0 disables it.
			if (userFund.getMfBalance() > 0) {
				text_out.setEnabled(true);
			} else {
				text_out.setEnabled(false);
			}
		}
	}

	private void fillHotProducts() {
		// A null or empty list hides the whole section.
		if (jsFundData != null && jsFundData.getHotProducts() != null && jsFundData.getHotProducts().size() > 0) {
			licai_category.setVisibility(View.VISIBLE);
			// The old rows are removed first so that each reload does not append a duplicate set.
			// Null products are skipped when the rows are rebuilt.
			licai_lin.removeAllViews();
			FundItemViewFactory viewFactory = new FundItemViewFactory();
			for (CFIndexProduct product : jsFundData.getHotProducts()) {
				if (product != null) {
					licai_lin.addView(viewFactory.create(JinkuActivity.this, product));
				}
			}
		} else {
			licai_category.setVisibility(View.GONE);
		}
	}

	@Override
	@OnClick({R.id.text_in_only, R.id.text_in, R.id.text_out, R.id.line_bottom_text,
			R.id.yue_top_category, R.id.yesterday_shouyi_category, R.id.leiji_shouyi_category,
			R.id.all_shoiuyi_category, R.id.all_shouyi_unlogin, R.id.all_shouyi_title_unlogin,
			R.id.layout_zhangdan, R.id.layout_auto_set, R.id.image_eye, R.id.layout_wage,
			R.id.hint_icon, R.id.licai_title, R.id.latest_revenue_text,
			R.id.latest_revenue_not_logged_text,
			R.id.latest_revenue_not_logged_layout})
	public void onClick(View v) {
		// Views are matched by identity. The title-bar icons arrive here because
		// shouldShowTitleBar sets this activity as their listener. The two balance rows both open
		// the same in/out detail with type "jinku", and the income screen gets type 1 for the
		// earnings rows, 2 for the rate views and 3 for the latest-revenue views.
		if(v == text_in_only) {
			Intent intent = new Intent(activity, BuyJinkuActivity.class);
			startActivity(intent);

		} else if(v == text_in) {
			Intent intent = new Intent(activity, BuyJinkuActivity.class);
			startActivity(intent);

		} else if(v == text_out) {
			Intent intent = new Intent(activity, OutApplyJinkuActivity.class);
			intent.putExtra("balance",balance);
			startActivity(intent);

		} else if(v == line_bottom_text) {
			Intent intent = new Intent(this, ExplainActivtiy.class);
			intent.putExtra("pagetype", "limaJinkuIllustrate");
			startActivity(intent);

		} else if(v == yue_top_category) {
			Intent intent = new Intent(this, YueInOutDetailActivity.class);
			intent.putExtra("type", "jinku");
			startActivity(intent);

		} else if (v == yesterday_shouyi_category || v == leiji_shouyi_category) {
			Intent i = new Intent(activity, JinkuIncomeActivity.class);
			if (v == yesterday_shouyi_category) {
				i.putExtra("type", 1);
			} else {
				i.putExtra("type", 1);
			}
			startActivity(i);

		} else if (v == all_shoiuyi_category || v ==all_shouyi_unlogin || v == all_shouyi_title_unlogin) {
			Intent i = new Intent(activity, JinkuIncomeActivity.class);
			if (v == all_shoiuyi_category) {
				i.putExtra("type", 2);
			} else {
				i.putExtra("type", 2);
			}
			startActivity(i);
        } else if (v == latestRevenueLayout || v == latestRevenueNotLoggedLayout || v == latestRevenueText || v == latestNotLoggedRevenueText) {
            Intent i = new Intent(activity, JinkuIncomeActivity.class);
            i.putExtra("type", 3);
            startActivity(i);
		} else if(v == titlebar.getRightImage()) {
			BundleUtil.jumpByUrl(this, "https://www.finance.example/wap/web/page/help/132848339-132848354.html");
		} else if(v == titlebar.getLeftImageView()) {
			onBackPressed();
		} else if(v == layout_auto_set) {
			// Nothing opens until a response has loaded jsFundData, so autoProtocol has been read
			// from it by then.
			if(jsFundData != null) {
				Intent intent = new Intent(activity, JinkuAutoActivity.class);
				intent.putExtra("autoProtocol", autoProtocol);
				startActivity(intent);
			}
		} else if(v == layout_zhangdan) {
			Intent i = new Intent(this, YueInOutDetailActivity.class);
			i.putExtra("type", "jinku");
			startActivity(i);
		} else if (v == layout_wage) {
			SalarySetActivity.start(this, 0L, false);
        } else if (v == image_eye) {
            // The new state is the inverse of the icon's current selected state. It is saved for
            // the current account and broadcast to other screens, and refreshAmountVisibility then
            // reads it back from the preference to redraw the amounts.
            amountVisible = !image_eye.isSelected();
            UserPreferences.getInstance().setAssetsEye(UserSessionManager.getInstance().getAccountId2(), amountVisible);
            EventBus.getDefault().post(E_EventBusType.MAIN_ASSETS_EYE_CHANGED);
            refreshAmountVisibility();
        }
        else if(v == hint_icon) {
			// The banner is hidden only until the next successful response that carries a
			// non-empty tip.
			hint_category.setVisibility(View.GONE);
		} else if (v == licai_title) {
			SalingProductActivity.start(activity, 9);
		}
	}

    private void refreshAmountVisibility() {
        // The preference is re-read on every call, so a change made on another screen takes effect
        // at the next call.
        amountVisible = UserPreferences.getInstance().isAssetsEye(UserSessionManager.getInstance().getAccountId2());
        setMaskedText(yue_money, balanceText, amountVisible);
        setMaskedText(leiji_shouyi, totalRevenueText, amountVisible);
        setMaskedText(yesterday_shouyi, yesterdayRevenueText, amountVisible);
        image_eye.setSelected(amountVisible);
    }

    private void setMaskedText(TextView textView, String text, boolean displayText) {
        if (displayText) {
            textView.setText(text);
        } else {
            // Hidden amounts always show four asterisks, whatever their length.
            textView.setText("****");
        }
    }

	@Override
	public void onBackPressed() {
			super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with registerEventBus in initData.
		unregisterEventBus();
	}

	@Subscribe
	public void onEventMainThread(final E_EventBusType type) {
		// Only the two auto-invest events are handled. Every other type is ignored, including the
		// eye-change event this screen posts itself, because its own click already redraws the
		// amounts.
		switch (type) {
			case EVENT_UPDATE_JINKU_AUTO_TRUE:
				setAutoState(1);
				break;
			case EVENT_UPDATE_JINKU_AUTO_FALSE:
				setAutoState(0);
				break;
		}
	}

	WageStateLoader.WageStateListener wageCallback = new WageStateLoader.WageStateListener() {
		@Override
		public void onWageStateLoaded(CFWageStateInfoResponse result) {
			// A failed result leaves both wageState and the description unchanged.
			if (result.isSuccess()) {
				wageState = result;
				updateWageDesc();
			}
		}
	};

	private void updateWageDesc() {
		CFWageStateData data = null;
		if (wageState != null) {
			data = wageState.getData();
		}
		// With no stored state, or a response without data, the default wage-plan text is shown.
		if(data == null) {
			text_wage_desc.setText("每月工资自动理财");
			return;
		}

		// Statuses 0 and 1 show the plan as set, and 2 and 3 show it as ended. Status 4 shows the
		// amount transferred in today, formatted by getDisplayNumberFraction2. Status 5 shows the
		// transfer failure, and any other value keeps the previous text.
		switch (data.getStatus()) {
			case 0:
				text_wage_desc.setText("计划已制定");
				break;

			case 1:
				text_wage_desc.setText("计划已制定");
				break;

			case 2:
				text_wage_desc.setText("计划已终止");
				break;

			case 3:
				text_wage_desc.setText("计划已终止");
				break;

			case 4:
				text_wage_desc.setText("今日已转入" + NumberUtil.getDisplayNumberFraction2(data.getAmount()) + "元");
				break;

			case 5:
				text_wage_desc.setText("本期转入失败");
				break;

			default:
				break;
		}
	}

	private void registerWageCallback() {
		// Each setupLayout call issues a new request with the same listener instance, so any
		// response updates the same wageState field.
		ServiceLocator.getInstance().getWageLoader().requestWageState(wageCallback);
	}

	private void updateLoginState() {
		// A logged-in session shows the two balance sections. Otherwise only the logged-out
		// header, with its own rate and latest-revenue views, is shown.
		if (UserSessionManager.getInstance().isSessionActive()) {
			yue_top_category.setVisibility(View.VISIBLE);
			yue_mid_category.setVisibility(View.VISIBLE);
			head_unlogin.setVisibility(View.GONE);
		} else {
			yue_top_category.setVisibility(View.GONE);
			yue_mid_category.setVisibility(View.GONE);
			head_unlogin.setVisibility(View.VISIBLE);
		}
	}
}
