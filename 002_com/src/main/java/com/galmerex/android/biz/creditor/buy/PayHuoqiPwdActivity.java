/*
 * Gives ProductPayPwdActivity its two target pages and adds one extra for the success page.
 */
package com.galmerex.android.biz.creditor.buy;

import android.content.Intent;

import com.galmerex.android.service.model.CFPayOrderInfo;

/**
 * 支付密码页，成功到 BuyFlexSuccessActivity，失败到 BuyFlexFailActivity
 */
public class PayHuoqiPwdActivity extends ProductPayPwdActivity {

    @Override
    Class<?> getSuccessActivity() {
        return BuyFlexSuccessActivity.class;
    }

    @Override
    Class<?> getFailActivity() {
        return BuyFlexFailActivity.class;
    }

    @Override
    void putResultExtras(Intent intent, CFPayOrderInfo info) {
        super.putResultExtras(intent, info);
        // Added after the shared extras: the caller's "firstFlex" flag, or false when it is
        // absent, goes under the key "isFirstFlex".
        intent.putExtra("isFirstFlex", getIntent().getBooleanExtra("firstFlex", false));
    }
}
