/*
 * A bottom-anchored dialog that lets the user type a purchase amount on an in-app digit keypad and
 * shows the estimated return on that amount. Product parameters arrive as intent extras, which are
 * read once in doCreate. productType then chooses which panels are visible and which return
 * formula runs. Each key press edits the field's Editable, which fires the TextWatcher.
 * beforeTextChanged records the cursor position, onTextChanged reformats the text with thousands
 * separators and parses buyAmount, and afterTextChanged computes and shows the returns. The buy
 * button hands the typed text back to the caller as "buyMoney" with RESULT_OK.
 */
package com.galmerex.android.biz.creditor.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.biz.mine.activity.ExplainActivtiy;
import com.galmerex.android.common.widget.droidparts.ClearableEditText;

import java.math.BigDecimal;
import java.util.HashMap;

import unnamed.AmountInputHelper;
import unnamed.DebouncedClickListener;

public class CalculatorActivity extends DialogActivity {
    /**
     * Read from the extra key "statueCode", spelled exactly that way. Only the value 1 shows the
     * buy button.
     */
    private int statusCode;
    /**
     * The values 0, 2, 4, 5, 8, 9 and 11 choose the layout and the formula. Any other value
     * changes no title and runs no formula, so expectedReturn keeps its previous value, which
     * starts at 0.
     */
    private int productType;
    /**
     * A percentage: every formula scales it by 0.01 or divides it by 100, so 5 means 5%.
     */
    private double yearReturnRate;
    /**
     * Used as the day count in calculateInterest and calculateTax, and as the number of
     * compounding days for type 5.
     */
    private int investmentDay;
    //计息基数
    private double interestBase;

    private String productName;
    /**
     * Only sent in the analytics event on purchase.
     */
    private double thresholdAmount; //	起购金额
    /**
     * Re-parsed on every accepted text change and reset to 0 when the field is empty. It decides
     * whether the buy button is enabled.
     */
    private double buyAmount = 0; //	购买金额
    private String profitDesc;

    /**
     * A percentage added on top of yearReturnRate, but only for plusInterestDays days, inside
     * calculateInterest.
     */
    private double plusInterestRate;	//加息率
    private int plusInterestDays;	//加息天数

    /**
     * Used as a fraction in calculateTax: tax is multiplied by it and divided by 1 plus it. Tax is
     * deducted only when it is above 0.
     */
    private double taxValueAdd;		//增值税税率
    private double taxAdditional;	//附加税

    /**
     * Keeps the last computed value between text changes.
     */
    private double expectedReturn;
    /**
     * The number of characters between the cursor and the end of the text, captured before each
     * change. It lets the cursor be restored after commas are added or removed.
     */
    private int cursorOffset;
    /**
     * Comma-free field text from the last accepted change of at most 15 characters. It is fed into
     * BigDecimal and restored when the input grows too long.
     */
    private String amountText;
    /**
     * True when the field was empty before the current change. It is used to refuse a lone leading
     * "0".
     */
    private boolean amountEmpty;
    /**
     * The rate used for the tax base, separate from the displayed yearReturnRate.
     */
    private double assetYearReturnRate;

    /**
     * Only consulted for type 0. When set, the return is shown as a range from minInvestmentDay to
     * maxInvestmentDay.
     */
    private boolean businessFactoring;//是否为应收账款保理
    private int minInvestmentDay;//最小投资天数
    private int maxInvestmentDay;//最大投资天数
    /**
     * A percentage deducted from the amount before type 11's return is computed, and also shown on
     * the explanation page.
     */
    private double purchaseFeeRateFor10;//初始费用比例
    /**
     * Each keypad view writes into edit_money through onKeyInput. The system keyboard is
     * suppressed on focus, so these keys are the only input.
     */
    @Bind(R.id.btn_1)
    TextView btn_1;
    @Bind(R.id.btn_2)
    TextView btn_2;
    @Bind(R.id.btn_3)
    TextView btn_3;
    @Bind(R.id.btn_4)
    TextView btn_4;
    @Bind(R.id.btn_5)
    TextView btn_5;
    @Bind(R.id.btn_6)
    TextView btn_6;
    @Bind(R.id.btn_7)
    TextView btn_7;
    @Bind(R.id.btn_8)
    TextView btn_8;
    @Bind(R.id.btn_9)
    TextView btn_9;
    @Bind(R.id.btn_0)
    TextView btn_0;
    @Bind(R.id.btn_00)
    TextView btn_00;
    @Bind(R.id.btn_del)
    ImageView btn_del;
    @Bind(R.id.edit_money)
    ClearableEditText edit_money;
    @Bind(R.id.tax_amount)
    TextView tax_amount;
    @Bind(R.id.buy_text)
    TextView buy_text;
    @Bind(R.id.image_close)
    ImageView image_close;
    @Bind(R.id.expected_return_text)
    TextView expected_return_text;//预期收益
    @Bind(R.id.bank_return_text)
    TextView bank_return_text;
    @Bind(R.id.lin_bank_return)
    LinearLayout lin_bank_return;
    @Bind(R.id.lin_insurance_return_rate_type)
    LinearLayout lin_insurance_return_rate_type;
    @Bind(R.id.insurance_return_rate_type)
    TextView insurance_return_rate_type;
    @Bind(R.id.expected_return_title)
    TextView expected_return_title;
    @Bind(R.id.img_initial_fee_desc)
    ImageView img_initial_fee_desc;//初始费用说明入口

    /**
     * The order matters: views must be bound before bindListeners touches them, and the extras
     * must be read before productType and statusCode pick the layout. The window is then sized
     * full-width and content-high and pinned to the bottom, so the dialog opens like a bottom
     * sheet. Its slide-up animation is paired with the slide-down in finish.
     */
    @Override
    protected void doCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.activity_slide_up, 0);
        setContentView(R.layout.activity_income_calculator);
        bindViews();
        readIntent();
        bindListeners();
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private void bindViews() {
        // A binding failure is only printed, and the view fields then stay null for bindListeners.
        try {
            ButterKnife.bind(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Numeric extras default to -1 when absent, except the plus-interest and tax values, which
     * default to 0 and so add nothing.
     */
    public void readIntent() {
        Intent intent = getIntent();
        statusCode = intent.getIntExtra("statueCode", -1);
        productType = intent.getIntExtra("productType", -1);
        yearReturnRate = intent.getDoubleExtra("yearReturnRate", -1);
        investmentDay = intent.getIntExtra("investmentDay", -1);
        interestBase = intent.getDoubleExtra("interestBase", -1);
        plusInterestRate = intent.getDoubleExtra("plusInterestRate", 0);
        plusInterestDays = intent.getIntExtra("plusInterestDays", 0);

        productName = intent.getStringExtra("productName");
        thresholdAmount = intent.getDoubleExtra("thresholdAmount", -1);
        profitDesc = intent.getStringExtra("profitDesc");
        businessFactoring = intent.getBooleanExtra("businessFactoring", false);
        maxInvestmentDay = intent.getIntExtra("maxInvestmentDay", -1);
        minInvestmentDay = intent.getIntExtra("minInvestmentDay", -1);

        taxValueAdd = intent.getDoubleExtra("taxValueAdd", 0);
        taxAdditional = intent.getDoubleExtra("taxAdditional", 0);
        assetYearReturnRate = intent.getDoubleExtra("assetYearReturnRate", 0);

        purchaseFeeRateFor10 = intent.getDoubleExtra("purchaseFeeRateFor10", 0);
    }

    private void bindListeners() {
        // The close button, the buy button and the fee icon all share the debounced listener,
        // which dispatches by view identity.
        image_close.setOnClickListener(clickListener);
        // Each digit key passes its own label. "00" and "delete" get special handling in
        // onKeyInput.
        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyInput("1");
            }
        });
        btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyInput("2");
            }
        });
        btn_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyInput("3");
            }
        });
        btn_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyInput("4");
            }
        });
        btn_5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onKeyInput("5");
            }
        });
        btn_6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onKeyInput("6");
            }
        });
        btn_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyInput("7");
            }
        });
        btn_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyInput("8");
            }
        });
        btn_9.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onKeyInput("9");
            }
        });
        btn_0.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onKeyInput("0");
            }
        });
        btn_00.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onKeyInput("00");
            }
        });
        btn_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onKeyInput("delete");
            }
        });

        // Types 0 and 9 show a total-return title. Type 0 adds the bank comparison row, and type 9
        // shows a rate-basis note instead.
        if (productType == 0 || productType == 9) {
            expected_return_title.setText("预计总收益");
            if (productType == 0) {
                lin_bank_return.setVisibility(View.VISIBLE);
                lin_insurance_return_rate_type.setVisibility(View.GONE);
            } else {
                lin_insurance_return_rate_type.setVisibility(View.VISIBLE);
                lin_bank_return.setVisibility(View.GONE);
                insurance_return_rate_type.setText("获取收益以最终实际到账收益为准");
                img_initial_fee_desc.setVisibility(View.GONE);
            }
        } else {
            lin_bank_return.setVisibility(View.GONE);
            lin_insurance_return_rate_type.setVisibility(View.VISIBLE);
            if (productType == 2) {
                expected_return_title.setText("预计每日收益");
                insurance_return_rate_type.setText("按历史年化投资回报率计算");
                img_initial_fee_desc.setVisibility(View.GONE);
            } else if (productType == 4) {
                expected_return_title.setText("预计每日收益");
                insurance_return_rate_type.setText("按历史年化投资回报率计算");
                img_initial_fee_desc.setVisibility(View.GONE);
            } else if (productType == 5) {
                // Types 5 and 11 take their title from the profitDesc extra.
                expected_return_title.setText(profitDesc);
                insurance_return_rate_type.setText("按历史年化投资回报率计算");
                img_initial_fee_desc.setVisibility(View.GONE);
            } else if (productType == 11) {
                expected_return_title.setText(profitDesc);
                insurance_return_rate_type.setText("预计收益按照扣除初始费用后的金额计算");
                img_initial_fee_desc.setVisibility(View.VISIBLE);
                // The fee explanation icon is visible and clickable only for type 11.
                img_initial_fee_desc.setOnClickListener(clickListener);
            } else if (productType == 8) {
                expected_return_title.setText("预计每日收益");
                insurance_return_rate_type.setText("按历史年化投资回报率计算");
                img_initial_fee_desc.setVisibility(View.GONE);
            }
        }
        // The buy button starts disabled and is enabled by afterTextChanged once buyAmount is
        // nonzero.
        if (statusCode == 1) {
            buy_text.setVisibility(View.VISIBLE);
            buy_text.setEnabled(false);
            buy_text.setOnClickListener(clickListener);
        } else {
            buy_text.setVisibility(View.GONE);
        }
        showHint("请输入购买金额");
        setupAmountWatcher();
    }

    private void showHint(String text) {
        if (!TextUtils.isEmpty(text)) {
            SpannableString s = new SpannableString(text);
            // The true flag makes 16 a dip size rather than a pixel size.
            AbsoluteSizeSpan textSize = new AbsoluteSizeSpan(16, true);
            s.setSpan(textSize, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            Spanned hint = new SpannedString(s);
            edit_money.setHint(hint);
        }
    }

    private void setupAmountWatcher() {
        edit_money.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input over 15 characters, counting commas, is rejected by restoring the last
                // accepted amountText, with the cursor at the same distance from the end. Calling
                // setText re-enters this watcher with the shorter text.
                if (s.toString().length() > 15) {
                    edit_money.setText(formatAmount(amountText, false));
                    edit_money.setSelection(edit_money.getText().length() - cursorOffset);
                } else {
                    // For example, typing "1234" gives the raw text "1234", which is reformatted
                    // to "1,234". The setText call fires this method again, and the second pass
                    // finds the text already formatted, which ends the recursion.
                    amountText = stripCommas(edit_money.getText().toString());
                    // Pressing 0 on an empty field yields "0" with amountEmpty set, so the field
                    // is cleared and no leading zero remains.
                    if (amountEmpty && amountText.equals("0")) {
                        edit_money.setText("");
                    } else {
                        try {
                            if (!TextUtils.isEmpty(amountText)) {
                                buyAmount = Double.parseDouble(amountText);
                                // This comparison is what stops setText from looping through the
                                // watcher forever.
                                if (!edit_money.getText().toString().equals(formatAmount(amountText, false))) {
                                    edit_money.setText(formatAmount(amountText, false));
                                    // Math.max keeps the selection at or above 0 when the new text
                                    // is shorter than the saved offset.
                                    edit_money.setSelection(Math.max(0, edit_money.getText().length() - cursorOffset));
                                }
                            } else {
                                buyAmount = 0;
                            }
                        } catch (Exception e) {
                            // A parse failure is only printed, leaving buyAmount at its previous
                            // value.
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if ("".equals(s.toString())) {
                    amountEmpty = true;
                } else {
                    amountEmpty = false;
                }
                // For example, with "1,234" and the cursor at the end, the offset is 5 − 5 = 0.
                // After "5" is typed and the text becomes "12,345", the cursor is placed at 6 − 0,
                // again at the end.
                cursorOffset = edit_money.getText().length() - edit_money.getSelectionEnd();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after onTextChanged, so amountText and buyAmount already reflect the
                // current text.
                if (!"".equals(edit_money.getText().toString())) {
                    if (productType == 0) {
                        if (businessFactoring) { //是否为应收保理
                            // For factoring, the return range includes plus interest. The bank
                            // range uses the session's bank rate with no plus interest, over the
                            // same minimum and maximum days.
                            double minInterestAmount = calculateInterest(yearReturnRate, amountText, interestBase, minInvestmentDay, plusInterestRate, plusInterestDays);
                            double maxInterestAmount = calculateInterest(yearReturnRate, amountText, interestBase, maxInvestmentDay, plusInterestRate, plusInterestDays);
                            expected_return_text.setText(NumberUtil.getDisplayNumberFraction2(minInterestAmount) + "元" + "~" + NumberUtil.getDisplayNumberFraction2(maxInterestAmount) + "元");

                            double backMinInterestAmount = calculateInterest(UserSessionManager.getInstance().getBankInterestRate(), amountText, interestBase, minInvestmentDay, 0, 0);
                            double backMaxInterestAmount = calculateInterest(UserSessionManager.getInstance().getBankInterestRate(), amountText, interestBase, maxInvestmentDay, 0, 0);
                            bank_return_text.setText(NumberUtil.getDisplayNumberFraction2(backMinInterestAmount) + "元" + "~" + NumberUtil.getDisplayNumberFraction2(backMaxInterestAmount) + "元");
                        } else {
                            expectedReturn = calculateInterest(yearReturnRate, amountText, interestBase, investmentDay, plusInterestRate, plusInterestDays);
                            // The displayed net figure is expectedReturn minus the tax, subtracted
                            // in BigDecimal, with the deducted tax shown on a separate line.
                            if (taxValueAdd > 0) {//需扣除税费
                                double taxVal = calculateTax(amountText);
                                expected_return_text.setText(NumberUtil.getDisplayNumberFraction2(BigDecimal.valueOf(expectedReturn).subtract(BigDecimal.valueOf(taxVal)).doubleValue()) + "元");
                                tax_amount.setVisibility(View.VISIBLE);
                                tax_amount.setText("(已扣除税收" + NumberUtil.getDisplayNumberFraction2(taxVal) + "元" + ")");
                            } else {
                                expected_return_text.setText(NumberUtil.getDisplayNumberFraction2(expectedReturn) + "元");
                                tax_amount.setVisibility(View.GONE);
                            }

                            double backInterestAmount = calculateInterest(UserSessionManager.getInstance().getBankInterestRate(), amountText, interestBase, investmentDay, 0, 0);
                            bank_return_text.setText(NumberUtil.getDisplayNumberFraction2(backInterestAmount) + "元");
                        }
                    } else {
                        if (productType == 2 || productType == 4 || productType == 8) {
                            // Daily types compound for one day. For example, 10000 at 3.65% gives
                            // about 10000 × (1.0365^(1/365) − 1) ≈ 0.98.
                            expectedReturn = calculateCompoundInterest(yearReturnRate, buyAmount, 1);
                        } else if (productType == 5) {
                            expectedReturn = calculateCompoundInterest(yearReturnRate, buyAmount, investmentDay);
                        } else if (productType == 11) {
                            //预计收益=购买金额×(1-初始费用比例)×年化率
                            expectedReturn = buyAmount * (1 - purchaseFeeRateFor10 * 0.01) * yearReturnRate * 0.01;
                        } else if (productType == 9) {
                            // Type 9 uses simple day-based interest with no plus interest.
                            expectedReturn = calculateInterest(yearReturnRate, amountText, interestBase, investmentDay, 0, 0);
                        }
                        // For type 11 the fee is removed first and the annual rate applied with no
                        // day count: 10000 with fee 1.5 and rate 6 gives 10000 × 0.985 × 0.06 =
                        // 591.
                        expected_return_text.setText(NumberUtil.getDisplayNumberFraction2(expectedReturn) + "元");
                    }
                    // Any nonzero amount enables purchase, including amounts below
                    // thresholdAmount.
                    if (buyAmount != 0) {
                        buy_text.setEnabled(true);
                    } else {
                        buy_text.setEnabled(false);
                    }
                } else {
                    // An empty field resets both figures to placeholders and hides the tax line.
                    expected_return_text.setText("--元");
                    bank_return_text.setText("--元");
                    buy_text.setEnabled(false);
                    tax_amount.setVisibility(View.GONE);
                }

            }
        });
        edit_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {//获得焦点时须禁止系统输入法的输入
                    // Stops the system keyboard from appearing, so only the in-app keypad enters
                    // digits.
                    AmountInputHelper.setSoftInputShownOnFocus(CalculatorActivity.this, edit_money, false);
                }
            }
        });
    }

    /**
     * With the flag false, text with a leading '0' is grouped by hand so that its zeros survive.
     * For example, "01234" is built right to left into "01,234", with a comma after every third
     * digit except at index 0. Other text goes through NumberUtil.formatAmount on its double
     * value.
     */
    private String formatAmount(String text, boolean shouldResetNullWhenZero) {
        // Places the cursor at the saved offset from the end before the text is replaced.
        edit_money.setSelection(edit_money.getText().length() - cursorOffset);
        String str;
        double val = Double.valueOf(text);
        if (shouldResetNullWhenZero) {
            if (val == 0) {
                str = "";
            } else {
                str = NumberUtil.formatAmount(val);
            }
        } else {
            if (text.charAt(0) == '0') {
                str = "";
                for (int i = text.length() - 1; i >= 0; i--) {
                    str = text.charAt(i) + str;
                    if ((text.length() - i) % 3 == 0 && i != 0) {
                        str = "," + str;
                    }
                }
            } else {
                str = NumberUtil.formatAmount(val);
            }
        }
        return str;
    }

    /**
     * Gives the raw digits that both Double parsing and BigDecimal need.
     */
    private String stripCommas(String text) {
        return text.replace(",", "");
    }

    //按天计息（含加息部分）
    private double calculateInterest(double yearRate, String amount, double interestBase, int investmentDay, double plusRate, int plusDay) {
        // Computes amount × rate% × days ÷ interestBase, truncated to 6 places, adds the same term
        // for plusRate over plusDay, then truncates the sum down to 2 places. For example, 10000
        // at 5% for 30 days on base 365 gives 41.095890, shown as 41.09. Double.toString keeps the
        // rate's short decimal form when it is turned into a BigDecimal.
        return new BigDecimal(amount).multiply(new BigDecimal(Double.toString(yearRate))).multiply(BigDecimal.valueOf(0.01)).multiply(BigDecimal.valueOf(investmentDay)).divide(BigDecimal.valueOf(interestBase), 6, BigDecimal.ROUND_DOWN)
                .add(new BigDecimal(amount).multiply(new BigDecimal(Double.toString(plusRate))).multiply(BigDecimal.valueOf(0.01)).multiply(BigDecimal.valueOf(plusDay)).divide(BigDecimal.valueOf(interestBase), 6, BigDecimal.ROUND_DOWN)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
    }

    //计算税费
    private double calculateTax(String amount) {
        // The interest on assetYearReturnRate over investmentDay ÷ interestBase is multiplied by
        // taxValueAdd and by (1 + taxAdditional), then divided by (1 + taxValueAdd) and rounded
        // half-up to 2 places. For example, 10000 at 6% for 365 of 365 days gives 600, and 600 ×
        // 0.06 × 1.12 ÷ 1.06 ≈ 38.04.
        return new BigDecimal(amount).multiply(BigDecimal.valueOf(assetYearReturnRate)).multiply(BigDecimal.valueOf(0.01)).multiply(BigDecimal.valueOf(investmentDay)).divide(BigDecimal.valueOf(interestBase), 6, BigDecimal.ROUND_DOWN).multiply(BigDecimal.valueOf
                (taxValueAdd)).multiply(BigDecimal.valueOf(1 + taxAdditional)).divide(BigDecimal.valueOf(1 + taxValueAdd), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //按日复利计算
    private double calculateCompoundInterest(double yearReturnRate, double buyAmount, int investmentDay) {
        // The 365th root turns the annual factor into a daily one. Raising it to the day count and
        // subtracting 1 gives the growth, which is scaled by the amount in plain doubles and
        // rounded only when displayed.
        double total = Math.pow(1 + yearReturnRate / 100, 1d / 365);
        total = Math.pow(total, investmentDay) - 1;
        total = total * buyAmount;
        return total;
    }

    /**
     * 处理金额输入的按键点击事件
     *
     * @param vStr 被点的键值
     */
    private void onKeyInput(String vStr) {
        // Start and end are equal unless a range is selected.
        edit_money.setCursorVisible(true);
        int start = edit_money.getSelectionStart();
        int end = edit_money.getSelectionEnd();
        Editable editable = edit_money.getEditableText();
        if ("delete".equals(vStr)) {
            // A selected range is deleted whole. Otherwise the character before the cursor is
            // removed, and if it is a comma, the digit before it goes too. For example, "1,234"
            // with the cursor just after the comma becomes "234". The end > 0 check keeps the
            // cursor at the start from deleting anything.
            if (edit_money.length() > 0 && end > 0) {
                if (end > start) {
                    editable.delete(start, end);
                } else {
                    char deleteText = editable.charAt(end - 1);
                    if (deleteText == ',') {
                        editable.delete(end - 2, end);
                    } else {
                        editable.delete(end - 1, end);
                    }
                }
            }
        } else {
            // "00" is ignored on an empty field, so it cannot create leading zeros. Other keys
            // insert at the selection start, and the watcher then reformats.
            if (!("00".equals(vStr) && edit_money.length() == 0)) {
                editable.insert(start, vStr);
            }
        }
    }

    /**
     * Created at construction, so it already exists when bindListeners attaches it.
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            if (v == buy_text) {
                // 购买
                HashMap<String, Object> events = new HashMap<String, Object>();
                // The event records the product parameters and the current buyAmount before the
                // dialog closes.
                events.put("p0", productName);// 产品名称
                events.put("p1", productType); // 产品类型
                events.put("p2", yearReturnRate); // 年化收益率
                events.put("p3", investmentDay); // 投资天数
                events.put("p4", thresholdAmount);// 起购金额
                events.put("p5", buyAmount); // 购买金额
                MobileAnalysis.onEvent("cl_buy_calc", events);
                Intent intent = new Intent();
                // This is the displayed text, commas included, not buyAmount.
                intent.putExtra("buyMoney", edit_money.getText().toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else if (v == image_close) {
                finish();
            } else if (v == img_initial_fee_desc) {
                Intent intent = new Intent(CalculatorActivity.this, ExplainActivtiy.class);
                intent.putExtra("pagetype", "initialFeeDesc");
                // The fee percentage is formatted by NumberUtil.formatDouble2Delete0 and passed to
                // the explanation page as the "replace" extra.
                intent.putExtra("replace", NumberUtil.formatDouble2Delete0(purchaseFeeRateFor10));
                startActivity(intent);
            }
        }
    };

    @Override
    public void finish() {
        // Every exit path goes through here, so the dialog always slides down when it closes.
        super.finish();
        overridePendingTransition(0, R.anim.activity_slide_down);
    }

}
