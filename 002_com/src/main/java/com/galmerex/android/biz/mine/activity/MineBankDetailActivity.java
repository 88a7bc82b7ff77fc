/*
 * Shows one bound bank card: its bank name, last four digits, card type, logo and background
 * colour, and its single-payment and daily limits. It also lets the user unbind the card or
 * replace it. start passes the card id in the intent. On each resume, injectViews rebuilds the
 * screen from the session's user info, and does so again when a user-info request completes. The
 * title bar's manage action opens a dialog. Unbinding goes through an unbind check, then password
 * verification, then onActivityResult and unbindCard. Replacing re-reads the replacement status
 * and then goes through password verification to ReplaceBankCardActivity. The fields cardDetail
 * and exchangeStatus are set by injectViews and initLayout and read later by the click handlers
 * and onActivityResult.
 */
package com.galmerex.android.biz.mine.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.bankcard.PasswordVerificationActivity;
import com.galmerex.android.biz.bankcard.ReplaceBankCardActivity;
import com.galmerex.android.biz.bankcard.ReplaceBankCardResultActivity;
import com.galmerex.android.biz.mine.adapter.BankCardAdapter;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.widget.dialog.BankCardDialog;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFBankConfig;
import com.galmerex.android.service.model.CFIndexBaseInfo;
import com.galmerex.android.service.model.CFUserCardDetail;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.param.CFUnBindBankParam;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import unnamed.BankIconLoader;
import unnamed.ServiceLocator;
import unnamed.UserInfoCallback;

public class MineBankDetailActivity extends BaseActivity {
    @Bind(R.id.text_danbixiane)
    TextView limitText;
    @Bind(R.id.text_dangrixiane)
    TextView limitDayText;
    @Bind(R.id.bankcard_type_tv)
    TextView cardTypeText;
    @Bind(R.id.bankname_tv)
    TextView bankNameText;
    @Bind(R.id.card_last_4no_tv)
    TextView lastNumberText;
    @Bind(R.id.banklogo)
    ImageView logoImage;
    @Bind(R.id.layout_card_info) RelativeLayout infoLayout;

    @Bind(R.id.hint_category_layout) LinearLayout hintCatagoryLayout;
    @Bind(R.id.hint_delete_text) TextView hintDeleteText;

    /**
     * The id of the card being shown, read from the "card_id" extra that start puts in the intent.
     */
    private String cardId;

    /**
     * The session's user info as of the last injectViews; the unbind flow reads its card list to
     * count the user's cards.
     */
    private CFUserInfo userInfo;
    /**
     * The card from userInfo whose id matches cardId. It stays null if no card matches, and then
     * the screen and both dialog actions do nothing for the card.
     */
    private CFUserCardDetail cardDetail;
    private int exchangeStatus = -1;  //换卡状态 -1未提交申请 0审核中 2不通过
    /**
     * The rejection text; when it is non-empty and the status is 2, it is shown in the hint and
     * passed on to the result screen.
     */
    private String exchangeFailReason;

    @Override
    protected void onResume() {
        // The screen is filled at once from the cached session, so it does not stay empty while
        // the request below is running.
        injectViews();
        // Both callbacks run injectViews again, so the screen is redrawn whether the refresh
        // succeeds or fails.
        ServiceLocator.getInstance().getHttpApi().buildCall(new UserInfoCallback() {
            @Override
            public void onSuccess(final int requestId, CFUserInfo userInfo) {
                injectViews();
            }

            @Override
            public void onFail(int statusCode, String message) {
                injectViews();
            }
        });
        super.onResume();
    }

    /**
     * Opens this screen for one card. The id must be the id of a card in the session's card list,
     * or the screen stays empty.
     */
    public static void start(Activity activity, String cardId) {
        Intent intent = new Intent(activity, MineBankDetailActivity.class);
        intent.putExtra("card_id", cardId);
        activity.startActivity(intent);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.ac_bankcard_detail;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("银行卡详情");
        titleBar.setRightText("管理");
        // Passing this activity as the listener routes the "manage" tap to onClick below, where
        // the right-hand title view's id selects the dialog.
        titleBar.setRightTextClick(this);
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * Rebuilds every card view and the replacement hint from UserSessionManager. It needs session
     * user info and a "card_id" extra. It runs on resume, after refreshes and before the
     * replace-card status check.
     */
    private void injectViews() {
        userInfo = UserSessionManager.getInstance().getUserInfo();
        cardId = getIntent().getStringExtra("card_id");

        // The loop does not stop at the first match, so if ids repeat, the last matching card
        // wins. A card missing from a later refresh keeps the earlier cardDetail.
        for (CFUserCardDetail detail : userInfo.getCardList()) {
            if (cardId.equals(detail.getId())) {
                cardDetail = detail;
            }
        }

        if (cardDetail != null) {
            bankNameText.setText(cardDetail.getBankName());
            String cardNumber = cardDetail.getBankCardNo();
            if (cardNumber != null)
                lastNumberText.setText(cardNumber.substring(cardNumber.length() - 4));
            String cardType = cardDetail.getCardType();
            // The card type strings are compared exactly as they come from the server; any other
            // value leaves the previous text.
            if (cardType.equals("crebit")) {
                cardTypeText.setText("信用卡");
            } else if(cardType.equals("debit")) {
                cardTypeText.setText("储蓄卡");
            }

            int logoId = BankIconLoader.getInstance().getLogoRes(cardDetail.getBankName());
            int id2 = BankIconLoader.getInstance().getBackgroundRes(cardDetail.getBankName());
            // A transparent logo from BankIconLoader means no bundled icon for this bank name. The
            // server's bank config is then used for both the logo and the colour.
            if (logoId == R.color.transparent) {
                Map<String, CFBankConfig> map = new HashMap<>();
                CFIndexBaseInfo baseInfo = UserSessionManager.getInstance().getIndexBaseInfo();
                if (baseInfo != null && baseInfo.getBankConfig() != null) {
                    for (CFBankConfig bankConfig : baseInfo.getBankConfig()) {
                        // The configs are keyed by bank name, so a later entry with the same name
                        // replaces an earlier one.
                        map.put(bankConfig.getBankName(), bankConfig);
                    }
                }
                CFBankConfig bankConfig = map.get(cardDetail.getBankName());
                if (bankConfig != null && !TextUtils.isEmpty(bankConfig.getMyCardPageIcon())) {
                    // The transparent resource is the placeholder, so the logo area stays empty
                    // until the remote icon loads. RGB_565 uses half the memory per pixel of the
                    // default ARGB_8888 format.
                    Picasso.with(this).load(bankConfig.getMyCardPageIcon())
                            .config(Bitmap.Config.RGB_565)
                            .fit().placeholder(logoId).into(logoImage);
                } else {
                    logoImage.setImageResource(logoId);
                }

                if (bankConfig != null) {
                    // A colour the helper cannot turn into a value comes back as null, and the
                    // bundled background colour is used instead.
                    Integer i = BankCardAdapter.parseColor(bankConfig.getMyCardPageBgColor());
                    if (i != null) {
                        infoLayout.setBackgroundColor(i);
                    } else {
                        infoLayout.setBackgroundColor(getResources().getColor(id2));
                    }
                } else {
                    infoLayout.setBackgroundColor(getResources().getColor(id2));
                }
            } else {
                logoImage.setImageResource(logoId);
                infoLayout.setBackgroundColor(getResources().getColor(id2));
            }
            // Both limits are shown in the short form produced by formatAmount.
            limitText.setText(formatAmount(cardDetail.getPayLimit()));
            limitDayText.setText(formatAmount(cardDetail.getPayLimitDay()));
        }

        // Called even when no card matched, and then it does nothing.
        initLayout();
    }

    /**
     * 配置换卡布局
     */
    private void initLayout() {
        // Shows the replacement hint from the card's status. Status -1 hides it. Status 0 shows a
        // review notice. Status 2 shows the rejection reason, or hides the hint if there is no
        // reason. Any other status leaves the hint as it was.
        if (cardDetail != null) {
            exchangeStatus = cardDetail.getExchangeStatus();
            exchangeFailReason = cardDetail.getExchangeFailReason();

            if (exchangeStatus == -1) {
                hintCatagoryLayout.setVisibility(View.GONE);
            } else {
                View.OnClickListener listener = null;
                switch (exchangeStatus) {
                    case 0:
                        hintDeleteText.setText("您提交的换卡申请已进入人工审核阶段");
                        listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the result screen in its review state; the null reason and
                                // -1 mean there is no rejection to show.
                                ReplaceBankCardResultActivity.start(MineBankDetailActivity.this, 261, null, -1);
                            }
                        };
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(exchangeFailReason)) {
                            hintDeleteText.setText(exchangeFailReason);
                            listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The value 235 is also one of the request codes that
                                    // onActivityResult sends to ReplaceBankCardActivity.
                                    ReplaceBankCardResultActivity.start(MineBankDetailActivity.this,
                                            262, exchangeFailReason, 235);
                                }
                            };
                        } else {
                            hintCatagoryLayout.setVisibility(View.GONE);
                            // Returns early so that no listener is attached to the hidden layout.
                            return;
                        }
                        break;
                    default:
                        break;
                }

                // Only statuses 0 and 2 create a listener, so only they make the hint visible and
                // clickable.
                if (listener != null) {
                    hintCatagoryLayout.setVisibility(View.VISIBLE);
                    hintCatagoryLayout.setOnClickListener(listener);
                }
            }
        }
    }

    /**
     * Amounts under 10000 are cut, not rounded, to whole units; for example, 9999.99 shows as
     * "9999". Larger amounts are divided by 10000 and shown with the 万 unit; for example, 25000
     * becomes 2.5 before NumberUtil formats it.
     */
    private String formatAmount(double amount) {
        if (amount < 10000) {
            return String.valueOf((long) amount);
        } else {
            return NumberUtil.getDisplayNumberFractionMax2(amount / 10000.0f) + "万";
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textview_right_titlebar:
                // The dialog offers three actions: replace the card (top), unbind it (centre) and
                // cancel (bottom).
                BankCardDialog bankCardDialog = new BankCardDialog.Builder(this)
                        .setBottomText("取消")
                        .setCenterText("解绑银行卡")
                        .setCenterClickListener(new BankCardDialog.CenterClickListener() {
                            @Override
                            public void onCenterClick(@NonNull BankCardDialog bankCardDialog) {

                                if (cardDetail != null) {
                                    List<CFUserCardDetail> cardList = userInfo.getCardList();
                                    // The warning is shown only when the user has more than one
                                    // card and more money has gone into this card than has come
                                    // out of it; for example, 5000 in and 3000 out leaves 2000.
                                    if (cardList != null && cardList.size() > 1) {
                                        // 含多张卡且剩余金额大于0时，提示解绑可能导致部分资金无法取出
                                        double money = cardDetail.getTotalInAmount() - cardDetail.getTotalOutAmount();
                                        if (money > 0) {
                                            showDialogWithTwoButtons("","由于云帆投资资金遵循同卡进出原则，解绑该银行卡可能导致部分资金无法取出，是否确认解绑？",
                                                    "确认解绑", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            showLoading();
                                                            // The server must approve the unbind before the
                                                            // password is asked for. The password result comes
                                                            // back with request code 234.
                                                            CFProductService.getInstance().checkUnbind(cardId, new CFBaseService.CFServiceListener<CFBaseResponse>() {
                                                                @Override
                                                                public void onRequestComplete(CFBaseResponse response) {
                                                                    dismissLoading();
                                                                    if (response.isSuccess()) {
                                                                        PasswordVerificationActivity.startForResult(MineBankDetailActivity.this, 234);
                                                                    } else {
                                                                        handleUnbindError(response);
                                                                    }
                                                                }
                                                            });
                                                            dialog.dismiss();
                                                        }
                                                    }, "我再想想", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            dialogInterface.dismiss();

                                                        }
                                                    });

                                            // Returns so that the direct check below does not also
                                            // run while the warning dialog is open.
                                            return;
                                        }
                                    }
                                    // With a single card, or no balance left on this card, the
                                    // check runs without the warning.
                                    showLoading();
                                    CFProductService.getInstance().checkUnbind(cardId, new CFBaseService.CFServiceListener<CFBaseResponse>() {
                                        @Override
                                        public void onRequestComplete(CFBaseResponse response) {
                                            dismissLoading();
                                            if (response.isSuccess()) {
                                                PasswordVerificationActivity.startForResult(MineBankDetailActivity.this, 234);
                                            } else {
                                                handleUnbindError(response);
                                            }
                                        }
                                    });
                                }
                            }
                        })
                        .setTopLabelVisible(true)
                        .setTopLabelText("选择更换银行卡，原卡的可转出金额将转移至新卡")
                        .setTopText("更换银行卡")
                        .setTopClickListener(new BankCardDialog.TopClickListener() {
                            @Override
                            public void onTopClick(@NonNull BankCardDialog bankCardDialog) {
                                showLoading();
                                // Fetches user info again so that injectViews updates
                                // exchangeStatus before it is read. This blocks replacing a card
                                // whose request is already under review.
                                ServiceLocator.getInstance().getHttpApi().buildCall(new UserInfoCallback() {
                                    @Override
                                    public void onSuccess(int statusCode, CFUserInfo userInfo) {
                                        injectViews();
                                        switch (exchangeStatus) {
                                            case -1:
                                            case 2:
                                                // No request yet (-1) or a rejected one (2) allows a
                                                // new replacement request, after password
                                                // verification with request code 233.
                                                PasswordVerificationActivity.startForResult(MineBankDetailActivity.this, 233);
                                                break;
                                            case 0:
                                                showDialogWithButton(null, "该卡正在换卡审核中，不能更换银行卡", "我知道了", null);
                                                break;
                                            default:
                                                break;
                                        }
                                        dismissLoading();
                                    }

                                    @Override
                                    public void onFail(int statusCode, String error) {
                                        showLongAlert(error);
                                        dismissLoading();
                                    }
                                });
                            }
                        })
                        .create();
                bankCardDialog.show();
                break;
        }
    }

    /**
     * Sends the unbind request with the password that the verification screen returned. It needs
     * cardDetail, which is set because this runs only from onActivityResult after the unbind flow.
     * Nothing is sent if the card number is empty.
     */
    private void unbindCard(String password) {
        String bankCardNo = cardDetail.getBankCardNo();
        String cardId = cardDetail.getId();
        if (!TextUtils.isEmpty(bankCardNo)) {
            CFProductService.getInstance().unBindBank(new CFUnBindBankParam(cardId, password), new CFBaseService.CFServiceListener<CFBaseResponse>() {
                @Override
                public void onRequestComplete(CFBaseResponse cfBaseResponse) {
                    if (cfBaseResponse.isSuccess()) {
                        // The screen finishes right away. The refresh continues in the background
                        // and posts the unbind event when it completes.
                        requestUserInfo();
                        showShortAlert("解绑成功");
                        finish();
                    } else {
                        handleUnbindError(cfBaseResponse);
                    }
                }
            });
        }
    }

    /**
     * Maps the server's return code to a dialog. Code 711 offers a details page in the app's web
     * view. Code 512 closes this screen when the dialog is acknowledged. Any other code just shows
     * the server's description.
     */
    private void handleUnbindError(CFBaseResponse response) {
        int retcode = response.getRetcode();
        if (retcode == 711) {
            showDialogWithTwoButtons("", response.getRetdesc(), "查看详情", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String url = "https://www.finance-app.example/wap/web/page/help/128936369-135636852.html";
                    BundleUtil.jumpByUrl(MineBankDetailActivity.this, url, true, null);
                    dialog.dismiss();
                }
            }, "取消", null);
        } else if (retcode == 512) {
            showDialogWithButton("", response.getRetdesc(), "我知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
        } else {
            showConfirmDialog("", response.getRetdesc(), "我知道了");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 233:
                case 235:
                    // Codes 233 and 235 both go on to the replacement screen for the current card.
                    ReplaceBankCardActivity.start(this, cardDetail.getId());
                    break;
                case 234: {
                    if (data != null) {
                        // The password comes back in the "result_password" extra. A result without
                        // data skips the unbind.
                        unbindCard(data.getStringExtra("result_password"));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Refreshes user info after a successful unbind and posts EVENT_UNBIND_CARD_SUCCESS when the
     * refresh succeeds. If the second attempt also fails, no event is posted.
     */
    private void requestUserInfo() {
        // 刷新用户信息，失败时重试一次
        ServiceLocator.getInstance().getHttpApi().buildCall(new UserInfoCallback() {
            @Override
            public void onSuccess(int statusCode, CFUserInfo userInfo) {
                EventBus.getDefault().post(E_EventBusType.EVENT_UNBIND_CARD_SUCCESS);
            }

            @Override
            public void onFail(int statusCode, String error) {
                ServiceLocator.getInstance().getHttpApi().buildCall(new UserInfoCallback() {
                    @Override
                    public void onSuccess(int statusCode, CFUserInfo userInfo) {
                        EventBus.getDefault().post(E_EventBusType.EVENT_UNBIND_CARD_SUCCESS);
                    }

                    @Override
                    public void onFail(int statusCode, String error) {

                    }
                });
            }
        });
    }


}
