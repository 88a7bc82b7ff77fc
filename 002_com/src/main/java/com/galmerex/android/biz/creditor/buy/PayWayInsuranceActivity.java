/*
 * Shows a bottom-anchored dialog for choosing how to pay, with a bound bank card as the only
 * selectable option. The card list comes from the launching intent, or from a choosePay request
 * when the intent carries none. renderBankList fills bankListLayout in a fixed order: up to five
 * card rows, an "add card" row when there are fewer than five cards, then two disabled rows for
 * balance and mfAmount. A click on a card row, the close icon, the top area or Back finishes with
 * RESULT_OK, carrying the card data and the chosen card. Binding a new card through
 * BindCardProcessActivity finishes with the new card's info instead.
 */
package com.galmerex.android.biz.creditor.buy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.async_http.CFBaseResponse;
import com.common.util.AlertMessage;
import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.biz.mine.activity.BindCardProcessActivity;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFBankCardData;
import com.galmerex.android.service.model.CFBankCardDetail;
import com.galmerex.android.service.model.CFBankCardInfo;
import com.galmerex.android.service.param.CFChoosePayParam;
import com.galmerex.android.service.response.CFChoosePayResponse;

import java.util.ArrayList;

import unnamed.BankIconLoader;

/**
 * 支付银行卡编辑页面(保险版本)
 */

public class PayWayInsuranceActivity extends DialogActivity implements View.OnClickListener {

    /**
     * Holds this activity, for inflating rows and showing alerts from the service callback.
     */
    private Context context;

    private LinearLayout topLayout;
    private ImageView closeIcon;

    private LinearLayout bankListLayout;
    private ImageView bankIcon;
    private TextView bankText;
    private TextView bankHint;
    private TextView balanceLackView;
    private View bankLine;

    /**
     * Reassigned on every addBankItem call, so after rendering it holds only the last row
     * inflated.
     */
    private LinearLayout bankItemView;
    /**
     * Set only when fewer than five cards exist. onClick compares the clicked view against it to
     * start card binding.
     */
    private LinearLayout addBankView;
    private EmptyView emptyView;

    private CFBankCardData bankCardData;
    private ArrayList<CFBankCardDetail> bankCardList = null;
    /**
     * Balance and mfAmount are shown in the disabled rows at index 5 and 6. They come from the
     * intent data or from the choosePay response.
     */
    private double balance = 0;
    private double mfAmount = 0;

    /**
     * Sent with productId in CFChoosePayParam. -1 is the value used when the intent has no
     * "productType" extra.
     */
    private int productType = -1;
    private String productId = "";
    private boolean initialized = false;

    /**
     * The card whose row shows the check mark, and the value returned under "currentBank". When
     * null, updateSelection falls back to the first card.
     */
    private CFBankCardDetail currentBank;
    private CFBankCardInfo newCardInfo;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        // Must run before the views are built, because the branch at the end of doCreate depends
        // on whether the intent supplied bankCardData.
        this.readIntent();
        this.overridePendingTransition(R.anim.activity_slide_up, 0);
        this.setContentView(R.layout.activity_pay_way_insurance);
        context = this;

        // Full width with wrap-content height and bottom gravity make the dialog sit as a sheet at
        // the bottom of the screen, matching the slide-up and slide-down animations.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.getWindow().setGravity(Gravity.BOTTOM);

        this.findViews();
        this.bindListeners();
        this.setupCloseIcon();

        // With no card data passed in, the list is fetched from the server, and the loading text
        // stays until the callback replaces it. Passed-in data is drawn at once, with no request.
        if (bankCardData == null) {
            this.loadPayWayData();
        }
        else {
            this.renderBankList();
        }
    }

    private void setupCloseIcon() {
        closeIcon.setImageResource(R.drawable.cuohao_grey_14dp);
    }

    /**
     * 此处读取getIntent的目的有：
     * 1. 获取传递来的银行卡列表和当前银行卡
     * 2. 获取productType和productId，用于通知服务器
     */
    private void readIntent() {
        Intent intent = this.getIntent();
        // currentBank is read only together with payWayData. A current card passed without a list
        // is ignored and no preselection comes from the intent.
        bankCardData = (CFBankCardData) intent.getSerializableExtra("payWayData");
        if (bankCardData != null) {
            this.balance = bankCardData.getBalance();
            this.mfAmount = bankCardData.getMfAmount();
            this.bankCardList = (ArrayList<CFBankCardDetail>) bankCardData.getBankCardList();
            this.currentBank = (CFBankCardDetail) intent.getSerializableExtra("currentBank");
        }
        productType = intent.getIntExtra("productType", -1);
        // getStringExtra returns null when the extra is absent, replacing the "" default.
        productId = intent.getStringExtra("productId");
    }

    private void findViews() {
        topLayout = (LinearLayout) this.findViewById(R.id.pay_way_top);
        closeIcon = (ImageView) this.findViewById(R.id.pay_way_icon);
        bankListLayout = (LinearLayout) this.findViewById(R.id.bank_list);
    }

    private void bindListeners() {
        closeIcon.setOnClickListener(this);
        topLayout.setOnClickListener(this);
    }

    private void loadPayWayData() {
        this.showLoadingView();
        CFChoosePayParam param = new CFChoosePayParam(productId, productType);
        CFProductService.getInstance().choosePay(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                // The response is cast to CFChoosePayResponse, so this listener only fits the
                // choosePay call.
                handleChoosePayResponse((CFChoosePayResponse) response);
            }

            public void handleChoosePayResponse(CFChoosePayResponse response) {
                // Removes the "please wait" text before drawing rows or the empty view, so the
                // loading row never stays beside the results.
                clearBankList();
                if (response.isSuccess()) {
                    bankCardData = response.getData();
                    if (bankCardData != null) {
                        balance = bankCardData.getBalance();
                        mfAmount = bankCardData.getMfAmount();
                        bankCardList = (ArrayList<CFBankCardDetail>) bankCardData.getBankCardList();
                        // A successful response with no data or no card list leaves the layout
                        // blank, with no rows and no empty view.
                        if (bankCardList != null) {
                            renderBankList();
                        }
                    }
                }
                else {
                    // On failure the server's retdesc is shown twice: as a toast-style alert and
                    // as the text of the empty view inside the list area.
                    AlertMessage.show(PayWayInsuranceActivity.this.context, response.getRetdesc());
                    showEmptyView(response.getRetdesc());
                }
            }
        });
    }

    private String formatWanYuan(double amount) {
        // Converts yuan to units of ten thousand for the limit text. For example, a
        // per-transaction limit of 25000 becomes 2.5 before NumberUtil formats it.
        return "" + NumberUtil.getDisplayNumberFractionMax2(amount / 10000.0);
    }

    /**
     * Index 0 to 4 builds a clickable card row from bankCardList, while 5 and 6 build the disabled
     * balance and mfAmount rows. The index is stored as the row's tag so onClick can map a click
     * back to a card position.
     */
    private void addBankItem(int index) {
        bankItemView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.add_bank_card, null);

        this.bankIcon = (ImageView) this.bankItemView.findViewById(R.id.bank_icon);
        this.bankText = (TextView) this.bankItemView.findViewById(R.id.bank_text);
        this.bankHint = (TextView) this.bankItemView.findViewById(R.id.bank_hint);
        this.balanceLackView = (TextView) this.bankItemView.findViewById(R.id.balance_lack);
        this.bankLine = findViewById(R.id.bank_line);
        if (index >= 0 && index < 5) {
            BankIconLoader.getInstance().loadIcon(this, this.bankIcon, bankCardList.get(index).getBankName());
            this.bankText.setText(bankCardList.get(index).getBankName() + "(尾号" + bankCardList.get(index).getBankCardNo() + ")");
            this.bankHint.setText("单笔限额" + formatWanYuan(bankCardList.get(index).getPerLimitAmount())
                    + "万元，单日限额" + formatWanYuan(bankCardList.get(index).getDayLimitAmount()) + "万元");
            this.balanceLackView.setVisibility(View.GONE);

            // The fifth card row is the last card row shown, so its divider is removed.
            if (index == 4) {
                this.bankItemView.removeView(this.bankLine);
            }
            this.bankItemView.setOnClickListener(this);
        }
        else if (index == 5) {
            this.bankText.setText("账户余额");
            this.bankHint.setText(String.format("可用余额%s元",
                    NumberUtil.getDisplayNumberFraction2(balance)));
            this.bankIcon.setImageResource(R.drawable.icon_balance);
            // Rows 5 and 6 are dimmed and get the "not supported for buying this product" notice,
            // with no click listener, so only card rows can be chosen.
            this.bankIcon.setAlpha(0.3f);
            this.bankText.setTextColor(getResources().getColor(R.color.b6_cccccc));
            this.bankHint.setAlpha(0.3f);
            this.balanceLackView.setVisibility(View.VISIBLE);

            this.balanceLackView.setText("暂不支持购买该产品");
            this.bankItemView.setClickable(false);
        }
        else if (index == 6) {
            this.bankText.setText("立马金库");
            this.bankHint.setText(String.format("可用金额%s元",
                    NumberUtil.getDisplayNumberFraction2(mfAmount)));

            this.bankIcon.setImageResource(R.drawable.icon_jinku);
            this.bankIcon.setAlpha(0.3f);
            this.bankText.setTextColor(getResources().getColor(R.color.b6_cccccc));
            this.bankHint.setAlpha(0.3f);
            this.balanceLackView.setVisibility(View.VISIBLE);

            this.balanceLackView.setText("暂不支持购买该产品");
            this.bankItemView.setClickable(false);
        }
        bankItemView.setTag(index);
        bankListLayout.addView(bankItemView);
    }

    @SuppressLint("InflateParams")
    private void renderBankList() {
        // Card rows are added for at most the first 5 cards. updateSelection and updateCheckMarks
        // index children by card position, so layout child order must match bankCardList order.
        if (bankCardList.size() > 0) {
            for (int i = 0; i < Math.min(bankCardList.size(), 5); i++) {
                addBankItem(i);
            }
        }

        // The add-card row follows the card rows, so it never shifts the child positions of cards.
        // With five or more cards no new card can be added from here.
        if (bankCardList.size() < 5) {
            addAddBankView();
        }
        addBankItem(5);
        addBankItem(6);
        // Runs after every child is added, because it looks up rows by child position.
        updateSelection();
    }

    private void addAddBankView() {
        addBankView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.add_bank, null);
        addBankView.setOnClickListener(this);
        bankListLayout.addView(addBankView);
    }

    private void updateSelection() {
        if (currentBank == null) {
            if (bankCardList != null && bankCardList.size() > 0) {
                // 如果当前没有选择银行卡，则假定用户选择第一行
                currentBank = bankCardList.get(0);
                // Child 0 is the first card row whenever the list is non-empty, so its check mark
                // marks the default card.
                bankListLayout.getChildAt(0).findViewById(R.id.duihao).setVisibility(View.VISIBLE);
            }
        }
        else {
            // Matches cards by getId against the passed-in current card. If none matches among the
            // first five, no row shows a check mark.
            for (int i = 0; i < Math.min(bankCardList.size(), 5); i++) {
                if (this.currentBank.getId().equals(bankCardList.get(i).getId())) {
                    bankListLayout.getChildAt(i).findViewById(R.id.duihao).setVisibility(View.VISIBLE);
                }
                else {
                    bankListLayout.getChildAt(i).findViewById(R.id.duihao).setVisibility(View.GONE);
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    private void showEmptyView(String string) {
        emptyView = new EmptyView(this);
        emptyView.setEmptyIcon(R.drawable.blank_net);
        emptyView.setEmptyText(string);
        // Centres the empty view in the list area. clearBankList resets the gravity before rows
        // are drawn again.
        bankListLayout.setGravity(Gravity.CENTER);
        bankListLayout.addView(emptyView);
    }

    private void showLoadingView() {
        LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView text = new TextView(this);
        text.setLayoutParams(Params);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(getResources().getColor(R.color.b2_666));
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        text.setText("请稍候...");
        bankListLayout.setGravity(Gravity.CENTER);
        bankListLayout.addView(text);
    }

    private void clearBankList() {
        if (bankListLayout != null) {
            bankListLayout.setGravity(Gravity.NO_GRAVITY);
            // The null check covers a response arriving before findViews has run.
            bankListLayout.removeAllViews();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the slide-down exit animation replaces the default
        // transition.
        this.overridePendingTransition(0, R.anim.activity_slide_down);
    }

    private void returnResult() {
        Intent intent = new Intent();
        // Hands the list back with the current card, so the caller can reopen this dialog without
        // a new request.
        intent.putExtra("payWayData", bankCardData);
        intent.putExtra("currentBank", currentBank);
        intent.putExtra("where", "click");
        this.setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onBackPressed() {
        // Back counts as a normal selection. The caller gets RESULT_OK with the current card
        // rather than a cancel.
        returnResult();
    }

    @Override
    public void onClick(View v) {
        if (v == closeIcon || v == topLayout) {
            returnResult();
        }
        else if (v == addBankView) {
            BindCardProcessActivity.startForResult(this, 1);
        }
        else if (v.getTag() != null && v.getTag() instanceof Integer) {
            int index = (Integer) v.getTag();
            selectBank(index);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the one passed to BindCardProcessActivity.startForResult. Results
        // without a "cardinfo" extra keep the dialog open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            this.newCardInfo = (CFBankCardInfo) data.getSerializableExtra("cardinfo");
            if (newCardInfo != null) {
                Intent intent = new Intent();
                intent.putExtra("cardInfo", newCardInfo);
                // "where" lets the caller tell a newly bound card ("bind") apart from a pick from
                // the list ("click"), since the extras differ.
                intent.putExtra("where", "bind");
                this.setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    private void selectBank(int index) {
        if (index >= bankCardList.size() || index < 0) {
            return;
        }
        // Updates the check marks before finishing, so the chosen row shows its mark during the
        // exit animation.
        updateCheckMarks(index);
        currentBank = bankCardList.get(index);

        Intent intent = new Intent();
        intent.putExtra("payWayData", bankCardData);
        intent.putExtra("currentBank", currentBank);
        intent.putExtra("where", "click");
        this.setResult(RESULT_OK, intent);
        finish();
    }

    private void updateCheckMarks(int index) {
        if (index >= bankCardList.size() || index < 0) {
            return;
        }
        // Only the first five children are card rows, so the loop stops at the same bound
        // renderBankList used. For example, with 7 cards and index 2, children 0 to 4 are visited
        // and only child 2 keeps its mark.
        for (int k = 0; k < Math.min(bankCardList.size(), 5); k++) {
            if (index == k) {
                bankListLayout.getChildAt(k).findViewById(R.id.duihao).setVisibility(View.VISIBLE);
            }
            else {
                bankListLayout.getChildAt(k).findViewById(R.id.duihao).setVisibility(View.GONE);
            }
        }
    }
}
