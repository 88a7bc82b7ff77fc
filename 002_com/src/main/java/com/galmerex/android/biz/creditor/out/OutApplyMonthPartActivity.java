/*
 * Runs the apply screen for withdrawing money from a monthly holding: it reads the order details
 * from the launching intent and picks one of three layouts (hesitation period, take-everything
 * when at most 100 is left, or a typed amount). Typed amounts are cleaned by a text watcher,
 * checked against 100 and canGetMoney, and after a 500 ms pause sent to CFInsuranceService for a
 * fee quote that fills the fee and arrival fields. The confirm button passes fee, arrival money
 * and amount to GetOutMonthActivity for a result; on success the screen reloads with the returned
 * canGetMoney. feeRequestSeq is shared between the watcher path and requestFee so that only the
 * newest fee response updates the views.
 */
package com.galmerex.android.biz.creditor.out;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.mine.activity.ExplainActivtiy;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.common.widget.droidparts.ClearableEditText;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFInsuranceService;
import com.galmerex.android.service.model.CFHKOrderFee;
import com.galmerex.android.service.param.CFHKOrderFeeParam;
import com.galmerex.android.service.response.CFHKOrderFeeResponse;

import unnamed.BankIconLoader;

/**
 * 领取每个月的部分金额
 */
public class OutApplyMonthPartActivity extends BaseActivity {

    /**
     * Request code for GetOutMonthActivity; onActivityResult reacts only to results carrying this
     * code.
     */
    private static final int CODE_OUT_SUCCESS = 1010;
    @Bind(R.id.error_hint) TextView error_hint;
    @Bind(R.id.factorage_category) LinearLayout factorage_category;
    @Bind(R.id.factorage_money) TextView factorage_money;
    @Bind(R.id.sure_money) TextView sure_money;
    @Bind(R.id.click_retry) TextView click_retry;
    @Bind(R.id.sure_money_category) LinearLayout sure_money_category;
    @Bind(R.id.get_all) TextView get_all;
    @Bind(R.id.daozhang_money) TextView daozhang_money;
    @Bind(R.id.daozhang_category) LinearLayout daozhang_category;
    @Bind(R.id.can_get_suggestion) TextView can_get_suggestion;
    @Bind(R.id.help) ImageView help;
    @Bind(R.id.image_warn) ImageView image_warn;
    @Bind(R.id.sure_to_get) TextView sure_to_get;
    @Bind(R.id.product_name) TextView product_name;
    @Bind(R.id.daily_profit_hint) TextView daily_profit_hint;
    @Bind(R.id.observe_scroll) ObservableScrollView observe_scroll;
    @Bind(R.id.progressbar_pay) ProgressBar progressbar_pay;
    @Bind(R.id.bank_type_num) TextView bank_type_num;
    @Bind(R.id.edit_money) ClearableEditText edit_money;
    @Bind(R.id.bank_name) TextView bank_name;
    @Bind(R.id.no_factorage_category) LinearLayout no_factorage_category;
    @Bind(R.id.lingqu_suggestion) TextView lingqu_suggestion;
    @Bind(R.id.no_help) ImageView no_help;
    @Bind(R.id.no_factorage_hint) TextView no_factorage_hint;
    @Bind(R.id.no_factorage_title) TextView no_factorage_title;
    @Bind(R.id.can_get_category) LinearLayout can_get_category;
    @Bind(R.id.lingqu_bank_icon) ImageView lingqu_bank_icon;

    @Bind(R.id.edit_money_category) LinearLayout edit_money_category;
    /**
     * True only when canGetMoney is at most 100 and the order is not in its hesitation period;
     * submit and retry then use canGetMoney instead of the text box.
     */
    private boolean allAmountMode = false;
    //一次性领取总金额
    private double canGetMoney ;
    private String tips;
    private double holdingAmount;
    private String productName;
    private String cardName;
    private String cardNo;
    private String orderId;
    private boolean inHesitate;
    /**
     * When true no fee request is made, the fee sent on is 0 and the confirm button is enabled as
     * soon as the amount is valid; it is set back to false after a successful withdrawal.
     */
    private boolean isFirst;
    /**
     * Amount sent in the fee request and passed to the confirm screen; it keeps its last value
     * when the box is empty or cannot be parsed.
     */
    private double inputAmount;
    private String policyNo;
    private String productId;
    private CFHKOrderFee hkOrderFee;
    /**
     * fee and arrivalMoney come from the last successful fee response, unless submit overwrites
     * them for hesitation or first-time withdrawals.
     */
    private double fee;
    private double arrivalMoney;
    /**
     * Used only to delay fee requests; all its pending callbacks are dropped on every text change.
     */
    private Handler handler = new Handler();
    /**
     * Counter bumped by every text change and every fee request; a response is applied only if no
     * bump happened after its request was sent.
     */
    private int feeRequestSeq;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_out_apply_monthpart;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar)
    {
        titleBar.bindBackButton();
        titleBar.setTitleText("领取申请");
        return true;
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        // The extras must be read first, since the layout choice in setupContentView depends on
        // them.
        readExtras();
        setupContentView();
        setupLayout();
        initLayout();
    }

    private void readExtras()
    {
        Intent intent = getIntent();
        tips = intent.getStringExtra("tips");
        productName = intent.getStringExtra("productName");
        cardName = intent.getStringExtra("cardName");
        cardNo = intent.getStringExtra("cardNo");
        // Missing values default to 0.0; with canGetMoney 0 and no hesitation the take-everything
        // layout is shown with the button disabled.
        holdingAmount = intent.getDoubleExtra("holdingAmount",0.0);
        //可领取的总金额
        canGetMoney = intent.getDoubleExtra("canGetMoney",0.0);
        inHesitate = intent.getBooleanExtra("isInHesitate",false);
        isFirst = intent.getBooleanExtra("isFirst",false);
        orderId = intent.getStringExtra("orderId");
        policyNo = intent.getStringExtra("policyNo");
        productId = intent.getStringExtra("productId");
    }

    // 滚动时收起输入法
    private void initLayout(){
        observe_scroll.setUncontrolViews(edit_money);
        observe_scroll.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onChildClick() {
                hideSoftInputFromBinder(edit_money.getWindowToken());
            }
        });

    }
    private void setupLayout()
    {
        edit_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String money = edit_money.getText().toString();
                // A leading dot empties the box, so the amount always starts with a digit.
                if (money.startsWith(".")){
                    edit_money.setText("");
                }else{
                    //限制输入金额的小数点后两位
                    if(s.toString().contains(".")) {
                        // Keeps at most two decimals: for "12.345" the length is 6 and the dot is
                        // at 2, so 6-1-2=3 > 2 and the text is cut at index 5 to "12.34".
                        if (s.length()-1-s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".")+3);
                            // Each setText here fires this watcher again on the new text, so the
                            // checks run once more on the shortened value.
                            edit_money.setText(s);
                            edit_money.setSelection(s.length());
                            money = edit_money.getText().toString();
                        }
                    }
                    //限制总长度不超过12位
                    if(s.toString().length()>12)
                    {
                        s = s.toString().subSequence(0,12);
                        edit_money.setText(s);
                        edit_money.setSelection(s.length());
                        money = edit_money.getText().toString();
                    }
                    // A leading zero not followed by a dot collapses the text to "0": "05" becomes
                    // "0", while "0" and "0.5" stay as they are.
                    if (money.startsWith("0") && !money.startsWith("0.")
                            && money.length()>=2) {
                        edit_money.setText("0");
                        edit_money.setSelection(1);
                        money = edit_money.getText().toString();
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the ones made by setText above, so the
                // displayed state always matches the final text.
                updateAmountState();
            }
        });
    }

    private void updateAmountState(){
        // Drops any delayed fee request and makes any fee response already in flight stale before
        // the new amount is judged.
        handler.removeCallbacksAndMessages(null);
        feeRequestSeq++;
        String money = edit_money.getText().toString();
        if (TextUtils.isEmpty(money)){
            sure_to_get.setEnabled(false);
            error_hint.setText("");
            if (isFirst) {//第一次领取
                no_factorage_category.setVisibility(View.VISIBLE);
                error_hint.setVisibility(View.GONE);
            }else {
                no_factorage_category.setVisibility(View.GONE);
                factorage_category.setVisibility(View.VISIBLE);
                daozhang_category.setVisibility(View.VISIBLE);
                error_hint.setVisibility(View.GONE);
                progressbar_pay.setVisibility(View.GONE);
                factorage_money.setVisibility(View.VISIBLE);
                click_retry.setVisibility(View.GONE);
                factorage_money.setText("0.00元");
                daozhang_money.setText("0.00元");
            }
        }else if ((Double.parseDouble(money) < 100.00)) {
            sure_to_get.setEnabled(false);
            error_hint.setText("金额不能低于100元");
            no_factorage_category.setVisibility(View.GONE);
            factorage_category.setVisibility(View.GONE);
            daozhang_category.setVisibility(View.GONE);
            error_hint.setVisibility(View.VISIBLE);
            factorage_money.setText("--.--");
            daozhang_money.setText("--.--");
        }
        else {
            // The amount must not exceed canGetMoney, so it may equal it: with 500 available, 500
            // passes and 500.01 shows the maximum error.
            if ((!(Double.parseDouble(money) > canGetMoney))) {//小于最大值
                // For repeat withdrawals the button stays disabled here and is enabled only by a
                // successful fee response.
                sure_to_get.setEnabled(isFirst);
                error_hint.setText("");
                if (isFirst) {//第一次领取
                    no_factorage_category.setVisibility(View.VISIBLE);
                    error_hint.setVisibility(View.GONE);
                } else {
                    no_factorage_category.setVisibility(View.GONE);
                    factorage_category.setVisibility(View.VISIBLE);
                    daozhang_category.setVisibility(View.VISIBLE);
                    error_hint.setVisibility(View.GONE);
                        try {
                                    inputAmount = Double.parseDouble(money);
                                    //每次改变输入框的数字，就重新调用计算手续费的(设置.5秒的时间)
                                    handler.postDelayed(new Runnable() {
                                        @Override public void run() {
                                            requestFee();
                                        }
                                    },500);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            }else{//大于最大值
                sure_to_get.setEnabled(false);
                // The limit is shown with two decimals, as NumberUtil formats canGetMoney.
                error_hint.setText("金额不能高于"+ NumberUtil.getDisplayNumberFraction2(canGetMoney)+"元");
                no_factorage_category.setVisibility(View.GONE);
                factorage_category.setVisibility(View.GONE);
                daozhang_category.setVisibility(View.GONE);
                error_hint.setVisibility(View.VISIBLE);
                factorage_money.setText("--.--");
                daozhang_money.setText("--.--");
            }
        }
    }

    /**
     * Chooses the layout from inHesitate and canGetMoney; it runs at start and again after a
     * successful withdrawal, so every branch sets all the views it relies on.
     */
    private void setupContentView() {
        if (!TextUtils.isEmpty(tips)) {
            lingqu_suggestion.setVisibility(View.VISIBLE);
            lingqu_suggestion.setText(tips);
        } else {
            lingqu_suggestion.setVisibility(View.GONE);
        }
        product_name.setText(productName);
        bank_name.setText(cardName + "卡");
        bank_type_num.setText("(尾号" + cardNo+ ")");//领取银行
        BankIconLoader.getInstance().loadBankIcon(this, lingqu_bank_icon,cardName);
        if (inHesitate) {
            showHesitateState();
        }
        else if (canGetMoney <= 100.00) {
            allAmountMode = true;
            showPartialState();
        } else {
            allAmountMode = false;
            showNormalState();
        }
    }

    /**
     * Hesitation layout: no text box and no fee request, the whole canGetMoney is shown with the
     * no-fee notice, and the button is enabled only if something is available.
     */
    private void showHesitateState(){
        can_get_category.setVisibility(View.VISIBLE);
        edit_money_category.setVisibility(View.GONE);
        error_hint.setVisibility(View.GONE);
        sure_money_category.setVisibility(View.VISIBLE);
        factorage_category.setVisibility(View.GONE);
        no_factorage_category.setVisibility(View.VISIBLE);
        no_factorage_title.setVisibility(View.VISIBLE);
        daozhang_category.setVisibility(View.GONE);
        can_get_suggestion.setText("犹豫期内须全部领取(不包括当日购买的金额)");
        no_factorage_title.setText("免手续费");
        no_factorage_hint.setText("(犹豫期内无手续费)");
        daily_profit_hint.setVisibility(View.GONE);
        sure_money.setText(NumberUtil.getDisplayNumberFraction2(canGetMoney) + "元");
        if (canGetMoney > 0) {
            sure_to_get.setEnabled(true);
        } else {
            sure_to_get.setEnabled(false);
        }
    }

    /**
     * Take-everything layout without a text box; for repeat withdrawals it asks for the fee on
     * canGetMoney at once instead of waiting for input.
     */
    private void showPartialState(){
        can_get_category.setVisibility(View.VISIBLE);
        edit_money_category.setVisibility(View.GONE);
        error_hint.setVisibility(View.GONE);
        sure_money_category.setVisibility(View.VISIBLE);
        if (isFirst) {//第一次领取
            factorage_category.setVisibility(View.GONE);
            no_factorage_category.setVisibility(View.VISIBLE);
            no_factorage_title.setVisibility(View.VISIBLE);
            daozhang_category.setVisibility(View.GONE);
            no_factorage_title.setText("免手续费");
            no_factorage_hint.setText("(每个月可免费领取一次)");
        } else {
            factorage_category.setVisibility(View.VISIBLE);
            no_factorage_category.setVisibility(View.GONE);
            daozhang_category.setVisibility(View.VISIBLE);
            inputAmount = canGetMoney;
            requestFee();
        }
        sure_money.setText(NumberUtil.getDisplayNumberFraction2(canGetMoney) + "元");
        // Zero gets its own message; any other amount asks the user to take the remaining sum in
        // full.
        if (canGetMoney == 0) {
            can_get_suggestion.setText("可领取金额0.00元");
        } else {
            can_get_suggestion.setText("最后" + NumberUtil.getDisplayNumberFraction2(canGetMoney) + "元，请全部领取");
        }
        if (canGetMoney > 0) {
            sure_to_get.setEnabled(true);
        } else {
            sure_to_get.setEnabled(false);
        }
    }

    /**
     * Typed-amount layout; fee and arrival start at 0.00 and no request is made until the user
     * types.
     */
    private void showNormalState(){
        can_get_category.setVisibility(View.VISIBLE);
        edit_money_category.setVisibility(View.VISIBLE);
        sure_money_category.setVisibility(View.GONE);
        if (isFirst) {
            factorage_category.setVisibility(View.GONE);
            no_factorage_category.setVisibility(View.VISIBLE);
            no_factorage_title.setVisibility(View.VISIBLE);
            daozhang_category.setVisibility(View.GONE);
            no_factorage_title.setText("免手续费");
            no_factorage_hint.setText("(每个月可免费领取一次)");
        } else {
            factorage_category.setVisibility(View.VISIBLE);
            no_factorage_category.setVisibility(View.GONE);
            daozhang_category.setVisibility(View.VISIBLE);
            progressbar_pay.setVisibility(View.GONE);
            factorage_money.setVisibility(View.VISIBLE);
            click_retry.setVisibility(View.GONE);
            factorage_money.setText("0.00元");
            daozhang_money.setText("0.00元");
        }
        can_get_suggestion.setText("可领取金额 " + NumberUtil.getDisplayNumberFraction2(canGetMoney) + "元");
    }

    @OnClick({ R.id.help, R.id.no_help,R.id.get_all,R.id.sure_to_get,R.id.click_retry,R.id.image_warn})
    @Override
    public void onClick(View v) {
        // The base class handles the click first; the checks below then dispatch on which bound
        // view was tapped.
        super.onClick(v);
        if (v == help || v == no_help) {
            Intent intent = new Intent(OutApplyMonthPartActivity.this, ExplainActivtiy.class);
            intent.putExtra("pagetype", "monthOutIllustrate");
            startActivity(intent);
        } else if (v == get_all) {
            // Fills the box with canGetMoney at two decimals, which goes through the watcher and
            // so validation and the delayed fee request; the cursor is then moved to the end of
            // the text.
            edit_money.setText(NumberUtil.formatDouble2(canGetMoney));
            if (NumberUtil.formatDouble2(canGetMoney)!=null)
                edit_money.setSelection(NumberUtil.formatDouble2(canGetMoney).length());
        } else if (v == sure_to_get) {
            // The amount comes from canGetMoney in take-everything or hesitation mode, otherwise
            // from the box; a bad parse leaves the earlier inputAmount.
            if (allAmountMode||inHesitate) {
                inputAmount = canGetMoney;
            } else {
                String money = edit_money.getText().toString();
                if (!TextUtils.isEmpty(money)) {
                    try {
                        inputAmount = Double.parseDouble(money);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            // Hesitation and first-time withdrawals carry no fee; in any other case fee and
            // arrivalMoney keep the values from the last fee response.
            if (inHesitate) {
                fee = 0.00;
                arrivalMoney = canGetMoney;
            } else if (isFirst){
                fee = 0.00;
                if (allAmountMode)
                    arrivalMoney = canGetMoney;
                else
                    arrivalMoney = inputAmount;
            }
            openGetOutMonth();
        } else if(v == click_retry){
            if (allAmountMode){
                inputAmount = canGetMoney;
            }else {
                String money = edit_money.getText().toString();
                if (!TextUtils.isEmpty(money)) {
                    try {
                        inputAmount = Double.parseDouble(money);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            requestFee();
        } else if(v==image_warn){
            Intent intent = new Intent(OutApplyMonthPartActivity.this, ExplainActivtiy.class);
            intent.putExtra("pagetype", "monthOutBankIllustrate");
            startActivity(intent);
        }
    }
    /**
     * Sends the amounts on to the confirm screen and waits for its result under CODE_OUT_SUCCESS.
     */
    private void openGetOutMonth(){
        //部分领取的金额 => 页面的手续费和到账金额 => 总金额
        Intent intent = new Intent(OutApplyMonthPartActivity.this, GetOutMonthActivity.class);
        intent.putExtra("fee",fee);
        intent.putExtra("daozhangMoney",arrivalMoney);
        intent.putExtra("orderId",orderId);
        intent.putExtra("productId",productId);
        intent.putExtra("holdingAmount",holdingAmount);
        intent.putExtra("canGetMoney",canGetMoney);
        intent.putExtra("inputAmount",inputAmount);
        startActivityForResult(intent, CODE_OUT_SUCCESS);
        // The confirm screen slides up while this screen gets no exit animation.
        overridePendingTransition(R.anim.activity_slide_up, 0);
    }

    private void requestFee(){
        // While the quote loads, the spinner replaces the fee, the arrival amount shows dashes and
        // submit is disabled.
        progressbar_pay.setVisibility(View.VISIBLE);
        factorage_money.setVisibility(View.GONE);
        click_retry.setVisibility(View.GONE);
        sure_to_get.setEnabled(false);
        daozhang_money.setText("--.--");
        CFHKOrderFeeParam reqParam = new CFHKOrderFeeParam(orderId,policyNo,inputAmount);
        // Each request takes a new number, so any later text change or request makes this callback
        // return early: a request with seq 5 is ignored if typing has since raised the counter to
        // 7.
        final int seq = ++feeRequestSeq;
        CFInsuranceService.getInstance().HKOrderFee(reqParam, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                if (seq != feeRequestSeq) return;
                // The cast expects the fee call to answer with a CFHKOrderFeeResponse.
                handleFeeResponse((CFHKOrderFeeResponse)response);
            }

            public void handleFeeResponse(CFHKOrderFeeResponse response) {
                // On success submit is enabled even if the data is null, in which case fee and
                // arrivalMoney keep their earlier values.
                if (response.isSuccess()) {
                    progressbar_pay.setVisibility(View.GONE);
                    factorage_money.setVisibility(View.VISIBLE);
                    click_retry.setVisibility(View.GONE);
                    sure_to_get.setEnabled(true);
                    hkOrderFee = response.getData();
                    if (hkOrderFee != null){
                        fee = hkOrderFee.getFee();
                        arrivalMoney = hkOrderFee.getActualWithdrawMoney();
                        //手续费
                        factorage_money.setText(NumberUtil.getDisplayNumberFraction2(fee) + "元");
                        //到账金额
                        daozhang_money.setText(NumberUtil.getDisplayNumberFraction2(arrivalMoney) +"元");
                    }

                }else{
                    progressbar_pay.setVisibility(View.GONE);
                    factorage_money.setVisibility(View.GONE);
                    click_retry.setVisibility(View.VISIBLE);
                    sure_to_get.setEnabled(false);
                    daozhang_money.setText("--.--");
                    // Codes 497 and 483 open a dialog whose button closes this screen; any other
                    // failure shows a message and leaves the retry link visible.
                    if (response.getRetcode() == 497 || response.getRetcode() == 483)  {
                        showErrorDialog(response.getRetdesc());
                    } else {
                        showAlertMessage(response.getRetdesc());
                    }
                }

            }
        });

    }
    /**
     * On a successful withdrawal the new available amount is taken from the result (0 if missing)
     * and isFirst is cleared, so later withdrawals here request a fee.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_OUT_SUCCESS) {
            if (RESULT_OK == resultCode) {

                canGetMoney = data.getDoubleExtra("canGetMoney",0.00);
                isFirst = false;

                // Clearing the box runs the watcher's empty branch first; setupContentView then
                // redraws the layout for the new amount.
                edit_money.setText("");
                setupContentView();
            }
        }
    }

    /**
     * 错误弹出对话框
     */
    public void showErrorDialog(String msg) {
        Dialog dialog = buildDialog(msg,"我知道了",
                new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, null, null);
        // The dialog is shown only while the activity is not finishing, so it is never attached to
        // a closing window.
        if (!isFinishing()) {
            dialog.show();
        }
    }
    /**
     * A button is added only when both its label and its listener are given; showErrorDialog
     * passes no cancel pair, so its dialog has just the OK button.
     */
    private Dialog buildDialog(String msg, String okMsg, DialogInterface.OnClickListener okOnClickListener,
                               String cancelMsg, DialogInterface.OnClickListener cancelOnClickListener) {
        CustomDialog.CustomDialogBuilder dialogBuilder = new CustomDialog.CustomDialogBuilder(activity);
        dialogBuilder.setMessage(msg);
        if (!StringUtil.isEmpty(okMsg) && null != okOnClickListener) {
            dialogBuilder.setOkButton(okMsg, okOnClickListener);
        }

        if (!StringUtil.isEmpty(cancelMsg) && null != cancelOnClickListener) {
            dialogBuilder.setCancelButton(cancelMsg, cancelOnClickListener);
        }
        return dialogBuilder.build();

    }

}
