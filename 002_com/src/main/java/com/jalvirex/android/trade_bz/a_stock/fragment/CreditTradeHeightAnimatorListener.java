/*
 * Animation update listener that copies each animated integer into the target view's layout
 * height, so the animator resizes the view frame by frame.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

class CreditTradeHeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final CreditTradeFragment fragment;
    final View view;

    CreditTradeHeightAnimatorListener(CreditTradeFragment fragment, View targetView) {
        this.fragment = fragment;
        this.view = targetView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        // The animator must produce Integer values, such as one built with ValueAnimator.ofInt; a
        // float animator fails this cast.
        int curValue = (int) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = curValue;
        // Reassigning the params requests a new layout; editing the height field alone would not
        // re-measure the view.
        view.setLayoutParams(layoutParams);
    }
}
