/*
 * Shows a panel docked at the bottom of the screen that lists the user's bank cards for choosing a
 * payment card, and returns the choice to the caller through the activity result. doCreate reads
 * the intent extras first, then builds the views. It either renders the card list passed in or
 * requests it from the product service, showing a loading text until the response clears the list
 * area. Each card row is tagged with its index, so a click maps back to bankList and ends the
 * activity with that card. The add-card row opens the bind flow and forwards the new card instead,
 * with a "where" extra telling the caller which path produced the result.
 */
package com.galmerex.android.biz.creditor.buy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.async_http.CFBaseResponse;
import com.common.json.JsonSerializer;
import com.common.util.AlertMessage;
import com.common.util.NumberUtil;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.biz.mine.activity.BankAndLimitActivity;
import com.galmerex.android.biz.mine.activity.BindCardProcessActivity;
import com.galmerex.android.common.model.config.ConBuyHalfyear;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFBankCardDetail;
import com.galmerex.android.service.model.CFBankCardInfo;
import com.galmerex.android.service.param.CFChoosePayParam;
import com.galmerex.android.service.response.CFChoosePayResponse;

import java.util.ArrayList;

import unnamed.BankIconLoader;

/**
 * One onClick handles the close icon, the header, the limit link, the add-card row and every card
 * row.
 */
public class PayWayActivity1 extends DialogActivity implements View.OnClickListener {

    private Context context;

    /**
     * Cards in display order, where entry i matches child i of bankListLayout and the Integer tag
     * of its row. It is null until parsed from the intent or loaded from the server.
     */
    private ArrayList<CFBankCardDetail> bankList = null;
    /**
     * Selected card, matched against list entries by getId(); when null, markSelectedBank falls
     * back to the first card.
     */
    private CFBankCardDetail currentBank;

    /**
     * 支付方式类型
     */
    private String payType = "";
    /**
     * 页面标题
     */
    private String pageTitle = "";

    private ImageView payWayIcon;

    private LinearLayout payWayTopLayout;
    private LinearLayout bankListLayout;
    private LinearLayout payWayLayout;
    /**
     * These row views are reassigned for every inflated row in showBankList, so afterwards they
     * refer to the last row added.
     */
    private LinearLayout bankItemView;
    /**
     * Recognised in onClick by identity; it is only created when there are fewer than five cards.
     */
    private LinearLayout addBankView;
    private EmptyView emptyView;

    private CFBankCardInfo cardInfo;

    private TextView payWayText;
    private TextView seeBankLimit;

    private ImageView bankIcon;
    private TextView bankText;
    private TextView bankHint;

    private ImageView checkIcon;

    private View bankLine;

    /**
     * Resolved in doCreate before requestBankList can run, because showLoading colours its text
     * with textColorNormal.
     */
    private int textColorNormal;
    private int textColorDisabled;

    /**
     * Chooses the slide-from-right animations and the back arrow; otherwise the panel slides up
     * and shows a close cross.
     */
    private boolean fromRight = false;

    /**
     * -1 when the extra is absent; the value 11 sends the limit link to a web page instead of
     * BankAndLimitActivity.
     */
    private int productType;

    private String productId;

    /**
     * When true, closing or pressing back also adds where=click to the result.
     */
    private boolean backSend = false;

    /**
     * When true, cards whose getSupportHowBuyFund() is not 1 are drawn dimmed with a replacement
     * hint.
     */
    private boolean isHowBuyFund = false;

    private ConBuyHalfyear buyHalfYear;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        // Read from the global text config; only the limit link uses it, and only when productType
        // is 11.
        buyHalfYear = AppManager.getGlobalText().getBuyHalfYear();
        // Must run before the animation choice and the views, since fromRight, payType and
        // pageTitle come from the intent.
        readIntent();
        if (fromRight) {
            overridePendingTransition(R.anim.activity_slide_in_from_right, 0);
        } else {
            overridePendingTransition(R.anim.activity_slide_up, 0);
        }
        setContentView(R.layout.activity_pay_way1);
        context = this;
        // Full width with wrapped height plus bottom gravity makes the window sit as a sheet at
        // the bottom of the screen.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        bindViews();
        bindListeners();
        updateBackIcon();
        updateLayout();
        Resources resources = getResources();
        textColorNormal = ResourcesCompat.getColor(resources, R.color.b2_666, getTheme());
        textColorDisabled = ResourcesCompat.getColor(resources, R.color.b6_cccccc, getTheme());
        // A list passed through the intent is drawn directly; when parsing gave null the list is
        // fetched from the server.
        if (bankList == null) {
            requestBankList();
        } else {
            showBankList();
        }
    }

    private void updateBackIcon() {
        if (fromRight) {
            payWayIcon.setImageResource(R.drawable.arrow_left_grey);
        } else {
            payWayIcon.setImageResource(R.drawable.cuohao_grey_14dp);
        }
    }

    private void updateLayout() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) payWayLayout.getLayoutParams();
        // "huoqi" gets 485dp and "gushou" 395dp; any other type keeps the height from the layout
        // file.
        if ("huoqi".equals(payType)) {
            layoutParams.height = Tools.getPixelByDip(context, 485);
        } else if ("gushou".equals(payType)) {
            layoutParams.height = Tools.getPixelByDip(context, 395);
        }
        payWayLayout.setLayoutParams(layoutParams);

        // The layout's own title stays unless a non-empty title was passed in.
        if (!TextUtils.isEmpty(pageTitle)) {
            payWayText.setText(pageTitle);
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        payType = intent.getStringExtra("type");
        pageTitle = intent.getStringExtra("title");
        currentBank = (CFBankCardDetail) intent.getSerializableExtra("currentBank");
        String listJson = intent.getStringExtra("bankList");
        // The list arrives as JSON text, while the selected card arrives as a Serializable extra.
        bankList = JsonSerializer.getInstance().jsonToList(listJson,CFBankCardDetail.class);
        fromRight = intent.getBooleanExtra("fromRight", false);
        productType = intent.getIntExtra("productType", -1);
        productId = intent.getStringExtra("productId");
        backSend = intent.getBooleanExtra("backSend", false);

        isHowBuyFund = intent.getBooleanExtra("isHowBuyFund", false);

    }

    private void bindViews() {
        payWayTopLayout = (LinearLayout) findViewById(R.id.pay_way_top);
        payWayLayout = (LinearLayout) findViewById(R.id.pay_way);
        payWayIcon = (ImageView) findViewById(R.id.pay_way_icon);
        bankListLayout = (LinearLayout) findViewById(R.id.bank_list);
        payWayText = (TextView) findViewById(R.id.pay_way_text);
        seeBankLimit = (TextView) findViewById(R.id.see_bank_limit);
    }

    private void bindListeners() {
        payWayIcon.setOnClickListener(this);
        payWayTopLayout.setOnClickListener(this);
        seeBankLimit.setOnClickListener(this);
    }

    private void requestBankList() {
        // The loading text sits inside bankListLayout; hideLoading in the callback removes every
        // child before rendering, so the first card row becomes child 0.
        showLoading();

        CFChoosePayParam param = new CFChoosePayParam(productId, productType);

        CFProductService.getInstance().choosePay(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse result) {
                handleChoosePayResponse((CFChoosePayResponse) result);
            }

            public void handleChoosePayResponse(CFChoosePayResponse result) {
                hideLoading();
                // Success needs non-null data, and a null card list leaves the area empty with no
                // add-card row.
                if (result.isSuccess() && result.getData() != null) {
                    bankList = (ArrayList<CFBankCardDetail>) result.getData().getBankCardList();
                    if (bankList != null) {
                        showBankList();
                    }
                } else {
                    // On failure the server's description is shown both as an alert and inside the
                    // empty view.
                    AlertMessage.show(context, result.getRetdesc());
                    showEmpty(result.getRetdesc());
                }
            }

        });
    }

    /**
     * Amounts below 10000 are formatted as is; at or above it they are expressed in 万 units, e.g.
     * 50000 becomes the formatted 5.0 followed by 万.
     */
    private String formatAmount(double amount) {
        if (amount < 10000) {
            return NumberUtil.getDisplayNumberFractionMax2(amount);
        } else {
            return NumberUtil.getDisplayNumberFractionMax2(amount / 10000d) + "万";
        }
    }

    @SuppressLint("InflateParams")
    private void showBankList() {
        // Only lists of one to five cards get rows; an empty list gets just the add-card row, and
        // a list of more than five matches neither branch and adds no views.
        if (bankList.size() > 0 && bankList.size() <= 5) {
            for (int i = 0; i < bankList.size(); i++) {
                CFBankCardDetail item = bankList.get(i);
                String nameStr = item.getBankName() + "(尾号" + item.getBankCardNo() + ")";
                // Builds text such as 单笔限额5万，单日限额20万 from the per-transaction and daily limits.
                String limitStr = "单笔限额" + formatAmount(item.getPerLimitAmount()) + "，单日限额" + formatAmount(item.getDayLimitAmount());
                bankItemView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.add_bank_card1, null);
                bankIcon = (ImageView) bankItemView.findViewById(R.id.bank_icon);
                bankText = (TextView) bankItemView.findViewById(R.id.bank_text);
                bankHint = (TextView) bankItemView.findViewById(R.id.bank_hint);
                checkIcon = (ImageView) bankItemView.findViewById(R.id.duihao);
                bankLine = bankItemView.findViewById(R.id.bank_line);
                BankIconLoader.getInstance().loadIcon(this, bankIcon, item.getBankName());
                bankText.setText(nameStr);
                // A non-empty not-in-service message replaces the limit text and is shown in red.
                if(TextUtils.isEmpty(item.getNotInServiceMsg())){
                    bankHint.setTextColor(getResources().getColor(R.color.selector_bank_choose_grey));
                    bankHint.setText(limitStr);
                }else{
                    bankHint.setTextColor(getResources().getColor(R.color.a4_red));
                    bankHint.setText(item.getNotInServiceMsg());
                }

                // the last possible item has no divider
                if (i == 4) {
                    bankItemView.removeView(bankLine);
                }

                // The index tag is what onClick uses to tell a card row apart and pass it to
                // selectBank.
                bankItemView.setTag(i);
                bankItemView.setOnClickListener(this);

                // Unsupported cards get alpha 0.3 and the disabled colour, and their hint is
                // overwritten even when a not-in-service message was set above.
                if (isHowBuyFund) {
                    if (1 == item.getSupportHowBuyFund()) {
                        bankIcon.setAlpha(1.0f);
                        checkIcon.setAlpha(1.0f);
                        if(TextUtils.isEmpty(item.getNotInServiceMsg())) {
                            bankHint.setTextColor(textColorNormal);
                        }else{
                            bankHint.setTextColor(getResources().getColor(R.color.a4_red));
                        }
                        bankText.setTextColor(textColorNormal);

                    } else {
                        bankIcon.setAlpha(0.3f);
                        checkIcon.setAlpha(0.3f);
                        bankText.setTextColor(textColorDisabled);
                        bankHint.setTextColor(textColorDisabled);
                        bankHint.setText("暂不支持该银行卡");
                    }
                }

                bankListLayout.addView(bankItemView);
            }
            // The add-card row follows the cards only while there is room for another, so with
            // five cards it is not added.
            if (bankList.size() < 5) {
                addBankView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.add_bank, null);
                addBankView.setOnClickListener(this);
                bankListLayout.addView(addBankView);
            }
            // Runs after all rows are added because it reaches each row's check icon by child
            // index.
            markSelectedBank();
        } else if (bankList.size() == 0) {
            addBankView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.add_bank, null);
            addBankView.setOnClickListener(this);
            bankListLayout.addView(addBankView);
        }
    }

    /**
     * With no current card, the first card becomes selected and only row 0's icon is set;
     * otherwise every row gets checked or unchecked by comparing ids, so an id not in the list
     * leaves all rows unchecked.
     */
    private void markSelectedBank() {
        if (currentBank == null) {
            if (bankList != null && bankList.size() > 0) {
                currentBank = bankList.get(0);
                ((ImageView) bankListLayout.getChildAt(0).findViewById(R.id.duihao)).setImageResource(R.drawable.icon_bank_checked);
            }
        } else {
            for (int i = 0; i < bankList.size(); i++) {
                if (currentBank.getId().equals(bankList.get(i).getId())) {
                    ((ImageView) bankListLayout.getChildAt(i).findViewById(R.id.duihao)).setImageResource(R.drawable.icon_bank_checked);
                } else {
                    ((ImageView) bankListLayout.getChildAt(i).findViewById(R.id.duihao)).setImageResource(R.drawable.icon_bank_uncheck);
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    private void showEmpty(String retDesc) {
        // Centres an empty view with the network icon and the given text in the list area.
        emptyView = new EmptyView(this);
        emptyView.setEmptyIcon(R.drawable.blank_net);
        emptyView.setEmptyText(retDesc);
        bankListLayout.setGravity(Gravity.CENTER);
        bankListLayout.addView(emptyView);
    }

    private void showLoading() {
        // Plain text placeholder added to the centred list area; hideLoading removes it together
        // with everything else.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView loading = new TextView(this);
        loading.setLayoutParams(layoutParams);
        loading.setGravity(Gravity.CENTER);
        loading.setTextColor(textColorNormal);
        loading.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        loading.setText("请稍候...");
        bankListLayout.setGravity(Gravity.CENTER);
        bankListLayout.addView(loading);
    }

    private void hideLoading() {
        // Restores the gravity that showLoading or showEmpty set to centre, so card rows lay out
        // normally.
        if (bankListLayout != null) {
            bankListLayout.setGravity(Gravity.NO_GRAVITY);
            bankListLayout.removeAllViews();
        }
    }

    @Override
    public void finish() {
        // The exit animation mirrors the one chosen on entry, so a panel that slid in from the
        // right leaves to the left.
        super.finish();
        if (fromRight) {
            overridePendingTransition(0, R.anim.activity_slide_out_from_left);
        } else {
            overridePendingTransition(0, R.anim.activity_slide_down);
        }
    }

    /**
     * Hands back the current list and selection, so the caller can reuse the list without fetching
     * it again.
     */
    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("bankList", bankList);
        data.putExtra("currentBank", currentBank);
        if (backSend) {
            data.putExtra("where", "click");
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public void onClick(View v) {
        // Identity checks come before the tag check, so only views carrying an Integer tag reach
        // selectBank.
        if (v == payWayIcon || v == payWayTopLayout) {
            finishWithResult();
        } else if (v == addBankView) {

            // Request code 1 is the one onActivityResult waits for.
            BindCardProcessActivity.startForResult(this, 1);

        } else if (v.getTag() != null && v.getTag() instanceof Integer) {
            selectBank((Integer) v.getTag());
        } else if (v == seeBankLimit) {
            // For type 11 nothing opens when the config or its limit URL is missing.
            if (productType == 11){
                if (buyHalfYear !=null && !TextUtils.isEmpty(buyHalfYear.getLimit_url())){
                    BundleUtil.startWeb(this, buyHalfYear.getLimit_url(), null);
                }
            }else {
                BankAndLimitActivity.start(this,isHowBuyFund);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A missing cardinfo extra keeps the panel open; otherwise the new card is returned with
        // where=bind in place of the list.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            cardInfo = (CFBankCardInfo) data.getSerializableExtra("cardinfo");
            if (cardInfo != null) {
                Intent intent = new Intent();
                intent.putExtra("cardInfo", cardInfo);
                intent.putExtra("where", "bind");
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * An index outside the list is ignored; a valid one updates the icons, stores the card and
     * finishes with where=click whatever backSend is.
     */
    private void selectBank(int choose) {
        if (choose >= bankList.size() || choose < 0) return;

        refreshCheckState(choose);

        currentBank = bankList.get(choose);
        Intent data = new Intent();
        data.putExtra("bankList", bankList);
        data.putExtra("currentBank", currentBank);
        data.putExtra("where", "click");
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Assumes rows 0 to size-1 are the card rows in list order, as showBankList adds them, and
     * sets exactly one checked icon.
     */
    private void refreshCheckState(int choose) {
        if (choose >= bankList.size() || choose < 0) return;

        for (int i = 0; i < bankList.size(); i++) {
            if (choose == i) {
                ((ImageView) bankListLayout.getChildAt(i).findViewById(R.id.duihao)).setImageResource(R.drawable.icon_bank_checked);
            } else {
                ((ImageView) bankListLayout.getChildAt(i).findViewById(R.id.duihao)).setImageResource(R.drawable.icon_bank_uncheck);
            }
        }
    }

}
