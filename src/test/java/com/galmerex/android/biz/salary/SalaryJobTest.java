package com.galmerex.android.biz.salary;

import com.galmerex.android.Phone;
import com.galmerex.android.biz.Wealth;
import com.galmerex.android.biz.home.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.finance.CoreRoutes;

import static org.junit.Assert.assertFalse;

/** The salary plan (工资理财): amount and day, the trade password, the plan on the Mine tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SalaryJobTest {
    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    @Test
    public void setAMonthlyPlanAndSeeItOnTheMineTab() throws Exception {
        Wealth.userWithCard("13900000014");
        Phone phone = Wealth.startLoggedIn("13900000014");
        phone.waitForText("自动转入 灵活省心");
        phone.tap("layout_wage").await(SalaryGuideActivity.class);
        phone.tap("go_to_set").await(SalarySetActivity.class);
        phone.waitForText("工商银行(尾号");

        phone.type("edit_money", "50").waitForText("存入金额不能低于100元");
        assertFalse(phone.view("text_buy").isEnabled());
        phone.type("edit_money", "2000");
        phone.tap("salary_date").await(SalarySetDateActivity.class);
        phone.tapText("每月8日").await(SalarySetActivity.class);
        phone.tapText("确认每月存入2000元").tapText("确认继续");
        phone.await(SalarySetPwdActivity.class);
        phone.waitForText("每月8日存工资(元)");
        Wealth.typeOnKeypad(phone, Wealth.TRADE_PASSWORD);
        phone.await(SalarySetSuccessActivity.class);
        phone.waitForText("工资理财设置成功");

        phone.tap("return_home").await(MainActivity.class);
        phone.tap("main_tab_mine").waitForText("每月8日转入");
    }
}
