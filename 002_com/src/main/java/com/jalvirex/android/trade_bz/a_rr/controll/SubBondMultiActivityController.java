/*
 * Passes tab and slide gestures on a multi-bond subscription screen to the activity that owns
 * them. The activity is given at construction, and register attaches this object to a slide layout
 * or navigator view according to the listener code. Each callback then calls one matching activity
 * method, holding no state apart from the activity reference.
 */
package com.jalvirex.android.trade_bz.a_rr.controll;

import android.view.View;

import com.jalvirex.android.trade_bz.a_rr.activity.SubBondMultiActivity;
import com.jalvirex.android.trade_bz.a_stock.controll.AbsBaseController;
import com.jalvirex.android.trade_bz.views.HorizontalSlideLinearLayout;
import com.jalvirex.android.trade_bz.views.NavigatorView;

/**
 * 多券种申购界面控制器，处理View层事件
 */
public class SubBondMultiActivityController extends AbsBaseController implements
        NavigatorView.OnTabLightChangeListener,
        NavigatorView.OnTabClickListener,
        HorizontalSlideLinearLayout.OnSlideListener {

    /**
     * Receives every forwarded event; it is set once and used without a null check.
     */
    private SubBondMultiActivity mActivity = null;

    public SubBondMultiActivityController(SubBondMultiActivity activity) {
        mActivity = activity;
    }

    @Override
    public void register(int methodId, View view) {
        // Any code other than these three is ignored; the casts require the view to be of the
        // matching type.
        switch (methodId) {
            case 4976: // slide listener
                ((HorizontalSlideLinearLayout) view).setOnSlideListener(this);
                break;

            case 1: // tab light change listener
                ((NavigatorView) view).setOnTabLightChangeListener(this);
                break;

            case 2: // tab click listener
                ((NavigatorView) view).setOnTabClickListener(this);
                break;
        }
    }

    @Override
    public void onTabClick(int position, String title) {
        // The tab title is dropped here, and only the position reaches the activity.
        mActivity.onTabClick(position);
    }

    @Override
    public void onTabLightChange(int position, String title) {
        // Unlike tab clicks, highlight changes pass both the position and the title through.
        mActivity.onTabLightChange(position, title);
    }

    @Override
    public void onToLeftSlide(HorizontalSlideLinearLayout slideLayout) {
        // The slide layout argument is not forwarded, so the activity cannot tell which layout was
        // swiped.
        mActivity.onLeftSlide();
    }

    @Override
    public void onToRightSlide(HorizontalSlideLinearLayout slideLayout) {
        mActivity.onRightSlide();
    }
}
