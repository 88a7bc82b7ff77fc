/*
 * Shows the user's coupons in two swipeable tabs and lets them redeem a coupon code. The code can
 * come from a "code" query parameter on the launching link or be typed into a bottom dialog.
 * initData builds the pager, the tabs and the code dialog, then checks the session; a signed-out
 * user is sent to login, and the page finishes if login does not return OK. An event bus message
 * opens the code dialog, and exchangeCoupon sends the code to the service. On success the dialog
 * closes, the keyboard hides and the pager returns to the first tab, with focusHandler driving the
 * keyboard for the dialog's input.
 */
package com.galmerex.android.biz.mine.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.mine.adapter.CouponPagerAdapter;
import com.galmerex.android.biz.mine.fragment.CouponListFragment;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.MineViewTab;
import com.galmerex.android.common.widget.view.ViewPager;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.param.CFCouponAssignParam;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.greenrobot.eventbus.Subscribe;

/**
 * 优惠券列表页面
 */
public class CouponListActivity extends BaseActivity {

    /**
     * Launches this page with no data URI, so no link code is redeemed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CouponListActivity.class);
        context.startActivity(intent);
    }

    /**
     * setupLayout creates these as the pages for index 0 and 1; the setters at the end can replace
     * them, but never with null.
     */
    CouponListFragment unusedFragment;
    CouponListFragment expiredFragment;

    private CouponPagerAdapter pagerAdapter;

    @Bind(R.id.mine_view_tab)
    MineViewTab mine_view_tab;

    @Bind(R.id.viewpager_coupon)
    ViewPager mViewPager;

    private Context activityContext;

    /**
     * Set true when the network becomes available and false when it is lost.
     */
    public boolean foreground = true;

    /**
     * Built once by createCodeDialog; exchangeCoupon, showCodeDialog and focusHandler all
     * dereference it.
     */
    private CouponCodeDialogHolder codeDialogHolder;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_coupon_list;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        // The title text comes from the global config, taps on the right image go to onClick
        // below, and the left image acts like Back.
        titleBar.setTitleText(AppManager.getGlobalText().getMainUser().getHongbao_list_title());
        titleBar.setRightImageResource(R.drawable.wenhao_white);
        titleBar.setRightImageClick(this);
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        return true;
    }

    /**
     * createCodeDialog must run before loadIfLoggedIn. loadIfLoggedIn can redeem a link code at once,
     * and a successful redemption dismisses codeDialogHolder.dialog, which would be null if the
     * dialog were not built yet.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setPageTrackingEnabled(false);
        // Both registrations are undone in onDestroy.
        registerEventBus();
        registerNetworkReceiver();
            activityContext = this;
        // setupLayout creates the fragments and the adapter, then initTabs links the tab view to
        // the same pager.
        setupLayout();
        initTabs();
        createCodeDialog();
        loadIfLoggedIn();
    }

    @Subscribe
    public void onEventMainThread(E_EventBusType eventType) {
        // Only EVENT_UPDATE_COUPONLIST is handled, and it opens the code dialog with an empty
        // input; other types are ignored.
        switch (eventType) {
            case EVENT_UPDATE_COUPONLIST:
                showEmptyCodeDialog();
                break;
        }
    }

    /**
     * Redeems a code carried by the launching link. For a data URI ending in ?code=AB12,
     * exchangeCoupon("AB12", false) runs; a missing URI or an empty code does nothing.
     */
    private void initLayout() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            String code = uri.getQueryParameter("code");
            if (!TextUtils.isEmpty(code)) {
                exchangeCoupon(code, false);
            }
        }
    }

    private void setupLayout() {
        // The unused page (newInstance(0)) becomes item 0 and the expired page (newInstance(1))
        // item 1, which exchangeCoupon relies on when it scrolls back to item 0.
        List<CouponListFragment> sources = new ArrayList<CouponListFragment>();
        unusedFragment = CouponListFragment.newInstance(0);
        expiredFragment = CouponListFragment.newInstance(1);
        sources.add(unusedFragment);
        sources.add(expiredFragment);
        pagerAdapter = new CouponPagerAdapter(getSupportFragmentManager(), sources);
        mViewPager.setAdapter(pagerAdapter);
    }

    private void initTabs() {
        // The left label reads "unused" and the right "expired", matching the pager order built in
        // setupLayout.
        mine_view_tab.setLeftRightText("未使用", "已失效");
        mine_view_tab.setViewPager(mViewPager);
        mine_view_tab.setViewTabWidth(getResources().getDimensionPixelSize(R.dimen.tab_line_width_coupon));
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first so the base class still sees every click; here only the title
        // bar's right image is handled, and it opens the coupon help page.
        super.onClick(v);

        if (v == titleBar.getRightImage()) {
            BundleUtil.jumpByUrl(this, "https://www.help-center.example/wap/web/page/help/129007734.html");
        }
    }

    /**
     * Ends page tracking on both fragments, and returns early until setupLayout has created them.
     */
    private void setupContentView() {
        if (unusedFragment == null || expiredFragment == null)
            return;

        unusedFragment.trackPageEnd();
        expiredFragment.trackPageEnd();
    }

    /**
     * With a live session, any link code is redeemed at once. Otherwise login starts with request
     * code 1001, and its result arrives in onActivityResult.
     */
    public void loadIfLoggedIn() {
        UserSessionManager userSessionManager = UserSessionManager.getInstance();
        if (userSessionManager.isSessionActive()) {
            initLayout();
            setupContentView();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 1001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful login the same steps as the signed-in path run, and any other result
        // closes the page. Other request codes are ignored.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                initLayout();
                setupContentView();
            } else {
                finish();
            }
        }
    }

    /**
     * Shows a loading message, then sends the code with a second argument of 0. The listener
     * clears the loading state before acting on the response.
     */
    private void exchangeCoupon(final String code, final boolean fromDialog) {
        showLoadingWithText("正在为您兑换...");
        CFCouponAssignParam param = new CFCouponAssignParam(code, 0);
        CFProductService.getInstance().couponAssign(param, new CFBaseService.CFServiceListener<CFBaseResponse>() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                dismissLoading();
                if (response.isSuccess()) {
                    // On success the dialog closes, message 1 asks focusHandler to hide the
                    // keyboard, the pager scrolls to the unused tab and the server's description
                    // is shown. On failure only the description is shown, and the dialog stays
                    // open so the code can be edited.
                    codeDialogHolder.dialog.dismiss();
                    focusHandler.sendEmptyMessageAtTime(1, 60);
                    mViewPager.setCurrentItem(0, true);
                    setupContentView();
                    showAlertMessage(response.getRetdesc());
                } else {
                    showAlertMessage(response.getRetdesc());
                }
            }
        });
    }

    /**
     * Prefills the input and resets the button's tag and text to the redeem label, so its click
     * handler redeems rather than cancels. It then shows the dialog and, 60 ms later, asks
     * focusHandler to focus the input and open the keyboard. Nothing happens once the activity is
     * finishing.
     */
    private void showCodeDialog(String defaultCode) {
        if (!isFinishing()) {
            codeDialogHolder.codeInput.setText(defaultCode);
            codeDialogHolder.actionButton.setTag("兑换");
            codeDialogHolder.actionButton.setText("兑换");
            codeDialogHolder.dialog.show();
            focusHandler.sendEmptyMessageDelayed(0, 60);
        }
    }

    /**
     * A what of 0 focuses the code input and opens the keyboard; any other value hides the
     * keyboard using the input's window token.
     */
    @SuppressLint("HandlerLeak")
    private final Handler focusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                codeDialogHolder.codeInput.requestFocus();
                openInputMethod(codeDialogHolder.codeInput);

            } else {
                hideSoftInputFromBinder(codeDialogHolder.codeInput.getWindowToken());
            }
        }
    };

    /**
     * Holds the dialog and its two views so the rest of the activity can reach them after
     * createCodeDialog returns.
     */
    private class CouponCodeDialogHolder {
        public Dialog dialog;
        public EditText codeInput;
        public TextView actionButton;
    }

    /**
     * Removes every character that is not an ASCII letter or digit, so "ab-12 c" becomes "ab12c".
     * The pattern is compiled anew on each call.
     */
    public static String stripNonAlphanumeric(String source) throws PatternSyntaxException {
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");
        Matcher m = pattern.matcher(source);
        return m.replaceAll("").trim();
    }


    /**
     * Used by the event bus handler so the dialog opens with an empty field.
     */
    private void showEmptyCodeDialog() {
        // 显示兑换券码弹框
        showCodeDialog("");
    }


    /**
     * Builds the dialog once, with a redeem button, an IME done action and a filter on the code
     * input, and stores the pieces in codeDialogHolder.
     */
    @SuppressLint("InflateParams")
    private void createCodeDialog() {
        codeDialogHolder = new CouponCodeDialogHolder();
        final Dialog dialog = new Dialog(this, R.style.NormalDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        /** 按返回键关闭dialog */
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface diface, int keyCode, KeyEvent event) {
                // Only the first press of Back dismisses, and held-key repeats are ignored.
                // Returning false leaves the key to the dialog's default handling.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                    if (activityContext != null && dialog != null) {
                        dialog.dismiss();
                    }
                }
                return false;
            }
        });
        LayoutInflater factory = LayoutInflater.from(this);
        LinearLayout couponDialog = (LinearLayout) factory.inflate(R.layout.widget_input_coupon_code, null);
        final EditText codeInput = (EditText) couponDialog.findViewById(R.id.edit_code);
        final TextView actionButton = (TextView) couponDialog.findViewById(R.id.btn_action);
        actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null tag counts as "", so the button redeems unless its tag is the cancel
                // label "取消". In that case it resets to the redeem label and closes the dialog.
                String tag = "";
                if (v.getTag() != null) {
                    tag = (String) v.getTag();
                }
                if ("取消".equals(tag)) {
                    actionButton.setText("兑换");
                    actionButton.setTag("兑换");
                    codeDialogHolder.dialog.dismiss();
                } else {
                    String code = codeInput.getText().toString();
                    // An empty code shows a prompt instead of calling the service.
                    if (!StringUtil.isEmpty(code)) {
                        exchangeCoupon(code, true);
                    } else {
                        showAlertMessage("请输入兑换码");
                    }
                }
            }
        });
        codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handler = false;
                // Only the IME done action is consumed; returning false for other actions lets the
                // keyboard handle them.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    handler = true;
                    String code = codeInput.getText().toString();
                    if (!StringUtil.isEmpty(code)) {
                        exchangeCoupon(code, true);
                    } else {
                        showAlertMessage("请输入兑换码");
                    }
                }
                return handler;
            }
        });


        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rewrites the field whenever stripNonAlphanumeric would remove something, e.g.
                // "ab-" becomes "ab". The setText call fires this listener again, but the text
                // then matches, so the rewrite stops, and the cursor is moved to the end.
                String code = codeInput.getText().toString();
                String newCode = stripNonAlphanumeric(code.toString());
                if (!code.equals(newCode)) {
                    codeInput.setText(newCode);
                    codeInput.setSelection(newCode.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The content fills the dialog, and the window spans the full width, anchored to the
        // bottom center of the screen.
        LayoutParams paramsLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        paramsLayout.gravity = Gravity.BOTTOM;
        dialog.addContentView(couponDialog, paramsLayout);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        window.setAttributes(lp);

        // codeDialogHolder is complete only after these assignments, so no code may reach its
        // fields before createCodeDialog returns.
        codeDialogHolder.dialog = dialog;
        codeDialogHolder.actionButton = actionButton;
        codeDialogHolder.codeInput = codeInput;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onNetworkUnavailable() {
        foreground = false;
        super.onNetworkUnavailable();
    }

    @Override
    protected void onNetworkAvailable() {
        foreground = true;
        super.onNetworkAvailable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in initData.
        unregisterNetworkReceiver();
        unregisterEventBus();
    }

    /**
     * A null argument is ignored, which keeps the fragment that setupLayout created;
     * setExpiredFragment below follows the same rule.
     */
    public void setUnusedFragment(CouponListFragment unusedFragment) {
        if (unusedFragment != null) {
            this.unusedFragment = unusedFragment;
        }
    }

    public void setExpiredFragment(CouponListFragment expiredFragment) {
        if (expiredFragment != null) {
            this.expiredFragment = expiredFragment;
        }
    }
}
