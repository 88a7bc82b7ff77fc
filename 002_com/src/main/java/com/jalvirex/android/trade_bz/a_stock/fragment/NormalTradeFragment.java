/*
 * Trade home screen. Each of the five menu entries maps to a MultiTradeActivity page through its
 * index in MENU_IDS. When TradeFlags.check(65796) is false, a tap opens TradeLoginActivity
 * instead, with click_view_id set to 2000 plus that index. Both logout views show only while that
 * flag holds. Tapping either one opens a confirm dialog. Its OK sends the logout request (if the
 * flag still holds), clears the stored normal user info, re-runs the visibility check and
 * broadcasts com.action.normaltrade.logout. The nested static classes keep a reference to the
 * fragment and call its package-private members.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.activity.MultiTradeActivity;
import com.jalvirex.android.trade_bz.a_stock.activity.TradeLoginActivity;
import com.jalvirex.android.trade_bz.a_stock.bll.NormalTradeServicesImpl;
import com.jalvirex.android.trade_bz.dialog.MessageOkCancelDialog;
import com.jalvirex.android.trade_bz.others.tools.TradeFlags;
import com.jalvirex.android.trade_bz.others.tools.TradeLoginManager;

/**
 * 普通交易首页：买入、卖出、撤单、当日委托、持仓入口；未登录时先到交易登录，登录后可退出
 */
public class NormalTradeFragment extends Fragment implements View.OnClickListener {
    /**
     * An id's index here is the pager position passed to toTrade, so reordering shifts every
     * entry; tv_my_hold sits at 4, the page onClickMyHold opens directly.
     */
    private static final int[] MENU_IDS = {R.id.tv_buy, R.id.tv_sell, R.id.tv_revocation, R.id.tv_today_entrust, R.id.tv_my_hold};

    Activity mActivity;
    /**
     * Created again on every onCreateView; LogoutConfirmListener reads it to send the logout
     * request.
     */
    NormalTradeServicesImpl mServices;
    /** 登录前点击的入口 */
    int mClickBtnBeforeLogin;
    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        mServices = new NormalTradeServicesImpl();
        mRootView = inflater.inflate(R.layout.fragment_normal_trade, container, false);
        for (int id : MENU_IDS) {
            mRootView.findViewById(id).setOnClickListener(this);
        }
        mRootView.findViewById(R.id.tv_logout).setOnClickListener(new LogoutTextClickListener(this));
        mRootView.findViewById(R.id.btn_logout).setOnClickListener(new LogoutButtonClickListener(this));
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume and also from setLogout, so both logout views hide as soon as local
        // login state is cleared.
        int visibility = TradeFlags.check(65796) ? View.VISIBLE : View.GONE;
        mRootView.findViewById(R.id.tv_logout).setVisibility(visibility);
        mRootView.findViewById(R.id.btn_logout).setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        // A view whose id is not listed does nothing. Example: tv_sell matches at pos 1, so it
        // opens page 1, or the login screen with click_view_id 2001 when logged out.
        for (int pos = 0; pos < MENU_IDS.length; pos++) {
            if (MENU_IDS[pos] == v.getId()) {
                // Stores the raw view id, not the position.
                mClickBtnBeforeLogin = v.getId();
                toTrade(pos);
            }
        }
    }

    /**
     * Opens the holdings page without recording mClickBtnBeforeLogin.
     */
    void onClickMyHold() {
        toTrade(4);
    }

    /** 已登录进交易的第 pos 页，未登录先登录 */
    private void toTrade(int pos) {
        if (TradeFlags.check(65796)) {
            Intent intent = new Intent(mActivity, MultiTradeActivity.class).putExtra("ViewPagerFragmentPos", pos);
            // The start is posted to the root view's message queue, so it runs after the current
            // click handling returns.
            mRootView.post(new StartTradeTask(this, intent));
        } else {
            // 2000 + pos tells the login screen which entry was tapped, e.g. 2004 for holdings.
            mActivity.startActivity(new Intent(mActivity, TradeLoginActivity.class).putExtra("click_view_id", 2000 + pos));
        }
    }

    void logOff() {
        new MessageOkCancelDialog(mActivity, getString(R.string.trade_logout_confirm), new LogoutConfirmListener(this)).show();
    }

    void setLogout() {
        TradeLoginManager.getInstance().clearNormalUserInfo();
        // Calling onResume directly re-runs the flag check, so the logout views reflect the
        // cleared state.
        onResume();
        mActivity.sendBroadcast(new Intent("com.action.normaltrade.logout"));
    }

    static class LogoutTextClickListener implements View.OnClickListener {
        final NormalTradeFragment fragment;

        LogoutTextClickListener(NormalTradeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            if (TradeFlags.check(65796)) {
                this.fragment.logOff();
            }
        }
    }

    /**
     * Same behaviour as LogoutTextClickListener: logs off only when flag 65796 is set.
     */
    static class LogoutButtonClickListener implements View.OnClickListener {
        final NormalTradeFragment fragment;

        LogoutButtonClickListener(NormalTradeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            if (TradeFlags.check(65796)) {
                this.fragment.logOff();
            }
        }
    }

    /**
     * Sets the view's height to each animated value; the animator must produce Integer values, or
     * the cast fails.
     */
    static class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        final NormalTradeFragment fragment;
        final View view;

        HeightUpdateListener(NormalTradeFragment fragment, View view) {
            this.fragment = fragment;
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int currentTmpScreenPos = ((Integer) animation.getAnimatedValue()).intValue();
            ViewGroup.LayoutParams params = this.view.getLayoutParams();
            params.height = currentTmpScreenPos;
            this.view.setLayoutParams(params);
        }
    }

    static class StartTradeTask implements Runnable {
        final NormalTradeFragment fragment;
        final Intent intent;

        StartTradeTask(NormalTradeFragment fragment, Intent intent) {
            this.fragment = fragment;
            this.intent = intent;
        }

        @Override
        public void run() {
            // Uses the activity captured in onCreateView.
            this.fragment.mActivity.startActivity(this.intent);
        }
    }

    static class LogoutConfirmListener implements MessageOkCancelDialog.IOkListener {
        final NormalTradeFragment fragment;

        LogoutConfirmListener(NormalTradeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClickOk() {
            // The server request depends on the flag, but setLogout runs either way, so local
            // state and the broadcast always follow OK.
            if (TradeFlags.check(65796)) {
                this.fragment.mServices.requestLogout();
            }
            this.fragment.setLogout();
        }
    }
}
