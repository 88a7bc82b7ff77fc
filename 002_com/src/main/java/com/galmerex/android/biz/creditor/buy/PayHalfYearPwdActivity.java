/*
 * Gives ProductPayPwdActivity its two target pages; the fail page opens for any failure except a
 * wrong password, which stays here for re-entry.
 */
package com.galmerex.android.biz.creditor.buy;

/**
 * 支付密码页，成功到 BuyHalfYearSuccessActivity，失败到 BuyHalfYearFailActivity
 */
public class PayHalfYearPwdActivity extends ProductPayPwdActivity {

    @Override
    Class<?> getSuccessActivity() {
        return BuyHalfYearSuccessActivity.class;
    }

    @Override
    Class<?> getFailActivity() {
        return BuyHalfYearFailActivity.class;
    }
}
