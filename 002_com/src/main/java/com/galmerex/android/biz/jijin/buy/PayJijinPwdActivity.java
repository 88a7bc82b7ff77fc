/*
 * Fund payment password screen built on BasePwdActivity: preInit reads the order from the intent,
 * afterInit shows the amount and an optional high-risk warning with a tappable link, and
 * onPasswordSubmit sends the payOrder request. A successful request starts polling for the order
 * result; a failed one records the error and progress state. The last response is kept in
 * payResponse, which the result hooks read to pick the success screen, a failure screen, a dialog
 * or the SMS verification dialog. For return codes that need an SMS, the dialog's confirm button
 * resends the order with the stored password and the typed code.
 */
package com.galmerex.android.biz.jijin.buy;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.common.json.JsonSerializer;
import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BasePwdActivity;
import com.galmerex.android.biz.jijin.detail.MineJijinActivity;
import com.galmerex.android.biz.mine.activity.InformationCheckActivity;
import com.galmerex.android.common.widget.dialog.SmsVerifyDialog;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.param.CFPayOrderParam;
import com.galmerex.android.service.response.CFPayOrderResponse;

import unnamed.ColorClickableSpan;

/*
 * 用户输入支付密码界面
 */
public class PayJijinPwdActivity extends BasePwdActivity {

    @Bind(R.id.how_buy_fund_risk_warning_text)
    TextView howBuyFundRiskWarningText;

    private String bankCardId;
    private String cardNo;
    private double orderAmount;
    private String orderId;
    /**
     * Last payOrder response, null until the first callback arrives; every reader checks for null
     * before using it.
     */
    private CFPayOrderResponse payResponse;
    /**
     * Created lazily by inflateContent for return codes 204, 423 and 422, and reused afterwards
     * for 423 and 422.
     */
    private SmsVerifyDialog smsDialog;
    /**
     * Filled only from a 204 response that carries a phone, so the SMS message shows an empty
     * number otherwise.
     */
    private String bindPhone = "";
    /**
     * Kept after the first submit so the SMS resubmission in updateCloseIcon can send the same
     * password.
     */
    private String payPassword = "";
    private String fundCode;
    private String fundName;
    private boolean riskyFund = false;

    // 错误码--------------
    private final int creditorErrorCode = 482;
    /**
     * These codes, together with creditorErrorCode above, are compared with the response's return
     * code in onPaymentFailed to choose the dialog and where it leads.
     */
    private final int closedErrorCode = 485;
    private final int insufficientErrorCode = 442;
    private final int riskErrorCode = 467;
    private final int limitErrorCode = 466;
    private final int cardErrorCode = 452;
    // 支付方式：由bankCardId得出，"-1"为1，"-2"为3，其余为2
    private int payWayType = 0;
    /**
     * Resolved in afterInit before the warning span that uses it is built.
     */
    private int textColorBlue;
    @Bind(R.id.need_category)
    RelativeLayout need_category;
    @Bind(R.id.need_text)
    TextView need_text;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay_jijin_pwd;
    }

    @Override
    protected void initFromBundle(Bundle dataBundle) {
        bindViews();
        // Passes the in-progress, success and failure captions plus an empty fourth text to the
        // base class.
        this.setStatusTexts("正在付款…", "恭喜,付款成功", "付款失败", "");
    }

    @Override
    protected void preInit() {
        Intent intent = getIntent();

        setShowBackArrow(false);
        bankCardId = intent.getStringExtra("bankCardId");
        orderId = intent.getStringExtra("orderId");
        // Falls back to 0 if the extra is missing.
        orderAmount = intent.getDoubleExtra("orderAmount", 0);
        fundCode = intent.getStringExtra("fundCode");
        fundName = intent.getStringExtra("fundName");
        riskyFund = intent.getBooleanExtra("intent_extra_risky", false);
        if ("-1".equals(bankCardId)) {
            payWayType = 1;
        } else if ("-2".equals(bankCardId)) {
            payWayType = 3;
        } else {
            payWayType = 2;
        }
    }

    @Override
    protected void afterInit() {
        textColorBlue = getResources().getColor(R.color.text_color_blue);
        need_text.setText(NumberUtil.getDisplayNumberFraction2(orderAmount));
        if (riskyFund) {
            howBuyFundRiskWarningText.setVisibility(View.VISIBLE);
            String riskWarningText = "该基金为高风险产品，我已充分了解该产品风险收益特征和投资信息，并自行承担投资风险。风险提示";
            SpannableStringBuilder stylesString = new SpannableStringBuilder(riskWarningText);

            String protocolName = "风险提示";
            // The phrase must stay in the warning text: indexOf would return -1 and setSpan would
            // reject the negative start. The span covers the phrase's four characters, so endIndex
            // is startIndex + 4.
            int startIndex = riskWarningText.indexOf(protocolName);
            int endIndex = startIndex + protocolName.length();
            // Tapping the phrase opens the high-risk protocol page for this fundCode through
            // BundleUtil.jumpByUrl.
            stylesString.setSpan(new ColorClickableSpan(textColorBlue, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = String.format("https://fund.finance.example/wap/page/howbuyProtocol/highRisk.html?fundCode=%s", fundCode);
                    BundleUtil.jumpByUrl(PayJijinPwdActivity.this, url);
                }
            }), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A ClickableSpan gets taps only with LinkMovementMethod, and the transparent
            // highlight keeps a colored box from showing while the link is pressed.
            howBuyFundRiskWarningText.setMovementMethod(LinkMovementMethod.getInstance());
            howBuyFundRiskWarningText.setHighlightColor(Color.TRANSPARENT);
            howBuyFundRiskWarningText.setText(stylesString);
        } else {
            howBuyFundRiskWarningText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCloseRequested() {
        // The first button finishes the screen; the second has an empty listener, so the dialog
        // just closes and the payment screen stays.
        showAlertDialog("", "金主，确定要取消支付吗？", "暂不支付", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }, "继续支付", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    @Override
    protected void onPasswordSubmit(String payPwd) {
        payPassword = payPwd;
        startPayProcess(payPassword);
    }

    private void startPayProcess(String payPwd) {
        // The first attempt sends no SMS code (null); updateCloseIcon sends the same request with
        // the code typed into the dialog.
        CFPayOrderParam param = new CFPayOrderParam(bankCardId, cardNo, 0, orderId, payPwd, null, 1);
        CFProductService.getInstance().payOrder(param, new CFBaseService.CFServiceListener<CFPayOrderResponse>() {
            @Override
            public void onRequestComplete(CFPayOrderResponse response) {
                // Stored before branching so the result hooks and failure handling read this
                // response.
                PayJijinPwdActivity.this.payResponse = response;
                if (response.isSuccess()) {
                    startPayPoll(orderId, 1);
                } else {
                    setError(response.getRetcode(), response.getRetdesc());
                    // Return code -6 gets progress state 4, while every other failure gets state
                    // 3.
                    if (-6 == response.getRetcode()) {
                        setProgressState(4);
                    } else {
                        setProgressState(3);
                    }
                    // A 204 response may carry the bound phone, which inflateContent later shows
                    // in the SMS message.
                    if (204 == response.getRetcode() && response.getData() != null && !TextUtils.isEmpty(response.getData().getPhone())) {
                        bindPhone = response.getData().getPhone();
                    }
                }
            }
        });
    }

    /**
     * Resends the order with the SMS code and the stored password and handles the reply as
     * startPayProcess does, except that no phone is captured. It is reached only from onClick
     * after smsDialog is known to be non-null.
     */
    private void updateCloseIcon() {
        // 带短信验证码重新支付
        String validCode = smsDialog.getSmsCode();
        CFPayOrderParam param = new CFPayOrderParam(bankCardId, cardNo, 0, orderId, payPassword, validCode, 1);
        CFProductService.getInstance().payOrder(param, new CFBaseService.CFServiceListener<CFPayOrderResponse>() {
            @Override
            public void onRequestComplete(CFPayOrderResponse response) {
                PayJijinPwdActivity.this.payResponse = response;
                if (response.isSuccess()) {
                    startPayPoll(orderId, 1);

                } else {
                    setError(response.getRetcode(), response.getRetdesc());
                    if (-6 == response.getRetcode()) {
                        setProgressState(4);
                    } else {
                        setProgressState(3);
                    }
                }
            }
        });
    }

    @Override
    protected void onResultDismissed() {
        // Opens the success screen, attaching the response data only when a response exists, and
        // closes this screen.
        Intent intent = new Intent(this, BuyJijinSuccessActivity.class);
        if (payResponse != null) {
            intent.putExtra("result", payResponse.getData());
        }
        intent.putExtra("fundCode", fundCode);
        intent.putExtra("fundName", fundName);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the failure screen with the server text and return code, plus the error title and
     * description for code 451 when data is present. The order id and fund code are always
     * attached, and this screen then closes.
     */
    private void setupListeners() {
        Intent intent = new Intent(this, BuyJijinFailureActivity.class);
        if (payResponse != null) {
            intent.putExtra("reason", payResponse.getRetdesc());
            if (payResponse.getRetcode() == 451 && payResponse.getData() != null) {
                intent.putExtra("reasonTitle", payResponse.getData().getErrTitle());
                intent.putExtra("reasonDesc", payResponse.getData().getErrDesc());
            }
            intent.putExtra("reasonCode", payResponse.getRetcode());
        }
        intent.putExtra("orderId", orderId);
        intent.putExtra("fundCode", fundCode);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPaymentFailed() {

        // Without a response there is no code to act on.
        if (payResponse == null) {
            return;
        }
        // Return codes are checked in turn: the creditor, insufficient and risk codes and 905 lead
        // to go2mainCreditor, the closed code finishes, the limit and card codes go to
        // go2mainIndex, and 628 offers a retry. 204, 423 and 422 lead to SMS verification, a fixed
        // set goes to the failure screen, and anything else shows a toast.
        if (payResponse.getRetcode() == creditorErrorCode) {
            showAlertDialog("", payResponse.getRetdesc(), "我知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    go2mainCreditor();
                }
            });
        } else if (payResponse.getRetcode() == closedErrorCode) {
            showAlertDialog("", payResponse.getRetdesc(), "我知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });

        } else if (payResponse.getRetcode() == insufficientErrorCode || payResponse.getRetcode() == riskErrorCode) {
            showAlertDialog("", payResponse.getRetdesc(), "我知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    go2mainCreditor();
                }
            });
        } else if (payResponse.getRetcode() == limitErrorCode || payResponse.getRetcode() == cardErrorCode) {
            showAlertDialog("", payResponse.getRetdesc(), "我知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    go2mainIndex();
                }
            });

        } else if (payResponse.getRetcode() == 628) {
            showRetryDialog(payResponse.getRetdesc());

            // 如果return Code 是204
        } else if (payResponse.getRetcode() == 204) {
            // 204 always builds a new dialog and replaces any earlier one.
            inflateContent();
        } else if (payResponse.getRetcode() == 423) {
            // An existing dialog is shown again rather than rebuilt; either way smsDialog is
            // non-null by the next line, so the hint and clearing are safe.
            if (smsDialog == null) {
                inflateContent();
            } else {
                smsDialog.show();
            }
            smsDialog.setErrorHint(payResponse.getRetdesc());
            smsDialog.getSmsEdit().setText("");

        }
        else if (payResponse.getRetcode() == 422) {
            if (smsDialog == null) {
                inflateContent();
            } else {
                smsDialog.show();
            }
            smsDialog.setErrorHint(payResponse.getRetdesc());
            smsDialog.getSmsEdit().setText("");
            // 将验证码样式修改为可重新发送
            smsDialog.getSmsButton().setTextColor(getResources().getColor(R.color.text_color_get_sms));
            smsDialog.getSmsButton().setEnabled(true);
            smsDialog.getSmsButton().setText("重新发送");
            smsDialog.setCountdown(-1);
        } else if (payResponse.getRetcode() == 905) {
            showAlertDialog("", payResponse.getRetdesc(), "查看其他产品", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    go2mainCreditor();
                }
            });
        } else if (payResponse.getRetcode() == 450 || payResponse.getRetcode() == 451 || payResponse.getRetcode() == 464 || payResponse.getRetcode() == 620 ||
                payResponse.getRetcode() == 463 || payResponse.getRetcode() == 424 || payResponse.getRetcode() == 420 || payResponse.getRetcode() == 801 || payResponse.getRetcode() == 478 || payResponse.getRetcode() == 448 || payResponse.getRetcode() == 447) {
            // These return codes all go to the failure screen through setupListeners.
            setupListeners();
        } else {
            showShortToast(payResponse.getRetdesc());
            // Clearing the password lets the user type it again for another attempt.
            clearPassword();
        }
    }

    /**
     * Both buttons clear the password. The second also opens InformationCheckActivity with the
     * response's infoConfirmVo serialized to JSON, but only when response data exists.
     */
    private void showRetryDialog(String message) {
        showAlertDialog("", message, "稍后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                clearPassword();
            }
        }, "去确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                clearPassword();
                if (payResponse != null && payResponse.getData() != null) {
                    Intent intent = new Intent(activity, InformationCheckActivity.class);
                    intent.putExtra("infoConfirmVo",
                            JsonSerializer.getInstance().serialize(payResponse.getData().getInfoConfirmVo()));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onPaymentRejected() {
        // A rejection and a poll timeout show the same message and lead to the same navigation.
        showFatalErrorDialog("暂未得到银行扣款通知，请稍后在订单详情页查看支付结果");
    }

    @Override
    protected void onPollTimeout() {
        showFatalErrorDialog("暂未得到银行扣款通知，请稍后在订单详情页查看支付结果");
    }

    private void showFatalErrorDialog(String errorText) {
        showAlertDialog("", errorText, "我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // go2user runs first and MineJijinActivity is then started on top of it.
                go2user();
                Intent intent = new Intent(activity, MineJijinActivity.class);
                startActivity(intent);
            }
        });
    }

    private void inflateContent() {
        smsDialog = new SmsVerifyDialog(PayJijinPwdActivity.this);
        smsDialog.setPhoneNumber(bankCardId);
        smsDialog.setProductNo(orderId);
        // bindPhone is empty unless a 204 response supplied a phone, so the sentence can show no
        // number.
        smsDialog.setMessageText("该笔交易需短信验证，验证码已发送至您尾号" + bindPhone + "的手机，10分钟内有效。");
        smsDialog.show();
        // The activity itself listens for both buttons, so their clicks arrive in onClick below.
        smsDialog.setSureListener(PayJijinPwdActivity.this);
        smsDialog.setCloseListener(PayJijinPwdActivity.this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; the SMS dialog checks only apply once the
        // dialog exists.
        super.onClick(v);

        if (smsDialog == null) {
            return;
        }
        if (v == smsDialog.getSureButton()) {
            // The keyboard is hidden through the edit field's window token before the dialog
            // closes, then the order is resent with the typed code.
            closeInputMethod(smsDialog.getSmsEdit().getWindowToken());
            if (smsDialog.isShowing()) {
                smsDialog.dismiss();
            }
            updateCloseIcon();
        } else if (v == smsDialog.getCloseImage()) {
            if (smsDialog.isShowing()) {
                smsDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
