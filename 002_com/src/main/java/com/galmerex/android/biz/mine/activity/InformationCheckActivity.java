/*
 * Shows the user's name, ID number, bank and card for confirmation, sends an SMS code for the bank
 * card, and submits that code to confirm. initData deserializes the confirmation model from the
 * intent, fills the views from it, and installs the watcher that enables the confirm button once a
 * code is typed. A successful SMS request starts a once-a-second countdown on a shared Handler,
 * which onDestroy clears. Confirm sends bankCardId with the code, and failures are sorted by
 * retcode into a dial-support dialog, an alert, or an alert plus red code text.
 */
package com.galmerex.android.biz.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.json.JsonSerializer;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.model.config.ConMainUser;
import com.galmerex.android.common.widget.droidparts.ClearableEditText;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFPayInfoConfirmVo;
import com.galmerex.android.service.param.CFInfoConfirmParam;

import java.util.Locale;

public class InformationCheckActivity extends BaseActivity
{
    @Bind(R.id.check_info)
    TextView         check_info;
    @Bind(R.id.scrollView)
    ObservableScrollView       scrollView;
    @Bind(R.id.user_name)
    TextView         user_name;
    @Bind(R.id.cert_num)
    TextView         cert_num;
    @Bind(R.id.bank_name)
    TextView         bank_name;
    @Bind(R.id.bank_card)
    TextView         bank_card;
    @Bind(R.id.phone_num)
    TextView         phone_num;
    @Bind(R.id.info_sms)
    ClearableEditText       info_sms;
    @Bind(R.id.get_sms)
    TextView         get_sms;
    /**
     * Seconds left on the resend countdown; reset to 60 on each SMS reply and decremented by the
     * posted Runnable.
     */
    private int     countdown;
    private String  smsCode;
    /**
     * Set only from infoConfirmVo; both the SMS request and the confirm request send it.
     */
    private String  bankCardId;
    /**
     * Support number read from the main user; showCallDialog formats it into the dial URI.
     */
    private String  helpPhone;
    private ConMainUser mainUser;
    private final String    telFormat = "tel:%s";
    private CFPayInfoConfirmVo infoConfirmVo;
    /**
     * Runnables posted here run on the thread that created the activity, which is where the
     * countdown updates get_sms; onDestroy removes everything still queued on it.
     */
    private Handler handler = new Handler();

    @Override
    protected int getLayoutId () {
        return R.layout.activity_information_check;
    }

    @Override
    protected boolean shouldShowTitleBar (TitleBar titleBar) {
        titleBar.setTitleText("确认信息");
        titleBar.bindBackButton();
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setLeftImageResource(R.drawable.bg_black);
        titleBar.setTitleTextColor(Color.BLACK);
        return true;
    }

    @Override protected void initData (Bundle savedInstanceState) {
        // readInfoConfirmVo must run first, because injectViews and setupLayout read
        // infoConfirmVo; with a null model the detail views stay blank and bankCardId stays null.
        readInfoConfirmVo();
        injectViews();
        initLayout();
    }

    private void injectViews() {
        mainUser = AppManager.getGlobalText().getMainUser();
        //客服电话
        helpPhone = mainUser.getHelpFeedbackPhoneNumber();
        scrollView.setOnScrollListener(new ObservableScrollView.OnScrollListener()
        {
            @Override
            public void onChildClick() {
                // Tapping inside the scroll content hides the keyboard opened for the SMS code
                // field.
                hideSoftInputFromBinder(info_sms.getWindowToken());
            }
        });

        if (infoConfirmVo != null){
            user_name.setText(infoConfirmVo.getName());
            cert_num.setText(infoConfirmVo.getCertNo());
            bank_name.setText(infoConfirmVo.getBankName());
            setupLayout();
            phone_num.setText(infoConfirmVo.getInfoConfirmPhone());
            bankCardId = infoConfirmVo.getBankCardId();
        }

        // get_sms is routed to this activity's onClick here; check_info reaches the same method
        // through the view binder instead.
        get_sms.setOnClickListener(this);
    }

    private void initLayout() {
        info_sms.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count) {
                // The confirm button is enabled only while the trimmed code is non-empty, so a
                // code of only spaces keeps it disabled.
                if (info_sms.getText().toString().trim().length() == 0){
                    check_info.setEnabled(false);
                }else{
                    check_info.setEnabled(true);
                }
                // Any edit restores the normal text colour, undoing the red that
                // handleConfirmFailure sets for retcodes 422 and 423.
                if (info_sms.getCurrentTextColor() != getResources().getColor(R.color.b2_666)){
                    info_sms.setTextColor(getResources().getColor(R.color.b2_666));
                }
            }

            @Override
            public void afterTextChanged (Editable s) {

            }
        });
    }

    private void setupLayout() {
        // A missing model or card number leaves bank_card as the layout defined it.
        if (infoConfirmVo == null || infoConfirmVo.getBankCardNo() == null)
        {
            return ;
        }
        String bankCardNo = infoConfirmVo.getBankCardNo();

        // 卡号每四位一组，以空格分隔
        StringBuilder stringBuilder = new StringBuilder();
        // Example: "1234567890" gives "1234 " at i=0 and "5678 " at i=4; at i=8 the test 12 >= 10
        // appends the tail "90", giving "1234 5678 90". A length divisible by four ends without a
        // trailing space because the last group also takes the first branch.
        for (int i = 0;i < bankCardNo.length(); i += 4)
        {
            if (i + 4 >= bankCardNo.length())
            {
                stringBuilder.append(bankCardNo.substring(i, bankCardNo.length()));
            }
            else
            {
                stringBuilder.append(bankCardNo.substring(i, i + 4) + " ");
            }
        }
        bank_card.setText(stringBuilder.toString());
    }

    private void readInfoConfirmVo() {
        Intent intent = getIntent();
        // The extra arrives as JSON; this only deserializes the model.
        infoConfirmVo = JsonSerializer.getInstance().deserialize(intent.getStringExtra("infoConfirmVo"),CFPayInfoConfirmVo.class);
    }

    @Override
    @OnClick(value = R.id.check_info)
    public void onClick (View v) {
        // Dispatches on the clicked view's id: get_sms requests a code, check_info submits it, and
        // any other view is ignored.
        switch (v.getId())
        {
            case R.id.get_sms:
                sendSmsCode();
                break;
            case R.id.check_info:
                submitCheck();
                break;
            default:
                break;
        }
    }

    private void sendSmsCode() {
        // Disabling the button before the request blocks a second send; it is re-enabled only on
        // failure or when the countdown runs out.
        get_sms.setEnabled(false);
        CFProductService.getInstance().infoConfirmSendMsg(bankCardId, new CFBaseService.CFServiceListener<CFBaseResponse>()
        {
            @Override
            public void onRequestComplete (CFBaseResponse response) {
                countdown = 60;
                if (response.isSuccess()){
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run () {
                            // Checking isFinishing on every tick means a closing activity stops
                            // updating the button and stops re-posting.
                            if (!isFinishing())
                            {
                                // Trace: the first tick shows 60 and leaves 59, then posts the
                                // next tick a second later. The tick that shows 0 leaves -1, takes
                                // the else branch and at once replaces the text with the resend
                                // label, so the wait is about 60 seconds over 61 ticks.
                                get_sms.setText(countdown + "秒后重新获取");
                                countdown--;
                                if (countdown >= 0) {
                                    get_sms.setTextColor(getResources().getColor(R.color.b2_666));
                                    get_sms.setEnabled(false);
                                    handler.postDelayed(this, 1000);
                                } else {
                                    get_sms.setTextColor(getResources().getColor(R.color.text_color_blue));
                                    get_sms.setEnabled(true);
                                    get_sms.setText("重新发送");
                                }
                            }
                        }
                    });
                }else{
                    get_sms.setEnabled(true);
                    handleSendSmsFailure(response);
                }
            }
        });
    }

    private void submitCheck() {
        // Disabled while the request is in flight so repeated taps cannot submit twice; the
        // callback re-enables it whatever the outcome.
        check_info.setEnabled(false);
        smsCode = info_sms.getText().toString().trim();
        showLoading();
        CFInfoConfirmParam param = new CFInfoConfirmParam(bankCardId,smsCode);
        CFProductService.getInstance().infoConfirm(param, new CFBaseService.CFServiceListener<CFBaseResponse>()
        {
            @Override
            public void onRequestComplete (CFBaseResponse response) {
                check_info.setEnabled(true);
                dismissLoading();
                if (response.isSuccess()){
                    // Success shows an alert and closes this screen.
                    showShortAlert("确认信息成功");
                    finish();
                }else{
                    handleConfirmFailure(response);
                }
            }
        });
    }

    /**
     * 发送短息失败
     * */
    private void handleSendSmsFailure(CFBaseResponse response){
        // A null response shows nothing. Retcodes 402, 415, 425 and 427 offer the support dialog
        // with the server's message, and every other code shows that message as a short alert.
        if (response != null){
            int retcode = response.getRetcode();
            switch (retcode){
                case 402:
                case 415:
                case 425:
                case 427:
                    showCallDialog(response.getRetdesc());
                    break;
                default:
                    showShortAlert(response.getRetdesc());
                    break;
            }
        }
    }

    /**
     * 确认信息失败
     * */
    private void handleConfirmFailure(CFBaseResponse response){
        if (response != null){
            int retcode = response.getRetcode();
            switch (retcode){
                case 402:
                case 415:
                case 425:
                case 427:
                    showCallDialog(response.getRetdesc());
                    break;
                // For 422 and 423 the code field also turns red; the text watcher sets the normal
                // colour back on the next edit.
                case 422:
                case 423:
                    showShortAlert(response.getRetdesc());
                    info_sms.setTextColor(Color.RED);
                    break;
                // 430 and 613 get the same alert as the default case.
                case 430:
                case 613:
                    showShortAlert(response.getRetdesc());
                    break;
                default:
                    showShortAlert(response.getRetdesc());
                    break;
            }
        }
    }

    /**
     * 显示用户拨打电话还是忽略
     * */
    private void showCallDialog(String desc){
        // The dialog has an empty title; the first button opens the dialer with the support number
        // and the second only dismisses.
        showDialogWithTwoButtons("", desc, "拨打电话", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick (DialogInterface dialog, int which) {
                dialog.dismiss();
                //拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // With helpPhone "4001234" the URI becomes "tel:4001234"; ACTION_DIAL only fills
                // the number into the dialer and does not place the call.
                intent.setData(Uri.parse(String.format(Locale.getDefault(), telFormat, helpPhone)));
                startActivity(intent);
            }
        }, "我知道了", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick (DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy () {
        if (handler != null){
            // Removing all callbacks and messages stops a countdown that is still queued, so it
            // cannot touch views after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
