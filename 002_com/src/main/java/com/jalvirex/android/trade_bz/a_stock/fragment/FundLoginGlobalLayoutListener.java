/*
 * Tracks keyboard visibility on each layout pass of the login fragment's decor view and stores it
 * in the fragment's shared flag. It shrinks the top margin when the verification code field has
 * focus and restores the margin once the keyboard hides.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import java.util.TimerTask;

class FundLoginGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private TimerTask mTask;
    final FundLoginFragment fragment;
    FundLoginGlobalLayoutListener(FundLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        Rect visibleFrame = new Rect();
        this.fragment.mDecorView.getWindowVisibleDisplayFrame(visibleFrame);
        int visibleHeight = visibleFrame.bottom - visibleFrame.top;
        int decorHeight = this.fragment.mDecorView.getHeight();
        // the keyboard counts as shown when the visible area drops below 80% of the decor view
        if ((double) visibleHeight / decorHeight < 0.8D) {
            this.fragment.mKeyBoardVisible = true;
            // The flag is set even when focus is elsewhere, so the focus listener can shrink the
            // margin later.
            if (!this.fragment.mInputVerifyCodeEdt.hasFocus()) {
                return;
            }
            this.fragment.cutTopMargin();
            return;
        }
        this.fragment.mKeyBoardVisible = false;
        this.fragment.resetMarginTop();
    }
}
