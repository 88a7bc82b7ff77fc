/*
 * Confirms that a redemption was booked and sends the user on to that order's detail screen. start
 * passes the order id, initData keeps it, and both the confirm button and the back key go through
 * onBackPressed, which opens BankOrderDetailActivity for that id and closes this screen.
 */
package com.galmerex.android.biz.creditor.out;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.order.BankOrderDetailActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;

public class BankRedeemSuccessActivity extends BaseActivity {
    private String orderId;


    public static void start(Activity activity,String orderId){
        Intent intent = new Intent(activity,BankRedeemSuccessActivity.class);
        intent.putExtra("orderId",orderId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_bank_redeem_success;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        // The title shows on the left and the left image is hidden, so the title bar has no back
        // arrow; leaving goes through confirm or the back key.
        titleBar.setLeftText("预约赎回成功");
        titleBar.hideLeftImage();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
    }

    @OnClick(R.id.text_confirm)
    public void onViewClicked() {
        // Confirm reuses the back-key path so both exits behave the same.
        onBackPressed();
    }

    /**
     * super is not called, so back never simply returns to the previous screen; it always opens
     * the order detail.
     */
    @Override
    public void onBackPressed() {
        openOrderDetail();
        finish();
    }

    private void openOrderDetail() {
        Intent intent = new Intent(this, BankOrderDetailActivity.class);
        intent.putExtra("orderId",orderId);
        // With CLEAR_TOP, if a BankOrderDetailActivity is already in the task, the screens above
        // it are removed and the user returns to it instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
