/*
 * Runs the screen where a logged-in user sets up or edits a monthly deposit plan by choosing an
 * amount, a bank card and a day of the month, then continues to a password screen. loadIfLoggedIn
 * leads to setupLayout, which either redirects to another screen or calls requestSchedule; the
 * response goes to applyScheduleData, which selects a card, renders the agreement links and
 * fetches the next execution date. Every edit of the amount field passes through the TextWatcher
 * into updateViews, which checks the amount against minAmount and the card's per-transaction limit
 * and enables or disables the confirm button. Results from the login, card-picker, card-binding,
 * date and password screens come back through onActivityResult, which updates the shared fields
 * (selected card, day, card list) and validates again. A custom keyboard popup takes the place of
 * the system keyboard for the amount field.
 */
package com.galmerex.android.biz.salary;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.json.JsonSerializer;
import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.buy.PayWayActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.mine.activity.BindCardProcessActivity;
import com.galmerex.android.common.widget.dialog.SalaryJinkuDialog;
import com.galmerex.android.common.widget.droidparts.ClearableEditText;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.AutoChangeLineLayout;
import com.galmerex.android.common.widget.view.AutoResizeTextView;
import com.galmerex.android.common.widget.view.KeyboardPopup2;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.common.widget.view.ResizeRelativeLayout;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFBankCardDetail;
import com.galmerex.android.service.model.CFBankCardInfo;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.model.CFWageDetailSchedule;
import com.galmerex.android.service.model.CFWageScheduleData;
import com.galmerex.android.service.model.CFWageScheduleProtocolDetail;
import com.galmerex.android.service.response.CFWageExecuteInfoResponse;
import com.galmerex.android.service.response.CFWageScheduleInfoResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.BankIconLoader;
import unnamed.ServiceLocator;
import unnamed.UserInfoCallback;

/**
 * Listens for clicks on the title bar and the bound views in onClick, and for layout resizes in
 * onResize, which hides the confirm bar while the layout shrinks.
 */
public class SalarySetActivity extends BaseActivity implements View.OnClickListener, ResizeRelativeLayout.OnResizeListener {

    @Bind(R.id.observeView)
    ObservableScrollView observeView;
    @Bind(R.id.bank_icon)
    ImageView bank_icon;
    @Bind(R.id.bank_info)
    TextView bank_info;
    @Bind(R.id.detail_day)
    TextView detail_day;
    @Bind(R.id.detail_money)
    AutoResizeTextView detail_money;
    @Bind(R.id.bank_category)
    LinearLayout bank_category;
    @Bind(R.id.salary_bank_icon)
    ImageView salary_bank_icon;
    @Bind(R.id.salary_bank_info)
    TextView salary_bank_info;
    @Bind(R.id.salary_bank_title)
    TextView salary_bank_title;
    @Bind(R.id.text_buy_category)
    LinearLayout text_buy_category;
    @Bind(R.id.text_buy)
    TextView text_buy;
    @Bind(R.id.error_hint)
    TextView error_hint;
    @Bind(R.id.edit_money)
    ClearableEditText edit_money;
    @Bind(R.id.salary_date)
    RelativeLayout salary_date;
    @Bind(R.id.salary_date_title)
    TextView salary_date_title;
    @Bind(R.id.salary_date_info)
    TextView salary_date_info;
    @Bind(R.id.salary_time_hint)
    TextView salary_time_hint;
    @Bind(R.id.salary_profit)
    TextView salary_profit;
    @Bind(R.id.salary_profit_category)
    LinearLayout salary_profit_category;
    @Bind(R.id.lin_agreement)
    LinearLayout lin_agreement;
    @Bind(R.id.autoChangeLineLayout)
    AutoChangeLineLayout autoChangeLineLayout;
    @Bind(R.id.adapter_view)
    View adapter_view;
    @Bind(R.id.jinku_icon)
    ImageView jinku_icon;
    @Bind(R.id.jinku_title)
    TextView jinku_title;
    @Bind(R.id.wg_root)
    RelativeLayout wg_root;
    @Bind(R.id.relative_view)
    View relative_view;
    /**
     * Created in initKeyboard; every use null-checks it, so calls that run before initKeyboard do
     * nothing with the popup.
     */
    private KeyboardPopup2 keyboardPopup;

    /**
     * Formats the next execution timestamp from loadExecuteTime as a date without a time part.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Runs the delayed tasks posted by initKeyboard and onResize.
     */
    private Handler handler = new Handler();
    /**
     * Read from the intent with a default of 0, then passed to the wageSchedule request and to the
     * password and delete screens.
     */
    private long scheduleId;
    //是否修改
    private boolean isModify = false;
    //详情
    private CFWageDetailSchedule detailSchedule;
    //后台接口返回的计划数据
    private CFWageScheduleData scheduleData;
    //计划可绑定银行卡列表
    private List<CFBankCardDetail> bankCardList;
    //选择的银行卡
    private CFBankCardDetail selectedBankCard;

    //是否有可用的银行卡
    private boolean hasBankCard = false;
    //新绑定的银行卡
    private CFBankCardInfo newBankCardInfo;
    //最低设置金额
    private double minAmount;
    //确认按钮是否隐藏
    private boolean textBuyHidden = false;

    //绑卡后回调
    private boolean fromBindCard = false;
    //执行日，默认1
    private int dayOfMonth = 1;

    /**
     * Not used on this screen except to forward it to the password screen in gotoSetPwd.
     */
    private boolean fromIndex = false;
    //标记是否新建
    private boolean isNew = false;
    /**
     * 标注是否从引导页进入
     */
    private boolean fromGuide = false;
    /**
     * Sets only scheduleId and isModify, so isNew, fromGuide and fromIndex stay false. With
     * isModify false, setupLayout therefore sends the user to the guide or detail screen instead
     * of loading the form.
     */
    public static void start(Context context, long scheduleId, boolean isModify) {
        Intent intent = new Intent(context, SalarySetActivity.class);
        intent.putExtra("scheduleId", scheduleId);
        intent.putExtra("isModify", isModify);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_salary_set;
    }

    /**
     * Calls setupTitleBar first because the right-side control depends on isModify. In modify mode
     * the right text stays and onClick routes it to gotoDeletePwd; otherwise a help icon is shown
     * that opens a web page.
     */
    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        setupTitleBar();
        titleBar.setTitleText("工资理财");
        titleBar.bindBackButton();
        if (isModify) {
            titleBar.hideRightText();
        } else {
            titleBar.setRightImageResource(R.drawable.wenhao_white);
            titleBar.getRightImage().setOnClickListener(this);
        }
        titleBar.getRightText().setOnClickListener(this);
        return true;
    }

    /**
     * The amount watcher is attached before loading starts, so when applyScheduleData fills
     * edit_money programmatically the change still reaches updateViews.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        initLayout();
        setupContentView();
        addAmountWatcher();
        loadIfLoggedIn();
        initKeyboard();
    }

    /**
     * Placeholder texts shown until updateBankCard and updateViews replace them with real data.
     */
    private void initLayout() {
        detail_day.setText("每月1日");
        detail_money.setText("存入多少钱");
        bank_info.setText("我的工资卡");
        bank_icon.setImageResource(R.drawable.pay_salary);
    }

    /**
     * 逻辑流程设定
     */
    private void setupLayout() {
        if (isModify) {
            requestSchedule();
        } else {
            CFUserInfo userInfo = UserSessionManager.getInstance().getUserInfo();
            if (userInfo != null) {
                if (isNew || userInfo.getScheduleId() <= 0) {
                    if (fromGuide || isNew) {
                        requestSchedule();
                    } else {
                        Intent intent = new Intent(activity,SalaryGuideActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    SalaryDetailActivity.start(this, userInfo.getScheduleId());
                    finish();
                }
            } else {
                // No cached user info: fetch it and run this method again. A failure shows the
                // error view, whose retry calls loadIfLoggedIn.
                ServiceLocator.getInstance().getHttpApi().buildCall(new UserInfoCallback() {
                    @Override
                    public void onSuccess(int result, CFUserInfo userInfoApp) {
                        setupLayout();
                    }

                    @Override
                    public void onFail(int result, String message) {
                        showError(message);
                    }
                });
            }
        }
    }

    /**
     * Without an active session the login screen is started with request code 1001.
     * onActivityResult then calls setupLayout on RESULT_OK and finishes this screen otherwise.
     */
    public void loadIfLoggedIn() {
        if (UserSessionManager.getInstance().isSessionActive()) {
            setupLayout();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 1001);
        }
    }

    /**
     * Reads every launch flag from the intent; a missing extra falls back to 0 or false.
     */
    private void setupTitleBar() {
        Intent intent = getIntent();
        scheduleId = intent.getLongExtra("scheduleId", 0);
        isModify = intent.getBooleanExtra("isModify", false);
        fromIndex = intent.getBooleanExtra("fromIndex", false);
        isNew = intent.getBooleanExtra("isNew",false);
        fromGuide = intent.getBooleanExtra("fromGuide",false);
    }


    /**
     * Registers this activity for onResize. Tapping content inside the scroll view closes both the
     * system keyboard and the custom popup, and hides adapter_view, which is only visible while
     * the popup is shown.
     */
    private void setupContentView() {
        setResizeListener(this);
        observeView.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onChildClick() {
                hideSoftInputFromBinder(edit_money.getWindowToken());
                if (keyboardPopup != null && keyboardPopup.isShowing()) {
                    keyboardPopup.dismiss();
                    adapter_view.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Shared by the first load and by the refresh after a card is bound, when fromBindCard is set
     * so that updateBankCard selects the new card.
     */
    private void requestSchedule() {
        showLoading();
        //查询工资理财信息
        CFProductService.getInstance().wageSchedule(scheduleId, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse cfBaseResponse) {
                CFWageScheduleInfoResponse scheduleInfoResponse = (CFWageScheduleInfoResponse) cfBaseResponse;
                handleScheduleResponse(scheduleInfoResponse);
            }

            public void handleScheduleResponse(CFWageScheduleInfoResponse scheduleInfoResponse) {
                dismissLoading();
                // On success with null data the loading indicator and empty state are cleared but
                // the form keeps its placeholders.
                if (scheduleInfoResponse.isSuccess()) {
                    hideEmptyState();
                    scheduleData = scheduleInfoResponse.getData();
                    if (scheduleData != null)
                        applyScheduleData();
                } else if (scheduleInfoResponse.getRetcode() == 519) {
                    showDialogWithButton("", scheduleInfoResponse.getRetdesc(), "我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                } else {
                    showError(scheduleInfoResponse.getRetdesc());
                }
            }
        });
    }

    /**
     * setText calls inside onTextChanged re-enter this watcher, so each correction has to produce
     * text that none of the branches changes again. afterTextChanged runs for every edit,
     * corrected or not, and passes the final text to updateViews.
     */
    private void addAmountWatcher() {
        edit_money.addTextChangedListener(new TextWatcher() {
            // Holds the field's text from just before the current edit, captured in
            // beforeTextChanged.
            String lastText = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String curText = edit_money.getText().toString();
                // A dot typed as a single character at position 0 is removed. Typing "." into an
                // empty field leaves it empty, and typing "." before "5" gives "5" with the cursor
                // at the start.
                if (start == 0 && count == 1 && before == 0 && s.length() > 0 && '.' == s.charAt(0)) {
                    edit_money.setText(s.subSequence(1, s.length()));
                    edit_money.setSelection(0);
                }
                // 小数点后前两位
                else if (s.toString().contains(".")
                        && (s.length() - 1 - s.toString().indexOf(".")) > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    edit_money.setText(s);
                    edit_money.setSelection(s.length());
                }
                //限制0开头
                else if ("0".equals(lastText) && curText.startsWith("0") && !curText.startsWith("0.")) {
                    if (curText.length() >= 2) {
                        edit_money.setText("0");
                        edit_money.setSelection(1);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                lastText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = edit_money.getText().toString();
                updateViews(temp);
            }
        });
    }

    /**
     * Checks run in order: empty input, below minAmount, above the card's per-transaction limit,
     * valid. "." is treated as 0, so it is rejected only when minAmount is positive. With
     * minAmount 100, "50" shows the minimum hint; with a limit of 5000, "6000" shows the limit
     * hint.
     */
    private void updateViews(String money) {
        // Every branch resets the hint and hides the profit row first, and only the fully valid
        // branch shows the profit row again and enables the button.
        error_hint.setVisibility(View.VISIBLE);
        salary_profit_category.setVisibility(View.INVISIBLE);
        if (TextUtils.isEmpty(money)) {
            text_buy.setEnabled(false);
            error_hint.setText("");
        } else if ((".".equals(money) && 0 < minAmount)
                || (!".".equals(money) && Double.parseDouble(money) < minAmount)) {
            text_buy.setEnabled(false);
            error_hint.setText("存入金额不能低于" + formatAmount(minAmount));
        } else if (!".".equals(money) && null != selectedBankCard && Double.parseDouble(money) > selectedBankCard.getPerLimitAmount()) {
            text_buy.setEnabled(false);
            error_hint.setText("存入金额不能高于银行卡单笔限额" + formatAmount(selectedBankCard.getPerLimitAmount()));
        } else {
            text_buy.setEnabled(true);
            error_hint.setText("");
            error_hint.setVisibility(View.INVISIBLE);
            salary_profit_category.setVisibility(View.VISIBLE);
            updateProfitHint();
        }
        // Runs after the amount checks, so a valid amount still leaves the button disabled until a
        // card is selected and a day of at least 1 is set.
        if (null == selectedBankCard || dayOfMonth < 1) {
            text_buy.setEnabled(false);
        }
        // The button label includes the amount only while it is enabled, so a disabled button
        // always reads the plain confirm text.
        if (text_buy.isEnabled()) {
            text_buy.setText("确认每月存入" + NumberUtil.getDisplayNumberFractionMax2(getInputAmount()) + "元");
        } else {
            text_buy.setText("确认");
        }
        // Keeps the summary line at the top in step with the field, falling back to its
        // placeholder when the field is empty.
        if (TextUtils.isEmpty(money))
            detail_money.setText("存入多少钱");
        else
            detail_money.setText("存入" + NumberUtil.getDisplayNumberFractionMax2(getInputAmount()) + "元");
    }

    /**
     * Estimates the total after twelve monthly deposits, each compounded for 30-day periods. The
     * annual rate is treated as a percent, compounded daily over 30 days, and the annuity formula
     * A(1+r)((1+r)^12-1)/r is applied. For example, 3.65 gives a daily rate of 0.0001 and r about
     * 0.0030044, so A = 1000 yields about 12237 after rounding to a whole number. The result
     * includes the deposits as well as the returns.
     */
    private void updateProfitHint() {
        if (scheduleData != null && scheduleData.getJsFund() != null) {
            double yearReturnRate = 0.01 * scheduleData.getJsFund().getYearReturnRate();
            double rate30D = Math.pow((yearReturnRate / 365 + 1), 30) - 1;
            // Skips the division when the rate is zero, which leaves the previous hint text in
            // place.
            if (rate30D != 0) {
                double profit = getInputAmount() * (1 + rate30D) * (Math.pow((1 + rate30D), 12) - 1) / rate30D;
                String hintStr = "<font color=\"#999999\">"+"预计一年后约获得"+"</font>" +
                        ("<font color=\"#ff6600\">"+NumberUtil.getDisplayNumberFractionMax2(Math.round(profit))+"</font>")+
                        "<font color=\"#999999\">"+"元"+"</font>";
                salary_profit.setText(Html.fromHtml(hintStr));
            }
        }
    }

    /**
     * Returns 0 for an empty field or a lone ".", which onClick treats as invalid input.
     */
    private double getInputAmount() {
        String text = edit_money.getText().toString();
        return ((".".equals(text) || TextUtils.isEmpty(text)) ? 0 : Double.parseDouble(text));
    }

    /**
     * Amounts from 10000 upward are shown in units of ten thousand, so 25000 becomes 2.5 followed
     * by that unit.
     */
    private String formatAmount(double amount) {
        if (amount < 10000) {
            return NumberUtil.getDisplayNumberFractionMax2(amount) + "元";
        } else {
            return NumberUtil.getDisplayNumberFractionMax2(amount / 10000) + "万元";
        }
    }

    //网络错误空布局
    private void showError(String message) {
        // The retry action calls loadIfLoggedIn, so the session check and the whole setupLayout
        // decision run again.
        updateEmptyView(message, R.drawable.blank_net);
        showEmptyStateWithAction(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadIfLoggedIn();
            }
        });
    }

    /**
     * Selects the card before setting minAmount and calling updateViews, because validation reads
     * both. In modify mode the stored amount is written into the field afterwards, and through the
     * watcher it is validated again with the stored day. loadExecuteTime runs on both branches,
     * using either the stored day or the current dayOfMonth, which starts at 1.
     */
    private void applyScheduleData() {
        if (scheduleData != null) {
            detailSchedule = scheduleData.getSchedule();
            if (null != scheduleData.getCards()) {
                bankCardList = scheduleData.getCards().getBankCardList();
                updateBankCard(bankCardList);
            }
            minAmount = scheduleData.getTradeInMinAmount();
            edit_money.setHint(AppManager.getGlobalText().getLimaConfig().getSalaryInputHint());
            if (scheduleData.getProtocol() != null
                    && scheduleData.getProtocol().getList() != null
                    && scheduleData.getProtocol().getList().size() > 0) {
                lin_agreement.setVisibility(View.VISIBLE);
                String protocolStr = buildProtocolString(scheduleData.getProtocol().getList());
                showProtocolLinks(protocolStr);
            } else {
                lin_agreement.setVisibility(View.GONE);
            }
            updateViews(edit_money.getText().toString());
            if (detailSchedule != null && isModify) {
                dayOfMonth = detailSchedule.getDayOfMonth();
                salary_date_info.setText("每月" + dayOfMonth + "日");
                detail_day.setText("每月" + dayOfMonth + "日");
                loadExecuteTime();
                edit_money.setText(NumberUtil.formatDouble2(detailSchedule.getOrderAmount()));
                edit_money.setSelection(edit_money.getText().toString().length());
            } else {
                loadExecuteTime();
            }
        }
    }

    /**
     * Resets the selection, then picks a card in this order: the newly bound card, the plan's own
     * card in modify mode (falling back to the first card), or else the first card. fromBindCard
     * is cleared here so that a later refresh uses the normal rule. If the newly bound card is not
     * found, the selection stays null and updateViews keeps the button disabled.
     */
    private void updateBankCard(List<CFBankCardDetail> bankCardDetails) {
        selectedBankCard = null;
        if (null != bankCardDetails && bankCardDetails.size() > 0) {
            hasBankCard = true;
            if (fromBindCard) {
                //绑定完卡后选卡
                fromBindCard = false;
                selectBankCardFromNewCard();
            } else if (isModify) {
                //选择schedule使用卡
                selectBankCardFromSchedule();
                if (null == selectedBankCard) {
                    selectedBankCard = bankCardDetails.get(0);
                }
            } else {
                selectedBankCard = bankCardDetails.get(0);
            }
            salary_bank_icon.setVisibility(View.GONE);
            if (null != selectedBankCard) {
                salary_bank_info.setText(selectedBankCard.getBankName() + "(尾号" + selectedBankCard.getBankCardNo() + ")");
            }
            if (null != selectedBankCard) {
                BankIconLoader.getInstance().load(this, bank_icon,
                        selectedBankCard.getBankName());
                bank_info.setText(selectedBankCard.getBankName() + "(" + selectedBankCard.getBankCardNo() + ")");
            }

        } else {
            hasBankCard = false;
            salary_bank_icon.setVisibility(View.VISIBLE);
            salary_bank_info.setText("添加银行卡");
            bank_icon.setImageResource(R.drawable.pay_salary);
            bank_info.setText("我的工资卡");
        }
    }

    /**
     * 选择schedule使用卡
     */
    private void selectBankCardFromSchedule() {
        if (null != bankCardList && bankCardList.size() > 0 && detailSchedule != null) {
            String tailNo = detailSchedule.getBankCardNoTail();
            if (null == tailNo || tailNo.length() < 4) {
                tailNo = "";
            } else {
                tailNo = tailNo.substring(tailNo.length() - 4);
            }
            for (int i = 0; i < bankCardList.size(); i++) {
                if (detailSchedule.getBankName() != null && detailSchedule.getBankName().equals(bankCardList.get(i).getBankName()) && tailNo.equals(bankCardList.get(i).getBankCardNo())) {
                    selectedBankCard = bankCardList.get(i);
                    return;
                }
            }
        } else {
            selectedBankCard = null;
        }
    }

    /**
     *绑定完卡后选卡
     */
    private void selectBankCardFromNewCard() {
        if (null != newBankCardInfo && bankCardList != null && bankCardList.size() > 0) {
            String tailNo = newBankCardInfo.getBankCardNo();
            if (null == tailNo || tailNo.length() < 4) {
                tailNo = "";
            } else {
                tailNo = tailNo.substring(tailNo.length() - 4);
            }
            for (int i = 0; i < bankCardList.size(); i++) {
                if (newBankCardInfo.getBankName() != null && newBankCardInfo.getBankName().equals(bankCardList.get(i).getBankName()) && tailNo.equals(bankCardList.get(i).getBankCardNo())) {
                    selectedBankCard = bankCardList.get(i);
                    return;
                }
            }
        } else {
            selectedBankCard = null;
        }
    }

    //计划设置弹框
    private void showSetupDialog(final double amount) {
        DialogInterface.OnClickListener dialogInterface2 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        };

        showDialogWithTwoButtons("", "设定工资计划，会默认开通账户余额自动转入零钱金库功能。是否继续制定计划？", "确认继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                gotoSetPwd(amount);
            }
        }, "稍后再说", dialogInterface2);

    }

    /**
     * 根据签约状态直接设置密码或先弹框确认
     */
    private void confirmAmount(final double amount) {
        if (null != scheduleData) {
            if (scheduleData.getAtSign() == 1
                    ) {
                gotoSetPwd(amount);
            } else {
                showSetupDialog(amount);
            }
        }
    }

    /**
     * 工资理财，设置支付密码
     * @param amount
     */
    private void gotoSetPwd(double amount) {
        Intent intent = new Intent(this,SalarySetPwdActivity.class);
        intent.putExtra("isModify",isModify);
        intent.putExtra("bankCardId",selectedBankCard.getId());
        intent.putExtra("orderAmount",amount);
        intent.putExtra("scheduleId",scheduleId);
        intent.putExtra("whichDay",dayOfMonth);
        intent.putExtra("fromIndex",fromIndex);
        startActivityForResult(intent, 4099);
    }
    /**
     * 根据格式构造字符串
     * @param protocolDetails
     * @return
     */
    private String buildProtocolString(List<CFWageScheduleProtocolDetail> protocolDetails) {
        if (protocolDetails != null  && protocolDetails.size() > 0) {
            StringBuilder builder = new StringBuilder();
            CFWageScheduleProtocolDetail protocolDetail;
            for (int i = 0; i < protocolDetails.size(); i++) {
                protocolDetail = protocolDetails.get(i);
                builder.append(protocolDetail.getName());
                builder.append("|");
                builder.append(protocolDetail.getUrl());
                if (i != protocolDetails.size() - 1) {
                    builder.append(",");
                }
            }
            return builder.toString();
        } else {
            return "";
        }

    }

    private void showProtocolLinks(String strLinks) {
        // Clears the layout first, so calling applyScheduleData again does not add duplicate
        // links.
        autoChangeLineLayout.removeAllViews();
        if (StringUtil.isNotEmpty(strLinks)) {
            addAgreementText();
            String[] links = strLinks.split(",");
            for (String link : links) {
                try {
                    // An entry with no "|" has no temp[1]; the exception is caught and that entry
                    // is skipped.
                    String[] temp = link.split("\\|");
                    TextView txtName = new TextView(activity);
                    txtName.setText(temp[0]);
                    txtName.setTag(temp[1]);
                    txtName.setTextColor(getResources().getColor(R.color.text_color_blue));
                    txtName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    txtName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getTag() == null) return;
                            String url = (String) v.getTag();
                            // For the plan agreement page only, appends dayOfMonth, bankCardId and
                            // orderAmount from the current form state, leaving a value empty when
                            // the day is unset, no card is selected or the amount is empty or ".".
                            // Other links open unchanged.
                            if ("https://www.salary-app.example/wap/page/login/wagePlan/agreement.html".equals(url)) {
                                StringBuilder builder = new StringBuilder("https://www.salary-app.example/wap/page/login/wagePlan/agreement.html");
                                if (dayOfMonth < 1) {
                                    builder.append("?dayOfMonth=");
                                } else {
                                    builder.append("?dayOfMonth=" + dayOfMonth);
                                }
                                if (selectedBankCard != null && !TextUtils.isEmpty(selectedBankCard.getId())) {
                                    builder.append("&bankCardId=" + selectedBankCard.getId());
                                } else {
                                    builder.append("&bankCardId=");
                                }
                                String temp = edit_money.getText().toString();
                                if (!TextUtils.isEmpty(temp) && !".".equals(temp)) {
                                    builder.append("&orderAmount=" + temp);
                                } else {
                                    builder.append("&orderAmount=");
                                }
                                url = builder.toString();
                            }
                            BundleUtil.startWeb(activity, url, null);
                        }
                    });
                    autoChangeLineLayout.addView(txtName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Adds the gray lead-in label, which must be placed before the link views because the layout
     * shows children in the order they were added.
     */
    private void addAgreementText() {
        TextView textView = new TextView(activity);
        textView.setText("已阅读并同意");
        textView.setTextColor(activity.getResources().getColor(R.color.b3_999));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        autoChangeLineLayout.addView(textView);
    }

    /**
     * 工资理财，删除计划，schedule详情
     *
     */
    private void gotoDeletePwd() {
        Intent intent = new Intent(this, SalaryDetailDeletePwdActivity.class);
        intent.putExtra("scheduleId", scheduleId);
        startActivityForResult(intent, 4099);
    }

    @OnClick({2131690025, 2131691337, 2131690474, 2131691341, 2131691344, 2131691345})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Compares the clicked view by identity against each bound view and title bar control.
        if (v == text_buy) {//确认
            double amount = getInputAmount();
            // Also covers an empty field and a lone ".", since getInputAmount maps both to 0.
            if (amount == 0) {
                showAlertMessage("请输入正确的金额");
            } else {
                confirmAmount(amount);
            }
        } else if (v == getTitleBar().getRightText()) {
            //删除计划
            gotoDeletePwd();
        } else if (v == getTitleBar().getRightImage()) {
            BundleUtil.startWeb(activity, "https://www.salary-app.example/wap/web/page/help/134510397-134510455.html", null);

        } else if (v == bank_category) {
            // The picker receives the current card and the card list as JSON. It returns either a
            // chosen card ("click") or a newly bound one ("bind") under request code 4097.
            if (hasBankCard) {
                Intent intent = new Intent(this,PayWayActivity.class);
                intent.putExtra("type","gushou");
                intent.putExtra("currentBank",selectedBankCard);
                intent.putExtra("bankList",JsonSerializer.getInstance().serialize(bankCardList));
                intent.putExtra("title","选择银行卡");
                intent.putExtra("productType", -1);
                intent.putExtra("bankNotInService",false);
                startActivityForResult(intent,4097);
            } else {
                BindCardProcessActivity.startForResult(this,4096);
            }
        } else if (v == salary_date) {
            Intent intent = new Intent(this,SalarySetDateActivity.class);
            intent.putExtra("whichDay",dayOfMonth);
            startActivityForResult(intent,4098);
        } else if (v == salary_profit_category) {
            showConfirmDialog("", "预计获得金额按当前零钱金库七日年化收益率计算，仅供参考。", "我知道了");
        } else if (v == jinku_title || v == jinku_icon) {
            SalaryJinkuDialog salaryJinkuDialog = new SalaryJinkuDialog(this);
            if (scheduleData!=null && scheduleData.getJsFund()!=null){
                salaryJinkuDialog.setRateText(NumberUtil.formatDouble4(scheduleData.getJsFund().getYearReturnRate()));
            }
            try {
                salaryJinkuDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 1001 is login, 4098 the day picker, 4097 the card picker, 4096 card binding, and 4099 the
     * password or delete flow. Any result other than RESULT_OK is ignored, except for login, where
     * it closes the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                setupLayout();
            } else {
                finish();
            }
        } else if (requestCode == 4098) {
            if (resultCode == RESULT_OK) {
                // -1 means the extra was missing. Choosing the same day skips the execution-time
                // request, but validation always runs again.
                int data1 = data.getIntExtra("whichDay", -1);
                if (data1 != -1 && data1 != dayOfMonth) {
                    dayOfMonth = data1;
                    salary_date_info.setText("每月" + dayOfMonth + "日");
                    detail_day.setText("每月" + dayOfMonth + "日");
                    loadExecuteTime();
                }
                updateViews(edit_money.getText().toString());
            }
        } else if (requestCode == 4097) {
            if (resultCode == RESULT_OK) {
                String type = data.getStringExtra("where");
                if ("click".equals(type)) {
                    // Replaces both the list and the selection with what the picker returned, then
                    // validates again so the new card's limit applies.
                    bankCardList=(ArrayList<CFBankCardDetail>)data.getSerializableExtra("bankList");
                    selectedBankCard = (CFBankCardDetail) data.getSerializableExtra("currentBank");
                    if (null != selectedBankCard) {
                        salary_bank_info.setText(selectedBankCard.getBankName() + "(尾号" + selectedBankCard.getBankCardNo() + ")");
                        BankIconLoader.getInstance().load(this, bank_icon,
                                selectedBankCard.getBankName());
                        bank_info.setText(selectedBankCard.getBankName() + "(" + selectedBankCard.getBankCardNo() + ")");
                    }
                    updateViews(edit_money.getText().toString());
                } else if ("bind".equals(type)) {
                    // Fetches the plan again so the new card is in the list; fromBindCard makes
                    // updateBankCard select it.
                    newBankCardInfo = (CFBankCardInfo) data.getSerializableExtra("cardInfo");
                    if (null != newBankCardInfo) {
                        fromBindCard = true;
                        requestSchedule();
                    }
                }
            }
        } else if (requestCode == 4096) {
            if (resultCode == RESULT_OK) {
                newBankCardInfo = (CFBankCardInfo) data.getSerializableExtra("cardinfo");
                if (null != newBankCardInfo) {
                    fromBindCard = true;
                    requestSchedule();
                }
            }
        } else if (requestCode == 4099) {
            //设置或删除计划成功返回
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Asks the server for the next run date of the chosen day. A failure or missing data clears
     * the hint instead of keeping an out-of-date date.
     */
    private void loadExecuteTime() {
        CFProductService.getInstance().wageExecTime(dayOfMonth, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse cfBaseResponse) {
                CFWageExecuteInfoResponse infoResponse = (CFWageExecuteInfoResponse) cfBaseResponse;
                handleExecuteResponse(infoResponse);
            }

            public void handleExecuteResponse(CFWageExecuteInfoResponse response) {
                if (response.isSuccess()) {
                    if (response.getData() != null) {
                        long executeTime = response.getData().getExecuteTime();
                        salary_time_hint.setText("下次执行时间" + dateFormat.format(new Date(executeTime)) + "（遇节假日顺延）");
                    } else {
                        salary_time_hint.setText("");
                    }
                } else {
                    salary_time_hint.setText("");
                }
            }
        });
    }

    /**
     * Click, focus and touch each hide the system keyboard and turn off showing it on focus. Click
     * and focus then open the popup anchored to relative_view, shifted upward by the keyboard
     * height dimension. Losing focus closes it.
     */
    public void bindEditTextListeners(final EditText editText) {
        editText.setCursorVisible(true);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInputFromBinder(editText.getWindowToken());
                setSoftInputOnFocus(editText, false);

                if (keyboardPopup != null && !keyboardPopup.isShowing()) {
                    keyboardPopup.showAsDropDown(relative_view, 0, -((int) activity.getResources().getDimension(R.dimen.keyboard_money_height)));
                    adapter_view.setVisibility(View.VISIBLE);
                }
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 隐藏系统键盘.
                    hideSoftInputFromBinder(editText.getWindowToken());
                    // 将焦点切换到自定义键盘上--防止输入框系统键盘再次弹出.
                    setSoftInputOnFocus(editText, false);

                    if (keyboardPopup != null && !keyboardPopup.isShowing()) {
                        keyboardPopup.showAsDropDown(relative_view, 0, -((int) activity.getResources().getDimension(R.dimen.keyboard_money_height)));
                        adapter_view.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (keyboardPopup != null) {
                        keyboardPopup.dismiss();
                        adapter_view.setVisibility(View.GONE);
                    }
                }
            }
        });
        editText.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // 隐藏系统键盘.
                hideSoftInputFromBinder(editText.getWindowToken());
                // 将焦点切换到自定义键盘上--防止输入框系统键盘再次弹出.
                setSoftInputOnFocus(editText, false);
                // Returning false lets the normal touch handling (focus, cursor placement)
                // continue after the system keyboard is suppressed.
                return false;
            }
        });
    }


    /**
     * The popup writes into edit_money. The field's listeners are attached only after 150 ms, so
     * taps before then use the default behavior.
     */
    private void initKeyboard() {
        keyboardPopup = new KeyboardPopup2(activity, edit_money);
        keyboardPopup.bindDotKey();
        setKeyboardListener();

        handler.postDelayed(new Runnable() {
            public void run() {
                bindEditTextListeners(edit_money);
            }
        }, 150);

    }

    /**
     * When the popup closes, the amount is normalized: "." and any zero value such as "0.00" are
     * cleared, and other values are written back through their parsed number. For example "12.50"
     * becomes "12.5" and "12" stays "12".
     */
    private void setKeyboardListener() {
        if (keyboardPopup != null) {
            keyboardPopup.setDismissCallback(new KeyboardPopup2.KeyboardListener() {
                @Override
                public void onDismissed() {
                    adapter_view.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(edit_money.getText().toString()) && edit_money.getText().toString().charAt(0) == '0') {
                    }
                    // 键盘消失的时候处理最后存入的数字。多次点击键盘去除0开头的数。因前面是实时监听，这边补充边界情况
                    String temp = edit_money.getText().toString();
                    if (!TextUtils.isEmpty(temp)) {
                        if (".".equals(temp)) {
                            edit_money.setText("");
                        } else if (Double.parseDouble(temp) == 0) {
                            edit_money.setText("");
                        } else {
                            double d = Double.parseDouble(temp);
                            if (temp.contains(".")) {
                                // A twelve-character value ending in "." is written back as a
                                // whole number; any other value containing a dot is written back
                                // with String.valueOf.
                                if (temp.endsWith(".") && temp.length() == 12) {
                                    edit_money.setText(String.valueOf((long) d));
                                } else {
                                    edit_money.setText(String.valueOf(d));
                                }
                            } else {
                                edit_money.setText(String.valueOf((long) d));
                            }

                            edit_money.setSelection(edit_money.getText().toString().length());

                        }

                    }
                    // Called explicitly because the empty-field path never calls setText, so the
                    // watcher would not validate it.
                    updateViews(edit_money.getText().toString());
                }
            });
        }
    }

    /*监听键盘变化，控制button显隐*/
    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        if (h >= oldh) {//显示
            textBuyHidden = false;
            text_buy_category.setAlpha(1f);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    text_buy_category.setVisibility(View.VISIBLE);
                    if (keyboardPopup != null && keyboardPopup.isShowing()) {
                        keyboardPopup.update(relative_view, -1, -1);
                    }
                }
            }, 10);

        } else {//隐藏
            textBuyHidden = true;
            text_buy_category.setAlpha(0f);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    text_buy_category.setVisibility(View.GONE);
                    if (keyboardPopup != null && keyboardPopup.isShowing()) {
                        keyboardPopup.update(relative_view, -1, -1);
                    }
                }
            }, 10);

        }
    }


    /**
     * While the popup is open, the first back press only closes it; a second one leaves the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (keyboardPopup != null && keyboardPopup.isShowing()) {
            keyboardPopup.dismiss();
            adapter_view.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }
}
