/*
 * Lets the user sell shares of one fund to a chosen bank card. The fund code comes from the
 * launching intent. setupLayout fetches redemption data and keeps the fund info, card list and
 * first card. showRedeemInfo then calls updateSuggestion, which decides whether the amount can be
 * typed or is fixed to all remaining shares. A text watcher cleans up the input, and
 * validateAmount sets the error hint and turns the submit button on or off. A card chosen in
 * PayWayJijinActivity comes back through onActivityResult and is checked again. Submitting places
 * the order and opens the result screen.
 */
package com.galmerex.android.biz.jijin.out;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.json.JsonSerializer;
import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.droidparts.ClearableEditText;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.KeyboardPopup2;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.common.widget.view.ResizeRelativeLayout;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFFundOrderRedeemData;
import com.galmerex.android.service.model.CFRedeemCardList;
import com.galmerex.android.service.model.CFRedeemFundInfo;
import com.galmerex.android.service.param.CFFundOrderRedeemAddInfoParam;
import com.galmerex.android.service.response.CFFundOrderRedeemAddInfoResponse;
import com.galmerex.android.service.response.CFFundOrderRedeemInfoResponse;

import java.util.ArrayList;

import unnamed.AmountInputHelper;
import unnamed.BankIconLoader;

/**
 * Implements OnResizeListener so that layout size changes reach onResize, which moves the custom
 * keyboard popup.
 */
public class OutApplyJijinActivity extends BaseActivity implements ResizeRelativeLayout.OnResizeListener {
    private String fundCode;
    /**
     * Created with the activity on the main thread. It runs the delayed keyboard binding (150 ms)
     * and popup repositioning (10 ms).
     */
    private Handler handler = new Handler();
    /**
     * Created in initKeyboard, the last step of initData, and null before that. onBackPressed
     * checks for null.
     */
    private KeyboardPopup2 keyboardPopup;

    @Bind(R.id.relative_view)
    View relative_view;
    @Bind(R.id.observe_scroll)
    ObservableScrollView observe_scroll;
    @Bind(R.id.buy_suggestion)
    TextView buy_suggestion;
    @Bind(R.id.edit_money)
    ClearableEditText edit_money;
    @Bind(R.id.get_all)
    TextView get_all;
    @Bind(R.id.sure_to_get)
    TextView sure_to_get;
    @Bind(R.id.jijin_more)
    TextView jijin_more;
    @Bind(R.id.error_hint)
    TextView error_hint;
    @Bind(R.id.edit_money_category)
    LinearLayout edit_money_category;

    @Bind(R.id.bank_category)
    RelativeLayout bank_category;
    @Bind(R.id.bank_icon)
    ImageView bank_icon;
    @Bind(R.id.bank_name_card)
    TextView bank_name_card;
    @Bind(R.id.bank_hint_card)
    TextView bank_hint_card;
    @Bind(R.id.bank_default_text)
    TextView bank_default_text;
    @Bind(R.id.hint_category)
    LinearLayout hint_category;

    private CFRedeemFundInfo fundInfo;
    /**
     * Cast to ArrayList from the response. The whole list goes to the card picker as JSON, and its
     * first entry becomes the default card.
     */
    private ArrayList<CFRedeemCardList> bankCards;
    /**
     * Null until cards arrive or the picker returns one. submitRedeem does nothing while it is
     * null, and validateAmount skips its card-limit checks.
     */
    private CFRedeemCardList selectedCard;
    private CFFundOrderRedeemData redeemData;

    /**
     * hasFeeRatio and feeRatioZero are derived from the fee ratio upper bound in showRedeemInfo:
     * negative means no ratio, zero means a zero ratio.
     */
    private boolean hasFeeRatio = false;
    private boolean feeRatioZero = false;
    /**
     * True while updateSuggestion has fixed the amount to all shares. validateAmount then returns
     * at once, so it cannot overwrite the hint and button state updateSuggestion chose.
     */
    private boolean allOnly = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_out_apply_jijin;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.bindBackButton();
        titleBar.setTitleText("卖出");
        return true;
    }

    @Override
    protected void initData(Bundle savedState) {
        // readExtras must run before setupLayout, because the request sends fundCode.
        readExtras();
        initLayout();
        addAmountWatcher();
        setupLayout();
        initKeyboard();
    }

    private void readExtras() {
        fundCode = getIntent().getStringExtra("fundCode");
    }

    private void initLayout() {
        // Registers this activity to receive onResize callbacks.
        setResizeListener(this);
        observe_scroll.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onChildClick() {
                hideSoftInputFromBinder(edit_money.getWindowToken());
                AmountInputHelper.dismissPopup(keyboardPopup);
            }
        });
    }

    private void setupLayout() {
        // Content stays hidden until a successful response. On failure it stays hidden while the
        // empty state shows a retry action, which calls setupLayout again and sends a new request.
        observe_scroll.setVisibility(View.INVISIBLE);
        showLoading();
        CFProductService.getInstance().fundOrderRedeem(fundCode, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleRedeemInfo((CFFundOrderRedeemInfoResponse) response);
            }

            public void handleRedeemInfo(CFFundOrderRedeemInfoResponse response) {
                dismissLoading();
                if (response.isSuccess()) {
                    redeemData = response.getData();
                    // Missing data or fund info returns with loading dismissed but the content
                    // still invisible and no empty state shown.
                    if (redeemData == null || redeemData.getRedeemFundInfo() == null) {
                        return;
                    }
                    fundInfo = redeemData.getRedeemFundInfo();
                    // A null card list is kept as null, and showRedeemInfo then skips choosing a
                    // card.
                    bankCards = (ArrayList<CFRedeemCardList>)redeemData.getRedeemCardList();
                    observe_scroll.setVisibility(View.VISIBLE);
                    hideEmptyState();
                    showRedeemInfo();
                } else {
                    updateEmptyView(response.getRetdesc(), R.drawable.blank_net);
                    showEmptyStateWithAction(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setupLayout();
                        }
                    });
                }
            }
        });
    }

    private void setEditHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            SpannableString ss = new SpannableString(hint);
            // 16 with dip=true means 16 dp, so the hint has a fixed size whatever the typed text
            // size. An empty hint leaves the previous hint in place.
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
            ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            edit_money.setHint(new SpannedString(ss));
        }
    }

    /**
     * This fills the bank card row. A null card leaves the
     * default text showing.
     */
    private void showSelectedCard() {
        if (selectedCard != null) {
            // The icon is looked up by bank name, not by card id.
            BankIconLoader.getInstance().load(this, bank_icon, selectedCard.getBankName());
            bank_default_text.setVisibility(View.GONE);
            bank_name_card.setVisibility(View.VISIBLE);
            bank_hint_card.setVisibility(View.VISIBLE);

            bank_name_card.setText(selectedCard.getBankName() + "(尾号" + selectedCard.getBankCardNo()
                    + ")");
            // Shows the card's own sellable shares, formatted to two decimals. This can differ
            // from the fund total shown in buy_suggestion.
            bank_hint_card.setText("可卖出至此银行卡" + NumberUtil.getDisplayNumberFraction2(selectedCard.getAvailVol()) + "份");
        }
    }

    private void setupContentView() {
        // Tips may be null. The builder then starts empty, and only the rules link is shown.
        String temphint =  "";
        if(redeemData!=null && redeemData.getTips()!=null){
            temphint = redeemData.getTips();
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(temphint);
        SpannableString ss = new SpannableString("卖出规则");
        // Drawn blue without underline. Taps open the trade notice URL only once fundInfo has
        // loaded.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.text_color_blue));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                if (fundInfo != null) {
                    BundleUtil.startWeb(activity, fundInfo.getTradeNoticeUrl(), null);
                }
            }
        }, 0, "卖出规则".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(ss);
        builder.append(" ");
        jijin_more.setText(builder);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        jijin_more.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showRedeemInfo() {
        if (redeemData == null || fundInfo == null) {
            return;
        }
        // The first card in server order becomes the default. With no cards, selectedCard stays
        // null.
        if(bankCards!=null&&bankCards.size()>0){
            selectedCard = bankCards.get(0);
            showSelectedCard();
        }
        setupContentView();

        setEditHint(NumberUtil.formatDouble2(fundInfo.getMinRedmShare()) + "份起");
        if(fundInfo.getRedmFeeRatioUpper() < 0){
            hasFeeRatio = false;
        }else {
            hasFeeRatio = true;
            if(fundInfo.getRedmFeeRatioUpper() == 0){
                feeRatioZero = true;
            }else {
                feeRatioZero = false;
            }
        }
        // honour is true only on this first display, so the editable branch binds the custom
        // keyboard once. Card changes call with false.
        updateSuggestion(true);
    }


    // sure_to_get和get_all是否可用在此已经判定
    private void updateSuggestion(boolean honour) {
        if(fundInfo == null){
            return;
        }
        // 剩余可卖份额不足起卖份额加最低持有份额，须全部卖出
        if ( fundInfo.getMaxRedmShare()<fundInfo.getMinRedmShare()+fundInfo.getMinHoldShare() && selectedCard!=null && selectedCard.getAvailVol()==fundInfo.getMaxRedmShare() && fundInfo.getMaxRedmShare() != 0
                ){
            // Fund total too small to sell a minimum and still keep the minimum holding, and the
            // card holds it all. Example: max 50, minimum sell 10, minimum hold 100 gives 50 <
            // 110. With card availVol 50, the amount is fixed at 50 and submit is enabled.
            buy_suggestion.setText("最后" + NumberUtil.getDisplayNumberFraction2(fundInfo.getMaxRedmShare()) + "份，须全部卖出");
            // The field becomes non-focusable and its clear icon is hidden, so the fixed amount
            // cannot be edited.
            edit_money.setFocusable(false);
            edit_money.setFocusableInTouchMode(false);
            edit_money.setClearIconVisible(false);
            get_all.setVisibility(View.GONE);
            edit_money_category.setBackgroundColor(getResources().getColor(R.color.white));
            edit_money.setTextColor(getResources().getColor(R.color.b1_333));
            // allOnly is set before setText because setText fires the watcher, and validateAmount
            // must return early for the fixed amount.
            allOnly = true;
            edit_money.setText(NumberUtil.formatDouble2(fundInfo.getMaxRedmShare()));
            error_hint.setVisibility(View.GONE);
            error_hint.setText("");
            sure_to_get.setEnabled(true);
        }else if (fundInfo.getMaxRedmShare()<fundInfo.getMinRedmShare()+fundInfo.getMinHoldShare() && selectedCard!=null && selectedCard.getAvailVol()!=fundInfo.getMaxRedmShare()){
            // 须全部卖出，但所选银行卡的可卖份额与总可卖份额不一致
            buy_suggestion.setText("最后" + NumberUtil.getDisplayNumberFraction2(fundInfo.getMaxRedmShare()) + "份，须全部卖出");
            edit_money.setFocusable(false);
            edit_money.setFocusableInTouchMode(false);
            edit_money.setClearIconVisible(false);
            get_all.setVisibility(View.GONE);
            edit_money_category.setBackgroundColor(getResources().getColor(R.color.white));
            edit_money.setTextColor(getResources().getColor(R.color.b1_333));
            allOnly = true;
            edit_money.setText(NumberUtil.formatDouble2(fundInfo.getMaxRedmShare()));
            // The same forced full sale, but the card cannot cover it. For example, a card with 30
            // of a 50 total shows the error and keeps submit disabled.
            error_hint.setVisibility(View.VISIBLE);
            error_hint.setText("卖出份额不可大于所选银行卡可卖出份额，请联系客服 400-000-0000 ( 周一至周五09:00-20:00 )");
            sure_to_get.setEnabled(false);

        }else {
            // Reached when the total covers a minimum sale plus the minimum holding, when no card
            // is selected, or when the total is 0 and equals the card's amount.
            buy_suggestion.setText("本基金总计可卖出" + NumberUtil.getDisplayNumberFraction2(fundInfo.getMaxRedmShare()) + "份");
            edit_money.setFocusable(true);
            edit_money.setFocusableInTouchMode(true);
            get_all.setVisibility(View.VISIBLE);
            edit_money_category.setBackgroundColor(getResources().getColor(R.color.white));
            edit_money.setTextColor(getResources().getColor(R.color.b1_333));
            // Clearing allOnly turns validation back on. Text left over from a fixed-amount state
            // stays in the field and is checked at the end of this branch.
            allOnly = false;

            // Binds the custom keyboard to the field after 150 ms, only when honour is true, so a
            // card change does not bind it again.
            if (honour) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AmountInputHelper.bindAmountInput(edit_money, keyboardPopup, relative_view, activity, true);
                    }
                }, 150);
            }
            // This branch sets no text, so the current input is validated here directly.
            validateAmount();
        }
    }

    private void addAmountWatcher() {
        // This attaches the amount input filter and validation watcher.
        edit_money.addTextChangedListener(new TextWatcher() {
            // Holds the text from just before each change, used to catch a "0" followed by another
            // digit.
            String lastText = "";

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                //禁止直接输入小数点
                String numText = edit_money.getText().toString();
                // With start 0, before 0 and count 1, a single '.' typed as the first character is
                // removed. setText here calls the watcher again, and that nested call sees the
                // corrected text.
                if (i == 0 && i2 == 1 && i1 == 0 && s.length() > 0 && '.' == s.charAt(0)) {
                    edit_money.setText(s.subSequence(1, s.length()));
                    edit_money.setSelection(0);
                } else if (s.toString().contains(".") && (s.length() - 1 - s.toString().indexOf(".") > 2)) {
                    // 小数最多保留两位
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    // More than two decimals are cut: "12.345" has its '.' at index 2, so 6-1-2=3
                    // > 2 and it becomes subSequence(0,5) = "12.34". The cursor moves to the end.
                    edit_money.setText(s);
                    edit_money.setSelection(s.length());
                }
                //禁止"0"后面直接跟数字
                else if ("0".equals(lastText) && numText.startsWith("0") && !numText.startsWith("0.")
                        && numText.length() >= 2) {
                    // A previous "0" becoming "05" is reset to "0" with the cursor after it, while
                    // "0.5" is allowed.
                    edit_money.setText("0");
                    edit_money.setSelection(1);//将光标移至最末
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                lastText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every change, including setText from code, runs validation, so the error hint
                // and button always follow the current text.
                validateAmount();
            }
        });

    }

    private void validateAmount() {
        // In fixed-amount mode, the hint and button set by updateSuggestion are kept.
        if (allOnly) {
            return;
        }
        String amountText = edit_money.getText().toString();
        if (TextUtils.isEmpty(amountText)) {
            error_hint.setVisibility(View.GONE);
            error_hint.setText("");
            sure_to_get.setEnabled(false);
        } else if (".".equals(amountText) && fundInfo != null && fundInfo.getMinRedmShare()>0
                || !".".equals(amountText) && fundInfo != null && Double.parseDouble(amountText) < fundInfo.getMinRedmShare()) {// 低于起卖份额
            // Checks run in order and the first failure's message is shown. A lone "." counts as
            // below the minimum when the minimum is above 0. Otherwise the text is parsed, so with
            // a minimum of 10, "5" fails here.
            error_hint.setVisibility(View.VISIBLE);
            error_hint.setText(
                    NumberUtil.getDisplayNumberFraction2(fundInfo.getMinRedmShare()) + "份起");
            sure_to_get.setEnabled(false);
        }else if (!".".equals(amountText) && fundInfo != null && fundInfo.getMaxRedmShare()-Double.parseDouble(amountText) < fundInfo.getMinHoldShare() && fundInfo.getMaxRedmShare()-Double.parseDouble(amountText)>0) {// 未全部卖出，且剩余份额低于最低持有份额
            // Example: max 100, minimum hold 10. Selling 95 leaves 5 and fails here. Selling 100
            // leaves 0, which is a full sale and passes. Selling 120 gives -20 and falls through
            // to the over-max check.
            error_hint.setVisibility(View.VISIBLE);
            error_hint.setText("剩余份额不能低于最低持有份额" + NumberUtil.getDisplayNumberFraction2(fundInfo.getMinHoldShare()) + "份，请调整份额或全部卖出");
            sure_to_get.setEnabled(false);
        } else if (!".".equals(amountText) && fundInfo != null && Double.parseDouble(amountText) > fundInfo.getMaxRedmShare()) {//大于可卖份额
            error_hint.setVisibility(View.VISIBLE);
            error_hint.setText("卖出份额不能高于可卖出份额");
            sure_to_get.setEnabled(false);
        } else if (!".".equals(amountText) && selectedCard!=null && Double.parseDouble(amountText) > selectedCard.getAvailVol()) {//大于所选银行卡可卖份额
            error_hint.setVisibility(View.VISIBLE);
            error_hint.setText("卖出份额不能高于所选银行卡可卖出份额");
            sure_to_get.setEnabled(false);
        } else {
            error_hint.setVisibility(View.GONE);
            error_hint.setText("");
            // All checks passed, but submit still needs a positive fund total and a card with
            // positive available shares.
            if(fundInfo!=null && fundInfo.getMaxRedmShare()>0 && selectedCard!=null && selectedCard.getAvailVol()>0) {
                sure_to_get.setEnabled(true);
            }else{
                sure_to_get.setEnabled(false);
            }
        }
    }

    @Override
    @OnClick({R.id.sure_to_get,R.id.get_all,R.id.hint_category,R.id.bank_category})
    public void onClick(View v){
        super.onClick(v);
        if (v == sure_to_get) {
            String money = edit_money.getText().toString();
            double m = 0;

            // A lone "." or empty text counts as 0 and shows an alert instead of sending a
            // request.
            if(".".equals(money)){
                m = 0.0;
            }else if( !TextUtils.isEmpty(money) ) {
                m = Double.parseDouble(money);
            }else{
                m = 0.0;
            }
            if (0.0 == m) {
                showAlertMessage("请输入正确的份额");
            } else {
                submitRedeem(m);
            }
        }else if( v == get_all ){
            if(fundInfo != null) {
                // Fills in the total sellable shares to two decimals. The watcher validates them,
                // and the cursor moves to the end.
                edit_money.setText(NumberUtil.formatDouble2(fundInfo.getMaxRedmShare()));
                edit_money.setSelection(edit_money.getText().toString().length());
            }
        } else if( v == hint_category){
            BundleUtil.startWeb(OutApplyJijinActivity.this, "", null);
        }else if( v == bank_category){
            // The current card travels as an extra, which onActivityResult reads back as
            // Serializable, and the list travels as JSON. Request code 1 is the one
            // onActivityResult accepts.
            final Intent intent = new Intent(this, PayWayJijinActivity.class);
            intent.putExtra("currentBank", selectedCard);
            intent.putExtra("bankList", JsonSerializer.getInstance().serialize(bankCards));
            bank_category.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivityForResult(intent, 1);
                }
            }, 200);
        }
    }

    private void submitRedeem(final double m) {
        // Without a selected card no request is sent and nothing is shown.
        if (selectedCard != null) {
            showLoading();
            // The amount is sent as String.valueOf(m), so 12.5 becomes "12.5".
            CFFundOrderRedeemAddInfoParam param = new CFFundOrderRedeemAddInfoParam(selectedCard.getId(), fundCode, String.valueOf(m));
            CFProductService.getInstance().fundOrderRedeemAdd(param, new CFBaseService.CFServiceListener() {
                @Override
                public void onRequestComplete(CFBaseResponse response) {
                    handleRedeemAdd((CFFundOrderRedeemAddInfoResponse) response);
                }

                public void handleRedeemAdd(CFFundOrderRedeemAddInfoResponse response) {
                    dismissLoading();
                    if (response.isSuccess()) {
                        // The result screen gets the order id only when the response has data. It
                        // also gets the fund code, the amount, a channel label built like the bank
                        // row, and the fund name when known.
                        Intent intent = new Intent(activity, GetOutJiJinActivity.class);
                        if(response.getData()!=null) {
                            intent.putExtra("redmOrderId", response.getData().getRedmOrderId());
                        }
                        intent.putExtra("fundCode", fundCode);
                        intent.putExtra("fen", m);
                        intent.putExtra("redeemChannel", selectedCard.getBankName() + "(尾号" + selectedCard.getBankCardNo() + ")");
                        if (fundInfo != null) {
                            intent.putExtra("fundName", fundInfo.getFundName());
                        }
                        startActivity(intent);
                    } else {
                        showShortAlert(response.getRetdesc());
                    }
                }
            });
        }
    }

    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        // A height change in either direction repositions the popup through adjustKeyboard.
        if (h >= oldh) {
            adjustKeyboard();
        } else {
            adjustKeyboard();
        }
    }

    private void initKeyboard() {
        // The popup types into edit_money and has a dot key. When it is dismissed, the helper
        // reformats the entered amount.
        keyboardPopup = new KeyboardPopup2(activity, edit_money);
        keyboardPopup.bindDotKey();
        keyboardPopup.setDismissCallback(new KeyboardPopup2.KeyboardListener() {
            @Override
            public void onDismissed() {
                AmountInputHelper.formatAmountText(edit_money);
            }
        });
    }

    private void adjustKeyboard() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 10 ms later on the handler, after the resize callback has returned.
                AmountInputHelper.updatePopupPosition(keyboardPopup, relative_view);
            }
        }, 10);
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes the custom keyboard, and a later one leaves the screen.
        if (keyboardPopup != null && keyboardPopup.isShowing()) {
            AmountInputHelper.dismissPopup(keyboardPopup);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code 1 with RESULT_OK is handled. The new card replaces
        // selectedCard, and updateSuggestion(false) checks it again against the fund totals
        // without binding the keyboard again.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            selectedCard = (CFRedeemCardList) data.getSerializableExtra("currentBank");
            showSelectedCard();
            updateSuggestion(false);
        }
    }
}
