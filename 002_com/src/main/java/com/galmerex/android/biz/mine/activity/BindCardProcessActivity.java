/*
 * Runs a two-step bank-card binding flow. It first makes sure the user is logged in, launching
 * login for a result if not. It then reads the user's card list from the session, or fetches user
 * info when none is cached, and reduces it to cardCount 0 or 1. With no card it fetches
 * bind-coupon info and shows the trade-password fragment; a TradePwdEvent then swaps in the
 * card-binding fragment carrying the new password. With a card it shows the card-binding fragment
 * at once, and a BindSucEvent hands the card back to the caller as RESULT_OK.
 */
package com.galmerex.android.biz.mine.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.mine.fragment.BindBankCardFragment;
import com.galmerex.android.biz.mine.fragment.SetTradePwdFragment;
import com.galmerex.android.common.model.eventtype.BindSucEvent;
import com.galmerex.android.common.model.eventtype.TradePwdEvent;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFBankCardInfo;
import com.galmerex.android.service.model.CFBindCardCouponInfo;
import com.galmerex.android.service.model.CFRecommendProduct;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.response.CFBindCardCouponInfoResponse;

import org.greenrobot.eventbus.Subscribe;

import unnamed.ServiceLocator;
import unnamed.UserInfoCallback;

public class BindCardProcessActivity extends BaseActivity {
    /**
     * 绑卡来源
     */
    private int bindTag;

    /**
     * Not a real count: 0 when the user has no bound card and 1 when there is at least one. It
     * picks the title, the page name, whether coupon info is fetched and which fragment is shown.
     */
    private int cardCount;
    /**
     * Filled only from TradePwdEvent, so a BindBankCardFragment created straight away for a user
     * who already has a card gets null here.
     */
    private String tradePwd;
    /**
     * Set from coupon info only on the no-card path; 1 makes back navigation ask for confirmation
     * with bindExitDesc. It stays 0 for users who already have a card, so they leave without a
     * prompt.
     */
    private int hasBindCoupon;
    private String bindCouponTitleDesc;
    private String bindExitDesc;
    CFBindCardCouponInfo bindCouponInfo;

    SetTradePwdFragment setTradePwdFragment;
    BindBankCardFragment bindBankCardFragment;

    /**
     * Page names for tracking the two steps; the name switches to the card-binding one when
     * TradePwdEvent arrives.
     */
    private final String setTradePwdTag = "SET_TRADE_PWD";
    private final String cardBindTag = "CARD_BIND";
    /**
     * Data URI of the launching intent, if any; its tag_bind query parameter takes priority over
     * the intent extra.
     */
    Uri uri;
    /**
     * Used only to delay finish() by 200 ms after the keyboard hide request.
     */
    private Handler handler = new Handler();

    /**
     * Starts with no tag extra, so bindTag stays 0 unless the intent data carries a tag_bind
     * parameter.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BindCardProcessActivity.class);
        activity.startActivity(intent);
    }

    public static void startWithTag(Activity activity, int tag) {
        Intent intent = new Intent(activity, BindCardProcessActivity.class);
        intent.putExtra("tag_bind", tag);
        activity.startActivity(intent);
    }

    /**
     * The caller gets RESULT_OK with a "cardinfo" extra once a BindSucEvent reaches this activity.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, BindCardProcessActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_bind_card_process;
    }

    /**
     * White bar with a close icon on the left and a help icon on the right; both images send
     * clicks to this activity's onClick.
     */
    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setLeftImageResource(R.drawable.icon_close_black_cuohao);
        titleBar.setLeftImageBackground(R.drawable.selector_click_white);
        titleBar.setTitleTextColor(Color.BLACK);
        titleBar.setLeftImageClick(this);
        titleBar.getRightImage().setBackgroundResource(R.drawable.selector_click_white);
        titleBar.setRightImageResource(R.drawable.wenhao_dark);
        titleBar.setRightImageClick(this);
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registration comes before the login check so both steps' events reach this activity; it
        // is undone in onDestroy.
        registerEventBus();
        parseIntentData();
        if (!UserSessionManager.getInstance().isSessionActive()) {
            // Request code 1001 is matched in onActivityResult, which either finishes or resumes
            // with loadCardInfo.
            LoginActivity.startForResult(this, 1001);
        } else {
            loadCardInfo();
        }
    }

    private void parseIntentData() {
        // The extra defaults to 0. When a URI is present, Integer.parseInt throws on a missing or
        // non-numeric parameter, and the catch keeps the extra's value.
        bindTag = getIntent().getIntExtra("tag_bind", 0);
        uri = getIntent().getData();
        if (uri != null) {
            String uriTag = uri.getQueryParameter("tag_bind");
            try {
                bindTag = Integer.parseInt(uriTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the cached card list when user info and the list both exist; otherwise it requests user
     * info first. Both paths end in updateTitle then loadBindCouponInfo. A failed request shows an
     * empty state whose action calls this method again.
     */
    private void loadCardInfo() {
        /**检查银行卡张数，0则无绑定银行卡（设置交易密码），1则已绑银行卡（进入绑定银行卡界面）*/
        if (UserSessionManager.getInstance().getUserInfo() == null || UserSessionManager.getInstance().getUserInfo().getCardList() == null) {
            ServiceLocator.getInstance().getHttpApi().buildCall(new UserInfoCallback() {
                @Override
                public void onSuccess(int code, CFUserInfo result) {
                    // Reads the card list back from UserSessionManager rather than from the result
                    // parameter.
                    if (UserSessionManager.getInstance().getUserInfo().getCardList().size() > 0) {
                        cardCount = 1;
                    } else {
                        cardCount = 0;
                    }
                    updateTitle();
                    loadBindCouponInfo();
                }

                @Override
                public void onFail(int code, String reason) {
                    String msg = reason;
                    showEmptyState(msg, R.drawable.blank_net);
                    showEmptyStateWithAction(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadCardInfo();
                        }
                    });
                }
            });
        } else {
            if (UserSessionManager.getInstance().getUserInfo().getCardList().size() > 0) {
                cardCount = 1;
            } else {
                cardCount = 0;
            }
            updateTitle();
            loadBindCouponInfo();
        }
    }

    /**
     * Example: cardCount 0 gives the title "bind bank card" and page SET_TRADE_PWD; cardCount 1
     * gives "add bank card" and page CARD_BIND.
     */
    private void updateTitle() {
        if (cardCount == 0) {
            titleBar.setTitleText("绑定银行卡");
            setPageName(setTradePwdTag);
        } else {
            titleBar.setTitleText("添加银行卡");
            setPageName(cardBindTag);
        }
    }

    /**
     * Only the no-card path waits for coupon info; with a card the fragment is shown immediately.
     * A successful response with null data leaves the three coupon fields unchanged, so
     * hasBindCoupon stays 0. A failure shows an empty state whose retry calls showLoading and then
     * this method, which calls showLoading again.
     */
    private void loadBindCouponInfo() {
        if (cardCount == 0) {
            showLoading();
            CFProductService.getInstance().getBindCardCouponInfo(new CFBaseService.CFServiceListener() {
                @Override
                public void onRequestComplete(CFBaseResponse response) {
                    // The listener is raw-typed, so the response must be cast to the coupon
                    // response type here.
                    handleCouponInfo((CFBindCardCouponInfoResponse) response);
                }

                public void handleCouponInfo(CFBindCardCouponInfoResponse response) {
                    dismissLoading();
                    hideEmptyState();
                    if (response.isSuccess()) {
                        bindCouponInfo = response.getData();
                        if (bindCouponInfo != null) {
                            hasBindCoupon = bindCouponInfo.getIsHasBindCoupon();
                            bindExitDesc = bindCouponInfo.getBindExitDesc();
                            bindCouponTitleDesc = bindCouponInfo.getBindCouponTitleDesc();
                        }
                        showStepFragment();
                    } else {
                        showEmptyState(response.getRetdesc(), R.drawable.blank_net);
                        showEmptyStateWithAction(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showLoading();
                                loadBindCouponInfo();
                            }
                        });
                    }
                }
            });
        } else {
            showStepFragment();
        }
    }

    /**
     * Replaces whatever is in the content container. commitAllowingStateLoss lets the commit run
     * from async callbacks even after state is saved, at the cost of losing the change if the
     * activity is restored.
     */
    private void showStepFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (cardCount == 0) {
            // Only the coupon flag and title go to step one; the trade password does not exist
            // yet.
            setTradePwdFragment = SetTradePwdFragment.newInstance(hasBindCoupon, bindCouponTitleDesc);
            ft.replace(R.id.id_content, setTradePwdFragment);
        } else {
            bindBankCardFragment = BindBankCardFragment.newInstance(bindTag, tradePwd, hasBindCoupon, bindCouponTitleDesc, cardCount);
            ft.replace(R.id.id_content, bindBankCardFragment);
        }
        ft.commitAllowingStateLoss();
    }

    @Subscribe
    public void onEventMainThread(TradePwdEvent event) {
        // Ignores events that arrive while the activity is finishing, so no fragment is committed
        // into a closing activity.
        if (isFinishing())
            return;

        getTitleBar().getRightImage().setBackgroundResource(R.drawable.selector_click_white);
        getTitleBar().setRightImageResource(R.drawable.wenhao_dark);
        getTitleBar().setRightImageClick(this);
        // Stores the password so the new card-binding fragment can receive it; cardCount is still
        // 0 on this path.
        tradePwd = event.trade_pass;
        bindBankCardFragment = BindBankCardFragment.newInstance(bindTag, tradePwd, hasBindCoupon, bindCouponTitleDesc, cardCount);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.id_content, bindBankCardFragment);
        ft.commitAllowingStateLoss();
        /**埋点统计页面*/
        { //come from step1 after setting TradePwd successfully
            // Ends tracking for the password step before renaming the page, so the two steps are
            // timed separately.
            trackPageEnd();
            setPageName(cardBindTag);
            trackPageStart();
        }

    }

    @Override
    public void onClick(View v) {
        // The close icon goes through onBackPressed, so it gets the same coupon confirmation as
        // the system back key.
        if (v == getTitleBar().getLeftImageView()) {
            onBackPressed();
        } else if (v == getTitleBar().getRightImage()) {
            Bundle bd = new Bundle();
            /**绑卡之帮助页面跳转*/
            BundleUtil.startWeb(this, "https://www.finance-app.example/wap/web/page/help/128936369-128936373.html", bd);
        }
    }

    /**
     * With hasBindCoupon 1, shows a dialog: "give up" hides the keyboard and finishes 200 ms
     * later, while "continue binding" has an empty handler. Without a coupon it hides the keyboard
     * and finishes after the same 200 ms delay.
     */
    @Override
    public void onBackPressed() {
        if (hasBindCoupon == 1) {
            CustomDialog bindDialog = new CustomDialog.CustomDialogBuilder(activity)
                    .setMessage(bindExitDesc)
                    .setCancelButton("放弃", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            hideSoftInputFromFocus();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 200);
                        }
                    })
                    .setOkButton("继续绑卡", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).build();
            // A failing show() is only printed, and the activity stays open.
            try {
                bindDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            hideSoftInputFromFocus();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 200);
        }
    }

    /**
     * @param serverResultCode 后台绑卡的状态码
     */
    public static void startBindSuccess(Activity activity, CFBankCardInfo cardInfo, CFRecommendProduct referralProduct, String bindCouponResultDesc, String bindSuccessTitle, int serverResultCode) {
        // The receiver must read these exact keys: referralProduct goes under "recommendProduct"
        // and bindSuccessTitle under "recommendProductDesc".
        Intent intent = new Intent(activity, BindBankCardSuccessActivity.class);
        intent.putExtra("cardInfo", cardInfo);
        intent.putExtra("serverResultCode", serverResultCode);
        intent.putExtra("recommendProduct", referralProduct);
        intent.putExtra("bindCouponResultDesc", bindCouponResultDesc);
        intent.putExtra("recommendProductDesc", bindSuccessTitle);
        activity.startActivity(intent);
    }

    public static void startBankAndLimit(Activity activity) {
        Intent it = new Intent(activity, BankAndLimitActivity.class);
        activity.startActivity(it);
    }

    @Subscribe
    public void onEventMainThread(BindSucEvent event) {
        // The key here is lower-case "cardinfo", unlike "cardInfo" used in startBindSuccess.
        Intent intent = new Intent();
        intent.putExtra("cardinfo", event.cardInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the login request is handled: any result other than RESULT_OK closes this screen,
        // and success loads card info.
        if (requestCode == 1001) {
            if (resultCode != Activity.RESULT_OK) {
                finish();
            } else {
                loadCardInfo();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

}
