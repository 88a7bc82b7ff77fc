/*
 * A Robolectric test in which a user links a member through the family flow, switches to the
 * member's account and then back to its own. The two balances differ (1000 and 888.88), so the
 * amounts on the trustee page and the main page show which account is active. The backend is
 * started once for the class and stopped after it.
 */
package com.galmerex.android.biz.family;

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


/** Family accounts (家庭理财): link a member with its login, switch to the member's account and back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FamilyJobTest {
    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    @Test
    public void linkAMemberAndSwitchToItsAccountAndBack() throws Exception {
        // With distinct balances, 888.88 on the trustee page means the member's assets are shown,
        // and 1000.00 means the user's own.
        Wealth.userWithCard("13900000015").balance = 1000;
        CoreRoutes.addUser("13900000016", "member123").balance = 888.88;
        Phone phone = Wealth.startLoggedIn("13900000015");
        phone.tap("layout_family").await(FamilyFinancialGuidanceActivity.class);
        phone.tap("open_text").await(FamilyRelationshipActivity.class);
        phone.tapText("爸爸").await(FamilyRelatedAccountActivity.class);
        phone.tapText("已有账号，直接登录关联").tapText("手机号登录").await(FamilyLoginCheckActivity.class);
        phone.waitForText("登录爸爸的账号");
        // A wrong password leaves the family login check screen up with its error text, so the
        // right password can be typed on the same screen.
        phone.type("text_phone", "13900000016").type("text_password", "wrong123").tap("btn_Login");
        phone.waitForText("账号或密码错误");
        phone.type("text_password", "member123").tap("btn_Login").await(FamilyAssociatedSuccessActivity.class);

        phone.tap("next_text").await(FamilyTrusteeActivity.class);
        phone.waitForText("总资产888.88元");
        // The two guide layers cover the list, and both are tapped away before a row can be
        // tapped.
        phone.tap("layout_guide1").tap("layout_guide2");
        phone.tapText("爸爸").waitFor(() -> phone.toast().contains("切换成功"));
        phone.back().await(MainActivity.class);
        // After the switch the main page shows the member's login id and balance.
        phone.waitForText("13900000016").waitForText("888.88");

        // the family page still lists the user's own family; its own row switches back
        phone.tap("layout_family").await(FamilyTrusteeActivity.class);
        // The user's own row, 我, switches back to the user's account, confirmed by the toast.
        phone.waitForText("总资产1000.00元").tapText("我").waitFor(() -> phone.toast().contains("切换成功"));
        phone.back().await(MainActivity.class);
        phone.waitForText("张三").waitForText("1000.00");
    }
}
