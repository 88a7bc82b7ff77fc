/*
 * Bottom-sheet dialog that pays an existing order with the trade password. doCreate reads the
 * order, coupon and bank extras and shows the amounts. Digits arrive only from the custom keyboard
 * into the GridPasswordView. When the entry is complete, onInputFinish calls payOrder and moves
 * the PayProgress to a success, timeout or fail state. PayProgress then calls onSuccessFinished or
 * onFailFinished, which after one second open the subclass's success or fail page, or keep the
 * page for another try after a wrong password. The paying flag blocks close and back from the
 * moment the entry is complete until that delayed step runs.
 */
package com.galmerex.android.biz.creditor.buy;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.biz.mine.activity.VerifyIndentityActivity;
import com.galmerex.android.common.widget.amberwhitesky.pwd.GridPasswordView;
import com.galmerex.android.common.widget.progressbar.PayProgress;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFPayOrderInfo;
import com.galmerex.android.service.model.CFProductDetail;
import com.galmerex.android.service.param.CFPayOrderParam;
import com.galmerex.android.service.response.CFPayOrderResponse;

import unnamed.DateFormatUtil;
import unnamed.KeyboardHelper;

/**
 * 理财产品支付密码页（周、月、半年、灵活宝、国华灵活宝、固收）：输入交易密码后支付订单，
 * 成功进入各产品的购买成功页，失败进入购买失败页。各页的视图由各自的 $$ViewBinder 绑定到下面的字段。
 */
abstract class ProductPayPwdActivity extends DialogActivity implements View.OnClickListener,
        GridPasswordView.OnPasswordChangedListener, PayProgress.ProgressListener {

    /**
     * doCreate null-checks only the four amount views and pay_text_bank. progress, image_close,
     * forget_password, passwordView, popKeyBoard and text_loading are used unchecked, so every
     * layout must have them.
     */
    TextView text_order_amount;
    TextView text_coupon_amount;
    TextView text_pay_amount;
    TextView text_bank_id;
    TextView text_bank_hint;
    ImageView image_close;
    View rel_hongbao;
    GridPasswordView passwordView;
    PayProgress progress;
    TextView text_loading;
    ImageView image_angle2;
    ViewGroup popKeyBoard;
    TextView forget_password;
    RelativeLayout pay_category;
    TextView pay_text_bank;
    TextView pay_text_limit;
    TextView need_text;
    ImageView pay_arrow;
    ProgressBar progressbar_pay;
    TextView see_pay;
    LinearLayout pay_text;
    TextView rel_text_title;
    TextView pay_title;
    TextView need_title;
    TextView init_fee;
    LinearLayout bottom_pay;
    View devider_pay_way;
    RelativeLayout need_category;

    /**
     * The retcode for a wrong password: the page stays open with a retry dialog instead of moving
     * to the fail page.
     */
    private static final int codeWrongPassword = 413;

    /**
     * Filled from the intent in doCreate and passed on to the result pages.
     */
    String orderId;
    String productId;
    String bankId;
    String couponId;
    double orderAmount;
    double couponAmount;
    boolean fromProductDetail;
    CFProductDetail productDetail;
    CFPayOrderResponse payResponse;
    /**
     * True from a completed password until the delayed result step runs; while true, close and
     * back are ignored.
     */
    private boolean paying;
    /**
     * Created with the activity on the main thread, so its one-second delayed posts run there.
     */
    private Handler handler = new Handler();

    /** 成功页 */
    abstract Class<?> getSuccessActivity();

    /** 失败页 */
    abstract Class<?> getFailActivity();

    /**
     * Subclasses may override this to use another layout with the same view ids.
     */
    int getLayoutResId() {
        return R.layout.activity_pay_product_pwd;
    }

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.activity_slide_up, 0);
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        orderAmount = intent.getDoubleExtra("orderAmount", 0);
        couponAmount = intent.getDoubleExtra("couponAmount", 0);
        // The fixed-income keys win whenever they are present, even when empty.
        // BuyGushouActivity's "-1" and "" give the bank id "-1" and the coupon id "".
        couponId = intent.hasExtra("codeIdGushou") ? intent.getStringExtra("codeIdGushou") : intent.getStringExtra("couponId");
        bankId = intent.hasExtra("bankIdGushou") ? intent.getStringExtra("bankIdGushou") : intent.getStringExtra("bankId");
        fromProductDetail = intent.getBooleanExtra("fromProductDetail", false);
        productDetail = (CFProductDetail) intent.getSerializableExtra("productDetail");
        // A serialized detail supplies the product id; otherwise the "productId" extra does.
        productId = productDetail != null ? productDetail.getId() : intent.getStringExtra("productId");

        // The amount to pay is the order amount minus the coupon; an order of 1000 with a 20
        // coupon shows 980.
        String amount = NumberUtil.getDisplayNumberFraction2(orderAmount - couponAmount);
        if (text_order_amount != null) {
            text_order_amount.setText(NumberUtil.getDisplayNumberFraction2(orderAmount));
        }
        if (text_coupon_amount != null) {
            text_coupon_amount.setText(NumberUtil.getDisplayNumberFraction2(couponAmount));
        }
        if (text_pay_amount != null) {
            text_pay_amount.setText(amount);
        }
        if (need_text != null) {
            need_text.setText(amount);
        }
        if (pay_text_bank != null) {
            // A bank id of "-1" means paying from the balance ("余额"); any other id means a bank
            // card.
            pay_text_bank.setText("-1".equals(bankId) ? "余额" : "银行卡");
        }
        progress.setListener(this);
        image_close.setOnClickListener(this);
        forget_password.setOnClickListener(this);
        passwordView.setOnPasswordChangedListener(this);
        // With no focus and no clicks, the system keyboard never opens. Digits come only from
        // popKeyBoard, whose keys KeyboardHelper wires to this onClick.
        passwordView.setEditOnClickListener(null);
        passwordView.setFocusable(false);
        passwordView.setClickable(false);
        KeyboardHelper.bindKeyboard(popKeyBoard, this);
        // Full width with wrap-content height at the bottom, so the window sits as a sheet over
        // the caller.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onClick(View v) {
        // While a payment runs, the close button does nothing.
        if (v == image_close) {
            if (!paying) {
                finish();
            }
        } else if (v.getTag() != null && v.getTag() instanceof Integer) {
            passwordView.appendNumber(((Integer) v.getTag()).intValue());
        } else if (v.getId() == R.id.bt_num_del) {
            passwordView.deleteNumber();
        } else if (v == forget_password) {
            startActivity(new Intent(this, VerifyIndentityActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        if (!paying) {
            super.onBackPressed();
        }
    }

    @Override
    public void onTextChanged(String text) {
    }

    /**
     * Called once the password is fully entered. It locks close and forget, swaps the keyboard for
     * the progress view, then sends the payment.
     */
    @Override
    public void onInputFinish(String password) {
        paying = true;
        image_close.setClickable(false);
        forget_password.setClickable(false);
        progress.setVisibility(View.VISIBLE);
        popKeyBoard.setVisibility(View.INVISIBLE);
        text_loading.setVisibility(View.VISIBLE);
        text_loading.setText("正在付款…");
        progress.setState(PayProgress.State.Progressing);
        // Sends the bank id, coupon id, order id and password; the other arguments are 0 or null.
        CFPayOrderParam param = new CFPayOrderParam(bankId, couponId, 0, orderId, password, null, 0);
        CFProductService.getInstance().payOrder(param, new CFBaseService.CFServiceListener<CFPayOrderResponse>() {
            @Override
            public void onRequestComplete(CFPayOrderResponse response) {
                // Kept for onSuccessFinished and onFailFinished, which run after the progress
                // animation ends.
                payResponse = response;
                if (response.isSuccess()) {
                    progress.setState(PayProgress.State.Success);
                } else if (-6 == response.getRetcode()) {
                    progress.setState(PayProgress.State.Timeout);
                } else {
                    progress.setState(PayProgress.State.Fail);
                }
            }
        });
    }

    /**
     * One second after the success animation, this opens the subclass's success page. It sets
     * RESULT_OK for the caller, such as BuyGushouActivity's request 4097, and closes.
     */
    @Override
    public void onSuccessFinished() {
        text_loading.setText("恭喜，付款成功");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                paying = false;
                Intent intent = new Intent(ProductPayPwdActivity.this, getSuccessActivity());
                // getData may be null; putResultExtras then adds only the order fields.
                putResultExtras(intent, payResponse.getData());
                startActivity(intent);
                setResult(RESULT_OK);
                finish();
            }
        }, 1000);
    }

    @Override
    public void onFailFinished() {
        text_loading.setText(-6 == payResponse.getRetcode() ? "付款超时" : "付款失败");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Restores close, forget and the keyboard, so the user can retry or leave.
                paying = false;
                image_close.setClickable(true);
                forget_password.setClickable(true);
                progress.setVisibility(View.INVISIBLE);
                popKeyBoard.setVisibility(View.VISIBLE);
                text_loading.setVisibility(View.INVISIBLE);
                // A wrong password shows the server message, and its button clears the entry for
                // another try. Any other failure opens the fail page and closes this one.
                if (payResponse.getRetcode() == codeWrongPassword) {
                    // 密码错误，可重新输入
                    showAlertDialog("", payResponse.getRetdesc(), "重新输入", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            passwordView.clearPassword();
                        }
                    });
                } else {
                    Intent intent = new Intent(ProductPayPwdActivity.this, getFailActivity());
                    putFailExtras(intent, payResponse);
                    startActivity(intent);
                    finish();
                }
            }
        }, 1000);
    }

    /**
     * 成功页读取的数据
     */
    void putResultExtras(Intent intent, CFPayOrderInfo info) {
        // The caller's extras are copied first, so the puts below override keys such as orderId
        // and productId. Subclasses add their extras after calling this.
        intent.putExtras(getIntent());
        intent.putExtra("orderId", orderId);
        intent.putExtra("productId", productId);
        intent.putExtra("buyMoney", orderAmount);
        intent.putExtra("fromProductDetail", fromProductDetail);
        if (info != null) {
            intent.putExtra("name", info.getProductName());
            // "amount" is a display string of the paid amount, while "buyMoney" holds the typed
            // order amount as a double.
            intent.putExtra("amount", NumberUtil.getDisplayNumberFraction2(info.getOrderAmount()));
            intent.putExtra("shouyiDate", info.getInterestDisplayTime());
            intent.putExtra("daozhangDate", info.getFirstSettleTime());
            // The lock end time, in milliseconds, is formatted as yyyy-MM-dd.
            intent.putExtra("lockDate", DateFormatUtil.formatMillis("yyyy-MM-dd", info.getLockEndTime()));
            intent.putExtra("policyId", info.getPolicyNo());
            intent.putExtra("payOrderInfo", info);
        }
    }

    /**
     * 失败页读取的数据
     */
    void putFailExtras(Intent intent, CFPayOrderResponse response) {
        // May be null, so the title and description below fall back on a fixed title and on
        // retdesc.
        CFPayOrderInfo info = response.getData();
        intent.putExtras(getIntent());
        intent.putExtra("orderId", orderId);
        intent.putExtra("productId", productId);
        // reason and reasonDetail both carry the server's retdesc.
        intent.putExtra("reason", response.getRetdesc());
        intent.putExtra("reasonDetail", response.getRetdesc());
        intent.putExtra("reasonCode", response.getRetcode());
        intent.putExtra("reasonTitle", info != null && info.getErrTitle() != null ? info.getErrTitle() : "支付失败");
        intent.putExtra("reasonDesc", info != null && info.getErrDesc() != null ? info.getErrDesc() : response.getRetdesc());
    }
}
