package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Drives a view's height from an Integer animator, e.g. values 0 to 300 grow the view to 300 px.
 */
class NormalTradeFragment$4 implements ValueAnimator.AnimatorUpdateListener {
    final NormalTradeFragment this$0;
    final View val$view;

    NormalTradeFragment$4(NormalTradeFragment this$0, View view) {
        this.this$0 = this$0;
        this.val$view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, or this cast fails.
        int currentTmpScreenPos = ((Integer) animation.getAnimatedValue()).intValue();
        ViewGroup.LayoutParams params = this.val$view.getLayoutParams();
        params.height = currentTmpScreenPos;
        // Setting the params again is needed for the new height to trigger a relayout.
        this.val$view.setLayoutParams(params);
    }
}
