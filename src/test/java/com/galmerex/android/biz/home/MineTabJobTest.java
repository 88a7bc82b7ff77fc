package com.galmerex.android.biz.home;

import com.galmerex.android.Phone;
import com.galmerex.android.biz.login.activity.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.finance.CoreRoutes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Mine tab: logged out it leads to the login; logged in it shows the user's assets. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineTabJobTest {

    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    @Test
    public void loggedOutItLeadsToTheLoginAndLoggedInItShowsTheAssets() throws Exception {
        CoreRoutes.User user = CoreRoutes.addUser("13800002222", "pw123456");
        user.balance = 1000;
        user.holdings.put("p2001", 500.0);

        Phone phone = Phone.start();
        phone.tap("main_tab_mine");
        assertFalse(phone.screen(), phone.screen().contains("1500.00"));
        phone.tap("image_unlogin_head");
        phone.await(LoginActivity.class);
        phone.back();

        phone.logIn("13800002222", "pw123456", "01258");
        phone.tap("main_tab_mine");
        phone.waitForText("1500.00"); // the balance and the product held
        assertTrue(phone.screen(), phone.screen().contains("总资产(元)"));
    }
}
