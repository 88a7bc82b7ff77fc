/*
 * Shows a dialog anchored to the bottom of the screen that lists the user's bank cards so one can
 * be chosen for payment. doCreate reads a type, the current card and a JSON card list from the
 * launching intent. If no list is available, it shows a loading text and asks the server, and
 * BankListCallback then swaps that text for card rows or an error view. Each card row is tagged
 * with its index; tapping one marks it and finishes with the list, the card and "where"="click".
 * Tapping the add row starts card binding, and a successful bind finishes with the new card and
 * "where"="bind".
 */
package com.galmerex.android.biz.mine.activity;

import com.galmerex.android.service.response.CFBankCardListResponse;
import com.galmerex.android.service.CFBaseService;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.model.EventWatcher;
import com.common.util.AppUtils;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.service.model.CFBankCardInfo;
import com.galmerex.android.service.model.CFBankCardList;

import java.util.ArrayList;

import unnamed.ApiManager;
import unnamed.BankIconLoader;
import unnamed.BankCardListRequest;
import unnamed.JsonConverter;
import com.galmerex.android.app.UserSessionManager;

/**
 * 银行卡选择
 */
public class PayWayActivity extends DialogActivity implements View.OnClickListener {

    /**
     * Set to this in doCreate; used for inflating rows and converting dp values to pixels.
     */
    Context context;
    private LinearLayout payWayLayout;
    /**
     * Tapping this icon returns the current selection, the same as pressing back.
     */
    private ImageView payWayIcon;
    private LinearLayout bankListContainer;
    private ImageView bankIcon;
    private TextView bankText;
    private TextView bankHint;
    private View bankLine;
    /**
     * This field is overwritten for each row in showBankCards, so after the loop it refers only to
     * the last card row.
     */
    private LinearLayout bankItemView;      // 银行卡
    /**
     * Stays null unless fewer than five cards were shown; onClick compares the clicked view
     * against it by identity.
     */
    private LinearLayout addBankView;       // 添加银行卡
    private RelativeLayout noNetworkView;   // 无网络

    /**
     * This can come from the intent, default to the first card in updateCheckMarks, or be replaced
     * in onBankSelected.
     */
    private CFBankCardList currentBank;     // 当前选择的银行卡
    private CFBankCardInfo newCardInfo;     // 用户新绑定的银行卡信息

    /**
     * null after reading the intent means no list was passed, and doCreate then fetches the list
     * from the server instead.
     */
    ArrayList<CFBankCardList> bankCards = null;
    /**
     * Replaced by the intent's "type" extra, which may be null; only "huoqi" and "gushou" change
     * the panel height.
     */
    private String type = "";

    /**
     * The order of calls matters: the views must be found before anything touches them, and the
     * extras must be read before the height is set and before bankCards is checked.
     */
    @Override
    protected void doCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.activity_slide_in_from_right, 0); // activity滑入动画
        setContentView(R.layout.activity_pay_way);
        context = this;
        EventWatcher.addPVEvent(this.getClass().getSimpleName());
        // Full width with wrap-content height, pinned to the bottom, so the activity appears as a
        // sheet at the bottom of the screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        findViews();
        bindClickListeners();
        readIntentExtras();
        updateLayoutHeight();

        if (bankCards == null) {
            requestBankCards();
        } else {
            showBankCards();
        }
    }

    /**
     * 动态修改布局高度
     */
    private void updateLayoutHeight() {
        // "huoqi" sets a height of 485dp and "gushou" sets 395dp; any other type keeps the height
        // from the layout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) payWayLayout.getLayoutParams();
        if ("huoqi".equals(type)) {
            params.height = AppUtils.dpToPx(context,485);
        } else if ("gushou".equals(type)) {
            params.height = AppUtils.dpToPx(context,395);
        }
        payWayLayout.setLayoutParams(params);
    }

    /**
     * 读取传递过来的信息
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        currentBank = (CFBankCardList) intent.getSerializableExtra("currentBank");
        String bankList = intent.getStringExtra("bankList");
        // If this yields null, doCreate takes the network path through requestBankCards.
        bankCards = JsonConverter.getInstance().fromJson(bankList, ArrayList.class, CFBankCardList.class);
    }

    /**
     * 查找视图
     */
    private void findViews() {
        payWayLayout = (LinearLayout) findViewById(R.id.pay_way);
        payWayIcon = (ImageView) findViewById(R.id.pay_way_icon);
        bankListContainer = (LinearLayout) findViewById(R.id.bank_list);
    }

    private void bindClickListeners() {
        payWayIcon.setOnClickListener(this);
    }

    /**
     * 请求已经添加的银行卡列表
     */
    private void requestBankCards() {
        showLoadingView();

        // The request is built from the session's account id and token.
        BankCardListRequest req = new BankCardListRequest(UserSessionManager.getInstance().getAccountId2(), UserSessionManager.getInstance().getToken());
        ApiManager.getInstance().queryBankCardList(req, new BankListCallback(this));
    }

    /**
     * 把元转换成万元
     *
     * @param source 当前值（元）
     * @return 万元
     */
    private String formatAmount(double source) {
        // Divides by 10000 to go from yuan to ten-thousand-yuan units; for example, 50000.0
        // becomes 5.0 before AppUtils.formatDecimal formats it.
        double result = source / 10000.0;
        return "" + AppUtils.formatDecimal(result);
    }

    /**
     * 显示所有已有的银行卡
     */
    @SuppressLint("InflateParams")
    final void showBankCards() {
        // Shows nothing when there are more than five cards. The rows below assume at most
        // five, with index 4 as the last one.
        if (bankCards.size() > 5) {
            return;
        }

        // Inflates one row per card in list order, so container child i corresponds to
        // bankCards.get(i); updateCheckMarks and updateCheckedIndex depend on this.
        for (int i = 0; i < bankCards.size(); i++) {
            String text = bankCards.get(i).getBankName() + "卡(尾号" + bankCards.get(i).getBankCardNo() + ")支付";
            String hint = "单笔限额" + formatAmount(bankCards.get(i).getPerLimitAmount()) + "万元，单日限额" + formatAmount(bankCards.get(i).getDayLimitAmount()) + "万元";

            // Inflated with a null parent; the row gets its layout params when it is added to
            // bankListContainer.
            bankItemView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.add_bank_card, null);

            bankIcon = (ImageView) bankItemView.findViewById(R.id.bank_icon);
            bankText = (TextView) bankItemView.findViewById(R.id.bank_text);
            bankHint = (TextView) bankItemView.findViewById(R.id.bank_hint);
            bankLine = bankItemView.findViewById(R.id.bank_line);

            bankIcon.setImageResource(BankIconLoader.getInstance().getLogoRes(bankCards.get(i).getBankName()));
            bankText.setText(text);
            bankHint.setText(hint);
            // Index 4 is the fifth card, which is always the last row because no add row follows
            // when there are five cards, so its divider line is removed.
            if (i == 4) {
                bankItemView.removeView(bankLine);
            }
            // The boxed index is what onClick reads back to find the card that was tapped.
            bankItemView.setTag(Integer.valueOf(i));
            bankItemView.setOnClickListener(this);
            bankListContainer.addView(bankItemView);
        }

        // With fewer than five cards, an add row is appended after the card rows, so it never
        // shifts the card indices.
        if (bankCards.size() < 5) {
            addBankView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.add_bank, null);
            addBankView.setOnClickListener(this);
            bankListContainer.addView(addBankView);
        }

        updateCheckMarks();
    }

    /**
     * 更新选中标记
     */
    private void updateCheckMarks() {
        // With no selection, the first card becomes current and gets the mark; an empty list
        // leaves currentBank null and marks nothing.
        if (currentBank == null) {
            if (bankCards != null && bankCards.size() > 0) {
                currentBank = bankCards.get(0);
                bankListContainer.getChildAt(0).findViewById(R.id.duihao).setVisibility(View.VISIBLE);
            }
        } else {
            for (int i = 0; i < bankCards.size(); i++) {
                // Cards are matched on both bank name and card number rather than by identity,
                // because currentBank was deserialized separately from the list.
                if (currentBank.getBankName().equals(bankCards.get(i).getBankName()) && currentBank.getBankCardNo().equals(bankCards.get(i).getBankCardNo())) {
                    bankListContainer.getChildAt(i).findViewById(R.id.duihao).setVisibility(View.VISIBLE);
                } else {
                    bankListContainer.getChildAt(i).findViewById(R.id.duihao).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 显示网络错误
     */
    @SuppressLint("InflateParams")
    private void showNoNetworkView(String info) {
        // Shows the given message, for example the response's retdesc, centered inside the list
        // container.
        noNetworkView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_no_network, null);
        ((TextView) noNetworkView.findViewById(R.id.text_no_network)).setText(info);
        bankListContainer.setGravity(Gravity.CENTER);
        bankListContainer.addView(noNetworkView);
    }


    /**
     * 显示正在加载的临时视图
     */
    private void showLoadingView() {
        // A plain centered "please wait" text that stays until BankListCallback calls
        // clearBankViews.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView tvLoading = new TextView(this);
        tvLoading.setLayoutParams(params);
        tvLoading.setGravity(Gravity.CENTER);
        tvLoading.setTextColor(getResources().getColor(R.color.text_color_darkgrey));
        tvLoading.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tvLoading.setText("请稍候...");
        bankListContainer.setGravity(Gravity.CENTER);
        bankListContainer.addView(tvLoading);
    }

    /**
     * Resets the CENTER gravity set by the loading and error views and removes every child, so
     * card rows start again at index 0.
     */
    final void clearBankViews() {
        if (bankListContainer != null) {
            bankListContainer.setGravity(Gravity.NO_GRAVITY);
            bankListContainer.removeAllViews();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-out animation is applied after super.finish, which matches the slide-in set in
        // doCreate.
        overridePendingTransition(0, R.anim.activity_slide_out_from_right);
    }

    /**
     * 返回结果
     */
    private void returnResult() {
        // Returns the full list along with the selection, so the caller has the cards without
        // making a new request.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("bankList", bankCards);
        returnIntent.putExtra("currentBank", currentBank);
        returnIntent.putExtra("where", "click");
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        returnResult();
    }

    @Override
    public void onClick(View view) {
        // Clicks are checked in this order: the top icon, then the add row, then any view tagged
        // with an Integer, which are the card rows.
        if (view == payWayIcon) {
            returnResult();
        } else if (view == addBankView) { // 添加银行卡
            // Request code 1 is the value onActivityResult checks for.
            startActivityForResult(new Intent(context, BindBankCardActivity.class), 1);
        } else if (view.getTag() != null && view.getTag() instanceof Integer) {
            onBankSelected((Integer) view.getTag());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If the bind result is cancelled or has no "cardinfo", the dialog stays open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            newCardInfo = (CFBankCardInfo) data.getSerializableExtra("cardinfo");
            if (newCardInfo != null) {
                // 如果有新绑定的银行卡，则返回
                Intent returnIntent = new Intent();
                // This bind result carries only the new card and "where"="bind"; it does not
                // include a bank list or currentBank.
                returnIntent.putExtra("cardInfo", newCardInfo);
                returnIntent.putExtra("where", "bind");
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        }
    }

    /**
     * 某个银行卡被选中
     *
     * @param index 索引号
     */
    private void onBankSelected(int index) {
        // Indices outside the list are ignored, so a stray tag cannot select a missing card.
        if (index >= bankCards.size() || index < 0) {
            return;
        }

        // The check mark is updated before the result is set and the activity finishes.
        updateCheckedIndex(index);
        currentBank = bankCards.get(index);

        Intent returnIntent = new Intent();
        returnIntent.putExtra("bankList", bankCards);
        returnIntent.putExtra("currentBank", currentBank);
        returnIntent.putExtra("where", "click");
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * 更新选中的银行卡索引
     *
     * @param index 选中的银行卡索引
     */
    private void updateCheckedIndex(int index) {
        // Only the first bankCards.size() children are touched, so the add row after them keeps
        // its state.
        if (index >= bankCards.size() || index < 0) {
            return;
        }

        for (int i = 0; i < bankCards.size(); i++) {
            if (index == i) {
                bankListContainer.getChildAt(i).findViewById(R.id.duihao).setVisibility(View.VISIBLE);
            } else {
                bankListContainer.getChildAt(i).findViewById(R.id.duihao).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 银行卡列表返回：清掉加载视图后显示银行卡，失败时显示错误信息。
     */
    static class BankListCallback implements CFBaseService.CFServiceListener<CFBankCardListResponse> {
        /**
         * A static nested class that holds an explicit reference to the activity it updates.
         */
        private final PayWayActivity activity;

        BankListCallback(PayWayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRequestComplete(CFBankCardListResponse response) {
            // A response that arrives after the activity has started finishing is dropped, so no
            // views are touched on a closing screen.
            if (activity.isFinishing()) {
                return;
            }
            // Clearing first removes the loading text, so the first card row lands at child index
            // 0.
            activity.clearBankViews();
            if (response.isSuccess() && response.getData() != null) {
                // The response data is copied into a new ArrayList before the rows are rebuilt
                // from it.
                activity.bankCards = new ArrayList<>(response.getData());
                activity.showBankCards();
            } else {
                activity.showNoNetworkView(response.getRetdesc());
            }
        }
    }
}
