/*
 * Listens for the end of an animation and then hides the credit trade fragment's more-menu grid,
 * so the grid stays visible while the animation plays.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CreditTradeHideMenuAnimatorListener extends AnimatorListenerAdapter {
    final CreditTradeFragment fragment;

    CreditTradeHideMenuAnimatorListener(CreditTradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        //动画结束后隐藏菜单GridView
        fragment.mMoreMenuGv.setVisibility(View.GONE);
    }
}
