/*
 * Lets the user request a withdrawal of money held under a product to a bank card. It reads the
 * available amount, card data and ids from the launching Intent, then uses the available amount to
 * pick one of two modes: a fixed full withdrawal, or an input amount that must be at least 100 and
 * at most the available amount. On confirm it passes fee 0, the arriving amount and the ids to
 * GetOutGuohuaFlexActivity with request code 1010. When that screen returns RESULT_OK, it reads
 * the new available amount and redraws in whichever mode that amount selects. initData has to read
 * the extras before it fills in the views.
 */
package com.galmerex.android.biz.creditor.out;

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

import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.droidparts.ClearableEditText;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.ObservableScrollView;

import unnamed.BankIconLoader;

/**
 * The view fields are package-private so that the generated ViewBinder in the same package can
 * assign them.
 */
public class OutApplyGuohuaFlexActivity extends BaseActivity{
    @Bind(R.id.observe_scroll)
    ObservableScrollView observe_scroll;

    @Bind(R.id.product_name)
    TextView product_name;                  //产品名称

    @Bind(R.id.bank_info)
    TextView bank_info;                     //银行卡信息

    @Bind(R.id.lingqu_bank_icon)
    ImageView lingqu_bank_icon;             //银行图标

    @Bind(R.id.lingqu_suggestion)
    TextView lingqu_suggestion;

    // 可领取信息布局
    @Bind(R.id.can_get_category)
    LinearLayout can_get_category;

    // 可领取金额提示
    @Bind(R.id.can_get_suggestion)
    TextView can_get_suggestion;

    // 输入领取金额布局
    @Bind(R.id.edit_money_category)
    LinearLayout edit_money_category;

    // 输入领取金额
    @Bind(R.id.edit_money)
    ClearableEditText edit_money;

    // 全部按钮（可以领全部）
    @Bind(R.id.get_all)
    TextView get_all;

    @Bind(R.id.help)
    ImageView help;

    @Bind(R.id.no_help)
    ImageView no_help;

    // 输入领取金额tips布局（可以领全部）
    @Bind(R.id.sure_money_category)
    LinearLayout sure_money_category;

    // 输入领取金额textview（可以领全部）
    @Bind(R.id.sure_money)
    TextView sure_money;

    // 费用布局
    @Bind(R.id.factorage_category)
    LinearLayout factorage_category;

    // 费用总计
    @Bind(R.id.factorage_money)
    TextView factorage_money;

    // 点击重试
    @Bind(R.id.click_retry)
    TextView click_retry;

    // 不可领取信息布局
    @Bind(R.id.no_factorage_category)
    LinearLayout no_factorage_category;

    // 不可领取信息标题
    @Bind(R.id.no_factorage_title)
    TextView no_factorage_title;

    // 不可领取信息提示，提示内容
    @Bind(R.id.no_factorage_hint)
    TextView no_factorage_hint;

    // 加载中
    @Bind(R.id.progressbar_pay)
    ProgressBar progressbar_pay;

    // 到账总计布局
    @Bind(R.id.daozhang_category)
    LinearLayout daozhang_category;

    // 到账总计
    @Bind(R.id.daozhang_money)
    TextView daozhang_money;

    // 错误提示
    @Bind(R.id.error_hint)
    TextView error_hint;

    // 确认领取按钮
    @Bind(R.id.sure_to_get)
    TextView sure_to_get;

    private String tips;
    private String productName;
    private String cardName;
    private String cardNo;
    /**
     * The available amount. It decides the mode in setupContentView, is the upper bound in
     * checkAmount, and is replaced by the value returned from the next screen.
     */
    private double canGetMoney;
    private boolean isInHesitate;
    private String orderId;
    private String policyNo;
    private String productId;
    /**
     * The amount sent on confirm. The full-amount mode presets it; otherwise the confirm click
     * parses it from the input.
     */
    private double inputAmount; // 领取金额输入
    private double fee;// 费用，都为0
    private double daozhangMoney; // 到账金额（全部领取时为可领金额，否则为输入的金额）
    private boolean isFirst;
    /**
     * Set by setupContentView every time it runs. onClick reads it to choose between canGetMoney
     * and the typed amount.
     */
    private boolean isFullAmount = false;// 是否只能全部领取

    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_out_apply_guohua_flex;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.bindBackButton();
        titleBar.setTitleText("领取申请");

        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // readExtras must come first because setupContentView reads the fields it fills. The text
        // watcher is attached only after the initial views are set up.
        readExtras();
        setupContentView();
        setupLayout();
        initLayout();
    }

    // 读取Intent传入的参数
    private void readExtras() {
        Intent intent = getIntent();
        tips = intent.getStringExtra("tips");
        productName = intent.getStringExtra("productName");
        cardName = intent.getStringExtra("cardName");
        cardNo = intent.getStringExtra("cardNo");
        // A missing extra gives 0. That selects the full-amount mode with the confirm button
        // disabled.
        canGetMoney = intent.getDoubleExtra("canGetMoney", 0);
        isInHesitate = intent.getBooleanExtra("isInHesitate", false);
        isFirst = intent.getBooleanExtra("isFirst", false);
        orderId = intent.getStringExtra("orderId");
        policyNo = intent.getStringExtra("policyNo");
        productId = intent.getStringExtra("productId");
    }

    private void initLayout() {
        // 为scrollView添加打开键盘并拖动时收起键盘的事件
        observe_scroll.setUncontrolViews(edit_money);
        observe_scroll.setOnScrollListener(new ObservableScrollView.OnScrollListener() {

            @Override
            public void onChildClick() {
                // Hides the keyboard when a child of the scroll view is clicked, using the input
                // field's window token.
                hideSoftInputFromBinder(edit_money.getWindowToken());
            }
        });
    }

    private void setupLayout() {
        edit_money.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cleans up the input as it is typed. Each setText below re-enters this watcher,
                // so checkAmount also runs on every intermediate text.
                String money = edit_money.getText().toString();
                // Text that starts with a dot is cleared entirely instead of being given a leading
                // zero.
                if (money.startsWith(".")) {
                    edit_money.setText("");
                    return;
                }
                if (s.toString().contains(".")) {
                    // Keeps at most two decimals. For "12.345" the length is 6 and the dot is at
                    // index 2, so 6-1-2=3 is above 2 and the text becomes "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        edit_money.setText(s);
                        edit_money.setSelection(s.length());
                        money = edit_money.getText().toString();
                    }
                }

                // Caps the input at 12 characters: "1234567890123" becomes "123456789012".
                if (s.toString().length() > 12) {
                    s = s.toString().subSequence(0, 12);
                    edit_money.setText(s);
                    edit_money.setSelection(s.length());
                    money = edit_money.getText().toString();
                }
                // Collapses leading zeros such as "05" or "00" to "0" but keeps "0.x", so the
                // parse in checkAmount sees a normal number.
                if (money.startsWith("0") && !money.startsWith("0.")
                        && money.length() >= 2) {
                    edit_money.setText(0 + "");
                    edit_money.setSelection(1);
                    money = edit_money.getText().toString();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs the validation after every change, including the programmatic ones from
                // get_all and from the clear in onActivityResult.
                checkAmount();
            }
        });
    }

    /**
     * Enables confirm only when 100 <= amount <= canGetMoney. With canGetMoney 250.5, "99" shows
     * the minimum hint, "300" shows the maximum hint, and "150" enables the button with no hint.
     */
    private void checkAmount() {
            /*
             * 填写领取金额不合法，给出相应提示
			 */
        String money = edit_money.getText().toString();
        // Empty input disables confirm but shows no error, so a cleared field is not treated as a
        // mistake.
        if (TextUtils.isEmpty(money)) {
            sure_to_get.setEnabled(false);
            error_hint.setText("");
            return;
        }
        if (Double.parseDouble(money) < 100) {
            sure_to_get.setEnabled(false);
            error_hint.setText("金额不能低于100元");
            return;
        }
        if (Double.parseDouble(money) > canGetMoney) {
            sure_to_get.setEnabled(false);
            error_hint.setText("金额不能高于" + NumberUtil.getDisplayNumberFraction2(canGetMoney) + "元");
            return;
        }
        sure_to_get.setEnabled(true);
        error_hint.setText("");
    }

    /**
     * Shows the product and card, then picks the mode from canGetMoney. It is called again after a
     * successful return with the updated amount.
     */
    private void setupContentView() {
        product_name.setText(productName);
        bank_info.setText(cardName + "卡\n(尾号" + cardNo + ")");
        BankIconLoader.getInstance().loadIcon(this, lingqu_bank_icon, cardName);

        // The boundary value 100 falls in the full-amount mode. For example 100 gives full
        // withdrawal and 100.01 gives input mode, matching the 100 minimum in checkAmount.
        if (canGetMoney <= 100) {
            isFullAmount = true;
            showWithdrawAll();
        } else {
            isFullAmount = false;
            showAmountInput();
        }
    }

    /**
     * 可领金额不超过100元时，只能全部领取
     */
    private void showWithdrawAll() {
        // Presets the amount so that confirm in this mode does not depend on the hidden input
        // field.
        inputAmount = canGetMoney;
        edit_money_category.setVisibility(View.GONE);
        sure_money_category.setVisibility(View.VISIBLE);

        sure_money.setText(NumberUtil.getDisplayNumberFraction2(canGetMoney) + "元");
        can_get_suggestion.setText("最后" + NumberUtil.getDisplayNumberFraction2(canGetMoney) + "元，请全部领取");

        // With nothing left to withdraw (0), confirm stays disabled.
        if (canGetMoney > 0) {
            sure_to_get.setEnabled(true);
        } else {
            sure_to_get.setEnabled(false);
        }
    }

    /**
     * Leaves the confirm button's enabled state to checkAmount, which runs as the input changes.
     */
    private void showAmountInput() {
        edit_money_category.setVisibility(View.VISIBLE);
        sure_money_category.setVisibility(View.GONE);

        can_get_suggestion.setText("可领取金额 "
                + NumberUtil.getDisplayNumberFraction2(canGetMoney) + "元");
    }

    /**
     * 发出领取申请
     */
    @Override
    @OnClick({R.id.get_all, R.id.sure_to_get, R.id.help, R.id.click_retry, R.id.no_help})
    public void onClick(View v) {
        // The base class handles the click first; the branches below add the behaviour for get_all
        // and sure_to_get.
        super.onClick(v);
        if (v == get_all) {
            // Fills the input with the formatted available amount. The text watcher then trims and
            // validates it like typed text, and the cursor is moved to the end.
            edit_money.setText(NumberUtil.formatDouble2(canGetMoney));
            if (NumberUtil.formatDouble2(canGetMoney) != null) {
                edit_money.setSelection(NumberUtil.formatDouble2(canGetMoney).length());
            }
            return;
        }
        if (v == sure_to_get) {
            if (isFullAmount) {// 全部领取
                inputAmount = canGetMoney;
            } else {// 输入领取金额
                String money = edit_money.getText().toString();
                // If the text is empty or fails to parse, inputAmount keeps whatever value it
                // already held.
                if (!TextUtils.isEmpty(money)) {
                    try {
                        inputAmount = Double.parseDouble(money);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The fee is always 0 on this path, so the arriving amount equals the withdrawn
            // amount.
            fee = 0;
            if (isFullAmount) {
                daozhangMoney = canGetMoney;
            } else {
                daozhangMoney = inputAmount;
            }
            startGetOutActivity();
        }
    }

    private void startGetOutActivity() {
        // Request code 1010 here must match the check in onActivityResult. The new screen slides
        // up, and the current screen uses no exit animation.
        Intent intent = new Intent(this, GetOutGuohuaFlexActivity.class);
        intent.putExtra("fee", fee);
        intent.putExtra("daozhangMoney", daozhangMoney);
        intent.putExtra("orderId", orderId);
        intent.putExtra("productId", productId);
        intent.putExtra("canGetMoney", canGetMoney);
        intent.putExtra("inputAmount", inputAmount);
        startActivityForResult(intent, 1010);
        overridePendingTransition(R.anim.activity_slide_up,
                0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from request 1010 triggers a refresh. Clearing the input runs
        // checkAmount through the watcher before setupContentView recomputes the mode with the
        // returned amount, which is 0 if absent.
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            canGetMoney = data.getDoubleExtra("canGetMoney", 0);
            edit_money.setText("");
            setupContentView();
        }
    }
}
