package com.galmerex.android.biz.salary;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.galmerex.android.Phone;
import com.galmerex.android.biz.Wealth;
import com.galmerex.android.biz.home.activity.MainActivity;
import com.galmerex.android.biz.jinku.detail.JinkuActivity;
import com.galmerex.android.biz.jinku.detail.JinkuAutoActivity;
import com.galmerex.android.biz.mine.Accounts;
import com.galmerex.android.biz.yue.detail.MineBalanceActivity;

import java.time.LocalDate;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.finance.CoreRoutes;
import stub.finance.WealthRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The salary plan (工资理财): amount and day, the trade password, the plan on the Mine tab; changed and stopped. */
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

    @After
    public void newPhone() {
        Accounts.newPhone();
    }

    @Test
    public void setAMonthlyPlanChangeItAndStopIt() throws Exception {
        Wealth.addCard(Wealth.userWithCard("13900000014"), "6227000000000014", "CCB", "建设银行");
        Phone phone = Wealth.startLoggedIn("13900000014");
        phone.waitForText("自动转入 灵活省心");
        phone.tap("layout_wage").await(SalaryGuideActivity.class);
        phone.tap("go_to_set").await(SalarySetActivity.class);
        phone.waitForText("工商银行(尾号");
        // the plan takes its money from the second card, picked in the card sheet
        phone.tap("bank_category").await(com.galmerex.android.biz.creditor.buy.PayWayActivity.class);
        phone.tapText("建设银行(尾号0014)").await(SalarySetActivity.class);
        phone.waitForText("建设银行(尾号0014)");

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
        // the first run on the next 8th, the second on the same day one month later
        LocalDate first = LocalDate.parse(phone.text("text_shouyi_hint"));
        assertEquals(8, first.getDayOfMonth());
        assertEquals(first.plusMonths(1).toString(), phone.text("text_daozhang_hint"));

        phone.tap("return_home").await(MainActivity.class);
        phone.tap("main_tab_mine").waitForText("每月8日转入");
        // the plan turned gold's auto-in on, as 金库 and its switch show
        phone.tap("layout_jinku").await(JinkuActivity.class);
        phone.waitForText("已开启").tap("layout_auto_set").await(JinkuAutoActivity.class);
        assertTrue(phone.view("switch_button").isSelected());
        phone.back().back().await(MainActivity.class);

        // 工资理财 now opens the plan; 编辑 changes it
        phone.tap("layout_wage").await(SalaryDetailActivity.class);
        phone.waitForText("建设银行(0014)").waitForText("存入2000.00元").tap("textview_right_titlebar").tapText("修改计划").await(SalarySetActivity.class);
        phone.type("edit_money", "3000").tapText("确认每月存入3000元");
        phone.await(SalarySetPwdActivity.class);
        Wealth.typeOnKeypad(phone, Wealth.TRADE_PASSWORD);
        phone.await(SalarySetSuccessActivity.class);
        phone.waitForText("工资理财修改成功");
        phone.tap("return_home").await(MainActivity.class);

        // and stops it: the plan is gone, 工资理财 opens the guide again
        phone.tap("main_tab_mine").tap("layout_wage").await(SalaryDetailActivity.class);
        phone.waitForText("存入3000.00元").tap("textview_right_titlebar").tapText("删除计划");
        phone.waitForText("删除后每月不再自动存入，已存入金库的钱仍在金库中");
        // dark words on a light panel
        TextView words = (TextView) phone.view("yue_jinku_hint");
        int panel = ((ColorDrawable) ((View) words.getParent()).getBackground()).getColor();
        assertTrue(Color.luminance(panel) - Color.luminance(words.getCurrentTextColor()) > 0.5);
        phone.tap("text_bottom").await(SalaryDetailDeletePwdActivity.class);
        Wealth.typeOnKeypad(phone, Wealth.TRADE_PASSWORD);
        phone.await(MainActivity.class);
        phone.waitForText("自动转入 灵活省心").tap("layout_wage").await(SalaryGuideActivity.class);
    }

    /**
     * A plan set a year ago has run each month into 金库; its 周年 reward is claimed into the balance. Its day moved on
     * after this month's run, it runs next in the next month, and the months in a row go on.
     */
    @Test
    public void aPlanOfAYearRunsIntoGoldAndItsRewardIsClaimed() throws Exception {
        CoreRoutes.User u = Wealth.userWithCard("13900000016");
        Wealth.salaryPlanAYearAgo(u, 500);
        Phone phone = Wealth.startLoggedIn("13900000016");
        phone.tap("layout_wage").await(SalaryDetailActivity.class);
        phone.waitForText("6000.00元").waitForText("执行成功").waitForText("已连续存入12个月");
        assertEquals(6000, WealthRoutes.gold(u), 0.001);
        // the reward: 1% of the year's runs, paid into the balance that the dialog's link opens
        phone.tap("chengjiu_text_right").waitForText("60 | 元 | 连续12个月存工资奖励 | 查看余额");
        phone.tap("see_yue").await(MineBalanceActivity.class);
        phone.waitForText("60.00");

        // the plan ran on this month's 1st; moved to the 28th, it runs next on the 28th of the next month
        phone.back().await(SalaryDetailActivity.class);
        phone.tap("textview_right_titlebar").tapText("修改计划").await(SalarySetActivity.class);
        phone.tap("salary_date").await(SalarySetDateActivity.class);
        phone.swipeToEnd("date_list").tapText("每月28日").await(SalarySetActivity.class);
        phone.waitForText("确认每月存入500元").tapText("确认每月存入500元").await(SalarySetPwdActivity.class);
        Wealth.typeOnKeypad(phone, Wealth.TRADE_PASSWORD);
        phone.await(SalarySetSuccessActivity.class);
        assertEquals(LocalDate.now().plusMonths(1).withDayOfMonth(28).toString(), phone.text("text_shouyi_hint"));
        Wealth.salaryPlanNextRunComes(u);
        phone.tap("return_home").await(MainActivity.class);
        phone.tap("main_tab_mine").tap("layout_wage").await(SalaryDetailActivity.class);
        phone.waitForText("已连续存入13个月");
    }
}
