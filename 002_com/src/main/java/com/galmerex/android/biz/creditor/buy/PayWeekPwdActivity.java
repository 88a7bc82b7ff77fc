/*
 * Gives ProductPayPwdActivity its two target pages; the fail page opens for any failure except a
 * wrong password, which stays here for re-entry.
 */
package com.galmerex.android.biz.creditor.buy;

/**
 * 支付密码页，成功到 BuyWeekSuccessActivity，失败到 BuyWeekFailActivity
 */
public class PayWeekPwdActivity extends ProductPayPwdActivity {

    @Override
    Class<?> getSuccessActivity() {
        return BuyWeekSuccessActivity.class;
    }

    @Override
    Class<?> getFailActivity() {
        return BuyWeekFailActivity.class;
    }
}
