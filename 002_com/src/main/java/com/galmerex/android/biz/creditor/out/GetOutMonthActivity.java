/*
 * Extends the half-year take-out password flow with a can-get balance and an optional partial
 * amount, and routes success to a result screen that subclasses can override.
 */
package com.galmerex.android.biz.creditor.out;

import android.content.Intent;

import com.galmerex.android.biz.creditor.order.InsuranceMonthEarnActivity;

/**
 * 月月共赢领取密码页：全部领取(lingquMoney)或部分领取(inputAmount)，成功后到领取结果页
 */
public class GetOutMonthActivity extends GetOutHalfYearActivity {

    double canGetMoney;

    @Override
    void readIntent() {
        // Super runs first, so a present inputAmount overrides the receiveMoney it set.
        super.readIntent();
        Intent intent = getIntent();
        canGetMoney = intent.getDoubleExtra("canGetMoney", 0.0);
        if (intent.hasExtra("inputAmount")) {
            receiveMoney = intent.getDoubleExtra("inputAmount", 0.0);
        }
    }

    @Override
    void gotoEarnActivity() {
        Intent it = new Intent(this, InsuranceMonthEarnActivity.class);
        // CLEAR_TOP returns to an earn screen already in the task instead of stacking another one.
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        it.putExtra("orderId", orderId);
        startActivity(it);
    }

    Class<?> getResultActivity() {
        return OutResultMonthActivity.class;
    }

    @Override
    void gotoResultActivity() {
        Intent data = new Intent();
        // Hands back the balance left after this take: 1000 can-get minus 300 received gives 700.
        data.putExtra("canGetMoney", canGetMoney - receiveMoney);
        setResult(RESULT_OK, data);
        Intent it = new Intent(this, getResultActivity());
        it.putExtra("orderId", orderId);
        it.putExtra("monthOutResult", refundResult);
        startActivity(it);
        finish();
    }
}
