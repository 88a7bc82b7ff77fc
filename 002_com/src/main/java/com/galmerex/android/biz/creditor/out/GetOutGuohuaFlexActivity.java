/*
 * Reuses the monthly take-out flow but opens OutResultGuohuaFlexActivity on success.
 */
package com.galmerex.android.biz.creditor.out;

/**
 * 国华灵活宝领取密码页，成功后到国华领取结果页
 */
public class GetOutGuohuaFlexActivity extends GetOutMonthActivity {

    @Override
    Class<?> getResultActivity() {
        return OutResultGuohuaFlexActivity.class;
    }
}
