/*
 * Gives ProductPayPwdActivity its two target pages; the fail page opens for any failure except a
 * wrong password, which stays here for re-entry.
 */
package com.galmerex.android.biz.creditor.buy;

/**
 * 支付密码页，成功到 BuyGuohuaFlexSuccessActivity，失败到 BuyGuohuaFlexFailActivity
 */
public class PayGuohuaFlexPwdActivity extends ProductPayPwdActivity {

    @Override
    Class<?> getSuccessActivity() {
        return BuyGuohuaFlexSuccessActivity.class;
    }

    @Override
    Class<?> getFailActivity() {
        return BuyGuohuaFlexFailActivity.class;
    }
}
